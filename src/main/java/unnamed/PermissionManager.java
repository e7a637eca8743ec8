/*
 * Drives runtime permission requests for an activity through a custom two-button dialog.
 * requestPermissions stores the feature name, dialog mode and permissions as pending state on the
 * shared instance. checkPendingPermissions then either clears that state when everything is
 * granted or shows a dialog whose confirm button starts the system request. The activity must
 * forward results to onRequestPermissionsResult, which reports granted permissions to the listener
 * and answers denied ones with a retry dialog or a dialog that opens app settings. onResumeCheck
 * rechecks pending permissions when the activity comes back, except on the one resume after such a
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvavio.nbport.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    /**
     * Created lazily by getInstance; all pending state lives on this one object, so a new request
     * replaces whatever an earlier one left.
     */
    public static PermissionManager instance;

    /**
     * Permissions still awaited; null means nothing is pending. It is cleared once all are granted
     * or when the cancel button of a dialog is pressed.
     */
    public String[] pendingPermissions;
    public String featureName;
    public Dialog permissionDialog;
    /**
     * The cancel handlers compare against "back", which also finishes the activity, and "exit",
     * which calls AppController.exitApp. Any other value only closes the dialog, apart from the
     * cancel label chosen in showDialog.
     */
    public String dialogMode = "normal";
    public PermissionResultListener resultListener;
    /**
     * Holds the result of showRationaleIfNeeded. While set, onResumeCheck skips
     * checkPendingPermissions, whose dialog would otherwise dismiss and replace the rationale or
     * settings dialog through showDialog.
     */
    public boolean rationalePending;
    /**
     * Maps permission names to the labels shown in dialog text; permissions without an entry are
     * left out of that text.
     */
    public Map<String, String> permissionLabels;

    public PermissionManager() {
        permissionLabels = new HashMap<>();
        permissionLabels.put("android.permission.CAMERA", "相机");
        // Background location and foreground service only get labels above API 28, so on older
        // devices they do not appear in dialog text.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissionLabels.put("android.permission.ACCESS_BACKGROUND_LOCATION", "位置");
            permissionLabels.put("android.permission.FOREGROUND_SERVICE", "前台服务");
        }
        permissionLabels.put("android.permission.ACCESS_COARSE_LOCATION", "位置");
        permissionLabels.put("android.permission.ACCESS_FINE_LOCATION", "位置");
        permissionLabels.put("android.permission.READ_PHONE_STATE", "设备信息");
        permissionLabels.put("android.permission.RECORD_AUDIO", "麦克风");
        permissionLabels.put("android.permission.SYSTEM_ALERT_WINDOW", "悬浮窗");
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public void onResumeCheck(Activity activity) {
        // The flag is consumed here, so exactly one resume is skipped.
        if (rationalePending) {
            rationalePending = false;
        } else {
            checkPendingPermissions(activity);
        }
    }

    /**
     * Returns true when nothing is pending or all pending permissions are granted. False means a
     * dialog is now showing and the feature has to wait for the result.
     */
    public final boolean checkPendingPermissions(Activity activity) {
        if (pendingPermissions == null) {
            return true;
        }
        if (hasPermissions(activity, pendingPermissions)) {
            pendingPermissions = null;
            return true;
        }
        String[] permissions = pendingPermissions;
        // Pressing cancel drops the pending request, so later resumes stop asking for it.
        showPermissionDialog(activity, featureName, dialogMode, view -> pendingPermissions = null, permissions);
        return false;
    }

    public boolean requestPermissionsNormal(Activity activity, String featureName, String... permissions) {
        return requestPermissions(activity, featureName, "normal", permissions);
    }

    /**
     * The stored values are read again later by requestPermissionsFromList, so they describe the
     * most recent request. The result is true when the feature can proceed now.
     */
    public boolean requestPermissions(Activity activity, String featureName, String dialogMode, String... permissions) {
        this.featureName = featureName;
        this.dialogMode = dialogMode;
        this.pendingPermissions = permissions;
        return checkPendingPermissions(activity);
    }

    public final void showPermissionDialog(Activity activity, String featureName, String dialogMode, View.OnClickListener mClickListener, String... permissions) {
        // An empty featureName is shown as 此; the permission list text comes from
        // buildPermissionNames.
        showDialog(
                activity,
                dialogMode,
                Html.fromHtml("因<font color=\"#1367FF\">" + (TextUtils.isEmpty(featureName) ? "此" : featureName) + "</font>需要，需开启<font color=\"#FF0000\">【" + buildPermissionNames(Arrays.asList(permissions)) + "】</font>权限，是否立即申请？", 0),
                view -> handleBackDialogAction(mClickListener, dialogMode, activity, view),
                view -> onRequestPermissionsClick(activity, permissions, view)
        );
        // showDialog only builds the dialog, so every caller has to show it afterwards.
        permissionDialog.show();
    }

    public final void showDialog(Activity activity, String dialogMode, Spanned tips, View.OnClickListener back, View.OnClickListener positive) {
        String cancel;
        // Only "normal" gets the 取消 label; every other mode shows 退出.
        if ("normal".equals(dialogMode)) {
            cancel = "取消";
        } else {
            cancel = "退出";
        }
        // An earlier dialog that is still showing is dismissed before the field is replaced, so
        // only one permission dialog is visible.
        dismissDialog();
        permissionDialog = new Dialog(activity, R.style.comment_dialog);
        //填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_dialog_permission, null);
        //初始化控件
        TextView name = inflate.findViewById(R.id.tv_name);
        TextView cancelOn = inflate.findViewById(R.id.tv_cancel);
        TextView ok = inflate.findViewById(R.id.tv_ok);
        name.setText(tips);
        cancelOn.setText(cancel);
        //将布局设置给Dialog
        permissionDialog.setContentView(inflate);
        cancelOn.setOnClickListener(back);
        ok.setOnClickListener(positive);
        permissionDialog.setTitle("授权申请");
        // Neither the back key nor a touch outside closes the dialog, so one of the two buttons
        // must be pressed.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
    }

    public final void dismissDialog() {
        // Only a showing dialog is dismissed and released; a dialog that is not showing keeps its
        // reference until showDialog replaces it.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Cancel handler: calls the caller's listener with a null view before acting on the mode, so
     * such listeners must not use their argument.
     */
    private void handleBackDialogAction(View.OnClickListener runnable, String dialogMode, Activity activity, View view) {
        permissionDialog.dismiss();
        permissionDialog = null;
        if (runnable != null) {
            runnable.onClick(null);
        }
        if ("back".equals(dialogMode)) {
            activity.finish();
        } else if ("exit".equals(dialogMode)) {
            AppController inst = AppController.getInstance();
            inst.exitApp(null, null);
        }
    }

    /**
     * Confirm handler: checks again before asking, because the permission may have been granted
     * while the dialog was open. The system request is made with request code 0.
     */
    private void onRequestPermissionsClick(Activity activity, String[] permissions, View view) {
        permissionDialog.dismiss();
        if (!hasPermissions(activity, permissions)) {
            PermissionRequester.requestPermissions(activity, permissions, 0);
        }
    }

    private void onConfirmPending(View view) {
        pendingPermissions = null;
    }

    /**
     * Opens the system details page for this app's package; it is the confirm action of the dialog
     * for permissions that the system no longer prompts for.
     */
    private void openAppSettings(Activity activity, View view) {
        permissionDialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    private void handleRationaleDialogAction(View.OnClickListener mClickListener, String dialogMode, Activity activity, View view) {
        permissionDialog.dismiss();
        permissionDialog = null;
        if (mClickListener != null) {
            mClickListener.onClick(null);
        }
        if ("back".equals(dialogMode)) {
            activity.finish();
        } else if ("exit".equals(dialogMode)) {
            AppController inst = AppController.getInstance();
            inst.exitApp(null, null);
        }
    }

    /**
     * Converts the list to an array and asks again only if something is still missing.
     */
    private void onRetryRequest(List<String> permissionsToRequest, Activity activity, View view) {
        permissionDialog.dismiss();
        String[] permissions = new String[permissionsToRequest.size()];
        permissionsToRequest.toArray(permissions);
        if (!hasPermissions(activity, permissions)) {
            PermissionRequester.requestPermissions(activity, permissions, 0);
        }
    }

    private void handleSettingsDialogAction(View.OnClickListener mClickListener, String dialogMode, Activity activity, View view) {
        permissionDialog.dismiss();
        permissionDialog = null;
        if (mClickListener != null) {
            mClickListener.onClick(null);
        }
        if ("back".equals(dialogMode)) {
            activity.finish();
        } else if ("exit".equals(dialogMode)) {
            AppController inst = AppController.getInstance();
            inst.exitApp(null, null);
        }
    }

    /**
     * Uses featureName and dialogMode stored by the last requestPermissions call, and its cancel
     * listener clears pendingPermissions. The return value is kept in rationalePending, so the
     * flag is set only when a dialog was actually shown.
     */
    public final void requestPermissionsFromList(Activity activity, int requestCode, List<String> permissionsToRequest) {
        rationalePending = showRationaleIfNeeded(
                activity,
                featureName,
                permissionsToRequest,
                dialogMode,
                view -> onConfirmPending(view)
        );
    }

    /**
     * Missing permissions for which PermissionRequester.shouldShowRequestPermissionRationale is
     * true can be asked again; the others are treated as denied without a prompt. Returns true
     * only when a dialog was shown; a null list, an empty list or one with every permission
     * granted returns false.
     */
    public boolean showRationaleIfNeeded(Activity activity, String featureName, List<String> permissions, String dialogMode, View.OnClickListener mClickListener) {
        if (permissions == null || permissions.size() == 0) return false;
        List<String> needShowPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermissions(activity, permission)) {
                continue;
            }
            if (PermissionRequester.shouldShowRequestPermissionRationale(activity, permission)) {
                needShowPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
        // One denied permission is enough to show the settings dialog, and that dialog lists every
        // missing permission. Denied ones come first: a permanently refused RECORD_AUDIO plus a
        // rationale CAMERA reads 麦克风，相机.
        if (deniedPermissions.size() > 0) {
            // 被永久拒绝时引导到应用设置页
            deniedPermissions.addAll(needShowPermissions);
            // The confirm button opens app settings instead of asking again, since the system
            // would not show its prompt for these.
            showDialog(
                    activity,
                    dialogMode,
                    Html.fromHtml("<font color=\"#1367FF\">" + (TextUtils.isEmpty(featureName) ? "此" : featureName) + "</font>需要的<font color=\"#FF0000\">【" + buildPermissionNames(deniedPermissions) + "】</font>权限已被拒绝，为了您能正常使用，请开启相关权限！", 0),
                    view -> handleRationaleDialogAction(mClickListener, dialogMode, activity, view),
                    view -> openAppSettings(activity, view)
            );
            permissionDialog.show();
        } else if (needShowPermissions.size() > 0) {
            showDialog(
                    activity,
                    dialogMode,
                    Html.fromHtml("为了您能正常使用<font color=\"#1367FF\">" + (TextUtils.isEmpty(featureName) ? "此" : featureName) + "</font>功能，请开启<font color=\"#FF0000\">【" + buildPermissionNames(needShowPermissions) + "】</font>权限", 0),
                    view -> handleSettingsDialogAction(mClickListener, dialogMode, activity, view),
                    view -> onRetryRequest(needShowPermissions, activity, view)
            );
            permissionDialog.show();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Joins the labels of the given permissions with a full-width comma. The three location
     * permissions share one label, so only the first of them counts: FINE, COARSE, CAMERA gives
     * 位置，相机.
     */
    public final String buildPermissionNames(List<String> permissionsToRequest) {
        StringBuilder sb = new StringBuilder();
        boolean showBackground = false;
        for (String permission : permissionsToRequest) {
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission) || "android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                if (!showBackground) {
                    showBackground = true;
                } else {
                    continue;
                }
            }
            if (permissionLabels.containsKey(permission)) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(permissionLabels.get(permission));
                } else {
                    sb.append("，");
                    sb.append(permissionLabels.get(permission));
                }
            }
        }
        return sb.toString();
    }

    /**
     * grantResults must be parallel to permissions, one entry per index. Granted and denied
     * permissions are handled separately, so a mixed result notifies the listener and may also
     * show a dialog.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> successfullyGrantedPermissions = new ArrayList<>();
        List<String> requiredPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                successfullyGrantedPermissions.add(permission);
            } else {
                requiredPermissions.add(permission);
            }
        }
        if (!successfullyGrantedPermissions.isEmpty()) {
            notifyPermissionResult(requestCode, successfullyGrantedPermissions);
        }
        if (!requiredPermissions.isEmpty()) {
            requestPermissionsFromList(activity, requestCode, requiredPermissions);
        }
    }

    /**
     * Stops at the first missing permission; an empty argument list returns true.
     */
    public final boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // The overlay permission is not a runtime grant, so it is checked through
            // Settings.canDrawOverlays and not checkSelfPermission.
            if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
            } else {
                if (PermissionChecker2.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setResultListener(PermissionResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Called only with a non-empty list of granted permissions; without a listener nothing
     * happens.
     */
    public final void notifyPermissionResult(int requestCode, List<String> successfullyGrantedPermissions) {
        if (resultListener != null) {
            resultListener.onResult(requestCode, successfullyGrantedPermissions);
        }
    }

    /**
     * 便捷方处理相机权限请求
     */
    public String[] getCameraPermissions() {
        return new String[]{"android.permission.CAMERA"};
    }

    /**
     * 便捷方处理位置权限请求
     */
    public String[] getBackgroundPermissions() {
        return new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.FOREGROUND_SERVICE"
        };
    }

    /**
     * 便捷方处理位置权限请求
     */
    public String[] getLocationPermissions() {
        return new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        };
    }

    /**
     * 便捷方处理空权限请求
     */
    public String[] getNoPermissions() {
        return new String[]{};
    }

    /**
     * 权限请求结果监听器
     */
    public interface PermissionResultListener {
        void onResult(int requestCode, List<String> grantedPermissions);
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the activity's window and touches none of the
     * permission state.
     */
    public void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        Window window = activity.getWindow();
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
