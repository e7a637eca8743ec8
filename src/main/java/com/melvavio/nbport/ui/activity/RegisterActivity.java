/*
 * Runs a phone-number sign-up screen. initPage binds the views and adds text watchers, so each
 * edit re-runs the inline phone, password and confirm-password hints. onClick routes taps: a
 * get-code tap needs a valid phone and a matching, valid password pair before an ImageVerifyDialog
 * is shown, and its two-string callback feeds requestSmsCode. A "0000" reply to that request
 * starts the 60-second countdown created in onCreate. A register tap runs validateForm, then
 * submitRegister posts the form and, on "0000", stores the phone and goes to LoginActivity;
 * network callbacks return to the UI thread through runOnUiThread before they touch views.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONObject;

import unnamed.BasePage;
import unnamed.Crypto;
import unnamed.HttpClient2;
import unnamed.ImageVerifyDialog;
import unnamed.PasswordValidator;
import unnamed.PrefsStore;
import unnamed.StatusBarUtils;
import unnamed.StringUtils3;

public class RegisterActivity extends BasePage {
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView getCodeView;
    public Button registerButton;
    public TextView phoneAlert;
    public TextView passwordAlert;
    public TextView confirmPasswordAlert;
    public CheckBox agreeCheck;
    public TextView agreementLink;
    public TextView privacyLink;
    public TextView haveUserLink;
    public ImageView backButton;
    public ImageView clearPhoneButton;
    public CheckBox seePwdCheck;
    public CheckBox seePwd2Check;
    /**
     * Created in onCreate and started only after a successful SMS request; onDestroy cancels it.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * phone, password and smsCode are filled from the inputs only when submitRegister runs, so the
     * success handler saves the phone as it was at submit time, not what the field holds later.
     */
    public String phone;
    public String password;
    public String smsCode;

    /**
     * Returns an empty string when the phone passes, because ValidationResult.success() carries
     * "". Each call re-validates the current text.
     */
    public final String getPhoneError() {
        return validatePhone(phoneInput.getText().toString()).getMessage();
    }

    @Override
    public void onCodeChanged(int state) {

    }

    @Override
    public void initPage() {
        phoneInput = findViewById(R.id.loginname);
        codeInput = findViewById(R.id.code);
        passwordInput = findViewById(R.id.loginpwd);
        confirmPasswordInput = findViewById(R.id.loginpwd2);
        getCodeView = findViewById(R.id.getCode);
        registerButton = findViewById(R.id.register);
        phoneAlert = findViewById(R.id.tv_phone_alert);
        passwordAlert = findViewById(R.id.tv_password_alert);
        confirmPasswordAlert = findViewById(R.id.tv_confirm_password_alert);
        agreeCheck = findViewById(R.id.checkBox1);
        agreementLink = findViewById(R.id.readedeal);
        privacyLink = findViewById(R.id.privacy);
        haveUserLink = findViewById(R.id.haveUser);
        backButton = findViewById(R.id.top_bar_back);
        clearPhoneButton = findViewById(R.id.clear_phone);
        seePwdCheck = findViewById(R.id.seePwd);
        seePwd2Check = findViewById(R.id.seePwd2);
        backButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        haveUserLink.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        // The method references fit OnCheckedChangeListener's (CompoundButton, boolean) signature,
        // so each eye checkbox drives its own field.
        seePwdCheck.setOnCheckedChangeListener(this::togglePasswordVisible);
        seePwd2Check.setOnCheckedChangeListener(this::toggleConfirmPasswordVisible);
        // A phone edit refreshes all three hints because PasswordValidator.validate takes the
        // phone as its second argument. The green state of the confirm hint also depends on that
        // result.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the phone field has text; clearing it fires
                // this watcher again and hides the button.
                clearPhoneButton.setVisibility(phoneInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
                refreshPhoneAlert();
                refreshPasswordAlert();
                refreshConfirmAlert();
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle is hidden while the password is empty. The confirm hint is
                // refreshed too, since a password change can break or restore the match.
                seePwdCheck.setVisibility(passwordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
                refreshPasswordAlert();
                refreshConfirmAlert();
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seePwd2Check.setVisibility(confirmPasswordInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
                refreshConfirmAlert();
            }
        });
    }

    /**
     * Pins fontScale to 1 so the system font-size setting does not enlarge this screen's text; a
     * user scale of 1.3 is reset to 1.0 here. The != 1 check skips updateConfiguration when
     * nothing needs changing.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public boolean onInterceptError(int requestId, int errorCode, String errorMessage) {
        return false;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(int requestId, int code, String message) {

    }

    @Override
    public void onCallback(int requestId, int code, String message) {

    }

    /**
     * The lint suppression lets the switch use R.id values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // getPhoneError is called twice here; both calls validate the same unchanged text,
                // so the message shown is the one that was tested.
                if (!getPhoneError().isEmpty()) {
                    showError(getPhoneError());
                    return;
                }
                // validatePassword needs both password fields filled, valid and equal, so the user
                // must finish the passwords before an SMS code can be requested.
                String passwordError = validatePassword();
                if (!passwordError.isEmpty()) {
                    showError(passwordError);
                    return;
                }
                // requestSmsCode is handed to the dialog as a callback taking two strings, which
                // become the uuid and imgVerify query values.
                new ImageVerifyDialog(context, this::requestSmsCode).show();
                break;
            case R.id.register:
                String formError = validateForm();
                if (formError.isEmpty()) {
                    submitRegister();
                } else {
                    showError(formError);
                }
                break;
            case R.id.haveUser:
                startActivityAndFinish(LoginActivity.class, true);
                break;
            case R.id.readedeal:
                // Both link cases pass the page URL under "h5Url" and the page heading under
                // "title".
                bundle = new Bundle();
                bundle.putString("h5Url", getResources().getString(R.string.registerUrl));
                bundle.putString("title", "注册协议");
                startActivityWithBundle(CustomWebViewActivity.class, bundle, false);
                break;
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.clear_phone:
                phoneInput.setText("");
                break;
            case R.id.privacy:
                bundle = new Bundle();
                bundle.putString("h5Url", getResources().getString(R.string.privacyUrl));
                bundle.putString("title", "隐私政策");
                startActivityWithBundle(CustomWebViewActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_register);
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
        // Total length 60000 ms with 1000 ms ticks; onTick shows whole seconds left.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        ((TextView) findViewById(R.id.top_bar_title)).setText("注册");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any pending ticks or onFinish from writing to getCodeView after the
        // screen is gone; the null check covers a timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void togglePasswordVisible(CompoundButton buttonView, boolean isChecked) {
        // TYPE_CLASS_TEXT is combined with the visible or hidden password variation.
        // moveCursorToEnd then puts the caret after the last character, not wherever setInputType
        // leaves it.
        int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT :
                InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        passwordInput.setInputType(inputType);
        moveCursorToEnd(passwordInput);
    }

    private void toggleConfirmPasswordVisible(CompoundButton buttonView, boolean isChecked) {
        int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT :
                InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        confirmPasswordInput.setInputType(inputType);
        moveCursorToEnd(confirmPasswordInput);
    }

    /**
     * A null view or null text is ignored; otherwise the selection collapses to the text length,
     * the end of the field.
     */
    public final void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public final void submitRegister() {
        // The endpoint is the base URL resource joined to the register path resource with no
        // separator added.
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_register);
        phone = phoneInput.getText().toString();
        password = passwordInput.getText().toString();
        smsCode = codeInput.getText().toString();
        JSONObject object = new JSONObject();
        try {
            object.put("loginName", phone);
            object.put("smsCode", smsCode);
            // The same encrypted value goes into both password and copyPassword; validateForm has
            // already required the two inputs to be equal.
            object.put("password", Crypto.encrypt(password));
            object.put("copyPassword", Crypto.encrypt(password));
            object.put("domainName", getResources().getString(R.string.domain));
            object.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "registe");
            object.put("userName", phone);
            object.put("isMobileUser", true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpClient2.postJson(url, object, this, true, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                // The handler shows messages and may start an activity, so it is posted to the
                // main thread.
                runOnUiThread(() -> handleRegisterResponse(json));
            }

            @Override
            public void onFailure(Exception ex) {
                runOnUiThread(() -> showError("网络异常"));
            }

            private void handleRegisterResponse(com.alibaba.fastjson.JSONObject json) {
                try {
                    // Only the code "0000" counts as success; any other code shows the server's
                    // message and the screen stays open.
                    if ("0000".equals(json.getString("code"))) {
                        PrefsStore.saveUserName(context, phone);
                        showMessage(json.getString("message"));
                        startActivityAndFinish(LoginActivity.class, true);
                    } else {
                        showError(json.getString("message"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void requestSmsCode(String uuid, String uuidCode) {
        // The query is built by plain concatenation: the raw phone text, a fixed checkType of 2,
        // and the uuid and code returned by the image dialog.
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_sms_code_register)
                + "?mobile=" + phoneInput.getText().toString() + "&checkType=2&uuid=" + uuid + "&imgVerify=" + uuidCode;
        HttpClient2.getJson(url, this, false, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                // code and message are read on the callback's thread; only the view work is posted
                // to the UI thread.
                String code = json.getString("code");
                String message = json.getString("message");
                if ("0000".equals(code)) {
                    runOnUiThread(this::onSmsSent);
                } else {
                    runOnUiThread(() -> showResultMessage(message));
                }
            }

            @Override
            public void onFailure(Exception ex) {
                runOnUiThread(this::showNetworkError);
            }

            // Making the view unclickable blocks repeat requests until CodeCountDownTimer.onFinish
            // makes it clickable again.
            private void onSmsSent() {
                showError("验证码已发送，请注意查收");
                getCodeView.setClickable(false);
                countDownTimer.start();
            }

            private void showResultMessage(String message) {
                showError(message);
            }

            private void showNetworkError() {
                showError("网络异常");
            }
        });
    }

    public final void refreshPhoneAlert() {
        if (phoneAlert == null) {
            return;
        }
        ValidationResult validationResult = validatePhone(phoneInput.getText().toString());
        // Despite its name, true here means the hint is hidden. That happens when the field is
        // empty or valid, so an empty field never shows the "cannot be empty" message. For "138"
        // the length check fails and its message is shown.
        boolean showErrorHint = phoneInput.getText().toString().isEmpty() || validationResult.isSuccess();
        phoneAlert.setText(validationResult.getMessage());
        phoneAlert.setVisibility(!showErrorHint ? View.VISIBLE : View.GONE);
    }

    public final void refreshPasswordAlert() {
        if (passwordAlert == null) {
            return;
        }
        PasswordValidator.ValidationResult validationResult = PasswordValidator.validate(passwordInput.getText().toString(),
                phoneInput.getText().toString());
        // Same rule as the phone hint: an empty password or a password that passes
        // PasswordValidator hides the message.
        boolean showErrorHint = passwordInput.getText().toString().isEmpty() || validationResult.isValid();
        passwordAlert.setText(validationResult.getMessage());
        passwordAlert.setVisibility(showErrorHint ? View.GONE : View.VISIBLE);
    }

    public final void refreshConfirmAlert() {
        if (confirmPasswordAlert == null) {
            return;
        }
        int greenColor = getResources().getColor(R.color.circle_green);
        int orangeColor = getResources().getColor(R.color.darkOrange);
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // Branch order: an empty confirm field or an empty password hides the hint; a mismatch
        // shows it in orange; a match with an invalid password hides it and leaves that message to
        // the password hint; otherwise it shows in green.
        if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordAlert.setText("");
            confirmPasswordAlert.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(password)) {
            confirmPasswordAlert.setText("");
            confirmPasswordAlert.setVisibility(View.GONE);
        } else if (!password.equals(confirmPassword)) {
            confirmPasswordAlert.setTextColor(orangeColor);
            confirmPasswordAlert.setText("两次密码输入不一致");
            confirmPasswordAlert.setVisibility(View.VISIBLE);
        } else {
            PasswordValidator.ValidationResult passwordValidationResult = PasswordValidator.validate(password, phoneInput.getText().toString());
            if (!passwordValidationResult.isValid()) {
                confirmPasswordAlert.setText("");
                confirmPasswordAlert.setVisibility(View.GONE);
                return;
            }
            // The colour is set on every pass because an earlier mismatch may have left it orange.
            confirmPasswordAlert.setTextColor(greenColor);
            confirmPasswordAlert.setText("密码校验已通过！");
            confirmPasswordAlert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order, and the first failure is returned. "13a" stops at the digits check;
     * "138" passes digits but fails the 11-digit length; an 11-digit number still has to pass
     * StringUtils3.isPhoneValid.
     */
    public final ValidationResult validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return ValidationResult.failure("手机号不能为空");
        }
        // Character.isDigit also accepts digits from other scripts, such as full-width ones, so
        // the later checks still apply to those.
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) {
                return ValidationResult.failure("手机号仅支持数字");
            }
        }
        if (phone.length() != 11) {
            return ValidationResult.failure("手机号需为11位");
        }
        if (!StringUtils3.isPhoneValid(phone)) {
            return ValidationResult.failure("请输入合法的手机号");
        }
        return ValidationResult.success();
    }

    /**
     * Used only by the get-code path. An empty string means the passwords are filled, valid and
     * equal. Spaces are removed from the phone before it is passed to PasswordValidator.
     */
    public final String validatePassword() {
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            return "密码不能为空";
        }
        PasswordValidator.ValidationResult validationResult = PasswordValidator.validate(password,
                phoneInput.getText().toString().replace(" ", ""));
        if (!validationResult.isValid()) {
            return validationResult.getMessage();
        }
        if (!password.equals(confirmPassword)) {
            return "两次密码输入不一致";
        }
        return "";
    }

    /**
     * Returns the first failing check, or "" when all pass. With a valid phone and the code
     * "12345", it returns the code message without checking the password or the agreement box.
     */
    public final String validateForm() {
        ValidationResult phoneValidationResult = validatePhone(phoneInput.getText().toString());
        if (!phoneValidationResult.isSuccess()) {
            return phoneValidationResult.getMessage();
        }
        // Only the length is checked, so any six characters get past this step.
        if (codeInput.getText().length() != 6) {
            return "请输入正确的验证码";
        }
        PasswordValidator.ValidationResult passwordValidationResult = PasswordValidator.validate(passwordInput.getText().toString(),
                phoneInput.getText().toString());
        if (!passwordValidationResult.isValid()) {
            return passwordValidationResult.getMessage();
        }
        if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
            return "请再次输入密码";
        }
        if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
            return "两次密码输入不一致";
        }
        if (!agreeCheck.isChecked()) {
            return "请勾选并同意用户隐私政策";
        }
        return "";
    }

    /**
     * A success result carries an empty message, and onClick's isEmpty checks depend on that.
     */
    public static class ValidationResult {
        public final boolean success;
        public final String message;

        public ValidationResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public static ValidationResult success() {
            return new ValidationResult(true, "");
        }

        public static ValidationResult failure(String message) {
            return new ValidationResult(false, message);
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * An inner, non-static class so its callbacks can reach the activity's getCodeView.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the retry label and clears any leftover pressed state; it also makes the view
         * clickable again, undoing what onSmsSent did.
         */
        @Override
        public void onFinish() {
            getCodeView.setText("重新获取");
            getCodeView.setPressed(false);
            getCodeView.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; 59400 ms left shows as "59s".
            getCodeView.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
