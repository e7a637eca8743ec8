/*
 * Shows a splash screen with a countdown the user can tap to skip, then routes onward: to
 * LoginActivity when no login is stored, otherwise through a silent re-login. When the countdown
 * ends or is skipped, loginToPortal posts the stored mobile number and encrypted password to the
 * portal login endpoint. On success it sets pendingAction to clpLogin and issues a second login
 * through ApiRequests, and onCallback saves the returned user and cookie from that reply. Each
 * reply handled by the shown callbacks ends in ActivityLauncher.start with the extras the splash
 * was launched with.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.TimeTextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BasePage;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.Crypto;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.VolleyRequester;

public class AppStartActivity extends BasePage {

    public int splashDurationMs = 5000; // Splash duration in milliseconds
    public CountDownTimer countDownTimer;
    public TimeTextView countdownView;
    public LoadingDialog progressDialog;
    public Bundle launchExtras;
    /**
     * Tag for the request in flight; onCallback acts only when it equals clpLogin, which
     * loginToPortal sets right before calling ApiRequests.loginUser.
     */
    public String pendingAction;

    @Override
    public void onRequestStart() {
        // no-op
    }

    @Override
    public void onCallback(int type, int code, String response) {
        // Responses for any other pendingAction value are ignored here, including while it is
        // still null.
        if ("clpLogin".equals(pendingAction)) {
            try {
                JSONObject json = new JSONObject(response);
                // The server reports success with errorNo 000000; any other code skips the saving
                // below but still falls through to the navigation after the try.
                if ("000000".equals(json.getString("errorNo"))) {
                    if (json.optJSONObject("data") != null) {
                        // getJSONObject throws rather than returning null when clpUser is absent,
                        // so a reply without it lands in the catch and no user data is saved.
                        if (json.getJSONObject("data").getJSONObject("clpUser") != null) {
                            JSONObject user = json.getJSONObject("data").getJSONObject("clpUser");
                            PrefsStore.saveClpUser(context, user.toString());
                            // Storing an empty truck license clears any value left from a previous
                            // account.
                            PrefsStore.saveTruckLicense(context, "");
                            PrefsStore.saveUserName(context, user.optString("mobile"));
                            PrefsStore.setUserLogin(context, true);
                            // The cookie is written only when the reply carries a non-empty one
                            // that differs from the stored value; an empty cookie leaves the
                            // stored one as it is.
                            if (!TextUtils.isEmpty(json.optJSONObject("data").optString("cookie"))) {
                                if (!PrefsStore.getCookie(context).equals(json.optJSONObject("data").optString("cookie"))) {
                                    PrefsStore.saveCookie(context, json.optJSONObject("data").optString("cookie"));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sits after the try, so even an unparsable reply still moves the user on to the next
            // screen.
            PrefsStore.saveShowIndexWin(context, "true");
            ActivityLauncher.start(this, launchExtras, true);
        }
    }

    @Override
    public boolean onInterceptError(int type, int code, String message) {
        return false;
    }

    @Override
    public void onRequestError(int type, int code, String message) {
        // no-op
    }

    @Override
    public void onClick(View v) {
        // no-op
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_app_start);
        launchExtras = getIntent().getExtras();
        progressDialog = new LoadingDialog(this);
        countdownView = findViewById(R.id.countdown);
        // The extra 200 ms puts the first tick just above 5000 ms left, e.g. 5200 / 1000 = 5, so
        // the label starts at 5S rather than dropping straight to 4S through integer division;
        // ticks come every 1000 ms.
        countDownTimer = new CountDownTimer(splashDurationMs + 200, 1000) {
            @Override
            public void onFinish() {
                if (PrefsStore.isUserLogin(AppStartActivity.this)) {
                    loginToPortal();
                } else {
                    openActivity(LoginActivity.class, launchExtras, true);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated, e.g. 3800 ms shows 3S.
                countdownView.setText(new StringBuilder().append("跳过（").append(millisUntilFinished / 1000).append("S").append("）"));
            }
        };
        countDownTimer.start();
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from also firing and running the same routing a
                // second time.
                countDownTimer.cancel();
                if (PrefsStore.isUserLogin(AppStartActivity.this)) {
                    loginToPortal();
                } else {
                    openActivity(LoginActivity.class, launchExtras, true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelled here so the timer cannot finish after the activity is gone and start
        // loginToPortal or LoginActivity from a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCodeChanged(int authStatus) {
        // no-op
    }

    @Override
    public void initPage() {
        // no-op
    }

    public final void loginToPortal() {
        // The dialog is not shown while the activity is finishing; showing it against a window
        // that is no longer valid raises BadTokenException, which is only logged so the request
        // still goes out.
        if (!(isFinishing())) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtils.log(e.getMessage());
            }
        }
        JSONObject body = new JSONObject();
        try {
            // The session's mobile number serves as both loginName and userName; the password
            // comes from the stored preference and is passed through Crypto.encrypt first.
            body.put("loginName", session.getUserInfo().get("mobile"));
            body.put("password", Crypto.encrypt(PrefsStore.getUserPwd(context)));
            body.put("loginType", "authType:AuthUserNameAndPwd");
            body.put("domainName", getResources().getString(R.string.domain));
            body.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "login/");
            body.put("userName", session.getUserInfo().get("mobile"));
            long timestamp = System.currentTimeMillis();
            // Request signature: sign(appId:appKey:timestamp);timestamp
            body.put("appverify", SignUtils.sign(AppConstants.appId + ":" + AppConstants.appKey + ":" + timestamp) + ";" + timestamp);
            body.put("appId", AppConstants.appId);
            body.put("appType", "1");
            body.put("versionNum", AppConstants.accessToken);
            body.put("phoneModel", AppUtils.getPhoneModel());
            // The fields are nested under a data key of an outer object, and that wrapper is what
            // gets sent to the login/in3 endpoint.
            String url = getResources().getString(R.string.baseUrl) + "login/in3";
            JSONObject wrapper = new JSONObject();
            wrapper.put("data", body);
            new VolleyRequester(context, 1, wrapper, url, handler, session.getRequestQueue(), new VolleyRequester.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only a 000000 reply leads to the second login; the user is then routed
                        // on only once that reply reaches onCallback.
                        if ("000000".equals(json.getString("errorNo"))) {
                            // data and clpUser are read as strings and parsed again, so a reply
                            // missing either, or missing mobile, throws and takes the catch branch
                            // below.
                            JSONObject data = new JSONObject(json.getString("data"));
                            JSONObject clpUser = new JSONObject(data.getString("clpUser"));
                            String mobile = clpUser.getString("mobile");
                            pendingAction = "clpLogin";
                            ApiRequests.loginUser(context, mobile, "portalSuc", "checkFlag", false, handler, session.getRequestQueue());
                        } else {
                            // A non-success code skips the second login and goes straight on, with
                            // the index flag set as in the other exits.
                            PrefsStore.saveShowIndexWin(context, "true");
                            ActivityLauncher.start(AppStartActivity.this, launchExtras, true);
                        }
                    } catch (JSONException e) {
                        PrefsStore.saveShowIndexWin(context, "true");
                        ActivityLauncher.start(AppStartActivity.this, launchExtras, true);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A network or server failure is handled like a failed login: the dialog
                    // closes and the user still proceeds to the next screen.
                    PrefsStore.saveShowIndexWin(context, "true");
                    ActivityLauncher.start(AppStartActivity.this, launchExtras, true);
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws; it only prints the trace, so
            // nothing here dismisses the progress dialog or navigates.
            e.printStackTrace();
        }
    }
}
