/*
 * Runs the reset-password screen, where the user gives a phone number, an SMS code and the new
 * password twice, then submits them to the reset API. Three TextWatchers keep the phone, password
 * and confirm-password alerts up to date as the user types. Requesting a code first shows
 * ImageVerifyDialog, which calls back into sendVerifyCode; a successful send disables the code
 * label and starts the 60-second CodeResendTimer. The fields phone, code, newPassword and
 * confirmPassword are shared state: validatePhoneAndCode and validatePassword fill them, and the
 * submit branch of onClick then reads them to build the request.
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

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.R;

import unnamed.BaseActivity2;
import unnamed.Crypto;
import unnamed.HttpClient2;
import unnamed.ImageVerifyDialog;
import unnamed.PasswordValidator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils3;

/*************************
 * 忘记密码
 ************************/
public class FindkeyBackOneActivity extends BaseActivity2 {
    public EditText phoneEdit;           //用户名
    public EditText codeEdit;            //验证码
    public EditText newPwdEdit;          //新密码
    public EditText newPwdEdit2;         //再次输入新密码
    public Button submitButton;          //提交数据
    public TextView codeText;
    public ImageView backButton;
    public ImageView clearPhoneButton;
    public TextView phoneAlertText;
    public TextView pwdAlertText;
    public TextView confirmPwdAlertText;
    public CheckBox seePwd1Check;
    public CheckBox seePwd2Check;
    public String phone;
    public String code;
    /**
     * Overwritten on every call to validatePassword; the submit branch encrypts these values, so
     * they must be refreshed by that call first.
     */
    public String newPassword, confirmPassword;
    /**
     * Built once in onCreate and started again after each successful SMS send; onDestroy cancels
     * it.
     */
    public CodeResendTimer codeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置界面的布局
        setContentLayout(R.layout.activity_findbackkey_step1);

        //修改状态栏颜色
        StatusBarUtils.setStatusBarColor(this);
        StatusBarUtils.setLightMode(this, true);

        // 60 * 1000 ms in total with a tick every 1000 ms, so the code label counts down from
        // about 59s.
        codeTimer = new CodeResendTimer(60 * 1000, 1000);
        TextView topbar_title_tv = this.findViewById(R.id.top_bar_title);
        topbar_title_tv.setText("重置密码");
    }

    @Override
    public void initView() {
        phoneEdit = this.findViewById(R.id.phone);
        codeEdit = this.findViewById(R.id.code);
        codeText = this.findViewById(R.id.getCode);
        submitButton = this.findViewById(R.id.sumbit1);
        backButton = this.findViewById(R.id.top_bar_back);
        newPwdEdit = this.findViewById(R.id.newpwdedit);
        newPwdEdit2 = this.findViewById(R.id.newpwdedit2);
        seePwd1Check = this.findViewById(R.id.seePwd1);
        seePwd2Check = this.findViewById(R.id.seePwd2);
        phoneAlertText = this.findViewById(R.id.tv_phone_alert);
        pwdAlertText = this.findViewById(R.id.tv_password_alert);
        confirmPwdAlertText = this.findViewById(R.id.tv_confirm_password_alert);

        // The activity is the click listener for all three views; onClick dispatches on the view
        // id.
        codeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        clearPhoneButton = this.findViewById(R.id.clear_phone);
        clearPhoneButton.setOnClickListener(this);
        seePwd1Check.setOnCheckedChangeListener(this::togglePwd1Visibility);
        seePwd2Check.setOnCheckedChangeListener(this::togglePwd2Visibility);

        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle only appears once the field has text.
                seePwd1Check.setVisibility(newPwdEdit.getText().length() > 0 ?
                        View.VISIBLE : View.GONE);
                // Both alerts are refreshed because the confirm alert also compares against this
                // first password.
                updatePwdAlert();
                updateConfirmPwdAlert();
            }
        });

        newPwdEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the confirm alert depends on the second field, so only that alert is
                // refreshed.
                seePwd2Check.setVisibility(newPwdEdit2.getText().length() > 0 ?
                        View.VISIBLE : View.GONE);
                updateConfirmPwdAlert();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearPhoneButton.setVisibility(phoneEdit.getText().length() > 0 ?
                        View.VISIBLE : View.GONE);
                // The password alerts are rerun too, because PasswordValidator takes the phone
                // number as its second argument.
                updatePhoneAlert();
                updatePwdAlert();
                updateConfirmPwdAlert();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode: {
                // The empty check strips spaces, but isMobileNumber on the next line gets the raw
                // text.
                if (phoneEdit.getText().toString().replace(" ", "").isEmpty()) {
                    showToast("用户名不能为空");
                    return;
                }
                if (!(StringUtils3.isMobileNumber(phoneEdit.getText().toString()))) {
                    showToast("请输入合法的手机号");
                    return;
                }
                // A code can only be requested once the passwords already pass validation; the
                // second call is made only to get the message for the toast.
                if (!validatePassword().isEmpty()) {
                    showToast(validatePassword());
                    return;
                }
                //获取图形验证码后再发送短信验证码
                new ImageVerifyDialog(context, this::sendVerifyCode).show();
                break;
            }
            case R.id.sumbit1: {
                String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_reset_pwd); //重置密码接口
                // Phone and code are checked before the passwords, so their message wins when both
                // are wrong.
                if (validatePhoneAndCode().isEmpty()) {
                    if (validatePassword().isEmpty()) {
                        org.json.JSONObject params = new org.json.JSONObject();
                        try {
                            // Like the validate methods, these reads remove any spaces the user
                            // typed.
                            phone = phoneEdit.getText().toString().replace(" ", "");
                            code = codeEdit.getText().toString().replace(" ", "");
                            // Both passwords are encrypted and sent separately; they are equal at
                            // this point because validatePassword passed.
                            String newPwdString = Crypto.encrypt(newPassword);
                            String newPwdString2 = Crypto.encrypt(confirmPassword);
                            params.put("mobileId", phone);
                            params.put("vcode", code);
                            params.put("password", newPwdString);
                            params.put("copyPassword", newPwdString2);
                            HttpClient2.post(url, params, this, true, true,
                                    new HttpClient2.HttpCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            // The response is handled inside runOnUiThread so the
                                            // toast and navigation happen on the main thread.
                                            runOnUiThread(() -> handleResult(result));
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            runOnUiThread(() -> showNetworkError());
                                        }

                                        private void handleResult(JSONObject result) {
                                            // A "0000" code opens LoginActivity; any other code
                                            // shows the server's message and keeps the user on
                                            // this screen.
                                            if ("0000".equals(result.getString("code"))) {
                                                showSuccess(result.getString("message"));
                                                openActivity(LoginActivity.class, true);
                                            } else {
                                                showToast(result.getString("message"));
                                            }
                                        }

                                        private void showNetworkError() {
                                            showToast("网络异常，请稍后再试");
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(validatePassword());
                    }
                } else
                    showToast(validatePhoneAndCode());
                break;
            }
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.clear_phone:
                // Clearing the text fires the phone TextWatcher, which hides this button and
                // refreshes all three alerts.
                phoneEdit.setText("");
                break;
        }
    }

    private void togglePwd1Visibility(CompoundButton button, boolean isChecked) {
        // Switches between the visible-password and the hidden-password text variation; the cursor
        // is then moved back to the end of the text.
        newPwdEdit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEdit.setSelection(newPwdEdit.getText().length());
    }

    private void togglePwd2Visibility(CompoundButton button, boolean isChecked) {
        // Same toggle as togglePwd1Visibility, applied to the confirmation field.
        newPwdEdit2.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEdit2.setSelection(newPwdEdit2.getText().length());
    }

    /**
     * Returns "" when both values are present, otherwise the first message to show. It also stores
     * the space-stripped values in phone and code; for example "138 0013 8000" becomes
     * "13800138000".
     */
    public final String validatePhoneAndCode() {
        phone = phoneEdit.getText().toString().replace(" ", "");
        code = codeEdit.getText().toString().replace(" ", "");

        if (phone.isEmpty()) {
            return "用户名不能为空";
        }
        
        if (code.isEmpty()) {
            return "请输入正确的验证码";
        }
        
        return "";
    }

    /**
     * Checks run in order: either field empty, then PasswordValidator against the space-stripped
     * phone, then a mismatch. The first failure's message is returned, and "" means the passwords
     * are valid. Spaces are removed first, so "ab c123" is validated and later sent as "abc123".
     */
    public final String validatePassword() {
        newPassword = newPwdEdit.getText().toString().replace(" ", "");
        confirmPassword = newPwdEdit2.getText().toString().replace(" ", "");

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            return getString(R.string.psw_no_empty);
        }
        
        PasswordValidator.ValidationResult result = PasswordValidator.validate(
            newPassword, 
            phoneEdit.getText().toString().replace(" ", "")
        );
        if (!result.isValid()) {
            return result.getMessage();
        }
        
        if (!newPassword.equals(confirmPassword)) {
            return "两次密码输入不一致";
        }
        
        return "";
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1f) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1f;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * Counts down on codeText while a sent code is still fresh, then makes the label clickable
     * again.
     */
    public class CodeResendTimer extends CountDownTimer {
        public CodeResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeText.setText("重新获取");
            // Clears any leftover pressed state and restores clicks, which were removed in
            // showCodeSentSuccess.
            codeText.setPressed(false);
            codeText.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59 400 ms left shows "59s".
            codeText.setText(millisUntilFinished / 1000 + "s");
        }

    }

    /**
     * Called by ImageVerifyDialog with its uuid and the user's image answer. The query string is
     * built by concatenation, with the raw phone text and a fixed checkType of 2.
     */
    public final void sendVerifyCode(String uuid, String imgVerify){
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.new_sms_code_forgot)
                + "?mobile=" + phoneEdit.getText().toString()
                +"&checkType="+2+"&uuid="+uuid+"&imgVerify="+imgVerify;
        HttpClient2.getJson(url, this, false,
                true, new HttpClient2.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        String code = result.getString("code");
                        String msg = result.getString("message");

                        if ("0000".equals(code)) {
                            // Only success disables the label and starts the countdown; an error
                            // or network failure leaves it clickable for a retry.
                            runOnUiThread(this::showCodeSentSuccess);
                        } else {
                            runOnUiThread(() -> showError(msg));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        runOnUiThread(this::showNetworkError);
                    }

                    private void showCodeSentSuccess() {
                        showToast("验证码已发送，请注意查收");
                        codeText.setClickable(false);
                        codeTimer.start();
                    }

                    private void showError(String msg) {
                        showToast(msg);
                    }

                    private void showNetworkError() {
                        showToast("网络异常");
                    }
                });
    }

    /**
     * Checks the space-stripped phone in order: digits only, exactly 11 characters, then
     * isMobileNumber. For example "1380013800" (10 digits) shows the 11-digit message. An empty
     * field shows no alert.
     */
    public final void updatePhoneAlert() {
        if (phoneAlertText == null) return;
        String phone = phoneEdit.getText().toString().replace(" ", "");
        String alertText = "";
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isDigitsOnly(phone)) {
                alertText = "手机号仅支持数字";
            } else if (phone.length() != 11) {
                alertText = "手机号需为11位";
            } else if (!StringUtils3.isMobileNumber(phone)) {
                alertText = "请输入合法的手机号";
            }
        }
        phoneAlertText.setText(alertText);
        phoneAlertText.setVisibility(TextUtils.isEmpty(alertText) ? View.GONE : View.VISIBLE);
    }

    public final void updatePwdAlert() {
        if (pwdAlertText == null) return;
        // The raw text is read here, without removing spaces.
        String pwd = newPwdEdit.getText().toString();
        PasswordValidator.ValidationResult result = PasswordValidator.validate(
                pwd, phoneEdit.getText().toString().replace(" ", ""));
        boolean hasEnteredPwd = !TextUtils.isEmpty(pwd);
        boolean showAlert = hasEnteredPwd && !result.isValid();
        // The message is set even when valid, but the view is shown only for a non-empty invalid
        // password.
        pwdAlertText.setText(result.getMessage());
        pwdAlertText.setVisibility(showAlert ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty field in either box hides the alert. A mismatch shows an orange warning. Matching
     * passwords that fail PasswordValidator hide it, leaving the reason to updatePwdAlert.
     * Matching passwords that pass show a green confirmation.
     */
    public final void updateConfirmPwdAlert() {
        if (confirmPwdAlertText == null) return;
        String pwd = newPwdEdit.getText().toString();
        String pwd2 = newPwdEdit2.getText().toString();
        if (TextUtils.isEmpty(pwd2) || TextUtils.isEmpty(pwd)) {
            confirmPwdAlertText.setText("");
            confirmPwdAlertText.setVisibility(View.GONE);
            return;
        }
        if (!pwd.equals(pwd2)) {
            // The text color is set on each branch because this one view switches between orange
            // and green.
            confirmPwdAlertText.setTextColor(getResources().getColor(R.color.darkOrange));
            confirmPwdAlertText.setText("两次密码输入不一致");
            confirmPwdAlertText.setVisibility(View.VISIBLE);
        } else {
            PasswordValidator.ValidationResult result = PasswordValidator.validate(
                    pwd, phoneEdit.getText().toString().replace(" ", ""));
            if (!result.isValid()) {
                confirmPwdAlertText.setText("");
                confirmPwdAlertText.setVisibility(View.GONE);
            } else {
                confirmPwdAlertText.setTextColor(getResources().getColor(R.color.circle_green));
                confirmPwdAlertText.setText("密码校验已通过！");
                confirmPwdAlertText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Callbacks required by BaseActivity2; this screen's requests use HttpClient2 callbacks
     * instead, so these stay empty.
     */
    @Override
    public void onStateChanged(int requestTag) {
    }

    @Override
    public void onErrorResponse(int requestTag, int responseCode, String message) {
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public boolean onInterceptResult(int requestTag, int responseCode, String jsonString) {
        // Returns false, so the result is not intercepted here.
        return false;
    }

    @Override
    public void onServerResponse(int requestTag, int responseCode, String jsonString) {
    }
}
