package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * The privacy-consent flag and the location permission check.
 */
public class PermissionUtils3 {

    public static boolean isPrivacyAgreed(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("privacy_agreed", false);
    }

    public static boolean hasConsent(Context context) {
        return isPrivacyAgreed(context);
    }

    /**
     * Returns whether the flag was written.
     */
    public static boolean savePrivacyAgreed(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("privacy_agreed", true).commit();
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when location may be used; otherwise asks the activity's user for it and returns false.
     */
    public static boolean checkPermissions(Activity activity) {
        if (hasLocationPermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        return false;
    }

    public static boolean hasPermission(Context context) {
        return hasLocationPermission(context);
    }
}
