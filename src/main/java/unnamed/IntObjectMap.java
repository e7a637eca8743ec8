package unnamed;

/**
 * Keys are kept ascending in keys[0..count) with values in the same slots of values. A slot whose
 * value is TOMBSTONE counts as absent.
 */
public class IntObjectMap<E> implements Cloneable {
    /**
     * Compared by identity only, so no stored value can be mistaken for it.
     */
    public static final Object TOMBSTONE = new Object();

    /**
     * When true, the arrays may still hold tombstones. Index-based readers compact first, so
     * indices only cover live entries.
     */
    public boolean needsCompaction = false;
    public int[] keys;
    public Object[] values;
    public int count;

    /**
     * Creates a new map containing no mappings.
     */
    public IntObjectMap() {
        this(10);
    }

    /**
     * Creates a new map containing no mappings that will not
     * require any additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the
     * map will be initialized with a light-weight representation
     * not requiring any additional array allocations.
     */
    public IntObjectMap(int initialCapacity) {
        // Capacity 0 shares the empty arrays. The first put allocates real arrays.
        if (initialCapacity == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);

            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * map stores.
     * <p/>
     * <p>The keys corresponding to indices in ascending order are guaranteed to
     * be in ascending order, e.g., <code>keyAt(0)</code> will return the
     * smallest key and <code>keyAt(size()-1)</code> will return the largest
     * key.</p>
     */
    public int keyAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return keys[index];
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound) {
        E result = valueIfKeyNotFound;
        // No compaction here. The search still works because tombstoned slots keep their keys in
        // order.
        int i = ArrayHelpers.binarySearch(keys, count, key);

        if (i >= 0) {
            Object value = values[i];
            if (value != TOMBSTONE) {
                result = (E) value;
            }
        }

        return result;
    }

    /**
     * Moves all live entries to the front of the arrays, dropping tombstones.
     */
    public final void compact() {
        int n = count;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object value = values[i];

            if (value != TOMBSTONE) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = value;
                    // Clears the moved-from slot so the array does not keep the value reachable.
                    values[i] = null;
                }

                o++;
            }
        }

        needsCompaction = false;
        count = o;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where
     * the key is greater than all existing keys in the array.
     */
    public void put(int key, E value) {
        // Fast path when the key is larger than every stored key: append at count. All other keys
        // go through insert.
        if (count == 0 || key > keys[count - 1]) {
            // Compacting only when full avoids growing the arrays while tombstones can free room.
            if (needsCompaction && count >= keys.length) {
                compact();
            }

            int pos = count;
            if (pos >= keys.length) {
                int n = ArrayHelpers.idealIntArraySize(pos + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                // Copies whole arrays, so slots beyond count are carried over as well.
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[pos] = key;
            values[pos] = value;
            count = pos + 1;
            return;
        }

        insert(key, value);
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int size() {
        if (needsCompaction) {
            compact();
        }
        return count;
    }

    public void insert(int key, E object) {
        int i = ArrayHelpers.binarySearch(keys, count, key);

        // An existing key is overwritten in place. This also revives a tombstoned entry under the
        // same key.
        if (i >= 0) {
            values[i] = object;
        } else {
            // A miss comes back as the bitwise complement of the insertion point.
            i = ~i;

            // A tombstone at the insertion point can take the key without shifting. The new key
            // still sits between its neighbours, so order holds.
            if (i < count && values[i] == TOMBSTONE) {
                keys[i] = key;
                values[i] = object;
                return;
            }

            if (needsCompaction && count >= keys.length) {
                compact();
                // Compaction moves entries, so the insertion point has to be searched again.
                i = ~ArrayHelpers.binarySearch(keys, count, key);
            }

            if (count >= keys.length) {
                int n = ArrayHelpers.idealIntArraySize(count + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one slot to open position i.
            if (count - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, count - i);
                System.arraycopy(values, i, values, i + 1, count - i);
            }

            keys[i] = key;
            values[i] = object;
            count++;
        }
    }

    /**
     * Returns an index for which {@link #valueAt} would return the
     * specified value, or a negative number if no keys map to the
     * specified value.
     * Beware that this is a linear search, unlike lookups by key,
     * and that multiple keys can map to the same value and this will
     * find only one of them.
     * Note also that unlike most collections' {@code indexOf} methods,
     * this method compares values using {@code ==} rather than {@code equals}.
     */
    public int indexOfValue(E value) {
        if (needsCompaction) {
            compact();
        }

        // Compares with ==, so an equal but distinct object is not found.
        for (int i = 0; i < count; i++) {
            if (values[i] == value) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes all key-value mappings from this map.
     */
    public void clear() {
        // Only the used slots are nulled. Capacity is kept for reuse.
        int n = count;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        count = 0;
        needsCompaction = false;
    }

    /**
     * Returns the value for the <code>index</code>th key-value mapping that
     * this map stores.
     */
    public E valueAt(int index) {
        if (needsCompaction) {
            compact();
        }
        return (E) values[index];
    }

    /**
     * Returns the content in the form <code>{key=value, key=value}</code>.
     */
    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }

        // Rough guess of 28 characters per entry for the initial buffer size.
        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // Prints a placeholder when the map contains itself, avoiding endless recursion.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public IntObjectMap<E> clone() {
        IntObjectMap<E> clone = null;
        try {
            clone = (IntObjectMap<E>) super.clone();
            // The arrays are copied so the clone has its own storage. The stored values themselves
            // are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

}
