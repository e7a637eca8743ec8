/*
 * Builds a two-slot table on the given builder: startObject(2), the offset into slot 1 and the
 * byte into slot 0, each added with 0 as the last argument, then returns endObject's result.
 */
package unnamed;

public final class TableBuilderHelper extends com.loc.g4 {
    public static void addByteField(com.loc.f4 builder, byte byteField) {
        builder.addByte(0, byteField, 0);
    }

    public static int buildTable(com.loc.f4 builder, byte ergoFlags, int outputsOffset) {
        builder.startObject(2);
        addOffsetField(builder, outputsOffset);
        addByteField(builder, ergoFlags);
        return endTable(builder);
    }

    public static int endTable(com.loc.f4 builder) {
        return builder.endObject();
    }

    public static void addOffsetField(com.loc.f4 builder, int offsetField) {
        builder.addOffset(1, offsetField, 0);
    }

}
