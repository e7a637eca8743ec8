/*
 * Builds one four-slot record through the builder and returns the offset from endObject.
 */
package unnamed;

public final class FlatTableBuilder extends com.loc.g4 {
    public static int endRecord(com.loc.f4 builder) {
        int offset = builder.endObject();
        return offset;
    }

    /**
     * Fields go in by value width: long timestamp to slot 2, int count to slot 1, short code to
     * slot 3 and byte flag to slot 0, each with 0 as the last argument.
     */
    public static int createRecord(com.loc.f4 builder, byte status, int size, long ts, short c) {
        builder.startObject(4);
        addTimestamp(builder, ts);
        addCount(builder, size);
        addCode(builder, c);
        addFlag(builder, status);
        return endRecord(builder);
    }

    public static void addFlag(com.loc.f4 builder, byte status) {
        builder.addByte(0, status, 0);
    }

    public static void addCount(com.loc.f4 builder, int size) {
        builder.addInt(1, size, 0);
    }

    public static void addTimestamp(com.loc.f4 builder, long ts) {
        builder.addLong(2, ts, 0L);
    }

    public static void addCode(com.loc.f4 builder, short c) {
        builder.addShort(3, c, 0);
    }
}
