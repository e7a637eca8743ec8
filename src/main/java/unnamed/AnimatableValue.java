package unnamed;

/**
 * Combination of value delegate and property
 */
public interface AnimatableValue<D, E, V> extends ValueDelegate<D, E, V>, ValueProperty {
    Setter<D, E, V> getSetter();

    interface Setter<D, E, V> extends ValueListener<V>, ValueMutator<D, E, V, Unit> {
    }
}
