/*
 * Supplies a boolean from a call that may throw any checked Exception.
 */
package unnamed;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
