/*
 * Observer that keeps its current subscription in a shared atomic reference and passes success
 * values and errors unchanged to a downstream listener.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposingSingleObserver<R> implements SingleResultListener<R> {

    public final AtomicReference<Disposable> disposableRef;
    public final SingleResultListener<? super R> downstream;

    public DisposingSingleObserver(AtomicReference<Disposable> disposableRef, SingleResultListener<? super R> downstream) {
        this.disposableRef = disposableRef;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Swaps in the new disposable without disposing the old one; if the reference is already
        // disposed, the new disposable is disposed instead.
        DisposableHelper.replace(this.disposableRef, disposable);
    }

    @Override
    public void onSuccess(R r) {
        this.downstream.onSuccess(r);
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
