package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils2 {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] permissions = CAMERA_PERMISSIONS;
    public static final String[] cameraPermissions = CAMERA_PERMISSIONS;
    public static final String[] permission = CAMERA_PERMISSIONS;

    public static boolean hasPermissions(Context context, String... perms) {
        for (String p : perms) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... perms) {
        return hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        activity.requestPermissions(perms, requestCode);
    }

    public static void requestPermission(Activity activity, String[] perms, int requestCode) {
        requestPermissions(activity, perms, requestCode);
    }

    public static void request(Activity activity, String[] perms, int requestCode) {
        requestPermissions(activity, perms, requestCode);
    }

    /**
     * True when all are granted; otherwise asks for them and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            return true;
        }
        requestPermissions(activity, perms, requestCode);
        return false;
    }

    public static boolean checkPermission(Activity activity, int requestCode, String... perms) {
        return checkPermissions(activity, requestCode, perms);
    }
}
