package unnamed;

import android.content.Context;

/**
 * The app's shared initialisation, run once by whichever activity is created first.
 */
public class ActivityInit {
    public static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
        AppInitializer.init();
    }
}
