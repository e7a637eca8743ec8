/*
 * Static helpers that write one nine-field node table through a com.loc.f4 builder.
 * createNodeTable opens the object with startObject(9), adds each argument into its fixed slot,
 * and closes it with endTable, returning the int that endObject gives.
 */
package unnamed;

public final class NodeTableBuilder extends com.loc.g4 {
  public static int endTable(com.loc.f4 builder) {
    int o = builder.endObject();
    return o;
  }
  public static int createNodeTable(com.loc.f4 builder,
                                    byte byte0,
                                    int level,
                                    float latitude,
                                    float longitude,
                                    float julianCenturyG,
                                    int height,
                                    byte uhill,
                                    byte dhill,
                                    float kDepart) {
    // The count 9 covers slots 0 to 8, the highest being the slot used by addFloat8.
    builder.startObject(9);
    // The four-byte floats and ints are added before the three single-byte fields, so the calls do
    // not follow slot order.
    addFloat8(builder, kDepart);
    addInt5(builder, height);
    addFloat4(builder, julianCenturyG);
    addFloat3(builder, longitude);
    addFloat2(builder, latitude);
    addInt1(builder, level);
    addByte7(builder, dhill);
    addByte6(builder, uhill);
    addByte0(builder, byte0);
    return endTable(builder);
  }

  /**
   * The digit in each add method's name is the slot index it passes, and every call passes zero as
   * the third argument.
   */
  public static void addByte0(com.loc.f4 builder, byte byte0) { builder.addByte(0, byte0, 0); }
  public static void addFloat2(com.loc.f4 builder, float latitude) { builder.addFloat(2, latitude, 0.0); }
  public static void addInt1(com.loc.f4 builder, int level) { builder.addInt(1, level, 0); }
  public static void addByte6(com.loc.f4 builder, byte uhill) { builder.addByte(6, uhill, 0); }
  public static void addFloat3(com.loc.f4 builder, float longitude) { builder.addFloat(3, longitude, 0.0); }
  public static void addInt5(com.loc.f4 builder, int height) { builder.addInt(5, height, 0); }
  public static void addByte7(com.loc.f4 builder, byte dhill) { builder.addByte(7, dhill, 0); }
  public static void addFloat4(com.loc.f4 builder, float julianCenturyG) { builder.addFloat(4, julianCenturyG, 0.0); }
  public static void addFloat8(com.loc.f4 builder, float kDepart) { builder.addFloat(8, kDepart, 0.0); }
}
