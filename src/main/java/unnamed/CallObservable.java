/*
 * Runs a copy of the wrapped call for each subscriber and reports its single response as onNext
 * then onComplete, or its failure as onError. CallObserver holds the disposed and terminated flags
 * that decide which of those calls still reach the observer.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class CallObservable<T> extends og1<u52<T>> {
    public final ii<T> call;

    public CallObservable(ii<T> call) {
        this.call = call;
    }

    @Override
    public void h(ch1<? super u52<T>> observer) {
        ii<T> clone = this.call.clone();
        CallObserver callObserver = new CallObserver(clone, observer);
        // onSubscribe comes before clone.a, so the observer already holds the disposable and can
        // dispose before any result arrives.
        observer.onSubscribe(callObserver);
        clone.a(callObserver);
    }

    public static final class CallObserver<T> implements ez, ri<T> {
        public final ii<?> call;
        /**
         * volatile so a dispose made on another thread is seen by b before each observer call.
         */
        public volatile boolean disposed;
        public final ch1<? super u52<T>> observer;
        /**
         * Set just before onComplete; after that a throw goes to u72.q instead of onError, so
         * onError never follows onComplete.
         */
        public boolean terminated = false;

        public CallObserver(ii<?> call, ch1<? super u52<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            this.call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void b(ii<T> callResult, u52<T> response2) {
            if (this.disposed) {
                return;
            }
            try {
                this.observer.onNext(response2);
                // A dispose made from inside onNext stops the onComplete.
                if (this.disposed) {
                    return;
                }
                this.terminated = true;
                this.observer.onComplete();
            } catch (Throwable th) {
                if (this.terminated) {
                    u72.q(th);
                } else if (!this.disposed) {
                    try {
                        this.observer.onError(th);
                    } catch (Throwable th2) {
                        g60.b(th2);
                        u72.q(new CompositeException(th, th2));
                    }
                }
            }
        }

        @Override
        public void a(ii<T> callResult, Throwable th) {
            // When E returns true nothing is delivered, not even onError.
            if (callResult.E()) {
                return;
            }
            try {
                this.observer.onError(th);
            } catch (Throwable th2) {
                g60.b(th2);
                u72.q(new CompositeException(th, th2));
            }
        }
    }
}
