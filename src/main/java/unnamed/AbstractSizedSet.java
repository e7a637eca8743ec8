/*
 * Set base whose final size() always returns the subclass's getSize(), so subclasses keep the
 * count themselves.
 */
package unnamed;

import java.util.AbstractSet;

public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements SizedSet {
    public abstract int getSize();

    @Override
    public abstract boolean add(E element);

    @Override
    public final int size() {
        return this.getSize();
    }
}
