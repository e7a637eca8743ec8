package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class StatusBarUtils {

    /**
     * Content draws behind a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A transparent status bar with dark icons, as the light home pages use.
     */
    public static void apply(Activity activity) {
        setTranslucent(activity);
        setLightMode(activity);
    }

    public static void setTransparent(Activity activity) {
        setTranslucent(activity);
    }

    /**
     * Dark status-bar icons, for light backgrounds.
     */
    public static void setLightMode(Activity activity) {
        setDarkText(activity, true);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setDarkText(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setDarkText(activity, light);
    }

    public static void setDarkText(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void init(Activity activity) {
        apply(activity);
    }
}
