/*
 * Base observer that keeps its upstream Disposable in one atomic reference. onSubscribe stores it
 * through ObserverHelper.setOnce and calls the overridable onStart hook only when setOnce returns
 * true. dispose and isDisposed both act on that same reference.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * @description: 覆写onStart()方法可在被订阅时做一些初始化操作
 */
public abstract class AbstractDisposableObserver<T> implements ch1<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference();

    public AbstractDisposableObserver() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (ObserverHelper.setOnce(this.upstream, d, this.getClass())) {
            this.onStart();
        }

    }

    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        // Reads true only once the reference holds the DISPOSED marker.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }
}
