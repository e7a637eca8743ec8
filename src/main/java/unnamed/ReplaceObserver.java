package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 实现了观察者设计模式中的观察者接口。
 * 订阅时替换引用中保存的对象，其余事件转发给下游。
 *
 * @param <R> 观察者接收到的响应数据类型
 */
public final class ReplaceObserver<R> implements b51<R> {
    /**
     * Shared with the caller. onSubscribe stores each new disposable here.
     */
    private final AtomicReference<ez> disposableRef;
    private final b51<? super R> downstream;

    /**
     * 构造函数。
     *
     * @param disposableRef 一个原子引用，用于管理订阅对象。
     * @param downstream    观察者的下游，用于接收响应数据。
     */
    public ReplaceObserver(AtomicReference<ez> disposableRef, b51<? super R> downstream) {
        this.disposableRef = disposableRef;
        this.downstream = downstream;
    }

    /**
     * 当可观察对象完成时被调用。
     */
    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    /**
     * 当可观察对象报错时被调用。
     *
     * @param throwable 异常对象
     */
    @Override
    public void onError(Throwable throwable) {
        this.downstream.onError(throwable);
    }

    /**
     * 当与可观察对象建立订阅时被调用。
     *
     * @param disposable 用于取消订阅的对象。
     */
    @Override
    public void onSubscribe(ez disposable) {
        // replace() stores the new disposable without disposing the previous one. Downstream's
        // onSubscribe is never called from this class.
        DisposableHelper.replace(this.disposableRef, disposable);
    }

    /**
     * 当可观察对象成功发射数据时被调用。
     *
     * @param t 发射的数据
     */
    @Override
    public void onSuccess(R t) {
        this.downstream.onSuccess(t);
    }
}
