/*
 * Passes every item, error and completion straight to the downstream subscriber. The incoming
 * Subscription goes to the SubscriptionArbiter rather than to downstream, so requests and
 * cancellation go through the arbiter.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionArbiter;

public final class ArbiterSubscriber<T> implements FlowSubscriber<T> {
    public final Subscriber<? super T> downstream;

    public final SubscriptionArbiter arbiter;

    public ArbiterSubscriber( Subscriber<? super T> actual, SubscriptionArbiter arbiter) {
        this.downstream = actual;
        this.arbiter = arbiter;
    }

    @Override
    public void onSubscribe( Subscription s) {
        // setSubscription makes this source's Subscription the arbiter's current one, and the
        // arbiter carries over any requests still outstanding.
        this.arbiter.setSubscription(s);
    }

    @Override
    public void onNext( T t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError( Throwable t) {
        this.downstream.onError(t);
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }
}
