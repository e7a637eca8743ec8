/*
 * Generic final class implementing Converter, declaring no members of its own.
 */
package unnamed;

public final class GenericHolder<T> implements Converter {
}
