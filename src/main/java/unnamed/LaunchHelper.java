package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the number on the app icon (the launcher badge) when the app starts: the splash passes 0,
 * which also clears the app's notifications, since stock launchers count those.
 */
public final class LaunchHelper {

    public static LaunchHelper instance;

    public static synchronized LaunchHelper getInstance() {
        if (instance == null) {
            instance = new LaunchHelper();
        }
        return instance;
    }

    public void handle(Context context, int badgeCount) {
        if (context == null) {
            return;
        }
        if (badgeCount <= 0) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(badgeCount, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (component != null) {
            intent.putExtra("badge_count_class_name", component.getClassName());
        }
        try {
            context.sendBroadcast(intent);
        } catch (RuntimeException ignored) {
        }
    }
}
