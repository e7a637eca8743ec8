package unnamed;

/**
 * Narrows poll to return T and declares nothing else.
 */
public interface PollableQueue<T> extends hd2<T> {
    @Override
    T poll();
}
