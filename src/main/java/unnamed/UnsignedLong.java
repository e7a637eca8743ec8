/*
 * Wraps a long whose 64 bits are read as an unsigned number. Equality and hashing use the raw
 * bits, while ordering and text go through UnsignedUtils. The static *Impl methods take a raw
 * long, so an unboxed value gets the same results as an instance.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public static final Companion CASE_COMPANION = new Companion(null);
    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    public static final UnsignedLong box(long value) {
        return new UnsignedLong(value);
    }

    public static long checkValue(long value) {
        // Every long is a valid value, so it is returned unchanged.
        return value;
    }

    public static boolean equalsImpl(long value, Object other) {
        // null and other types are unequal; two instances are equal when their raw bits match.
        if (!(other instanceof UnsignedLong)) {
            return false;
        }
        return value == ((UnsignedLong) other).getValue();
    }

    public static int hashCodeImpl(long value) {
        // High 32 bits XOR low 32 bits, as in Long.hashCode, so -1 hashes to 0.
        return (int) (value ^ (value >>> 32));
    }

    public static String toStringImpl(long value) {
        return UnsignedUtils.toString(value);
    }

    // compares the two values as unsigned numbers
    @Override
    public int compareTo(Object other) {
        // Any argument that is not an UnsignedLong throws ClassCastException.
        long otherValue = ((UnsignedLong) other).getValue();
        return UnsignedUtils.compare(getValue(), otherValue);
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(value, other);
    }

    public final long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(value);
    }

    @Override
    public String toString() {
        return toStringImpl(value);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(cx marker) {
            this();
        }
    }
}
