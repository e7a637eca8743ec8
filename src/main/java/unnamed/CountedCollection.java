/*
 * Collection base whose size always comes from the subclass's count(); size() is final, so
 * subclasses cannot make the two disagree.
 */
package unnamed;

import java.util.AbstractCollection;

public abstract class CountedCollection<E> extends AbstractCollection<E> implements MutableCollectionMarker {

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
