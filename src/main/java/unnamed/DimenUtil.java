package unnamed;

import android.content.Context;

/**
 * dp to pixel conversion for the current screen density.
 */
public class DimenUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same conversion under the name some callers use. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
