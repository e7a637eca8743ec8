package unnamed;

import android.os.Build;

/**
 * Facts about the phone that the login sends along.
 */
public class AppUtils {

    /** Maker and model, e.g. "Xiaomi MI 8". */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** True when a process of the package runs (the push receiver then opens screens over it). */
    public static boolean isAppRunning(android.content.Context context, String packageName) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
