/*
 * Holds five flags, all initially true, and prints them as a two-digit hex byte using bits 7 down
 * to 3.
 */
package unnamed;

public class ToggleFlags {

  public boolean flag7 = true;
  public boolean flag6 = true;
  public boolean flag5 = true;
  public boolean flag4 = true;
  public boolean flag3 = true;

  @Override
  public String toString() {
    // All flags set gives 0xf8, printed "f8".
    String result = Integer.toHexString(
      0 | (this.flag7 ? 0x80 : 0) | (this.flag6 ? 0x40 : 0) | (this.flag5 ? 0x20 : 0)
        | (this.flag4 ? 0x10 : 0) | (this.flag3 ? 0x08 : 0));
    // Only flag3 set gives "8", padded to "08".
    if (result.length() == 1) {
      result = "0" + result;
    }
    return result;
  }
}
