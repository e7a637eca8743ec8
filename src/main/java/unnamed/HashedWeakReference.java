/*
 * WeakReference that stores its referent's hash code.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 带hash的WeakReference
 */
public final class HashedWeakReference<T> extends WeakReference<T> {
    public final int hash;

    public HashedWeakReference(T t, ReferenceQueue<T> referenceQueue) {
        super(t, referenceQueue);
        // Read once at construction, so the value stays usable after the referent is cleared; a
        // null referent gives 0.
        hash = t == null ? 0 : t.hashCode();
    }
}
