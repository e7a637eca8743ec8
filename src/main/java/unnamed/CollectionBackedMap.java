/*
 * Presents an ed2 as a java.util.Map. keySet, entrySet and values are served by a lazily built u01
 * adapter whose callbacks forward back to this map's own storage and methods. putAll inserts
 * entries one by one through put, and removeAllOf hands this map to a static u01 helper.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CollectionBackedMap<K, V> extends ed2<K, V> implements Map<K, V> {
    /**
     * Null until getMapCollections first runs, and then reused.
     */
    public u01<K, V> mapCollections;

    public CollectionBackedMap() {
    }

    public CollectionBackedMap(final int capacity) {
        super(capacity);
    }

    public CollectionBackedMap(final ed2 simpleArrayMap) {
        super(simpleArrayMap);
    }

    @Override
    public Set<K> keySet() {
        return this.getMapCollections().m();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return this.getMapCollections().l();
    }

    @Override
    public void putAll(final Map<? extends K, ? extends V> map) {
        // c receives field c plus map.size() once, before any put; entries are then inserted one
        // at a time through put.
        this.c(super.c + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAllOf(final Collection<?> collection) {
        // Returns whatever the static u01.p reports for this map and the given collection.
        return u01.p(this, collection);
    }

    @Override
    public Collection<V> values() {
        return this.getMapCollections().n();
    }

    /**
     * The adapter is built on the first call and cached, so keySet, entrySet and values all share
     * one instance. Each callback forwards to a field or method of this map.
     */
    public final u01<K, V> getMapCollections() {
        if (this.mapCollections == null) {
            this.mapCollections = new u01<K, V>() {
                @Override
                public void a() {
                    CollectionBackedMap.this.clear();
                }

                // key (offset 0) or value (offset 1) of the entry at the index
                @Override
                public Object b(final int index, final int offset) {
                    // Keys and values sit interleaved in b, so index 3 with offset 1 reads slot 7.
                    return CollectionBackedMap.this.b[(index << 1) + offset];
                }

                @Override
                public Map<K, V> c() {
                    // The adapter works on this map itself, not on a copy.
                    return CollectionBackedMap.this;
                }

                @Override
                public int d() {
                    return CollectionBackedMap.this.c;
                }

                @Override
                public int e(final Object o) {
                    return CollectionBackedMap.this.f(o);
                }

                @Override
                public int f(final Object o) {
                    return CollectionBackedMap.this.h(o);
                }

                @Override
                public void g(final K k, final V v) {
                    CollectionBackedMap.this.put(k, v);
                }

                @Override
                public void h(final int index) {
                    CollectionBackedMap.this.k(index);
                }

                @Override
                public V i(final int index, final V v) {
                    return CollectionBackedMap.this.l(index, v);
                }
            };
        }
        return this.mapCollections;
    }
}
