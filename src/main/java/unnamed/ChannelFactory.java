/*
 * Picks a channel implementation from a capacity code and an overflow policy, passing the
 * undelivered-element callback to whichever channel it builds. The three-argument createChannel
 * holds all the selection rules, and the five-argument overload only fills defaults from a bitmask
 * before forwarding to it.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Creates a channel for the given capacity and on buffer overflow behavior.
 */
public final class ChannelFactory {

    public static final <E> ChannelBuilder<E> createChannel(int capacity, BufferOverflow onBufferOverflow, CancelAction<? super E, Unit> onUndeliveredElement) {
        if (capacity == -1) {
            // a conflated channel only supports the default overflow behaviour
            if (onBufferOverflow != BufferOverflow.SUSPEND) {
                // Any policy other than SUSPEND is rejected here rather than silently ignored.
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            }
            return new LatestValueChannel<>(onUndeliveredElement);
        }
        // The nested conditionals resolve as follows: -2 gives a buffered array of the default
        // capacity under SUSPEND, else of size 1; 0 gives a handoff channel under SUSPEND, else a
        // buffered array of size 1; Integer.MAX_VALUE gives an unbounded channel; 1 with
        // DROP_OLDEST gives a latest-value channel; any other value gives a buffered array of that
        // capacity.
        return (capacity != -2) ? (capacity != 0) ? (capacity != Integer.MAX_VALUE) ? (capacity != 1 || onBufferOverflow != BufferOverflow.DROP_OLDEST)
                ? new BufferedArrayChannel<>(capacity, onBufferOverflow, onUndeliveredElement) : new LatestValueChannel<>(onUndeliveredElement)
                : new UnboundedChannel<>(onUndeliveredElement) : (onBufferOverflow == BufferOverflow.SUSPEND) ? new HandoffChannel<>(onUndeliveredElement)
                : new BufferedArrayChannel<>(1, onBufferOverflow, onUndeliveredElement)
                : new BufferedArrayChannel<>(onBufferOverflow == BufferOverflow.SUSPEND ? ChannelBuilder.Companion.defaultCapacity() : 1, onBufferOverflow, onUndeliveredElement);
    }

    public static ChannelBuilder createChannel(int capacity, BufferOverflow onBufferOverflow, CancelAction onUndeliveredElement, int n, Object object) {
        // Each set bit in n replaces one argument: bit 0 sets capacity to 0, bit 1 sets SUSPEND
        // and bit 2 clears the callback, so n = 3 yields a handoff channel.
        capacity = (n & 1) != 0 ? 0 : capacity;
        onBufferOverflow = (n & 2) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow;
        onUndeliveredElement = (n&4) != 0 ? null : onUndeliveredElement;
        return ChannelFactory.createChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
