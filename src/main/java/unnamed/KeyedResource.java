package unnamed;

/** A {@link ValueStream} associated with a key. */
public abstract class KeyedResource<K, T> extends ValueStream<T> {
  public final K key;

  public KeyedResource(K key) {
    // The key is fixed at construction and cannot change afterwards.
    this.key = key;
  }
}
