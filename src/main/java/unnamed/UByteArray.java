/*
 * Wraps a byte array in an iterator for a Collection of dr2: each next() passes the byte at the
 * current index through dr2.b and then dr2.a, and the index only moves forward, from 0 up to the
 * array length.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class UByteArray implements Collection<dr2>, ct0 {
    public static final class ByteArrayIterator implements Iterator, ct0 {
        public int index;
        public final byte[] array;

        public ByteArrayIterator(byte[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override
        public Object next() {
            return dr2.a(nextByte());
        }

        public byte nextByte() {
            int i = this.index;
            byte[] bytes = this.array;
            if (i < bytes.length) {
                this.index = i + 1;
                return dr2.b(bytes[i]);
            }
            // Past the end it throws with the index as its message, e.g. "4" for a 4-byte array.
            throw new NoSuchElementException(String.valueOf(this.index));
        }

        @Override
        public void remove() {
            // Removal is always rejected because the iterator only reads the array.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public static Iterator<dr2> iteratorOf(byte[] bytes) {
        return new ByteArrayIterator(bytes);
    }
}
