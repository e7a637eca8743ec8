/*
 * Declares a generic supplier that returns a value of type T on each call.
 */
package unnamed;

public interface ValueProvider<T> {

    T getValue();
}
