/*
 * Unwraps an upstream stream of Response2 values into their bodies. ResultObserver forwards each
 * successful response's body; a failed response is sent downstream as an HttpException and sets
 * errored. After that, onComplete is dropped and a later onError is only reported through
 * ErrorReporter3, so downstream receives at most one terminal event.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import retrofit2.adapter.rxjava2.HttpException;

public final class ResponseBodyObservable<T> extends BaseObservable<T> {
  public final BaseObservable<Response2<T>> upstream;

  public ResponseBodyObservable(BaseObservable<Response2<T>> upstream) {
    this.upstream = upstream;
  }

  @Override public void subscribeActual(BaseObserver<? super T> observer) {
    // Every upstream event goes through ResultObserver, which decides what downstream sees.
    upstream.subscribe(new ResultObserver<>(observer));
  }

  public static class ResultObserver<R> implements BaseObserver<Response2<R>> {
    public final BaseObserver<? super R> downstream;
    public boolean errored;

    public ResultObserver(BaseObserver<? super R> downstream) {
      this.downstream = downstream;
    }

    @Override public void onSubscribe(CancellableTask disposable) {
      downstream.onSubscribe(disposable);
    }

    @Override public void onNext(Response2<R> response) {
      if (response.isSuccessful()) {
        downstream.onNext(response.body());
      } else {
        errored = true;
        HttpException t = new HttpException(response);
        try {
          downstream.onError(t);
        } catch (Throwable inner) {
          // Fatal errors are rethrown; anything else is paired with the HttpException and
          // reported, since downstream has already failed.
          FatalErrors.throwIfFatal(inner);
          ErrorReporter3.report(new CompositeException(t, inner));
        }
      }
    }

    @Override public void onComplete() {
      // Skipped after an error so that downstream never sees both onError and onComplete.
      if (!errored) {
        downstream.onComplete();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!errored) {
        downstream.onError(throwable);
      } else {
        // onNext has already forwarded an error downstream, so a second one is only reported.
        Throwable broken = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        ErrorReporter3.report(broken);
      }
    }
  }
}
