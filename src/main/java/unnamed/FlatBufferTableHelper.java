/*
 * Static helpers that call the f4 builder to write a two-field object, holding a byte and an
 * offset, and to write a byte vector.
 */
package unnamed;

import com.loc.f4;
import com.loc.g4;

public final class FlatBufferTableHelper extends g4 {
    public static int endTable(f4 builder) {
        return builder.endObject();
    }

    /**
     * Starts a two-slot object, writes the offset into slot 1 and the byte into slot 0, both with
     * default 0, and returns what endObject gives.
     */
    public static int createRecord(f4 builder, byte value, int offsetValue) {
        builder.startObject(2);
        addOffsetField(builder, offsetValue);
        addByteField(builder, value);
        return endTable(builder);
    }

    public static int createByteVector(f4 fbb, byte[] data) {
        fbb.startVector(1, data.length, 1);
        // Bytes are added from the last index to the first, so data[0] is the final byte handed to
        // the builder.
        for (int i = data.length - 1; i >= 0; i--) {
            fbb.addByte(data[i]);
        }
        return fbb.endVector();
    }

    public static void addByteField(f4 builder, byte value) {
        builder.addByte(0, value, 0);
    }

    public static void addOffsetField(f4 builder, int fieldOffsetValue) {
        builder.addOffset(1, fieldOffsetValue, 0);
    }
}
