package unnamed;

/**
 * A single type that both consumes T values and produces R values.
 */
public interface ChainedConverter<T, R> extends ValueConsumer<T>, ValueProducer<R> {
}
