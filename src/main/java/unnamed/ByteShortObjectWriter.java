/*
 * Writes a six-slot table into a FlatBufferBuilder in one call. createObject opens the object,
 * adds the short to slot 3 and the bytes to slots 4, 2, 1 and 0, then closes it and returns the
 * finished object's offset. Slot 5 is reserved but never written here.
 */
package unnamed;

import com.loc.FlatBufferBuilder;
import com.loc.Table;

public final class ByteShortObjectWriter extends Table {

  public static int endObjectOffset(FlatBufferBuilder builder) {
    return builder.endObject();
  }

  public static int createObject(FlatBufferBuilder builder, byte b1, byte b2, byte b3, short s1, byte b4) {
    builder.startObject(6);
    addShortField(builder, s1);
    addFifthByte(builder, b4);
    addThirdByte(builder, b3);
    addSecondByte(builder, b2);
    addFirstByte(builder, b1);
    return endObjectOffset(builder);
  }

  public static void addFirstByte(FlatBufferBuilder builder, byte b) {
    builder.addByte(0, b, 0);
  }

  public static void addShortField(FlatBufferBuilder builder, short value) {
    builder.addShort(3, value, 0);
  }

  public static void addSecondByte(FlatBufferBuilder builder, byte b) {
    builder.addByte(1, b, 0);
  }

  public static void addThirdByte(FlatBufferBuilder builder, byte b) {
    builder.addByte(2, b, 0);
  }

  public static void addFifthByte(FlatBufferBuilder builder, byte b) {
    builder.addByte(4, b, 0);
  }

}
