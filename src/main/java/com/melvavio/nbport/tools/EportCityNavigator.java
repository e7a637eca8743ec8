/*
 * Builds an encrypted login token for one of several web pages and opens CustomWebViewActivity
 * with the resulting URL through a caller-supplied Launcher. Failures are reported through
 * ErrorCallback. navigate checks driver approval where the page needs it, encrypts the password,
 * wraps it with the mobile number and, where the page asks for it, the truck number in JSON, then
 * encrypts and URL-encodes that JSON as the token.
 */
package com.melvavio.nbport.tools;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;

import java.net.URLEncoder;
import java.util.Map;

import unnamed.Crypto;
import unnamed.AccountCheck;
import unnamed.PrefsStore;

public final class EportCityNavigator {

    /**
     * Each page carries its URL string resource, its title and three flags: add truckNo to the
     * token, append an _t timestamp, and require an approved driver.
     */
    public enum Page {
        JYT(R.string.jyt, "集易停", true, false, true),
        RESERVATION(R.string.yqyy, "园区预约", false, true, false),
        QDDT(R.string.qddt, "抢单大厅", true, false, true),
        ORDER(R.string.order, "我的订单", true, false, true);

        public final int urlRes;
        public final String title;
        public final boolean includeTruckNo;
        public final boolean includeTimestamp;
        public final boolean requireApprovedDriver;

        Page(
                int urlRes,
                String title,
                boolean includeTruckNo,
                boolean includeTimestamp,
                boolean requireApprovedDriver
        ) {
            this.urlRes = urlRes;
            this.title = title;
            this.includeTruckNo = includeTruckNo;
            this.includeTimestamp = includeTimestamp;
            this.requireApprovedDriver = requireApprovedDriver;
        }
    }

    public interface ErrorCallback {
        void onError(String message);
    }

    public interface Launcher {
        void launch(Class<?> clazz, Bundle bundle);
    }

    public static void navigate(
            Activity activity,
            Page page,
            ErrorCallback errorCallback,
            Launcher launcher
    ) {
        // Returns silently, without calling errorCallback, when the activity is finishing or
        // destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        try {
            Map<String, Object> userInfo = MyApplication.getInstance().getUserInfo();

            // An AccountCheck message takes priority; the isDriver check runs only when that
            // message is empty.
            if (page.requireApprovedDriver) {
                String authError = AccountCheck.getErrorMessage();
                if (!TextUtils.isEmpty(authError)) {
                    errorCallback.onError(authError);
                    return;
                }
                // Compares against the String "1", so a numeric 1 stored in userInfo fails this
                // check.
                if (!"1".equals(userInfo.get("isDriver"))) {
                    errorCallback.onError("审核中，请等待！");
                    return;
                }
            }

            JSONObject json = new JSONObject();
            json.put("name", userInfo.get("mobile"));
            // The password is encrypted on its own, then encrypted a second time as part of the
            // whole JSON token.
            String psw = Crypto.encrypt(PrefsStore.getSavedPassword(activity));
            if (TextUtils.isEmpty(psw)) {
                throw new IllegalStateException("认证信息生成失败，请重新登录后重试");
            }
            json.put("psw", psw);

            if (page.includeTruckNo) {
                json.put("truckNo", PrefsStore.getTruckNo(activity));
            }

            String encryptedToken = Crypto.encrypt(json.toJSONString());
            if (TextUtils.isEmpty(encryptedToken)) {
                throw new IllegalStateException("认证信息生成失败，请重新登录后重试");
            }

            // URL-encoding keeps the encrypted token intact as a single query-parameter value.
            String encodedToken = URLEncoder.encode(encryptedToken, "UTF-8");
            // "&" is appended directly, so each page's resource URL must already contain a query
            // string.
            String url = activity.getString(page.urlRes) + "&token=" + encodedToken;
            if (page.includeTimestamp) {
                // Current epoch ms; only RESERVATION sets includeTimestamp.
                url += "&_t=" + System.currentTimeMillis();
            }

            Bundle bundle = new Bundle();
            bundle.putString("h5Url", url);
            bundle.putString("title", page.title);
            launcher.launch(CustomWebViewActivity.class, bundle);
        } catch (Exception e) {
            errorCallback.onError("打开" + page.title + "失败，请稍后重试");
        }
    }

    public static void navigateOnUiThread(
            Activity activity,
            Page page,
            Launcher launcher,
            ErrorCallback errorCallback
    ) {
        // Parameter order differs from navigate: launcher comes before errorCallback here.
        activity.runOnUiThread(() -> navigate(activity, page, errorCallback, launcher));
    }
}
