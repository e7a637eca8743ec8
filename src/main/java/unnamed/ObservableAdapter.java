/*
 * Turns a StreamSource into a completable. Each subscription wraps the downstream
 * CompletableListener in a SubscriberAdapter and subscribes that adapter to the source. The
 * adapter drops all values and forwards only the error or completion. It hands itself downstream
 * as the cancellation handle, so dispose and isDisposed reach the upstream task.
 */
package unnamed;

public final class ObservableAdapter<T> extends BaseCompletable {

  public final StreamSource<T> source;

  public ObservableAdapter(StreamSource<T> source) {
    this.source = source;
  }

  @Override public void subscribeActual(CompletableListener observer) {
    SubscriberAdapter<T> parent = new SubscriberAdapter<>(observer);
    source.subscribe(parent);
  }

  public static final class SubscriberAdapter<T>
      implements StreamObserver<T>, CancellableTask {

    public final CompletableListener downstream;
    public CancellableTask upstream;

    public SubscriberAdapter(CompletableListener downstream) {
      this.downstream = downstream;
    }

    @Override public void onSubscribe(CancellableTask upstream) {
      // upstream is stored before downstream sees this adapter, because downstream may call
      // dispose or isDisposed at once, and both read upstream.
      this.upstream = upstream;
      downstream.onSubscribe(this);
    }

    @Override public void onNext(T value) {
      // Completable can't emit values, so we're ignoring them
    }

    @Override public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override public void onComplete() {
      downstream.onComplete();
    }

    @Override public void dispose() {
      upstream.dispose();
    }

    @Override public boolean isDisposed() {
      return upstream.isDisposed();
    }
  }
}
