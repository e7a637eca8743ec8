/*
 * Declares drain() and innerError(Throwable) for implementers and contains no behavior.
 */
package unnamed;

public interface QueueDrain {
    void drain();

    void innerError(Throwable ex);
}
