/*
 * Static helpers that write into the builder they are given. Two build a vector from an int or
 * long array and return its offset; the others open a six-slot object, put one value into a
 * numbered slot, close the object for its offset, and finish the buffer with a root offset. An
 * offset passed to a slot adder, such as one a vector helper returned, must be created before that
 * adder is called.
 */
package unnamed;

import com.loc.f4;
import com.loc.g4;

public final class FlatBufferHelper extends g4 {

  public static int createIntVector(f4 builder, int[] data) {
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]);
    return builder.endVector();
  }

  public static int createLongVector(f4 builder, long[] data) {
    builder.startVector(8, data.length, 8);
    for (int i = data.length - 1; i >= 0; i--) builder.addLong(data[i]);
    return builder.endVector();
  }

  public static void startObject(f4 builder){
    // Six slots match the indexes 0 to 5 used below: slot 0 takes a byte, slot 2 a long, and slots
    // 1, 3, 4 and 5 take offsets.
    builder.startObject(6);
  }

  public static void addByteField(f4 builder, byte content) {
    builder.addByte(0, content, 0);
  }

  public static void addOffsetFieldOne(f4 builder, int content) {
    builder.addOffset(1, content, 0);
  }

  public static void addLongField(f4 builder, long content) {
    builder.addLong(2, content, 0L);
  }

  public static int endObject(f4 builder) {
    return builder.endObject();
  }


  public static void addOffsetFieldThree(f4 builder, int content) {
    builder.addOffset(3, content, 0);
  }

  public static void addOffsetFieldFour(f4 builder, int content) {
    builder.addOffset(4, content, 0);
  }

  public static void addOffsetFieldFive(f4 builder, int content) {
    builder.addOffset(5, content, 0);
  }

  public static void finishBuffer(f4 builder, int offset) {
    builder.finish(offset);
  }
}
