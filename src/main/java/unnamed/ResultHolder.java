/*
 * A generic final CancellableTask that declares no fields or methods.
 */
package unnamed;

public final class ResultHolder<T> implements CancellableTask {

}
