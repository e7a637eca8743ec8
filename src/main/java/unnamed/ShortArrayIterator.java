/*
 * Iterates a short array from index 0 upward.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ShortArrayIterator extends AbstractShortIterator {
    public final short[] array;
    public int index;

    public ShortArrayIterator(short[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public short nextShort() {
        try {
            short[] sArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return sArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment, so index stays at the array length after a failed call, and
            // reports exhaustion as NoSuchElementException, as iterators require.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
