package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The privacy-consent flag and the location permission check.
 */
public class PermissionUtils3 {

    public static boolean isPrivacyAgreed(Context context) {
        return context.getSharedPreferences("privacy", 0).getBoolean("privacy_agreed", false);
    }

    public static boolean hasConsent(Context context) {
        return isPrivacyAgreed(context);
    }

    /**
     * Returns whether the flag was written.
     */
    public static boolean savePrivacyAgreed(Context context) {
        return context.getSharedPreferences("privacy", 0).edit().putBoolean("privacy_agreed", true).commit();
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context) {
        return hasLocationPermission(context);
    }
}
