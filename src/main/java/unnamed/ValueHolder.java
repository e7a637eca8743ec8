/*
 * Implements ResultType for type R and declares no members of its own.
 */
package unnamed;

public final class ValueHolder<R> implements ResultType<R> {
}
