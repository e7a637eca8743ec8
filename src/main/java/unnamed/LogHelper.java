package unnamed;

import android.util.Log;

public class LogHelper {

    public static final String TAG = "nbport";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
