/*
 * Combines ValueProperty and PropertyProvider; getDelegate returns an Object for a D and E pair.
 */
package unnamed;

public interface ValueDelegate<D, E, V> extends ValueProperty<V>, PropertyProvider<D, E, V> {
    ValueDelegate.Getter<D, E, V> getGetter();

    Object getDelegate(D d, E e);

    public interface Getter<D, E, V> extends ValueProperty.Getter<V>, PropertyProvider<D, E, V> {
    }
}
