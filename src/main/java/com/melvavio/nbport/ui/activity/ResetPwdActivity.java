/*
 * Handles a password change with three fields: the old password, the new one, and its
 * confirmation. Typing in the new-password field refreshes a strength hint and a match indicator.
 * Typing in the confirmation field refreshes only the match indicator. Submitting first validates
 * the form, then posts all three passwords, each encrypted on its own. On a success code, a dialog
 * appears whose button logs the user out. PasswordValidator is checked against the stored user
 * name in three places, so a rule change there affects the hint, the indicator and submission
 * alike.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.BasePage;
import unnamed.Crypto;
import unnamed.HttpClient2;
import unnamed.PasswordValidator;
import unnamed.PrefsStore;
import unnamed.TipsDialog;

public class ResetPwdActivity extends BasePage {

    public TextView titleText;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText newPasswordAgainEdit;
    public TextView tipsText;
    public TextView confirmAlertText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_reset_password_new);
        // titleText is assigned in initPage, so this line needs initPage to have run during the
        // calls above; otherwise it would throw a NullPointerException.
        titleText.setText("修改登录密码");
    }

    @Override
    public boolean onInterceptError(int reqType, int code, String msg) {
        return false;
    }

    @Override
    public void onRequestStart() {}

    @Override
    public void onCallback(int requestType, int errorCode, String msg) {}

    @Override
    public void onRequestError(int requestType, int errorCode, String msg) {}

    @Override
    public void onCodeChanged(int state) {}

    @Override
    public void initPage() {
        titleText = findViewById(R.id.top_bar_title);
        oldPasswordEdit = findViewById(R.id.et_old_password);
        newPasswordEdit = findViewById(R.id.et_new_password);
        newPasswordAgainEdit = findViewById(R.id.et_new_password_again);
        tipsText = findViewById(R.id.tv_tips);
        confirmAlertText = findViewById(R.id.tv_confirm_password_alert);
        findViewById(R.id.top_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_pwd_submit).setOnClickListener(this);
        // Runs after every edit so the hints follow the text as it is typed. The hint is refreshed
        // before the match check.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int charStart, int charCount, int afterCount) {}

            @Override
            public void onTextChanged(CharSequence s, int charStart, int beforeCount, int afterCount) {}

            @Override
            public void afterTextChanged(Editable editable) {
                refreshStrengthTips();
                checkPasswordMatch();
            }
        });
        newPasswordAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int charStart, int charCount, int afterCount) {}

            @Override
            public void onTextChanged(CharSequence s, int charStart, int beforeCount, int afterCount) {}

            @Override
            public void afterTextChanged(Editable editable) {
                checkPasswordMatch();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.tv_pwd_submit:
                // The validator runs again on failure just to get its message, which the unchanged
                // fields keep the same.
                if (validateNewPassword().isEmpty()) {
                    submitChangePassword();
                } else {
                    showMessage(validateNewPassword());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The URL is new_api_base_url followed by new_change_pwd. The confirmation is encrypted and
     * sent as well, so the server gets both copies.
     */
    public final void submitChangePassword() {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_change_pwd);
        JSONObject body = new JSONObject();
        try {
            body.put("loginPass", Crypto.encrypt(oldPasswordEdit.getText().toString()));
            body.put("loginNewPass", Crypto.encrypt(newPasswordEdit.getText().toString()));
            body.put("loginNewPassCopy", Crypto.encrypt(newPasswordAgainEdit.getText().toString()));
            body.put("domainName", getResources().getString(R.string.domain));
            body.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "changePassword/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient2.postJsonOptional(url, body, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                runOnUiThread(() -> {
                    com.alibaba.fastjson.JSONObject jsonObject = result;
                    // Success here is code "0000" in a fastjson object, not the errorNo field used
                    // by the registration screen.
                    if ("0000".equals(jsonObject.getString("code"))) {
                        // The server's message gets a prompt to log in again, and the dialog's
                        // button calls onReloginClick.
                        new TipsDialog(context, "提示", jsonObject.getString("message") + ",请重新登陆",
                                ResetPwdActivity.this::onReloginClick).show();
                    } else {
                        showMessage(jsonObject.getString("message"));
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                // Any transport failure shows one fixed message; the server's details are not
                // shown.
                runOnUiThread(() -> showMessage("修改密码失败，请稍后重试"));
            }
        });
    }

    /**
     * Takes a View so it fits the dialog's click callback as a method reference.
     */
    private void onReloginClick(View view) {
        AppNavigator.logout(context);
    }

    /**
     * Fails first on any empty field, then on the validator's verdict for the new password, and
     * only then on a mismatch. So with new "abc" and confirm "abd", a rejecting validator's
     * message wins over the mismatch text. The old password is only checked for being non-empty.
     */
    public final String validateNewPassword() {
        if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())
                || TextUtils.isEmpty(newPasswordEdit.getText().toString())
                || TextUtils.isEmpty(newPasswordAgainEdit.getText().toString())) {
            return getString(R.string.psw_no_empty);
        }
        PasswordValidator.ValidationResult result = PasswordValidator.validate(
                newPasswordEdit.getText().toString(),
                PrefsStore.getUserName(context)
        );
        if (!result.isValid()) {
            return result.getMessage();
        }
        if (!newPasswordEdit.getText().toString().equals(newPasswordAgainEdit.getText().toString())) {
            return "两次密码输入不一致";
        }
        return "";
    }

    /**
     * Null guard: a watcher may fire before this view has been found.
     */
    public final void checkPasswordMatch() {
        if (confirmAlertText == null) {
            return;
        }
        String password = newPasswordEdit.getText().toString();
        String confirm = newPasswordAgainEdit.getText().toString();
        // With either field empty, the indicator is hidden and cleared.
        if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(password)) {
            confirmAlertText.setText("");
            confirmAlertText.setVisibility(View.GONE);
        } else if (!password.equals(confirm)) {
            confirmAlertText.setTextColor(getResources().getColor(R.color.darkOrange));
            confirmAlertText.setText("两次密码输入不一致");
            confirmAlertText.setVisibility(View.VISIBLE);
        } else {
            PasswordValidator.ValidationResult result = PasswordValidator.validate(
                    password,
                    PrefsStore.getUserName(context)
            );
            // Matching but invalid passwords hide the indicator, leaving refreshStrengthTips to
            // explain the problem; green is shown only when they match and pass.
            if (!result.isValid()) {
                confirmAlertText.setText("");
                confirmAlertText.setVisibility(View.GONE);
            } else {
                confirmAlertText.setTextColor(getResources().getColor(R.color.circle_green));
                confirmAlertText.setText("密码校验已通过！");
                confirmAlertText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tip is shown only when the new password is non-empty and fails the validator. The text
     * is set even when the tip is hidden, so clearing the field hides the last message without
     * erasing it.
     */
    public final void refreshStrengthTips() {
        if (tipsText == null) {
            return;
        }
        PasswordValidator.ValidationResult result = PasswordValidator.validate(
                newPasswordEdit.getText().toString(),
                PrefsStore.getUserName(context)
        );
        boolean visible = !TextUtils.isEmpty(newPasswordEdit.getText().toString()) && !result.isValid();
        tipsText.setText(result.getMessage());
        tipsText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
