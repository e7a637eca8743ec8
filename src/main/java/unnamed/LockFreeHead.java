/*
 * List head node that can never be removed: isRemoved always reports false, and remove always
 * throws IllegalStateException through failRemoval.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public class LockFreeHead extends LockFreeLinkedListNode {
    @Override
    public boolean isRemoved() {
        return false;
    }

    @Override
    public boolean remove() {
        return (Boolean) (Object) failRemoval();
    }

    public final boolean isEmpty() {
        return E() == this;
    }

    public final Void failRemoval()  {
        throw new IllegalStateException("head cannot be removed".toString());
    }
}
