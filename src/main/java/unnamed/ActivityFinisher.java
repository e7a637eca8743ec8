/*
 * Wraps an Activity so that finishing it can be handed around and run later as a Runnable.
 */
package unnamed;

import android.app.Activity;

public final class ActivityFinisher implements Runnable {
    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
