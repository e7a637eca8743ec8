/*
 * Static helpers that write one table with four field slots, plus int or offset vectors, through
 * the given builder. Slot 0 holds the header offset, slot 1 the type byte, and slots 2 and 3
 * further offsets, each with a default of 0.
 */
package unnamed;

import com.loc.f4;
import com.loc.g4;

public final class TableBuilder extends g4 {
    public static int createIntVector(f4 builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // Elements are handed to the builder from the last index down to the first.
        for (int index = data.length - 1; index >= 0; index--) {
            builder.addInt(data[index]);
        }
        return builder.endVector();
    }

    public static void startTable(f4 builder) {
        // 4 is the number of field slots, matching slots 0 to 3 used by the add methods.
        builder.startObject(4);
    }

    public static void addType(f4 builder, byte type) {
        builder.addByte(1, type, 0);
    }

    public static void addHeaderOffset(f4 builder, int offset) {
        builder.addOffset(0, offset, 0);
    }

    public static int endTable(f4 builder) {
        return builder.endObject();
    }

    public static int createOffsetVector(f4 builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int index = data.length - 1; index >= 0; index--) {
            builder.addOffset(data[index]);
        }
        return builder.endVector();
    }

    public static void addSecondOffset(f4 builder, int offset) {
        builder.addOffset(2, offset, 0);
    }

    public static void addThirdOffset(f4 builder, int offset) {
        builder.addOffset(3, offset, 0);
    }

    public static void finishBuffer(f4 builder, int offset) {
        builder.finish(offset);
    }
}
