/*
 * Holds a single layout resource id as a static constant.
 */
package unnamed;

public final class PreInputLayout {
  public static final int layoutId;

  static {
      layoutId = 2130969399;
  }
}
