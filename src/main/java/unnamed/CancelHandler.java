/*
 * Abstract kotlinx lock-free list node whose subclasses receive the cancellation cause in
 * onCancel.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class CancelHandler extends LockFreeLinkedListNode implements CancelAction<Throwable, fs2> {
    abstract public void onCancel(Throwable cause);
}
