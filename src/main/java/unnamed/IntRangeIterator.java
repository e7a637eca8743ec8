/*
 * Yields the values from first to last by step, last included, and nothing at all for an empty
 * range.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends cr0 {
    public final int end;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = true;
        // Empty when first lies past last in the step's direction, e.g. (5, 1, 1) or (1, 5, -1).
        if (step > 0 ? first > last : first < last) {
            notEmpty = false;
        }
        this.hasNext = notEmpty;
        this.next = notEmpty ? first : last;
    }


    @Override
    public int a() {
        int value = this.next;
        // Matching end clears hasNext once and a further call throws; for (1, 7, 3) the values are
        // 1, 4, 7.
        if (value == this.end) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
