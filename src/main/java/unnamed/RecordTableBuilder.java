/*
 * Static helpers that write one record table of seven int fields and one long through a com.loc.f4
 * builder. createRecordTable opens it with startObject(8), which covers slots 0 to 7, and returns
 * the int from endObject through endTable.
 */
package unnamed;

public final class RecordTableBuilder extends com.loc.g4 {
  public static int endTable(com.loc.f4 builder) {
    int o = builder.endObject();
    return o;
  }
  public static int createRecordTable(com.loc.f4 builder,
                                      int rcType,
                                      int rtYear,
                                      int rtMonth,
                                      int rtDay,
                                      long rtTimeStamp,
                                      int rtHour,
                                      int rtMinute,
                                      int rtSecond) {
    builder.startObject(8);
    // The eight-byte long in slot 4 is added first, then the int fields from slot 7 down to slot
    // 0.
    addLong4(builder, rtTimeStamp);
    addInt7(builder, rtSecond);
    addInt6(builder, rtMinute);
    addInt5(builder, rtHour);
    addInt3(builder, rtDay);
    addInt2(builder, rtMonth);
    addInt1(builder, rtYear);
    addInt0(builder, rcType);
    return endTable(builder);
  }

  public static void addInt0(com.loc.f4 builder, int rcType) { builder.addInt(0, rcType, 0); }
  /**
   * addLong4 passes 0L as its third argument, where the int adders pass 0.
   */
  public static void addLong4(com.loc.f4 builder, long rtTimeStamp) { builder.addLong(4, rtTimeStamp, 0L); }
  public static void addInt1(com.loc.f4 builder, int rtYear) { builder.addInt(1, rtYear, 0); }
  public static void addInt2(com.loc.f4 builder, int rtMonth) { builder.addInt(2, rtMonth, 0); }
  public static void addInt3(com.loc.f4 builder, int rtDay) { builder.addInt(3, rtDay, 0); }
  public static void addInt5(com.loc.f4 builder, int rtHour) { builder.addInt(5, rtHour, 0); }
  public static void addInt6(com.loc.f4 builder, int rtMinute) { builder.addInt(6, rtMinute, 0); }
  public static void addInt7(com.loc.f4 builder, int rtSecond) { builder.addInt(7, rtSecond, 0); }
}
