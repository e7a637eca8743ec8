/*
 * Runs a phone-number registration screen: it checks the form, asks the server to text a
 * verification code, and then submits the registration with the password encrypted. The views are
 * looked up in initPage, so onClick and both validators depend on it having run. The string field
 * requestType chooses which branch of onCallback reads a response. On success, the activity starts
 * the session service and returns the phone, password and code to its caller as result extras. A
 * ResendTimer locks the code button for 60 seconds after each accepted code request.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.R;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BasePage;
import unnamed.CipherUtils;
import unnamed.CryptoUtil;
import unnamed.DateUtils2;
import unnamed.LoadingDialog3;
import unnamed.Logger6;
import unnamed.StringUtils3;
import unnamed.VolleyRequester;

public class RegisterOldActivity extends BasePage {

    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public EditText passwordConfirmEdit;
    public Button codeButton;
    public Button registerButton;
    public CheckBox agreeCheckBox;
    public TextView readDealText;
    public TextView privacyText;
    public TextView haveUserText;
    public LoadingDialog3 presenter;
    /**
     * Created anew after each accepted code request and cancelled in onDestroy so that its ticks
     * stop updating the button once the screen is gone.
     */
    public ResendTimer resendTimer;

    /**
     * Only submitRegister assigns this, setting it to "register"; sendVerifyCode handles its reply
     * in its own callback and does not touch this field.
     */
    public String requestType;
    /**
     * phone, password and smsCode keep the values from the moment of submission, with the password
     * as typed rather than encrypted, so they can be returned as extras.
     */
    public String phone;
    public String password;
    public String smsCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_register_old);
        presenter = new LoadingDialog3(this);
    }

    @Override
    public void onDestroy() {
        // The timer exists only after a successful code request, so it may still be null here.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onInterceptError(int requestType, int errorCode, String body) {
        return false;
    }

    @Override
    public void onRequestStart() {}

    @Override
    public void onCallback(int requestType, int errorCode, String body) {
        // Routing uses the string field, not the int requestType parameter, which this method
        // never reads.
        if ("sendVerifyCode".equals(this.requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // "000000" in errorNo is taken as success; any other value shows the server's
                // errorMsg instead.
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // 60000 ms in 1000 ms steps; onTick shows whole seconds left, e.g. 45300 ms /
                    // 1000 = 45, shown as "45s".
                    resendTimer = new ResendTimer(60000, 1000);
                    codeButton.setClickable(false);
                    resendTimer.start();
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON, or lacks errorNo or errorMsg, is only logged,
                // and the user sees nothing.
                e.printStackTrace();
            }
        } else if ("register".equals(this.requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // The session service is started before the result is set and the activity
                    // finishes.
                    startService(session.getServiceIntent());
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    intent.putExtra("pwd", password);
                    intent.putExtra("smscode", smsCode);
                    // The caller gets RESULT_OK with the extras "phone", "pwd" and "smscode".
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCodeChanged(int state) {}

    @Override
    public void onRequestError(int requestType, int errorCode, String msg) {}

    @Override
    public void initPage() {
        setTitleBar(getResources().getString(R.string.register), true);
        phoneEdit = findViewById(R.id.loginname);
        codeEdit = findViewById(R.id.code);
        passwordEdit = findViewById(R.id.loginpwd);
        passwordConfirmEdit = findViewById(R.id.loginpwd2);
        codeButton = findViewById(R.id.getCode);
        registerButton = findViewById(R.id.register);
        agreeCheckBox = findViewById(R.id.checkBox1);
        readDealText = findViewById(R.id.readedeal);
        privacyText = findViewById(R.id.privacy);
        haveUserText = findViewById(R.id.haveUser);
        registerButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        haveUserText.setOnClickListener(this);
        readDealText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readedeal:
                bundle = new Bundle();
                bundle.putString("h5Url", getResources().getString(R.string.registerUrl));
                bundle.putString("title", "注册协议");
                openPageWithBundle(ClauseActivity.class, bundle, false);
                break;
            case R.id.register:
                // An empty string means every check passed; on failure the validator runs a second
                // time to get its message, which is the same because the fields have not changed.
                if ("".equals(validateRegisterInput())) {
                    submitRegister();
                } else {
                    showToast(validateRegisterInput());
                }
                break;
            case R.id.getCode:
                // Only the phone number is needed to request a code, so this uses the shorter
                // validator.
                if ("".equals(validatePhone())) {
                    sendVerifyCode();
                } else {
                    showToast(validatePhone());
                }
                break;
            case R.id.privacy:
                bundle = new Bundle();
                bundle.putString("h5Url", getResources().getString(R.string.privacyUrl));
                bundle.putString("title", "隐私政策");
                openPageWithBundle(ClauseActivity.class, bundle, false);
                break;
            case R.id.haveUser:
                openPage(LoginActivity.class, true);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure's message is returned: phone present and
     * valid, code exactly 6 characters, both passwords valid, passwords equal, agreement ticked.
     * For a valid phone and a 5-character code, this returns the code message even if the
     * passwords are empty.
     */
    public final String validateRegisterInput() {
        if (phoneEdit.getText().length() < 1) {
            return "请输入合法的手机号";
        }
        if (!StringUtils3.isPhoneValid(phoneEdit.getText().toString())) {
            return "请输入合法的手机号";
        }
        // Only the length is checked here, not whether the characters are digits.
        if (codeEdit.getText().length() != 6) {
            return "请输入正确的验证码";
        }
        if (!StringUtils3.isPasswordValid(passwordEdit.getText().toString())) {
            return getString(R.string.pass_word_alert);
        }
        if (!StringUtils3.isPasswordValid(passwordConfirmEdit.getText().toString())) {
            return getString(R.string.pass_word_alert);
        }
        if (!passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
            return "两次密码输入不一致";
        }
        if (!agreeCheckBox.isChecked()) {
            return "请勾选并同意用户注册协议";
        }
        return "";
    }

    public final String validatePhone() {
        if (phoneEdit.getText().length() < 1) {
            return "请输入合法的手机号";
        }
        if (!StringUtils3.isPhoneValid(phoneEdit.getText().toString())) {
            return "请输入合法的手机号";
        }
        return "";
    }

    /**
     * Sends the phone as both loginName and userName, along with the code, the encrypted password,
     * the domain, and appCanUrl made of baseurl_appIn plus "registe".
     */
    public final void submitRegister() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("loginName", phoneEdit.getText().toString());
            requestBody.put("smsCode", codeEdit.getText().toString());
            requestBody.put("password", CryptoUtil.encrypt(passwordEdit.getText().toString()));
            requestBody.put("domainName", getResources().getString(R.string.domain));
            requestBody.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "registe");
            requestBody.put("userName", phoneEdit.getText().toString());
            // requestType and the three snapshot fields are set before the request is made, so the
            // reply goes to the register branch of onCallback.
            requestType = "register";
            phone = phoneEdit.getText().toString();
            password = passwordEdit.getText().toString();
            smsCode = codeEdit.getText().toString();
            new VolleyRequester(context, requestBody, getResources().getString(R.string.baseUrl) + "register/new2", handler, session.getToken(), "", true, true);
        } catch (JSONException jsonException) {
            // If building the body or encrypting the password throws, control jumps here before
            // the request is created, so nothing is sent and the user sees no message.
            jsonException.printStackTrace();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        } catch (BadPaddingException badPaddingException) {
            badPaddingException.printStackTrace();
        } catch (InvalidKeyException invalidKeyException) {
            invalidKeyException.printStackTrace();
        } catch (InvalidAlgorithmParameterException invalidAlgorithmParameterException) {
            invalidAlgorithmParameterException.printStackTrace();
        } catch (NoSuchPaddingException noSuchPaddingException) {
            noSuchPaddingException.printStackTrace();
        } catch (IllegalBlockSizeException illegalBlockSizeException) {
            illegalBlockSizeException.printStackTrace();
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
    }

    /**
     * The server expects loginName nested under a "data" key, unlike the flat register body.
     */
    public final void sendVerifyCode() {
        String url = getResources().getString(R.string.baseUrl) + "verifycode/send";
        JSONObject requestBody = new JSONObject();
        JSONObject wrapper = new JSONObject();
        try {
            requestBody.put("loginName", phoneEdit.getText().toString());
            wrapper.put("data", requestBody);
        } catch (Exception ignored) {}
        new VolleyRequester(context, 1, wrapper, url, handler, session.getToken(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                Logger6.debug("test", "response:" + body);
                // Handling moves to the UI thread because it changes the code button and shows
                // toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decodeInput = body;
                        // In debug mode the body is decrypted with CipherUtils before parsing;
                        // otherwise it is parsed as received.
                        if (AppConstants.debugMode) {
                            decodeInput = CipherUtils.decrypt(body);
                        }
                        try {
                            JSONObject response = new JSONObject(decodeInput);
                            JSONObject data = DateUtils2.getData(response);
                            String errorNo = DateUtils2.getString(data, "errorNo");
                            // When the errorNo nested under data is W10001 or C10007, the reply is
                            // silently dropped. Otherwise the top-level errorNo decides whether
                            // the timer starts, and errorMsg is shown either way.
                            if (!"W10001".equals(errorNo) && !"C10007".equals(errorNo)) {
                                if ("000000".equals(response.getString("errorNo"))) {
                                    resendTimer = new ResendTimer(60000, 1000);
                                    codeButton.setClickable(false);
                                    resendTimer.start();
                                }
                                showToast(response.getString("errorMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {}
        });
    }

    /**
     * An inner, non-static class, so it can reach the activity's codeButton directly.
     */
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeButton.setText("重新获取");
            codeButton.setPressed(false);
            // Makes the button clickable again, undoing the lock set when the timer started.
            codeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
