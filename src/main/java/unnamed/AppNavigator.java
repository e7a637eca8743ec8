/*
 * Handles sign-in and then decides which home screen to open. Authentication runs authenticate →
 * authenticateWithRole → requestAuth, which builds the token URL in buildAuthUrl, sends it through
 * HttpClient2.requestToken, and turns code "0000" into an AuthResult and any other reply into an
 * error. Routing asks the server for an index type: checkIndexRoute feeds it to routeByType, while
 * chooseIndex feeds it to routeWithBundle, which posts every known type to the main thread through
 * dispatchRoute; there the "newNative" path refreshes the user role first. PrefsStore carries
 * state between the steps: token, cookie, chosen index type and the show-index-window flag.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.R;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.IndexActivity;
import com.melvavio.nbport.ui.activity.LoginActivity;

import java.net.URLEncoder;

import okhttp3.Headers;

public class AppNavigator {
    /**
     * Main-looper handler used by postRoute, so screens opened from HTTP callbacks start on the UI
     * thread whatever thread the callback ran on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets subclasses implement onResponse instead of onSuccess; each subclass still supplies its
     * own onFailure.
     */
    public abstract static class ResponseCallback implements HttpClient2.HttpCallback {
        public abstract void onResponse(JSONObject response);

        @Override
        public void onSuccess(JSONObject response) {
            onResponse(response);
        }
    }

    /**
     * On success, a non-empty msid is stored as the cookie before the token and message reach the
     * login callback; an empty msid leaves the stored cookie as it was. accessToken is forwarded
     * as requestAuth's role argument and userRole as its captcha argument.
     */
    public static void authenticateWithRole(Context context, boolean useEncryption, String accessToken, String userRole, LoginCallback callback) {
        requestAuth(context, useEncryption, accessToken, userRole, new AuthCallback() {
            @Override
            public void onSuccess(AuthResult result) {
                if (StringUtils.isNotEmpty(result.getMsid())) {
                    PrefsStore.saveCookie(context, result.getMsid());
                }
                callback.onSuccess(result.getAccessToken(), result.getMessage());
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Device headers are built first: if the package lookup fails, the error goes to the callback
     * and no request is sent. Any exception raised while reading the reply goes to onError rather
     * than being thrown.
     */
    public static void requestAuth(Context context, boolean useEncryption, String role, String captcha, AuthCallback callback) {
        String url = buildAuthUrl(context, role, captcha);

        Headers deviceInfo;
        try {
            deviceInfo = RequestConfigFactory.create(context);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onError(e);
            return;
        }

        HttpClient2.HttpCallback httpCallback = new ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if ("0000".equals(response.getString("code"))) {
                        String msid = response.getString("msid");
                        // Only code "0000" counts as success; a missing msid becomes "", and
                        // AuthResult also turns any other null field into "".
                        AuthResult result = new AuthResult(
                                response.getString("access_token"),
                                msid == null ? "" : msid,
                                response.getString("message")
                        );
                        callback.onSuccess(result);
                        return;
                    }

                    String code = response.getString("code");
                    String message = response.getString("message");
                    // With message "x" and code "1001" the text becomes "x（错误码：1001）"; an empty
                    // message is replaced by a fixed failure text, with the code appended in the
                    // same form when there is one.
                    if (StringUtils.isEmpty(message)) {
                        message = StringUtils.isEmpty(code)
                                ? "身份认证失败，服务端未返回错误原因"
                                : "身份认证失败（错误码：" + code + "）";
                    } else if (StringUtils.isNotEmpty(code)) {
                        message = message + "（错误码：" + code + "）";
                    }
                    callback.onError(new Exception(message));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        };

        HttpClient2.requestToken(url, context, deviceInfo, useEncryption, httpCallback);
    }

    /**
     * Hands the server's "result" string to routeByType; a non-"0000" code or a failed request
     * opens the native home and records "newNative".
     */
    public static void checkIndexRoute(Context context) {
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_choose_index);

        HttpClient2.HttpCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0000".equals(response.getString("code"))) {
                    routeTo(response.getString("result"), context);
                } else {
                    startNewNative(context);
                }
            }

            @Override
            public void onFailure(Exception e) {
                startNewNative(context);
            }
        };

        HttpClient2.post(url, context, true, callback);
    }

    /**
     * Opens the native home whatever the outcome: a non-"0000" code skips the role update, and an
     * exception while applying it is only logged before the screen still opens.
     */
    public static void fetchUserRole(Context context, Bundle extras) {
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_user_role_info);

        HttpClient2.HttpCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if ("0000".equals(response.getString("code"))) {
                        applyRoleResult(context, response.getJSONObject("result"));
                    }
                } catch (Exception e) {
                    LogHelper.error(e.getMessage());
                }
                openNativeDefault(context, extras);
            }

            @Override
            public void onFailure(Exception e) {
                openNativeDefault(context, extras);
            }
        };

        HttpClient2.postWithOptions(url, context, false, false, callback);
    }

    public static void applyRoleResult(Context context, JSONObject result) {
        applyUserRole(context, result);
    }

    /**
     * The new role info is stored even when the selection is then rejected. The selected role is
     * kept only if it is selected, active in UserRoleConfig and available in this info; failing
     * any check resets it to NOT_SELECTED and returns without applyRole, while the accepted path
     * also clears the truck licence to "".
     */
    public static void applyUserRole(Context context, JSONObject role) {
        if (role == null) {
            return;
        }

        UserRoleStore.saveRoleInfo(context, role);
        UserRole desiredRole = UserRoleStore.getSelectedRole(context);
        if (!desiredRole.isSelected()
                || !UserRoleConfig.isRoleActive(desiredRole)
                || !UserRoleStore.isRoleAvailable(context, desiredRole, role)) {
            UserRoleStore.setSelectedRole(context, UserRole.NOT_SELECTED);
            return;
        }

        UserRoleStore.applyRole(context, role, desiredRole);
        PrefsStore.saveTruckLicense(context, "");
    }

    /**
     * "newNative" opens the native home directly with no role refresh, "newH5" is posted to the
     * main thread, and "oldNative" starts IndexActivity without the show-index-window flag that
     * openIndex sets. An unknown non-empty type opens nothing but is still saved; a null or empty
     * type opens native and saves "newNative".
     */
    public static void routeByType(String type, Context context) {
        if (StringUtils.isNotEmpty(type)) {
            switch (type) {
                case "newNative":
                    openNative(context, new Bundle());
                    break;
                case "newH5":
                    postRouteSimple("newH5", context);
                    break;
                case "oldNative":
                    startActivitySimple(IndexActivity.class, context, true);
                    break;
            }
            PrefsStore.saveIndexType(context, type);
        } else {
            openNative(context, new Bundle());
            PrefsStore.saveIndexType(context, "newNative");
        }
    }

    public static void postRouteSimple(String type, Context context) {
        postRoute(type, context, new Bundle());
    }

    /**
     * Keeps the caller's extras and sends all three known types through postRoute, so "newNative"
     * goes via fetchUserRole. An unknown non-empty type opens nothing yet is still saved as the
     * index type.
     */
    public static void routeWithBundle(String type, Context context, Bundle extras) {
        if (StringUtils.isNotEmpty(type)) {
            switch (type) {
                case "newNative":
                case "newH5":
                case "oldNative":
                    postRoute(type, context, extras);
                    break;
            }
            PrefsStore.saveIndexType(context, type);
        } else {
            postRoute("newNative", context, extras);
            PrefsStore.saveIndexType(context, "newNative");
        }
    }

    public static void postRoute(final String type, final Context context, final Bundle extras) {
        mainHandler.post(() -> dispatchRoute(type, context, extras));
    }

    /**
     * The default branch covers "newNative" and any other string, fetching the role before the
     * native home opens; a null type would throw from the switch.
     */
    public static void dispatchRoute(String type, Context context, Bundle extras) {
        switch (type) {
            case "newH5":
                openH5Home(context);
                break;
            case "oldNative":
                openIndex(context, extras);
                break;
            default:
                fetchUserRole(context, extras);
                break;
        }
    }

    public static void openIndex(Context context, Bundle extras) {
        PrefsStore.saveShowIndexWin(context, "true");
        startActivity(IndexActivity.class, context, extras, true);
    }

    public static void openNativeHome(Context context, Bundle extras) {
        openNativeWithBundle(context, extras);
    }

    /**
     * Sets the show-index-window flag before launching but does not record the index type;
     * openNativeWithBundle and openNewNative add that step.
     */
    public static void openNative(Context context, Bundle extras) {
        PrefsStore.saveShowIndexWin(context, "true");
        ActivityLauncher.launch(context, extras, true);
    }

    public static void openNativeDefault(Context context, Bundle extras) {
        openNative(context, extras);
    }

    /**
     * The stored token is appended unencoded as the token query parameter; the web view opens with
     * no title and no exit prompt, and the current activity is finished.
     */
    public static void openH5Home(Context context) {
        Bundle extras = new Bundle();
        String h5Url = context.getString(R.string.new_h5_base_url)
                + context.getString(R.string.new_h5_home)
                + "?token="
                + PrefsStore.getNewToken(context);
        extras.putString("h5Url", h5Url);
        extras.putBoolean("showExitTip", false);
        extras.putBoolean("showTitle", false);
        startActivity(CustomWebViewActivity.class, context, extras, true);
    }

    /**
     * Only the encrypted password is URL-encoded; username and the other two values are appended
     * as they are. Traced from authenticate, the selected role code arrives here as captcha and
     * lands in user_type, while authenticate's captcha argument arrives as role and lands in
     * device_type. If encryption throws, the bare base URL with no query is returned.
     */
    public static String buildAuthUrl(Context context, String role, String captcha) {
        String baseUrl = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_token);
        String username = PrefsStore.getUserName(context);
        String password = PrefsStore.getUserPwd(context);

        try {
            return baseUrl
                    + "?username="
                    + username
                    + "&password="
                    + URLEncoder.encode(Crypto.encrypt(password))
                    + "&grant_type=password&scope=app&user_type="
                    + captcha
                    + "&device_type="
                    + role;
        } catch (Exception e) {
            LogHelper.error(e.getMessage());
            return baseUrl;
        }
    }

    public static void startNewNative(Context context) {
        openNewNative(context);
    }

    public static void openNewNative(Context context) {
        openNative(context, new Bundle());
        PrefsStore.saveIndexType(context, "newNative");
    }

    public static void forwardRoute(String type, Context context, Bundle extras) {
        routeWithBundle(type, context, extras);
    }

    public static void openNativeWithBundle(Context context, Bundle extras) {
        openNative(context, extras);
        PrefsStore.saveIndexType(context, "newNative");
    }

    public static void routeTo(String type, Context context) {
        routeByType(type, context);
    }

    public static void startActivitySimple(Class<?> cls, Context context, boolean finishCurrent) {
        startActivity(cls, context, new Bundle(), finishCurrent);
    }

    /**
     * Throws IllegalArgumentException for a null context or class. Intent.FLAG_ACTIVITY_NEW_TASK
     * is needed when context is not an Activity.
     */
    public static void startActivity(Class<?> cls, Context context, Bundle extras, boolean finishCurrent) {
        if (context == null || cls == null) {
            throw new IllegalArgumentException("Context and Class name cannot be null");
        }
        Intent intent = new Intent(context, cls);
        // NEW_TASK is added for every context, Activity or not.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }

        try {
            context.startActivity(intent);
            // The current activity is finished only after the start call returned normally; an
            // ActivityNotFoundException is logged and leaves the caller open, and other exceptions
            // propagate.
            if (finishCurrent && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (ActivityNotFoundException e) {
            LogHelper.error(e.getMessage());
        }
    }

    public static void authenticate(Context context, boolean useEncryption, String captcha, LoginCallback callback) {
        UserRole role = UserRoleStore.getSelectedRole(context);
        authenticateWithRole(context, useEncryption, captcha, role.getCode(), callback);
    }

    public static void chooseIndexDefault(Context context) {
        chooseIndex(context, new Bundle());
    }

    /**
     * Clears the login flag, the token and the stored roles before showing LoginActivity and
     * finishing the current activity.
     */
    public static void logout(Context context) {
        PrefsStore.setUserLogin(context, false);
        PrefsStore.saveNewToken(context, "");
        UserRoleStore.clear(context);
        startActivity(LoginActivity.class, context, null, true);
    }

    /**
     * The show-index-window flag is set before the request, so it holds on every path. A "0000"
     * reply routes the returned type with the caller's extras; any other code or a failed request
     * opens the native home with those extras and records "newNative".
     */
    public static void chooseIndex(Context context, Bundle extras) {
        PrefsStore.saveShowIndexWin(context, "true");
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_choose_index);

        HttpClient2.HttpCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if ("0000".equals(response.getString("code"))) {
                    forwardRoute(response.getString("result"), context, extras);
                } else {
                    openNativeHome(context, extras);
                }
            }

            @Override
            public void onFailure(Exception e) {
                openNativeHome(context, extras);
            }
        };

        HttpClient2.post(url, context, true, callback);
    }

    public interface AuthCallback {
        void onSuccess(AuthResult result);

        void onError(Exception e);
    }

    public interface LoginCallback {
        void onSuccess(String token, String message);

        void onError(Exception e);
    }

    /**
     * The constructor replaces every null argument with "", so the getters never return null.
     */
    public static final class AuthResult {
        public final String accessToken;
        public final String msid;
        public final String message;

        public AuthResult(String accessToken, String msid, String message) {
            this.accessToken = accessToken == null ? "" : accessToken;
            this.msid = msid == null ? "" : msid;
            this.message = message == null ? "" : message;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getMsid() {
            return msid;
        }

        public String getMessage() {
            return message;
        }
    }
}
