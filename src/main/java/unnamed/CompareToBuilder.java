/*
 * Builds one three-way comparison across several pairs through chained append calls. The first
 * nonzero outcome is kept in result, and every later append is skipped once it is set. Primitive
 * appends give -1, 0 or 1. Object appends use compareTo or a supplied comparator. Array appends
 * compare by null, then length, then element by element. appendObjectWithComparator and
 * appendObjectArray call each other, so nested arrays are walked recursively. Read the outcome
 * with getResult after the last append.
 */
package unnamed;

import java.util.Comparator;

public class CompareToBuilder {
    /**
     * Zero means every pair so far was equal, negative means lhs sorts first and positive means
     * rhs does. A builder holds one comparison; set this back to 0 to reuse it.
     */
    public int result = 0;
    public CompareToBuilder appendByte(byte lhs, byte rhs) {
        // Once an earlier pair differed, the comparison is decided and this pair is ignored.
        if (result != 0) return this;
        result = lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
        return this;
    }

    public CompareToBuilder appendChar(char lhs, char rhs) {
        if (result != 0) return this;
        result = lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
        return this;
    }

    public CompareToBuilder appendDouble(double lhs, double rhs) {
        if (result != 0) return this;
        // Double.compare puts NaN above every other value and -0.0 below 0.0. Plain < and > would
        // treat both of those pairs as equal.
        result = Double.compare(lhs, rhs);
        return this;
    }

    public CompareToBuilder appendFloat(float lhs, float rhs) {
        if (result != 0) return this;
        result = Float.compare(lhs, rhs);
        return this;
    }

    public CompareToBuilder appendInt(int lhs, int rhs) {
        // Example: appendInt(3, 5) sets -1, and a following appendInt(9, 1) leaves it at -1.
        if (result != 0) return this;
        result = lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
        return this;
    }

    public CompareToBuilder appendLong(long lhs, long rhs) {
        if (result != 0) return this;
        result = lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
        return this;
    }


    public CompareToBuilder appendObjectWithComparator(Object lhs, Object rhs, Comparator<?> comparator) {
        if (result != 0) {
            return this;
        }
        // The same reference, including both null, counts as equal and leaves result at 0.
        if (lhs == rhs) {
            return this;
        }
        // null sorts before any non-null value, so (null, x) gives -1 and (x, null) gives 1.
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        // The branch is chosen by the type of lhs alone. rhs is cast to that same array type, so a
        // rhs of another type throws ClassCastException.
        if (lhs.getClass().isArray()) {
            if (lhs instanceof long[]) {
                appendLongArray((long[]) lhs, (long[]) rhs);
            } else if (lhs instanceof int[]) {
                appendIntArray((int[]) lhs, (int[]) rhs);
            } else if (lhs instanceof short[]) {
                appendShortArray((short[]) lhs, (short[]) rhs);
            } else if (lhs instanceof char[]) {
                appendCharArray((char[]) lhs, (char[]) rhs);
            } else if (lhs instanceof byte[]) {
                appendByteArray((byte[]) lhs, (byte[]) rhs);
            } else if (lhs instanceof double[]) {
                appendDoubleArray((double[]) lhs, (double[]) rhs);
            } else if (lhs instanceof float[]) {
                appendFloatArray((float[]) lhs, (float[]) rhs);
            } else if (lhs instanceof boolean[]) {
                appendBooleanArray((boolean[]) lhs, (boolean[]) rhs);
            } else {
                // Any other array, such as String[] or int[][], is compared element by element
                // with the same comparator, recursing into nested arrays.
                appendObjectArray((Object[]) lhs, (Object[]) rhs, comparator);
            }
        } else {
            // Without a comparator, lhs must implement Comparable or the cast throws
            // ClassCastException. The compareTo or compare value is stored as is, so result may be
            // any int, not only -1 or 1.
            if (comparator == null) {
                Comparable<Object> comparable = (Comparable<Object>) lhs;
                result = comparable.compareTo(rhs);
            } else {
                Comparator<Object> comparator1 = (Comparator<Object>) comparator;
                result = comparator1.compare(lhs, rhs);
            }
        }
        return this;
    }
    public CompareToBuilder appendShort(short lhs, short rhs) {
        if (result != 0) return this;
        result = lhs < rhs ? -1 : (lhs > rhs ? 1 : 0);
        return this;
    }

    public CompareToBuilder appendBoolean(boolean lhs, boolean rhs) {
        if (result != 0) return this;
        if (lhs == rhs) return this;
        // false sorts before true, so (false, true) gives -1.
        result = lhs == false ? -1 : 1;
        return this;
    }

    public CompareToBuilder appendByteArray(byte[] lhs, byte[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        // Length decides before content: {9} against {1, 2} gives -1 because the shorter array
        // sorts first.
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        // The loop stops at the first differing element. For {1, 5} against {1, 3}, index 0 is
        // equal and index 1 sets 1.
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendByte(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendCharArray(char[] lhs, char[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendChar(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendDoubleArray(double[] lhs, double[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendDouble(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendFloatArray(float[] lhs, float[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendFloat(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendIntArray(int[] lhs, int[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendInt(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendLongArray(long[] lhs, long[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendLong(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendObjectArray(Object[] lhs, Object[] rhs, Comparator<?>comparator) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            // Each element goes back through appendObjectWithComparator, so null elements, nested
            // arrays and the comparator are handled as for a single pair.
            appendObjectWithComparator(lhs[i], rhs[i], comparator);
        }
        return this;
    }

    public CompareToBuilder appendShortArray(short[] lhs, short[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendShort(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendBooleanArray(boolean[] lhs, boolean[] rhs) {
        if (result != 0) return this;

        if (lhs == rhs) {
            return this;
        }
        if (lhs == null) {
            result = -1;
            return this;
        }
        if (rhs == null) {
            result = 1;
            return this;
        }
        if (lhs.length != rhs.length) {
            result = lhs.length < rhs.length ? -1 : 1;
            return this;
        }
        for (int i = 0; i < lhs.length && result == 0; i++) {
            appendBoolean(lhs[i], rhs[i]);
        }
        return this;
    }

    public CompareToBuilder appendObject(Object lhs, Object rhs) {
        // Uses no comparator, so non-array values must be Comparable.
        return appendObjectWithComparator(lhs, rhs, null);
    }

    /**
     * The value is negative, zero or positive as lhs sorts before, equal to or after rhs, taken
     * over all appends so far.
     */
    public int getResult(){
        return result;
    }
}
