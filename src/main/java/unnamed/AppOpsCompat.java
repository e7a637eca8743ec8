/*
 * Decides the AppOps mode for a permission on behalf of a caller. On Android 10 (Q) and later, it
 * checks the Binder calling uid with callingPackage first, then checks clientUid under this app's
 * op package name. On older releases it notes a proxy op through AppOpsHelper instead.
 * AppOpsHelper and AppOpsUtil are thin wrappers over Context and AppOpsManager calls.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

/**
 * AppOp校验的兼容实现：Android 10及以上使用checkOpNoThrow，以下使用noteProxyOpNoThrow。
 */
public final class AppOpsCompat {
    /**
     * 检查调用方及本应用对指定操作的AppOp模式.
     */
    public static int checkProxyOp(Context ctx,
            int clientUid, String permission, String callingPackage) {
        // Below Q, clientUid plays no part and the result rests on callingPackage alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOps = AppOpsUtil.getAppOpsManager(ctx);
            // 首先检查调用方
            int result = AppOpsUtil.checkOpNoThrow(appOps, permission,
                    Binder.getCallingUid(), callingPackage);
            // Any caller mode other than MODE_ALLOWED is returned unchanged, so clientUid is
            // checked only after the caller passes.
            if (result != AppOpsManager.MODE_ALLOWED) {
                return result;
            }
            // 然后以本应用的op包名检查clientUid
            String packageName = AppOpsUtil.getOpPackageName(ctx);
            // The result is clientUid's mode, so MODE_ALLOWED comes back only when both checks
            // allow the op.
            return AppOpsUtil.checkOpNoThrow(appOps, permission, clientUid, packageName);
        } else {
            return checkProxyOpCompat(ctx, permission, callingPackage);
        }
    }

    public static int checkProxyOpCompat(Context ctx,
            String permission, String callingPackage) {
        // Unlike the checkOpNoThrow path, noteProxyOpNoThrow records the operation as well as
        // returning its mode.
        return AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(ctx,
                AppOpsManager.class), permission, callingPackage);
    }

    public static String permissionToOp(String permission) {
        return AppOpsHelper.permissionToOp(permission);
    }

    public static class AppOpsHelper {

        public static <T> T getSystemService(
                Context context, Class<T> sClass) {
            return context.getSystemService(sClass);
        }

        public static int noteProxyOp(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
            return appOpsManager.noteProxyOp(op, proxiedPackageName);
        }

        public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op,
                String proxiedPackageName) {
            return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
        }

        public static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }

    }

    public static class AppOpsUtil {

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }

        public static int checkOpNoThrow(
                AppOpsManager appOpsManager, String op, int uid, String packageName) {
            // A null manager yields MODE_IGNORED instead of a NullPointerException, so callers see
            // a denial.
            if (appOpsManager == null) {
                return AppOpsManager.MODE_IGNORED;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }

        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }
    }
}
