/*
 * Holds one theme style resource ID as a constant, assigned in a static initializer.
 */
package unnamed;

public final class ThemeStyleIds {
   public static final int APP_THEME;

   static {
      APP_THEME = 2132018384;
   }
}
