/*
 * Final Mapper implementation over Object that declares no members of its own.
 */
package unnamed;

public final class NoOpObjectHandler implements Mapper<Object> {
}
