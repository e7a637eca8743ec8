/*
 * Declares a Callback over Object with no members of its own.
 */
package unnamed;

public final class EmptyObjectProviderB implements Callback<Object> {
}
