/*
 * Cancellation callback for a continuation: invoke casts its argument to Throwable and calls P,
 * which calls H on the stored continuation with v(Q()); invoke always returns Unit.
 */
package unnamed;

public final class ContinuationCancelHandler extends js0 {
    public final oj<?> continuation;

    public ContinuationCancelHandler(oj<?> cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void P(Throwable th) {
        oj<?> cancellableContinuation = this.continuation;
        cancellableContinuation.H(cancellableContinuation.v(Q()));
    }

    @Override
    public Object invoke(Object obj) {
        P((Throwable) obj);
        return Unit.INSTANCE;
    }
}
