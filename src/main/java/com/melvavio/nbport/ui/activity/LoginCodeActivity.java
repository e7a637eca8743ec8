/*
 * Runs the login step in which an SMS verification code is sent to a phone number taken from the
 * launching Intent and then checked against the server. initViews reads the number and immediately
 * asks for a code. Each success starts a 150-second countdown that locks the resend button.
 * Submitting validates the input, then posts it for verification; a successful check saves the
 * number as the user name and opens the next screen. Fields are shared between the UI callbacks,
 * the network callbacks and the inner countdown timer.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.Logger6;
import unnamed.PrefsStore;
import unnamed.VolleyRequester;

public class LoginCodeActivity extends BaseActivity2 {

    public TextView loginWarnText;
    public Button codeButton;
    public EditText codeEdit;
    public Button submitButton;
    public String phone;
    /**
     * Typed code with every space removed; filled by validateInput and sent by checkVerifyCode.
     */
    public String verifyCode;
    /**
     * Decides how onServerResponse treats a success reply; initViews sets it to "sendVerifyCode".
     */
    public String requestType;
    /**
     * Null until the first successful send; each later success replaces it, and onDestroy cancels
     * the current one.
     */
    public CodeCountDownTimer countDownTimer;

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int id, int code, String msg) {
        return false;
    }

    /**
     * Parses the reply as JSON with errorNo and errorMsg fields. Any parse failure is caught and
     * only printed.
     */
    @Override
    public void onServerResponse(int id, int code, String data) {
        try {
            JSONObject json = new JSONObject(data);
            String requestCode = json.getString("errorNo");
            // "000000" is the success code used across this activity; any other code shows the
            // server's errorMsg instead.
            if ("000000".equals(requestCode)) {
                if ("checkVerifyCode".equals(requestType)) {
                    PrefsStore.saveUserName(this, phone);
                    ActivityLauncher.launch(LoginCodeActivity.this, null, true);
                } else if ("sendVerifyCode".equals(requestType)) {
                    // 150000 ms at 1000 ms steps gives about 150 ticks; the button stays
                    // unclickable until onFinish.
                    countDownTimer = new CodeCountDownTimer(150000, 1000);
                    codeButton.setClickable(false);
                    countDownTimer.start();
                }
            } else {
                String errorMsg = json.getString("errorMsg");
                showToast(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(int id, int code, String msg) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void initViews() {
        setTitleBar("登录", true);
        loginWarnText = findViewById(com.melvavio.nbport.R.id.loginWarn);
        codeButton = findViewById(com.melvavio.nbport.R.id.getCode);
        submitButton = findViewById(com.melvavio.nbport.R.id.sumbit1);
        codeEdit = findViewById(com.melvavio.nbport.R.id.newpwdedit2);
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Requires the Intent to carry extras with a "phone" entry; a missing bundle makes the
        // next line throw.
        extras = this.getIntent().getExtras();
        phone = extras.getString("phone");
        requestType = "sendVerifyCode";
        sendVerifyCode();
    }

    /**
     * Returns an empty string when the input is usable, otherwise the message to show. The phone
     * check comes first, so an empty number hides any code error.
     */
    public final String validateInput() {
        // Strips spaces so that " 12 34 " becomes "1234" before the length test.
        verifyCode = codeEdit.getText().toString().replace(" ", "");
        if (phone.length() > 0) {
            if (verifyCode.length() > 0) {
                return "";
            } else {
                return "请输入正确的验证码";
            }
        } else {
            return "用户名不能为空";
        }

    }

    /**
     * Posts loginName and vcode wrapped under a "data" key. The callback handles the reply on the
     * UI thread because it touches views and starts an activity.
     */
    public final void checkVerifyCode() {
        String url = this .getResources().getString(R.string.clpBaseUrl) + "verifycode/verify";
        JSONObject data = new JSONObject();
        JSONObject form = new JSONObject();
        try {
            data.put("loginName", phone);
            data.put("vcode", verifyCode);
            form.put("data", data);
        } catch (Exception e) {
        }
        VolleyRequester.ResponseCallback rc = new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                Logger6.debug("test", "response:" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    String plainText = response;
                    // While AppConstants.debugMode is set, the body is passed through
                    // CipherUtils.decrypt before parsing; otherwise it is parsed as received.
                    if (AppConstants.debugMode) {
                        plainText = CipherUtils.decrypt(response);
                    }
                    try {
                        JSONObject res = new JSONObject(plainText);
                        String loginErrorNO = DateUtils2.getString(DateUtils2.parse(res), "errorNo");
                        // For these two errorNo values, read through DateUtils2, the handler
                        // returns at once with no toast and no navigation.
                        if ("W10001".equals(loginErrorNO) || "C10007".equals(loginErrorNO)) {
                            return;
                        }
                        if ("000000".equals(res.getString("errorNo"))) {
                            PrefsStore.saveUserName(LoginCodeActivity.this, phone);
                            ActivityLauncher.launch(LoginCodeActivity.this, null, true);
                        }
                        // Runs on success too, so the server's errorMsg is shown even as the next
                        // screen is launched.
                        showToast(res.getString("errorMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    }
                });
            }
            @Override
            public void onError(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errMsg);
                    }
                });
            }
        };
        // 1 selects the POST request method
        new VolleyRequester(context, 1, form, url, handler, session.getHeaders(), rc);
    }

    /**
     * Posts only loginName, under "data", to the send endpoint. initViews calls it on entry, and
     * the getCode button calls it again.
     */
    public final void sendVerifyCode() {
        String url = this .getResources().getString(R.string.clpBaseUrl) + "verifycode/send";
        JSONObject data = new JSONObject();
        JSONObject form = new JSONObject();
        try {
            data.put("loginName", phone);
            form.put("data", data);
        } catch (Exception e) {
        }
        VolleyRequester.ResponseCallback rc = new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                Logger6.debug("test", "response:" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String plainText = response;
                        if (AppConstants.debugMode) {
                            plainText = CipherUtils.decrypt(response);
                        }
                        try {
                        JSONObject res = new JSONObject(plainText);
                        String loginErrorNO = DateUtils2.getString(DateUtils2.parse(res), "errorNo");
                        if ("W10001".equals(loginErrorNO) || "C10007".equals(loginErrorNO)) {
                        return;
                    }
                            if ("000000".equals(res.getString("errorNo"))) {
                                // Same 150-second lock as onServerResponse, applied when the send
                                // endpoint reports success.
                                countDownTimer = new CodeCountDownTimer(150000, 1000);
                                codeButton.setClickable(false);
                                countDownTimer.start();
                            }
                            showToast(res.getString("errorMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }});
            }

            // Network errors on sending are ignored, so the button stays clickable and no message
            // appears.
            @Override
            public void onError(String errMsg) {
            }
        };
        // 1 selects the POST request method
        new VolleyRequester(context, 1, form, url, handler, session.getHeaders(), rc);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                sendVerifyCode();
                break;
            case R.id.sumbit1: {
                // An empty result from validateInput means both fields passed; otherwise the
                // message it returns is shown as a toast.
                if ("".equals(validateInput())) {
                    checkVerifyCode();
                } else {
                    showToast(validateInput());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_logincode);
    }

    @Override
    public void onResume() {
        super.onResume();
        extras = LoginCodeActivity.this.getIntent().getExtras();
        phone = extras.getString("phone");
        // Shows only the last four characters, so "5551234" displays "1234". The number must have
        // at least four characters, and loginWarnText must already have been set by initViews.
        String warnText = "<font color='#7a9099'>短信验证码已经发送到您手机尾号： </font>" + phone.substring(phone.length() - 4, phone.length());
        loginWarnText.setText(Html.fromHtml(warnText));
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so they no longer update codeButton once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Non-static so its callbacks can reach codeButton in the enclosing activity.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText("重新获取");
            codeButton.setPressed(false);
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 149500 ms remaining shows "149s".
            codeButton.setText((millisUntilFinished / 1000) + "s");
        }
    }
}
