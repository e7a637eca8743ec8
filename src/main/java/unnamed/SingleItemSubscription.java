package unnamed;

/**
 * Emits a single item to the subscriber on the first positive request.
 *
 * @param <T> The type of the emitted item
 */
public final class SingleItemSubscription<T> implements zh2 {

    public final T value;
    public final yh2<? super T> subscriber;
    public boolean requested;

    /**
     * Creates a SingleItemSubscription with the specified item and subscriber.
     *
     * @param item The item to be emitted to the subscriber
     * @param subscriber The subscriber to receive the emitted item
     */
    public SingleItemSubscription(T item, yh2<? super T> subscriber) {
        this.value = item;
        this.subscriber = subscriber;
    }

    @Override
    public void request(long n) {
        // Non-positive requests and every request after the first are ignored. The item and
        // completion are delivered at most once.
        if (n <= 0 || requested) {
            return;
        }
        requested = true;
        yh2<? super T> subscriber = this.subscriber;
        subscriber.onNext(value);
        subscriber.onComplete();
    }

    /**
     * This does nothing, so a request after cancel still emits.
     */
    @Override
    public void cancel() {
    }
}
