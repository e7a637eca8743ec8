/*
 * Joins ValueProperty and Function_0 into a property that also exposes its delegate object and a
 * typed getter.
 */
package unnamed;

public interface DelegatedProperty<V> extends ValueProperty<V>, Function_0<V> {
    Object getDelegate();

    Getter<V> getGetter();

    interface Getter<V> extends ValueProperty.Getter<V>, Function_0<V> {
    }
}
