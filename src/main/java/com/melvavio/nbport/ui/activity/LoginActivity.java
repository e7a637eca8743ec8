/*
 * Drives the login screen: it checks what the user typed, asks the server which extra check a
 * login needs, and then sends the credentials for a token. When the page is built, initPage calls
 * loadPreLoginConfig, which sets the smsOnOff, captchaOnOff and uuid fields that doLogin and
 * getLoginError later read. A login can start from the login button, from the agreement dialog, or
 * from a successful registration result. On success the user data and token go into PrefsStore and
 * RoleLoginFlow takes over. The countdown timer limits how often an SMS code can be requested.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import java.net.URLEncoder;

import unnamed.BasePage;
import unnamed.StringUtils3;
import unnamed.HttpClient2;
import unnamed.Crypto;
import unnamed.TipsDialog;
import okhttp3.Headers;
import unnamed.StatusBarUtils;
import unnamed.RequestConfigFactory;
import unnamed.PrefsStore;
import unnamed.RoleLoginFlow;

/**
 * 登陆界面
 *
 */
public class LoginActivity extends BasePage {
    public EditText loginname, loginpwd, codeEt;
    public TextView readedeal, tv_privacy, getCode;
    public ImageView clear_phone;
    /**
     * Server-issued id for the current image captcha, set by the pre-login response and sent as
     * the uuid parameter when a captcha login is made.
     */
    public String uuid = "";
    // 倒计时
    public CodeCountDownTimer mCodeCountDownTimer;
    public CheckBox checkBox1, seePwd;

    public LinearLayout ll_sms_code;
    public ImageView verify_img;
    public EditText verify_code;
    /**
     * Filled in only by a successful pre-login response and false until then, so a login sent
     * before that reply uses the plain username-and-password URL.
     */
    public boolean smsOnOff = false, captchaOnOff = false;
    public LinearLayout ll_verify_code;

    /**
     * Starts as the launch intent's extras but is replaced by a new bundle whenever onClick opens
     * one of the agreement web pages; doLogin passes whatever it holds at success time to
     * RoleLoginFlow.
     */
    public Bundle extras;

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(int reqType, int code, String msg) {

    }

    @Override
    public void onCodeChanged(int state) {
    }

    @Override
    public void onCallback(int reqType, int code, String msg) {

    }

    @Override
    public boolean onInterceptError(int reqType, int code, String errorMsg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_login);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkText(this, true);
        // These application-wide flags are reset on each creation so other code can tell that the
        // login page is showing and no session is active.
        MyApplication.isLoggedIn = false;
        MyApplication.loginPageShown = true;
        ll_sms_code = findViewById(R.id.ll_sms_code);

        extras = getIntent().getExtras();
        // checkBox1 is assigned only in initPage, so that binding must already have run by this
        // point for the saved agreement state to be restored.
        if (PrefsStore.isAgreementAccepted(context)) {
            checkBox1.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String loginPhone = loginname.getText().toString();
        String loginPwd = loginpwd.getText().toString();
        // Saved credentials are filled in only when both fields are empty, so text the user typed
        // is not overwritten when the page comes back from another screen.
        if (TextUtils.isEmpty(loginPhone) && TextUtils.isEmpty(loginPwd)) {
            String sp_phone = PrefsStore.getSavedUsername(context);
            if (!TextUtils.isEmpty(sp_phone)) {
                loginname.setText(sp_phone);
                loginname.setSelection(sp_phone.length());
            }
            String sp_pwd = PrefsStore.getSavedPassword(context);
            if (!TextUtils.isEmpty(sp_pwd)) {
                loginpwd.setText(sp_pwd);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the getCode view after the page is
        // gone.
        if (mCodeCountDownTimer != null) {
            mCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press shows the exit hint and posts message 0 to the inherited handler three
        // seconds later; a second press exits through exitUtil.
        backPressCount++;
        if (backPressCount == 1) {
            showAlert("再按一次返回退出");
            handler.sendEmptyMessageDelayed(0, 3000);
        } else if (backPressCount == 2) {
            exitUtil.exitApp(this, handler);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readedeal:
                extras = new Bundle();
                extras.putString("h5Url", getResources().getString(R.string.registerUrl));
                extras.putString("title", "注册协议");
                openPage(CustomWebViewActivity.class, extras, false);
                break;
            case R.id.privacy:
                extras = new Bundle();
                extras.putString("h5Url", getResources().getString(R.string.privacyUrl));
                extras.putString("title", "隐私政策");
                openPage(CustomWebViewActivity.class, extras, false);
                break;
            case R.id.service:
                extras = new Bundle();
                extras.putString("h5Url", getResources().getString(R.string.serviceUrl));
                extras.putString("title", "服务协议");
                openPage(CustomWebViewActivity.class, extras, false);
                break;
            case R.id.findkeyTv:
                startActivity(FindkeyBackOneActivity.class, false);
                break;
            case R.id.registerTV:
                // Request code 1 is the value onActivityResult checks to pick up the new account
                // and log in.
                startActivityForResult(RegisterActivity.class, new Bundle(), 1, false);
                break;
            case R.id.clear_phone:// 清空输入框
                loginname.setText("");
                break;
            case R.id.verify_img:
                loadPreLoginConfig();
                break;
            case R.id.getCode:
                // An SMS code is requested only when the phone number passes getPhoneError and the
                // password has at least six characters, the same minimum getLoginError uses.
                if (!getPhoneError().isEmpty()) {
                    showToast(getPhoneError());
                    return;
                }
                if (loginpwd.getText().length() < 6) {
                    showToast("请输入正确的密码");
                    return;
                }
                requestSmsCode("", "");
                break;
            case R.id.login:
                String loginError = getLoginError();
                if (loginError.isEmpty()) {
                    doLogin();
                    break;
                }
                // This string must match the last message getLoginError returns word for word;
                // only that failure opens the agreement dialog, and every other error is shown as
                // a toast.
                if (loginError.equals("请勾选并同意用户相关协议")) {

                    new TipsDialog(this, "请阅读并同意相关协议", "已阅读并同意易港通《隐私政策》\n与《服务协议》", "不同意", "同意", view -> {
                        agreeAndLogin(view);
                    }).show();

                    return;
                }
                showToast(loginError);
                break;
        }
    }

    /**
     * Accepting in the dialog ticks the box first, so that the agreement state the screen shows
     * matches what doLogin saves to PrefsStore.
     */
    private void agreeAndLogin(View view) {
        checkBox1.setChecked(true);
        doLogin();
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, with a name filled in,
     * a 5-character password and the box unticked, the result is the password message, not the
     * agreement one. The code checks apply only when the pre-login reply switched them on. An
     * empty string means all checks passed.
     */
    public final String getLoginError() {
        if (loginname.getText().length() == 0) {
            return "用户名不能为空";
        } else if (loginpwd.getText().length() < 6) {
            return "请输入正确的密码";
        } else if (smsOnOff && TextUtils.isEmpty(codeEt.getText().toString())) {
            return getString(R.string.entercode);
        } else if (captchaOnOff && TextUtils.isEmpty(verify_code.getText().toString())) {
            return getString(R.string.entersecuritycode);
        } else if (!checkBox1.isChecked()) {
            return "请勾选并同意用户相关协议";
        }
        return "";
    }

    // 获取手机号错误提示
    public final String getPhoneError() {
        // Both failures give the same message; the length check catches an empty field before
        // isPhoneNumber sees it.
        if (loginname.getText().length() < 1) {
            return "请输入合法的手机号";
        } else if (!StringUtils3.isPhoneNumber(loginname.getText().toString())) {
            return "请输入合法的手机号";
        }
        return "";
    }

    public final void doLogin() {
        // Agreement acceptance is saved before the request, so it is kept even if the login then
        // fails.
        PrefsStore.setAgreementAccepted(context, true);

        String oauth2String = context.getString(R.string.new_api_base_url) + context.getResources().getString(R.string.new_token);
        String url_get = null;
        final String username = loginname.getText().toString();
        final String password = loginpwd.getText().toString();
        Headers requestConfig;

        try {
            // SMS takes priority over captcha, as in handlePreLoginResponse. The SMS form sends
            // the username as uuid with the typed SMS code; the captcha form sends the pre-login
            // uuid with the image code; otherwise only username and encrypted password are sent.
            if (smsOnOff) {
                url_get = oauth2String + "?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(Crypto.encrypt(password), "UTF-8") + "&grant_type=password&scope=app&user_type=app&device_type=h5" + "&uuid=" + URLEncoder.encode(username, "UTF-8") + "&code=" + codeEt.getText();
            } else if (captchaOnOff) {
                url_get = oauth2String + "?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(Crypto.encrypt(password), "UTF-8") + "&grant_type=password&scope=app&user_type=app&device_type=h5" + "&uuid=" + uuid + "&code=" + verify_code.getText();
            } else {
                url_get = oauth2String + "?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(Crypto.encrypt(password), "UTF-8") + "&grant_type=password&scope=app&user_type=app&device_type=h5";
            }
            requestConfig = RequestConfigFactory.create(context);
        } catch (Exception e) {
            showError("登录参数异常，请重新输入验证码后再试");
            return;
        }
        HttpClient2.requestWithConfig(url_get, this, requestConfig, true, new HttpClient2.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    String loginRespCode = jsonObject.getString("code");
                    // Only "0000" counts as success. Token, msid and message are saved, with a
                    // null msid or message stored as an empty string, before RoleLoginFlow runs on
                    // the UI thread.
                    if ("0000".equals(loginRespCode)) {
                        PrefsStore.setLoginState(context, "true");
                        PrefsStore.setPendingState(context, "");
                        PrefsStore.setUsername(context, username);
                        PrefsStore.setPassword(context, password);
                        PrefsStore.setAccessToken(context, jsonObject.getString("access_token"));
                        String msid = jsonObject.getString("msid");
                        PrefsStore.setMsid(context, msid != null ? msid : "");
                        String registsno = jsonObject.getString("message");
                        PrefsStore.setLoginMessage(context, registsno != null ? registsno : "");
                        runOnUiThread(() -> {
                            loadUserInfo();

                        });
                    } else {
                        showLoginError(LoginActivity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoginError(LoginActivity.this, "登录处理异常，请重新输入验证码后再试");
                }
            }

            @Override
            public void onFailure(Exception error) {
                showLoginError(LoginActivity.this, "网络异常，请稍后再试");
            }

            private void loadUserInfo() {
                RoleLoginFlow.handleLoginSuccess(LoginActivity.this, extras);
            }
        });
    }

    /**
     * Can be called from a network callback thread; the work is moved to the UI thread because it
     * touches views.
     */
    public final void showError(final String msg) {
        runOnUiThread(() -> {
            refreshAndToast(msg);
        });
    }

    private void refreshAndToast(String msg) {
        // Reloading the pre-login config fetches a fresh captcha image and uuid, so the user
        // retries with a new captcha after a failed attempt.
        loadPreLoginConfig();
        showToast(msg);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initPage() {
        findViewById(R.id.registerTV).setOnClickListener(this);
        findViewById(R.id.findkeyTv).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.service).setOnClickListener(this);
        readedeal = findViewById(R.id.readedeal);
        tv_privacy = findViewById(R.id.privacy);
        loginname = findViewById(R.id.loginname);
        loginpwd = findViewById(R.id.loginpwd);
        getCode = findViewById(R.id.getCode);
        codeEt = findViewById(R.id.code);
        checkBox1 = findViewById(R.id.checkBox1);
        clear_phone = findViewById(R.id.clear_phone);
        seePwd = findViewById(R.id.seePwd);

        ll_verify_code = findViewById(R.id.ll_verify_code);
        verify_img = findViewById(R.id.verify_img);
        verify_code = findViewById(R.id.verify_code);

        clear_phone.setOnClickListener(this);
        getCode.setOnClickListener(this);
        readedeal.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        verify_img.setOnClickListener(this);
        // Switches between visible and masked password input, then puts the cursor back at the end
        // of the text after the type change.
        seePwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            loginpwd.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            loginpwd.setSelection(loginpwd.getText().length());
        });

        loginname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the username field has text; the eye toggle
                // below follows the same rule for the password.
                clear_phone.setVisibility(loginname.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        loginpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                seePwd.setVisibility(loginpwd.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Sixty seconds with one tick per second; the same instance is restarted after each code
        // is sent.
        mCodeCountDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // Runs last, after every view it updates has been bound.
        loadPreLoginConfig();
    }

    public final void loadPreLoginConfig() {
        // Response handling is moved to the UI thread because it changes view visibility and
        // images.
        HttpClient2.request(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_pre_login), this, false, true, new HttpClient2.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                runOnUiThread(() -> {
                    handlePreLoginResponse(jsonObject);

                });
            }

            @Override
            public void onFailure(Exception error) {
                runOnUiThread(() -> {
                    handlePreLoginFailure();

                });
            }

            private void handlePreLoginResponse(JSONObject jsonObject) {
                try {
                    String code = jsonObject.getString("code");
                    if ("0000".equals(code)) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // Boolean.TRUE.equals turns a missing or null flag into false. A reply
                        // whose code is not "0000" leaves both flags and uuid as they were.
                        smsOnOff = Boolean.TRUE.equals(result.getBoolean("smsOnOff"));
                        captchaOnOff = Boolean.TRUE.equals(result.getBoolean("captchaOnOff"));
                        uuid = result.getString("uuid");
                        // If both flags are true, only the SMS row is shown and the captcha image
                        // is not decoded, matching doLogin, which checks smsOnOff first.
                        if (smsOnOff) {
                            ll_sms_code.setVisibility(View.VISIBLE);
                        } else if (captchaOnOff) {// 弹出图形验证码
                            // The img field holds a Base64-encoded image; the code typed earlier
                            // is cleared because it belonged to the previous captcha.
                            byte[] bitmapArray = Base64.decode(result.getString("img"), Base64.DEFAULT);
                            Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                            verify_img.setImageBitmap(bmp);
                            ll_verify_code.setVisibility(View.VISIBLE);
                            verify_code.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handlePreLoginFailure() {
                showPreLoginFailure(LoginActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public final void requestSmsCode(String loginName, String pwd) {
        // Reads the phone and password directly from the input fields; the method's own parameters
        // are not read.
        HttpClient2.request(context.getString(R.string.new_api_base_url) + context.getString(R.string.new_sms_code_by_password) + "?mobile=" + loginname.getText().toString() + "&password=" + URLEncoder.encode(Crypto.encrypt(loginpwd.getText().toString())), this, false, true, new HttpClient2.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String code = jsonObject.getString("code");
                String message = jsonObject.getString("message");
                if ("0000".equals(code)) {
                    runOnUiThread(() -> {
                        showSmsSent();

                    });
                } else {
                    runOnUiThread(() -> {
                        showSmsError(message);

                    });
                }
            }

            @Override
            public void onFailure(Exception error) {
                runOnUiThread(() -> {
                    showNetworkError();

                });
            }

            private void showSmsSent() {
                showCodeSentToast(LoginActivity.this, "验证码已发送，请注意查收");
                // The button stays unclickable until the timer's onFinish, so no new code can be
                // requested during the 60 seconds.
                getCode.setClickable(false);
                mCodeCountDownTimer.start();
            }

            private void showNetworkError() {
                showRequestFailure(LoginActivity.this, "网络异常");
            }

            private void showSmsError(String message) {
                showToastMessage(LoginActivity.this, message);
            }
        });
    }

    /**
     * 倒计时类
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Resets the button label and makes it clickable again once the countdown ends.
         */
        @Override
        public void onFinish() {
            getCode.setText("重新获取");
            getCode.setPressed(false);
            getCode.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 42500 ms left shows as "42s".
            getCode.setText(millisUntilFinished / 1000 + "s");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the registration request started from onClick with code 1 and a RESULT_OK
        // result. The returned phone, password and SMS code fill the fields, and the login is sent
        // at once without going through getLoginError.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String username = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            String smscode = data.getStringExtra("smscode");
            loginname.setText(username);
            loginpwd.setText(pwd);
            codeEt.setText(smscode);
            doLogin();
        }
    }

    /**
     * Goes through showError, so the message is shown on the UI thread after a pre-login refresh.
     */
    public static void showLoginError(LoginActivity activity, String registsno) {
        activity.showError(registsno);
    }

    public static Bundle getExtras3(LoginActivity activity) {
        return activity.extras;
    }

    public static void showRequestFailure(LoginActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showToastMessage(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showCodeSentToast(LoginActivity activity, String string) {
        activity.showToast(string);
    }

    public static TextView getCodeTv(LoginActivity activity) {
        return activity.getCode;
    }

    public static CodeCountDownTimer getCountDownTimer(LoginActivity activity) {
        return activity.mCodeCountDownTimer;
    }

    public static EditText getPasswordInput(LoginActivity activity) {
        return activity.loginpwd;
    }

    public static CheckBox getSeePwdCheck(LoginActivity activity) {
        return activity.seePwd;
    }

    public static void showPreLoginFailure(LoginActivity activity, String string) {
        activity.showToast(string);
    }

    public static boolean isSmsEnabled(LoginActivity activity) {
        return activity.smsOnOff;
    }

    /**
     * Like the other setters below, it stores the value on the given activity and returns that
     * same value.
     */
    public static boolean setSmsEnabled(LoginActivity activity, boolean value) {
        activity.smsOnOff = value;
        return value;
    }

    public static boolean isCaptchaEnabled(LoginActivity activity) {
        return activity.captchaOnOff;
    }

    public static boolean setCaptchaEnabled(LoginActivity activity, boolean value) {
        activity.captchaOnOff = value;
        return value;
    }

    public static String setUuid(LoginActivity activity, String value) {
        activity.uuid = value;
        return value;
    }

    public static LinearLayout getSmsCodeLayout(LoginActivity activity) {
        return activity.ll_sms_code;
    }

    public static ImageView getVerifyImage(LoginActivity activity) {
        return activity.verify_img;
    }

    public static EditText getPhoneInput(LoginActivity activity) {
        return activity.loginname;
    }

    public static ImageView getClearPhoneIv(LoginActivity activity) {
        return activity.clear_phone;
    }

    public static LinearLayout getVerifyCodeLayout(LoginActivity activity) {
        return activity.ll_verify_code;
    }

    public static EditText getVerifyCodeInput(LoginActivity activity) {
        return activity.verify_code;
    }
}
