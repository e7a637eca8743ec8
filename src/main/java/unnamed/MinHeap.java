/*
 * Array-backed binary min-heap whose elements record their own heap and slot index, so remove can
 * take out any element without searching. offer appends and sifts up; removeAt moves the last
 * element into the hole, shrinks the size and sifts the moved element up or down. swap keeps each
 * element's stored index in step with its slot. peek, poll and remove lock on the heap, while
 * offer and the helpers take no lock themselves.
 */
package unnamed;

import java.util.Arrays;

/**
 * @param <T> 堆元素类型，必须实现 HeapItem 且可比较
 */
public class MinHeap<T extends HeapItem & Comparable<? super T>> {

    public T[] items;
    /**
     * Count of used slots; slots from _size upward are null or spare capacity.
     */
    private volatile int _size = 0;

    public MinHeap() {}

    public final int getSize() {
        return this._size;
    }

    public final boolean isEmpty() {
        return getSize() == 0;
    }

    public final void setSize(int n) {
        this._size = n;
    }

    public final T getFirstUnlocked() {
        T[] _items = items;
        // The root is the smallest element. It is null when the array was never created, and also
        // once every element has been removed, because removeAt clears vacated slots.
        return _items == null ? null : _items[0];
    }

    public final T peek() {
        synchronized (this) {
            return getFirstUnlocked();
        }
    }

    public final T poll() {
        synchronized (this) {
            return getSize() > 0 ? removeAt(0) : null;
        }
    }

    public final boolean remove(T item) {
        synchronized (this) {
            // A null heap means the item is not in any heap, since removeAt clears it on removal,
            // so nothing is removed.
            if (item.getHeap() == null) {
                return false;
            } else {
                removeAt(item.getIndex());
                return true;
            }
        }
    }

    public final void offer(T item) {
        item.setHeap(this);
        T[] _items = ensureCapacity();
        int size = getSize();
        setSize(size + 1);
        _items[size] = item;
        item.setIndex(size);
        siftUp(size);
    }

    public final T removeAt(int index) {
        T[] _items = items;
        Intrinsics.checkNotNull(_items);
        // The size drops first so that getSize() names the last slot. Its element is moved into
        // the hole, and the target, now at the end, is cleared below.
        setSize(getSize() - 1);

        // For example, removing index 4 from a heap of size 6 moves slot 5's element to slot 4,
        // which is then compared with parent slot 1.
        if (index < getSize()) {
            swap(index, getSize());
            int parent = (index - 1) / 2;
            // 比父节点小则向上筛选，否则向下筛选
            if (index > 0) {
                Intrinsics.checkNotNull(_items[index]);
                Comparable<? super T> comparable = (Comparable<? super T>) _items[index]; // 强转为Comparable
                Intrinsics.checkNotNull(_items[parent]);
                if (comparable.compareTo((T) _items[parent]) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                } else {
                    siftDown(index);
                }
            } else {
                siftDown(index);
            }
        }

        Intrinsics.checkNotNull(_items[getSize()]);
        T removed = _items[getSize()];
        removed.setHeap(null);
        removed.setIndex(-1);
        _items[getSize()] = null;
        return removed;
    }

    /**
     * Swaps the element upward while its parent compares greater; equal keys stop the loop, which
     * ends at the root or at the first parent that is not larger.
     */
    public final void siftUp(int i) {
        int index = i;
        while (index > 0) {
            T[] _items = items;
            Intrinsics.checkNotNull(_items);
            int parent = (index - 1) / 2;
            Intrinsics.checkNotNull(_items[parent]);
            Comparable<? super T> parentItem = (Comparable<? super T>) _items[parent];
            Intrinsics.checkNotNull(_items[index]);
            if (parentItem.compareTo((T) _items[index]) <= 0) {
                break;
            }
            swap(index, parent);
            index = parent;
        }
    }

    public final void siftDown(int i) {
        int index = i;
        while (true) {
            // The children of slot i sit at 2i+1 and 2i+2. The smaller child is picked, the left
            // one on ties, and the element moves down only while it is strictly larger.
            int child = index * 2 + 1;
            if (child >= getSize()) {
                break;
            }
            T[] T = this.items;
            Intrinsics.checkNotNull(T);

            if (1 + child < getSize()) {
                Intrinsics.checkNotNull(T[child + 1]);
                Comparable<? super T> childItem = (Comparable<? super T>) T[child + 1];
                Intrinsics.checkNotNull(T[child]);
                if (childItem.compareTo((T) T[child]) < 0) {
                    ++child;
                }
            }

            Intrinsics.checkNotNull(T[index]);
            Comparable<? super T> parentItem = (Comparable<? super T>) T[index];
            Intrinsics.checkNotNull(T[child]);
            if (parentItem.compareTo((T) T[child]) <= 0) {
                break;
            }

            swap(index, child);
            index = child;
        }
    }

    public final void swap(int i, int j) {
        T[] _items = this.items;
        Intrinsics.checkNotNull(_items);
        Intrinsics.checkNotNull(_items[j]);
        T item_j = _items[j];
        Intrinsics.checkNotNull(_items[i]);
        T item_i = _items[i];
        _items[i] = item_j;
        _items[j] = item_i;
        item_j.setIndex(i);
        item_i.setIndex(j);
    }

    public final T[] ensureCapacity() {
        T[] _items = items;
        // The first offer allocates four slots; once full, the array doubles, for example from 4
        // to 8 on the fifth offer.
        if (_items == null) {
            _items = (T[]) new HeapItem[4];
            this.items = _items;
        } else if (getSize() >= _items.length) {
            Object[] tmp = Arrays.copyOf(_items, getSize() * 2);
            Intrinsics.checkNotNullExpressionValue(tmp, "copyOf(this, newSize)");
            _items = (T[]) tmp;
            this.items = _items;
        }
        return _items;
    }
}
