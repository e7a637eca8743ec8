/*
 * Decides whether the camera can be used right away and, when it can't, shows one of two dialogs.
 * One is an explanation whose confirm button records the request and asks the system for the
 * permission; the other opens this app's settings page. Which dialog appears depends on flags kept
 * in PrefsStore and on whether the system still wants a rationale shown. The scan and photo checks
 * only supply their own explanation text, and the system's answer arrives later in the activity's
 * permission result callback with the given request code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 相机权限申请帮助类。
 * <p>
 * 提供统一的权限检查入口，未授权时弹出说明框；
 * 若已申请过或已被拒绝且不再需要说明，则提示去应用设置开启。
 */
public final class CameraPermissionHelper {

    /**
     * 权限通过返回 true；否则弹出说明框或去设置的提示并返回 false。
     *
     * @param activity    当前 Activity
     * @param requestCode 系统权限请求使用的 requestCode
     * @param explanation 说明框中的文案
     * @return true 表示当前已有相机权限，false 表示已弹出提示
     */
    public static boolean ensureCameraPermission(Activity activity,
                                                 int requestCode,
                                                 String explanation) {
        // Checked first, so an already granted permission returns true without reading stored
        // flags or showing any dialog.
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // 已申请过或已拒绝，且不再需要说明（shouldShowRationale 为 false）
        if ((PrefsStore.isPermissionRequested(activity, Manifest.permission.CAMERA)
                || PrefsStore.isPermissionDenied(activity, Manifest.permission.CAMERA))
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // The settings route needs both a recorded request or denial and a hidden rationale; a
            // first-time user has neither flag, so they get the explanation dialog instead.
            showPermissionDeniedDialog(activity);
            return false;
        }

        // 首次使用或重新需要引导，弹出说明框
        TipsDialog dialog = new TipsDialog(
                activity,
                "相机权限说明",
                explanation,
                "取消",
                "继续授权",
                view -> requestCameraPermission(activity, requestCode, view)
        );
        dialog.show();
        // Returns false even when a request is about to follow, so the caller must wait for the
        // permission result instead of opening the camera now.
        return false;
    }

    /**
     * 记录已申请，并发起系统权限请求。
     */
    public static void requestCameraPermission(Activity activity, int requestCode, android.view.View view) {
        // The flag is saved before the system request, so a later call made while the rationale is
        // hidden goes to the settings dialog.
        PrefsStore.markPermissionRequested(activity, Manifest.permission.CAMERA);
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.CAMERA},
                requestCode
        );
    }

    /**
     * 权限已被拒绝且不再询问时，引导用户到系统设置开启。
     */
    public static void showPermissionDeniedDialog(Activity activity) {
        TipsDialog dialog = new TipsDialog(
                activity,
                "相机权限已关闭",
                "系统已不再弹出相机授权窗口，请前往应用设置，在“权限”中开启相机权限。",
                "取消",
                "去设置",
                view -> openAppSettings(activity, view)
        );
        dialog.show();
    }

    /**
     * 打开本应用的系统设置详情页。
     */
    public static void openAppSettings(Activity activity, android.view.View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 扫一扫权限检查（未授权时弹出引导说明；永久拒绝时引导去设置）。
     */
    public static boolean checkScanPermission(Activity activity, int requestCode) {
        return ensureCameraPermission(
                activity,
                requestCode,
                "扫一扫需要使用相机扫描二维码，以识别相关作业信息。\n\n仅在您主动使用扫一扫时开启相机。"
        );
    }

    /**
     * 拍照功能权限检查。
     */
    public static boolean checkPhotoPermission(Activity activity, int requestCode) {
        return ensureCameraPermission(
                activity,
                requestCode,
                "拍照需要使用相机获取您主动拍摄的图片。\n\n仅在您点击拍照时开启相机。"
        );
    }
}
