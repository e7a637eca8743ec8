package unnamed;

import android.content.Context;

/**
 * Records the page the user is on, with the visit record id, so the last visit can be read back.
 */
public class PageTracker {

    public static void track(Context context, String recordId) {
        context.getSharedPreferences("page_track", Context.MODE_PRIVATE).edit()
                .putString("page", context.getClass().getName())
                .putString("recordId", recordId)
                .putLong("time", System.currentTimeMillis())
                .apply();
    }
}
