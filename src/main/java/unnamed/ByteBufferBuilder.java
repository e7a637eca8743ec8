/*
 * Allocates a fixed-capacity little-endian ByteBuffer and wraps it in a BufferWriter; reset
 * re-runs writer.init on that same buffer and returns this for chaining.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ByteBufferBuilder {
    public ByteBuffer buffer;
    public BufferWriter writer;

    public ByteBufferBuilder(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        writer = new BufferWriter(buffer);
    }

    public ByteBufferBuilder reset() {
        writer.init(buffer);
        return this;
    }
}
