/*
 * Applies a mapper to each item of a source stream before passing it downstream. h subscribes a
 * MapSubscriber to the source a. The subscriber maps each onNext value, handing a mapper exception
 * to c. In the pull path, poll maps each item taken from c instead. Each mapped result is passed
 * to lg1.d with a null-value message before use.
 */
package unnamed;

public final class ObservableMap<T, U> extends j0<T, U> {
    public final rf0<? super T, ? extends U> mapper;

    public ObservableMap(xg1<T> source, rf0<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void h(ch1<? super U> observer) {
        this.a.subscribe(new MapSubscriber<>(observer, this.mapper));
    }

    public static final class MapSubscriber<T, U> extends yc<T, U> {
        public final rf0<? super T, ? extends U> mapper;

        @Override
        public void onNext(T t) {
            if (this.d) {
                return;
            }
            // When e is non-zero, null is forwarded and no mapping happens here. Items read from c
            // are mapped later in poll.
            if (this.e != 0) {
                this.a.onNext(null);
                return;
            }
            U apply;
            try {
                apply = this.mapper.apply(t);
                lg1.d(apply, "The mapper function returned a null value.");
            } catch (Throwable th) {
                // A mapper exception goes to c and ends handling of this item, so nothing is sent
                // downstream for it.
                c(th);
                return;
            }
            this.a.onNext(apply);
        }

        @Override
        public U poll() throws Exception {
            T poll = this.c.poll();
            // A null from the queue is returned as is. Here mapper exceptions propagate to the
            // caller instead of going to c.
            if (poll != null) {
                U apply = this.mapper.apply(poll);
                lg1.d(apply, "The mapper function returned a null value.");
                return apply;
            }
            return null;
        }

        public MapSubscriber(ch1<? super U> actual, rf0<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public int requestFusion(int mode) {
            return d(mode);
        }
    }
}
