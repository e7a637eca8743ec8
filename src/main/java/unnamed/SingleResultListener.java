/*
 * Callbacks for a cancellable task and for its success value or error.
 */
package unnamed;

public interface SingleResultListener<T> {

    void onSubscribe( CancellableTask task);

    void onSuccess( T value);

    void onError( Throwable error);
}
