package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * A singleton class that tracks the currently resumed activity in the application.
 * Implements Application.ActivityLifecycleCallbacks to monitor activity lifecycle events.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Eager singleton that records nothing until registered through
     * Application.registerActivityLifecycleCallbacks. get() may return null at any time.
     */
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    // Holds a weak reference to the currently resumed activity
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * Called when an activity is created. No action is taken in this implementation.
     * @param activity The created activity instance
     * @param savedInstanceState The saved state of the activity
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Called when an activity is started. No action is taken in this implementation.
     * @param activity The started activity instance
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Called when an activity is resumed.
     * Updates the currentActivity reference to track the resumed activity.
     * @param activity The resumed activity instance
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // A new reference replaces the old one rather than clearing it. A reference handed out
        // earlier keeps pointing at the previous activity.
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Called when an activity is paused.
     * Clears the currentActivity reference if the paused activity is the one being tracked.
     * @param activity The paused activity instance
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Identity check: if another activity resumed before this one paused, the newer one stays
        // tracked.
        if (currentActivity.get() == activity) {
            // Clears the shared reference in place. This is harmless here because every resume
            // makes a new one.
            currentActivity.clear();
        }
    }

    /**
     * Called when an activity is stopped. No action is taken in this implementation.
     * @param activity The stopped activity instance
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Called to save the instance state of an activity. No action is taken in this implementation.
     * @param activity The activity whose state is being saved
     * @param outState The Bundle to save the state to
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Called when an activity is destroyed.
     * Clears the currentActivity reference if the destroyed activity is the one being tracked.
     * @param activity The destroyed activity instance
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses the same identity rule as onActivityPaused, so a stale destroy cannot clear a newer
        // activity.
        if (currentActivity.get() == activity) {
            currentActivity.clear();
        }
    }

    /**
     * Returns the singleton instance of this tracker.
     * @return The ActivityTracker singleton instance
     */
    public static ActivityTracker getInstance() {
        return INSTANCE;
    }
}
