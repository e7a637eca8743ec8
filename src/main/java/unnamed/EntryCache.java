/*
 * MapCache that keeps a HashMap from key to node, which findNode, contains and getEntry use for
 * lookup.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 用HashMap按键索引节点的MapCache.
 */
public class EntryCache<K, V> extends MapCache<K, V> {

    public HashMap<K, MapCache.Node<K, V>> entries = new HashMap<>();

    @Override
    public V put(K key, V value) {
        // put never replaces an existing entry: for a known key it returns the old value and drops
        // the new one.
        MapCache.Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        }
        entries.put(key, createNode(key, value));
        return null;
    }

    @Override
    public V remove(K k) {
        V v = super.remove(k);
        entries.remove(k);
        return v;
    }

    public Map.Entry<K, V> getEntry(K key) {
        // Checking contains first avoids dereferencing a null node for an absent key, so the
        // method returns null instead.
        if (contains(key)) {
            return entries.get(key).entry;
        }
        return null;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    public MapCache.Node<K, V> findNode(K key) {
        return entries.get(key);
    }
}
