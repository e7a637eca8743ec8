/*
 * A coroutine context element that is also its own key, so the single INSTANCE can be put into a
 * context and looked up with itself; fold, get, minusKey and plus all defer to the standard
 * element default implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKeyElement implements CoroutineContext.Element, CoroutineContext.Key<ContextKeyElement> {

    public static final ContextKeyElement INSTANCE = new ContextKeyElement();

    public ContextKeyElement(){

    }

    @Override
    public <R> R fold(R initial, vf0<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returning this is what makes a lookup with INSTANCE as the key find this element in a
        // context.
        return this;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
