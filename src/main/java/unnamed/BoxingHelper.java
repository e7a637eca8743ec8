/*
 * Returns the cached or newly made Integer for an int, as Integer.valueOf does.
 */
package unnamed;

public class BoxingHelper {

  public static Integer boxInt(int value) {
    return Integer.valueOf(value);
  }
}
