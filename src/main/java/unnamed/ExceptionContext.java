/*
 * Pairs a Throwable with an existing coroutine context. fold, get, minusKey and plus all forward
 * to the wrapped context, so lookups never see cause. plus and minusKey return the wrapped
 * context's results, so the exception wrapper does not survive them.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * 包含异常的上下文，其余操作委托给原上下文
 */
public final class ExceptionContext implements CoroutineContext {

    public final Throwable cause;
    public final CoroutineContext context;

    public ExceptionContext(Throwable cause, CoroutineContext context) {
        this.cause = cause;
        this.context = context;
    }

    @Override
    public <R> R fold(R initial, PropertyProvider<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return context.fold(initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return context.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return context.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        return context.plus(other);
    }
}
