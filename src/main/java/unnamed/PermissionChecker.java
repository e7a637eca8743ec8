/*
 * Combines the ordinary permission check with the app-op tied to the permission, so a permission
 * counts as granted only when both allow it.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 权限检查器工具类
 * 用于检查应用运行时权限，支持普通权限和特殊AppOps
 */
public final class PermissionChecker {
    /**
     * 检查进程是否拥有指定权限
     *
     * @param context     上下文
     * @param permission  待检查权限
     * @param pid         进程ID
     * @param uid         用户ID
     * @param packageName 包名
     * @return 权限状态（GRANTED/DENIED/DENIED_APPOP）
     */
    public static int checkPermission(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED; // 普通权限拒绝
        }
        // A permission with no app-op needs nothing further. Otherwise, the op is checked against
        // a package, taken from the uid's first package when none was given; a uid with no
        // packages is denied.
        String op = AppOpsCompat.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED; // 普通权限通过
        }
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        // When the uid is this process's own and the package matches, the op is checked with the
        // uid through checkProxyOp; otherwise checkProxyOpCompat is used with only the op and the
        // package.
        boolean inSelf = Process.myUid() == uid && PackageUtils.isSamePackage(context.getPackageName(), packageName);
        int mode = inSelf ? AppOpsCompat.checkProxyOp(context, uid, op, packageName)
                : AppOpsCompat.checkProxyOpCompat(context, op, packageName);
        // -2：被 AppOps 拒绝
        return (mode == AppOpsManager.MODE_ALLOWED) ? PackageManager.PERMISSION_GRANTED : -2;
    }
    /**
     * 检查自身进程权限
     */
    public static int checkOwnPermission(Context context, String permission) {
        return checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
