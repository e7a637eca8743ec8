/*
 * A coroutine that treats a child-cancelled exception as handled and cancels itself with any other
 * exception as the cause.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class CancellableChildAwareCoroutine<T> extends CancellableCoroutine<T> {
    public CancellableChildAwareCoroutine(CoroutineContext coroutineContext, Continuation<? super T> continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public boolean handleException(Throwable exception) {
        if (exception instanceof ChildCancelledException) {
            // Returning true marks it handled without cancelling this coroutine.
            return true;
        }
        return cancelWithCause(exception);
    }
}
