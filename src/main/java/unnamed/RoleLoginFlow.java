/*
 * Runs role-based sign-in after a login. handleLoginSuccess fetches the user's role info.
 * resolveRoleAfterLogin picks a role or sends the user to role selection. authenticateRole
 * requests a token for the role. fetchUserInfoAsync checks that token, stores the session and
 * launches the role's screen. Roles the user lacks go through showRegisterDialog and registerRole
 * before authentication. The static roleSwitching flag allows one authentication at a time and is
 * set back to false on each callback path that follows a successful compareAndSet. Network
 * callbacks may arrive off the main thread, so UI work is posted to mainHandler, and failure and
 * exit paths dismiss the loading dialog that was passed along.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public final class RoleLoginFlow {

    /**
     * Used to run UI work, and calls that re-post themselves, on the main thread from network
     * callbacks.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 防止同时进行多次身份切换
    public static final AtomicBoolean roleSwitching = new AtomicBoolean(false);

    /**
     * 用户信息获取成功后处理身份状态，分流进入身份选择或身份认证。
     */
    public static void resolveRoleAfterLogin(Activity activity, Bundle loginParams, JSONObject userInfo, LoadingDialog2 loadingDialog2) {
        // A saved role is reused only while it is still enabled and still present in the fetched
        // user info; otherwise it is cleared and the user chooses again.
        UserRole savedRole = UserRoleStore.getRole(activity);
        if (savedRole.isSelected()) {
            if (UserRoleConfig.isRoleActive(savedRole)
                    && isRoleStored(activity, savedRole, userInfo)) {
                authenticateRole(activity, savedRole, loginParams, loadingDialog2);
                return;
            }
            UserRoleStore.resetRole(activity, UserRole.NOT_SELECTED);
            dismissLoading(loadingDialog2);
            resetToRoleSelection(activity, loginParams);
            return;
        }

        Set<UserRole> userRoles = UserRoleStore.getRoles(activity, userInfo);
        // With no saved choice, a user holding exactly one role is signed into it directly; zero
        // roles or several roles lead to role selection.
        if (userRoles.size() == 1) {
            UserRole soleRole = userRoles.iterator().next();
            authenticateRole(activity, soleRole, loginParams, loadingDialog2);
            return;
        }
        dismissLoading(loadingDialog2);
        resetToRoleSelection(activity, loginParams);
    }

    public static void switchRole(Activity activity, UserRole targetRole, Bundle loginParams) {
        // Rejects null, unselected or disabled roles before any network call.
        if (targetRole == null || !targetRole.isSelected() || !UserRoleConfig.isRoleActive(targetRole)) {
            showToastAsync(activity, "不支持的身份角色，请重新选择");
            return;
        }
        // Guests skip registration, and registered roles go straight to authentication; each gets
        // a new loading dialog.
        if (targetRole == UserRole.GUEST) {
            authenticateRole(activity, targetRole, loginParams, showLoading(activity));
            return;
        }
        if (UserRoleStore.isRoleRegistered(activity, targetRole)) {
            authenticateRole(activity, targetRole, loginParams, showLoading(activity));
            return;
        }
        // Unregistered roles ask for consent first. finishCurrent is false here, so cancelling
        // only closes the dialog.
        showRegisterDialogAsync(activity, targetRole, loginParams, false);
    }

    public static void fetchUserInfo(Activity activity, Bundle loginParams, LoadingDialog2 loadingDialog2) {
        String serviceUrl = activity.getString(R.string.new_api_base_url)
                + activity.getString(R.string.new_user_role_info);
        HttpClient2.getJson(
                serviceUrl,
                activity,
                false,
                false,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Only code "0000" counts as success; any other code shows the server's
                        // message.
                        boolean isSuccess = "0000".equals(response.getString("code"));
                        if (!isSuccess) {
                            dismissLoading(loadingDialog2);
                            showMessage(activity, response.getString("message"));
                            return;
                        }
                        JSONObject userInfo = response.getJSONObject("result");
                        if (userInfo == null) {
                            dismissLoading(loadingDialog2);
                            showMessage(activity, "用户身份信息获取失败，请重新登录");
                            return;
                        }
                        // Cached twice before role resolution: a compact copy through PrefsStore
                        // and the full info through UserRoleStore.
                        saveUserInfo(activity, userInfo);
                        UserRoleStore.saveUserInfo(activity, userInfo);
                        resolveRoleAfterLogin(activity, loginParams, userInfo, loadingDialog2);
                    }

                    @Override
//获取用户身份信息失败
                    public void onFailure(Exception error) {
                        dismissLoading(loadingDialog2);
                        showMessage(activity, "用户身份信息获取失败，请稍后重试");
                    }
                }
        );
    }

    /**
     * Keeps only userId, mobile, userType and status in the cached JSON. The mobile number also
     * becomes the saved user name when it is not empty.
     */
    public static void saveUserInfo(Activity activity, JSONObject data) {
        com.alibaba.fastjson.JSONObject cacheMap = new com.alibaba.fastjson.JSONObject();
        cacheMap.put("userId", data.get("userId"));
        cacheMap.put("mobile", data.get("mobile"));
        cacheMap.put("userType", data.get("userType"));
        cacheMap.put("status", data.get("status"));
        PrefsStore.saveClpUser(activity, cacheMap.toString());
        String mobile = data.getString("mobile");
        if (StringUtils.isNotEmpty(mobile)) {
            PrefsStore.saveUserName(activity, mobile);
        }
    }

    public static void authenticateRole(Activity activity, UserRole targetRole, Bundle loginParams, LoadingDialog2 loadingDialog2) {
        // Callbacks may call this from another thread, so it re-posts itself; the activity checks
        // and dialog work then run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> authenticateRole(activity, targetRole, loginParams, loadingDialog2));
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            dismissLoading(loadingDialog2);
            return;
        }
        if (!UserRoleConfig.isRoleActive(targetRole)) {
            dismissLoading(loadingDialog2);
            showToastAsync(activity, "当前版本暂未开放该身份");
            return;
        }
        // Only one authentication may run at once, and a second call while the flag is set is
        // refused with a toast. Every callback path below and in fetchUserInfoAsync sets the flag
        // back to false.
        if (!roleSwitching.compareAndSet(false, true)) {
            dismissLoading(loadingDialog2);
            showToastAsync(activity, "身份切换中，请稍候");
            return;
        }
        // Requests a token for the role's code, passing "h5". The flag stays set until the
        // user-info call in fetchUserInfoAsync finishes.
        AppNavigator.requestAuth(
                activity,
                false,
                "h5",
                targetRole.getCode(),
                new AppNavigator.AuthCallback() {
                    @Override
                    public void onError(Exception error) {
                        roleSwitching.set(false);
                        dismissDialog(loadingDialog2);
                        showMessage(activity, loginErrorMessage(error));
                    }

                    @Override
                    public void onSuccess(AppNavigator.AuthResult authResult) {
                        // A reply without an access token counts as failure. The server's message
                        // is shown, or a fixed text when that message is empty.
                        if (StringUtils.isEmpty(authResult.getAccessToken())) {
                            roleSwitching.set(false);
                            dismissDialog(loadingDialog2);
                            String errorMessage = authResult.getMessage();
                            if (StringUtils.isEmpty(errorMessage)) {
                                errorMessage = "身份认证成功，但服务端未返回登录凭证";
                            }
                            showMessage(activity, errorMessage);
                            return;
                        }
                        fetchUserInfoAsync(activity, targetRole, authResult, loginParams, loadingDialog2);
                    }
                }
        );
    }

    /**
     * Checks the new token by fetching user info with it. The token, cookie, message and role are
     * stored only after that call succeeds and the activity and role are still valid, so a failed
     * check writes nothing.
     */
    public static void fetchUserInfoAsync(Activity activity, UserRole targetRole, AppNavigator.AuthResult authResult, Bundle loginParams, LoadingDialog2 loadingDialog2) {
        String serviceUrl = activity.getString(R.string.new_api_base_url)
                + activity.getString(R.string.new_user_role_info);
        HttpClient2.getWithToken(
                serviceUrl,
                activity,
                authResult.getAccessToken(),
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        boolean isSuccess = "0000".equals(response.getString("code"));
                        if (!isSuccess) {
                            roleSwitching.set(false);
                            dismissDialog(loadingDialog2);
                            showMessage(activity, response.getString("message"));
                            return;
                        }
                        JSONObject userInfo = response.getJSONObject("result");
                        if (userInfo == null) {
                            roleSwitching.set(false);
                            dismissDialog(loadingDialog2);
                            showMessage(activity, response.getString("message"));
                            return;
                        }
                        // Checked again because the activity or the role settings may have changed
                        // while the request was in flight.
                        if (activity.isFinishing() || activity.isDestroyed() || !UserRoleConfig.isRoleActive(targetRole)) {
                            roleSwitching.set(false);
                            dismissDialog(loadingDialog2);
                            return;
                        }
                        PrefsStore.saveNewToken(activity, authResult.getAccessToken());
                        // The msid is stored as the cookie only when present, so an empty value
                        // does not overwrite a stored one.
                        if (StringUtils.isNotEmpty(authResult.getMsid())) {
                            PrefsStore.saveCookie(activity, authResult.getMsid());
                        }
                        PrefsStore.saveTokenMsg(activity, authResult.getMessage());
                        PrefsStore.saveUserRole(activity, targetRole.getValue());
                        UserRoleStore.saveRoleInfo(activity, userInfo, targetRole);
                        String mobile = userInfo.getString("mobile");
                        bindPushAlias(activity, mobile);
                        // Released before the launch is posted, since the remaining work is only
                        // dismissal and navigation.
                        roleSwitching.set(false);
                        authenticateRoleAsync(activity, targetRole, loginParams, loadingDialog2);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        roleSwitching.set(false);
                        dismissDialog(loadingDialog2);
                        showMessage(activity, "用户身份信息获取失败，请稍后重试");
                    }
                }
        );
    }

    /**
     * Posted so the dismissal and the launch run on the main thread; the dialog is dismissed even
     * when the activity is already gone.
     */
    public static void authenticateRoleAsync(Activity activity, UserRole targetRole, Bundle loginParams, LoadingDialog2 loadingDialog2) {
        mainHandler.post(() -> {
            dismissLoading(loadingDialog2);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            ActivityLauncher.launchRole(activity, targetRole, loginParams, true);
        });
    }

    public static void registerRole(Activity activity, UserRole targetRole, Bundle loginParams, boolean finishCurrent, LoadingDialog2 loadingDialog2) {
        // Re-posts itself to the main thread, the same way authenticateRole does.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> registerRole(activity, targetRole, loginParams, finishCurrent, loadingDialog2));
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            dismissLoading(loadingDialog2);
            return;
        }
        if (!UserRoleConfig.isRoleActive(targetRole)) {
            // finishCurrent is passed as resetSelection, so a failure here shows a toast and, when
            // finishCurrent is true, also sends the user back to role selection.
            failWithMessage(activity, "当前版本暂未开放该身份", loginParams, finishCurrent, loadingDialog2);
            return;
        }
        // The request body is {"roleCode": code, "register": true}.
        org.json.JSONObject requestBody = new org.json.JSONObject();
        try {
            requestBody.put("roleCode", targetRole.getCode());
            requestBody.put("register", true);
        } catch (JSONException e) {
            failWithMessage(activity, "身份参数处理失败，请重试", loginParams, finishCurrent, loadingDialog2);
            return;
        }
        HttpClient2.postJson(
                activity.getString(R.string.new_api_base_url) + activity.getString(R.string.new_register_role),
                requestBody,
                activity,
                false,
                false,
                new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // For cargo and forwarder roles, a failed, empty or negative registration
                        // reply still goes on to authentication; other roles are shown the failure
                        // message.
                        if (!"0000".equals(response.getString("code"))) {
                            if (isRegistrableRole(targetRole)) {
                                authenticateRoleAfterRegister(activity, targetRole, loginParams, loadingDialog2);
                            } else {
                                failRegisterWithMessage(activity, response.getString("message"), loginParams, finishCurrent, loadingDialog2);
                            }
                            return;
                        }
                        JSONObject result = response.getJSONObject("result");
                        if (result == null) {
                            if (isRegistrableRole(targetRole)) {
                                authenticateRoleAfterRegister(activity, targetRole, loginParams, loadingDialog2);
                            } else {
                                failRegisterWithMessage(activity, response.getString("message"), loginParams, finishCurrent, loadingDialog2);
                            }
                            return;
                        }
                        // A missing value reads as null and counts as not registered.
                        Boolean registered = result.getBoolean("registered");
                        if (Boolean.TRUE.equals(registered)) {
                            // Recorded in UserRoleStore before authenticating.
                            UserRoleStore.markRegistered(activity, targetRole);
                            authenticateRoleAfterRegister(activity, targetRole, loginParams, loadingDialog2);
                        } else {
                            if (isRegistrableRole(targetRole)) {
                                authenticateRoleAfterRegister(activity, targetRole, loginParams, loadingDialog2);
                                return;
                            }
                            // Here the message comes from the result object, not from the outer
                            // response.
                            failRegisterWithMessage(activity, result.getString("message"), loginParams, finishCurrent, loadingDialog2);
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        // A network failure is handled like a rejected reply, so cargo and
                        // forwarder roles still authenticate.
                        if (isRegistrableRole(targetRole)) {
                            authenticateRoleAfterRegister(activity, targetRole, loginParams, loadingDialog2);
                        } else {
                            failRegisterWithMessage(activity, "身份处理失败，请稍后重试", loginParams, finishCurrent, loadingDialog2);
                        }
                    }
                }
        );
    }

    public static boolean isCargoOrForwarder(UserRole role) {
        return role == UserRole.CARGO || role == UserRole.FORWARDER;
    }

    public static boolean isRoleStored(Activity activity, UserRole targetRole, JSONObject userInfo) {
        return UserRoleStore.isRoleStored(activity, targetRole, userInfo);
    }

    public static void showRegisterDialog(Activity activity, UserRole targetRole, boolean finishCurrent, Bundle loginParams) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The one-element array lets the listeners below reach the dialog, which is not yet
        // assigned when the lambdas are created.
        TipsDialog[] registerDialogHolder = new TipsDialog[1];
        registerDialogHolder[0] = new TipsDialog(
                activity,
                "身份注册",
                "",
                "您暂无" + targetRole.getDisplayName() + "身份，是否同意注册并进入？",
                "取消",
                "确认注册",
                view -> {
                    // The first listener closes the dialog. When the current screen is being
                    // replaced, it also clears the saved role and reopens role selection.
                    registerDialogHolder[0].dismiss();
                    if (finishCurrent) {
                        UserRoleStore.resetRole(activity, UserRole.NOT_SELECTED);
                        ActivityLauncher.openRoleSelection(activity, loginParams, true);
                    }
                },
                view -> {
                    // The second listener shows a loading dialog and starts registration, and
                    // registerRole's paths then dismiss it.
                    LoadingDialog2 loadingDialog2 = showLoading(activity);
                    registerRole(activity, targetRole, loginParams, finishCurrent, loadingDialog2);
                }
        );
        registerDialogHolder[0].show();
    }

    public static void showRegisterDialogAsync(Activity activity, UserRole targetRole, Bundle loginParams, boolean finishCurrent) {
        // Posted so callers on any thread can open the dialog.
        mainHandler.post(() -> showRegisterDialog(activity, targetRole, finishCurrent, loginParams));
    }

    public static void authenticateRoleAfterRegister(Activity activity, UserRole targetRole, Bundle loginParams, LoadingDialog2 loadingDialog2) {
        authenticateRole(activity, targetRole, loginParams, loadingDialog2);
    }

    public static String loginErrorMessage(Exception error) {
        // The order of branches matters. The "HTTP " prefix is checked before the exception type,
        // and SocketTimeoutException and UnknownHostException must be tested before the general
        // IOException case. Otherwise a timeout with message "timeout" would get the generic
        // network text.
        if (error == null || StringUtils.isEmpty(error.getMessage())) {
            return "身份登录失败，未获取到错误原因";
        }
        String message = error.getMessage();
        if (message.startsWith("HTTP ")) {
            return "身份登录请求失败（" + message + "）";
        }
        if (error instanceof SocketTimeoutException) {
            return "身份登录请求超时，请检查网络后重试";
        }
        if (error instanceof UnknownHostException) {
            return "当前网络不可用，无法完成身份登录";
        }
        if (error instanceof IOException) {
            return "身份登录网络异常：" + message;
        }
        return message;
    }

    public static LoadingDialog2 showLoading(Activity activity) {
        LoadingDialog2 loadingDialog2 = new LoadingDialog2(activity);
        // The back key and touches outside cannot cancel it, so the flow has to dismiss it on its
        // exit paths.
        loadingDialog2.setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.show();
        return loadingDialog2;
    }

    public static void dismissLoading(LoadingDialog2 loadingDialog2) {
        // Runs hideLoading directly when already on the main thread and posts it otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HttpClient2.hideLoading(loadingDialog2);
        } else {
            mainHandler.post(() -> HttpClient2.hideLoading(loadingDialog2));
        }
    }

    public static void dismissDialog(LoadingDialog2 loadingDialog2) {
        dismissLoading(loadingDialog2);
    }

    public static void showMessage(Activity activity, String message) {
        showToastAsync(activity, message);
    }

    public static void showToastAsync(Activity activity, String message) {
        // Always posted, even from the main thread, so the toast appears after the current
        // main-thread task.
        mainHandler.post(() -> showToast(activity, message));
    }

    /**
     * Does nothing for an empty mobile. Otherwise it sets the push alias to the mobile number and
     * sets the tags to the single tag from resources.
     */
    public static void bindPushAlias(Activity activity, String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            return;
        }
        JPushInterface.setAlias(activity, 100, mobile);
        Set<String> tags = new HashSet<>();
        tags.add(activity.getString(R.string.jpush_tag));
        JPushInterface.setTags(activity, 99, tags);
    }

    // 货主、货代身份即使注册未确认也继续进行身份认证
    public static boolean isRegistrableRole(UserRole role) {
        return isCargoOrForwarder(role);
    }

    /**
     * With resetSelection false it only shows a toast. With true it shows a long toast, clears the
     * saved role and reopens role selection on the main thread.
     */
    public static void failWithMessage(Activity activity, String message, Bundle loginParams, boolean resetSelection, LoadingDialog2 loadingDialog2) {
        dismissLoading(loadingDialog2);
        if (!resetSelection) {
            showToastAsync(activity, message);
            return;
        }
        mainHandler.post(() -> showRoleErrorAndReset(activity, message, loginParams));
    }

    public static void failRegisterWithMessage(Activity activity, String message, Bundle loginParams, boolean resetSelection, LoadingDialog2 loadingDialog2) {
        failWithMessage(activity, message, loginParams, resetSelection, loadingDialog2);
    }

    public static void showRoleErrorAndReset(Activity activity, String message, Bundle loginParams) {
        // Returns early when the activity is finishing or destroyed, so in that case the saved
        // role is left as it is.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity, StringUtils.isEmpty(message) ? "操作失败，请重新选择身份" : message, Toast.LENGTH_LONG).show();
        UserRoleStore.resetRole(activity, UserRole.NOT_SELECTED);
        ActivityLauncher.openRoleSelection(activity, loginParams, true);
    }

    public static void resetToRoleSelection(Activity activity, Bundle loginParams) {
        // Only navigates. Callers that need the saved role cleared must do it first, as
        // resolveRoleAfterLogin does.
        mainHandler.post(() -> ActivityLauncher.openRoleSelection(activity, loginParams, true)
        );
    }

    /**
     * Entry point after login: moves to the main thread, shows a loading dialog that cannot be
     * cancelled and starts fetchUserInfo, whose paths take over dismissing it.
     */
    public static void handleLoginSuccess(Activity activity, Bundle loginParams) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> handleLoginSuccess(activity, loginParams));
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LoadingDialog2 loadingDialog2 = showLoading(activity);
        fetchUserInfo(activity, loginParams, loadingDialog2);
    }

    public static void showToast(Activity activity, String message) {
        // Skips the toast for a finishing or destroyed activity; an empty message falls back to a
        // generic text.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity, StringUtils.isEmpty(message) ? "操作失败，请稍后重试" : message, Toast.LENGTH_LONG).show();
    }
}
