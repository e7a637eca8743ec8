/*
 * Implements Callback for Object and adds no members of its own.
 */
package unnamed;

public final class EmptyCallbackA implements Callback<Object> {
}
