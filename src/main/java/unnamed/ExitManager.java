package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * Leaves the app from the second back press: pending messages are dropped and every activity of
 * the task is finished.
 */
public class ExitManager {

    public void exit(Activity activity, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        activity.finishAffinity();
    }

    public void exitApp(Activity activity, Handler handler) {
        exit(activity, handler);
    }
}
