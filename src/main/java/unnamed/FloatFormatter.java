/*
 * Converts a float into a String, with the formatting left to each implementation.
 */
package unnamed;

public interface FloatFormatter {

  String format(float f);

}
