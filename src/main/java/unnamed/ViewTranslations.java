/*
 * Reads a view's X or Y translation through the compat helper's wrapper when its shared useCompat
 * flag is set, and otherwise straight from the View.
 */
package unnamed;

import android.view.View;

public final class ViewTranslations {

    public static float getTranslationX(View view) {
        return ViewCompatHelper.useCompat
                ? ViewCompatHelper.getCompat(view).getTranslationX()
                : LegacyViewTranslations.getTranslationX(view);
    }

    public static float getTranslationY(View view) {
        return ViewCompatHelper.useCompat
                ? ViewCompatHelper.getCompat(view).getTranslationY()
                : LegacyViewTranslations.getTranslationY(view);
    }

    /**
     * Fallback path that calls the platform View getters directly.
     */
    public static final class LegacyViewTranslations {

        public static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        public static float getTranslationY(View view) {
            return view.getTranslationY();
        }
    }
}
