/*
 * Decides whether a flow needs the FusedChannelFlow wrapper, and reads or writes ring-buffer slots
 * by masking a long index.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public final class ChannelUtils {

    public static final Symbol noValue = new Symbol("NO_VALUE");

    public static final <T> Callback<T> createChannel(ChainedOperator<? extends T> source, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // The source is returned unchanged only when capacity is 0 or -3 and overflow is SUSPEND;
        // any other combination is wrapped in FusedChannelFlow.
        return (Callback)(capacity != 0 && capacity != -3 || onBufferOverflow != BufferOverflow.SUSPEND ? new FusedChannelFlow(source, context, capacity, onBufferOverflow) : source);
    }

    public static final Object readSlot(Object[] array, long index) {
        return loadSlot(array, index);
    }

    public static final void writeSlot(Object[] array, long index, Object value) {
        storeSlot(array, index, value);
    }

    public static final Object loadSlot(Object[] array, long index) {
        // The mask needs an array length that is a power of two. Example: length 8 and index 10
        // give slot 10 & 7 = 2.
        return array[(int)index & array.length - 1];
    }

    public static final void storeSlot(Object[] array, long index, Object value) {
        array[(int)index & array.length - 1] = value;
    }
}
