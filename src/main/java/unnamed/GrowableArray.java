/*
 * Index-addressed array that grows when written past its end; reads past the end give null. Growth
 * copies into a larger AtomicReferenceArray and then publishes it through the volatile field, so
 * readers see either the old array or the complete new one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray<T> {
    private volatile AtomicReferenceArray<T> array;

    public GrowableArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final T get(int i) {
        AtomicReferenceArray<T> atomicReferenceArray = this.array;
        // Reads the field once, so the bounds check and the read use the same array even if a set
        // replaces it meanwhile.
        return i < atomicReferenceArray.length() ? atomicReferenceArray.get(i) : null;
    }

    public final void set(int i, T t) {
        AtomicReferenceArray<T> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, t);
            return;
        }
        // The new length is i + 1, raised to at least twice the old length. For example, length 4
        // with i = 5 gives 8, while length 4 with i = 20 gives 21.
        AtomicReferenceArray<T> atomicReferenceArray2 = new AtomicReferenceArray<>(IntRanges.coerceAtLeast(i + 1, length * 2));
        for (int i2 = 0; i2 < length; i2++) {
            atomicReferenceArray2.set(i2, atomicReferenceArray.get(i2));
        }
        atomicReferenceArray2.set(i, t);
        // Published only after the copy and the new element are in place.
        this.array = atomicReferenceArray2;
    }

    /**
     * Returns the current capacity, not the number of elements set.
     */
    public final int size() {
        return this.array.length();
    }
}
