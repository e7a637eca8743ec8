/*
 * Holds one record's type, data bytes, size and time, tagged with ProtocolField indexes 1 to 4.
 */
package unnamed;

public class FieldRecord {
    @ProtocolField(index = 1, name = "type")
    public int type;
    @ProtocolField(index = 2, name = "data")
    public byte[] data;
    @ProtocolField(index = 3, name = "size")
    public long size;
    @ProtocolField(index = 4, name = "time")
    public long time;
}
