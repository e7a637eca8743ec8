/*
 * Password reset screen with a title bar and one submit button. It checks that the two
 * new-password entries are non-empty, valid and equal, then sends them encrypted together with the
 * phone number and verification code from the launching intent. validatePasswords stores the
 * stripped passwords in fields that onClick sends. onServerResponse opens the login page when the
 * reply reports success.
 */
package com.melvavio.nbport.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Crypto;
import unnamed.StringUtils3;
import unnamed.VolleyRequester;
import unnamed.BaseActivity2;

public class FindkeyBackTwoOldActivity extends BaseActivity2 {

    public EditText newPasswordEdit, confirmPasswordEdit;
    public Button submitButton;
    public String confirmPassword;
    public String password;
    /**
     * Filled in onResume from the extras phone and codeString, and sent as mobileId and vcode.
     */
    public String phone, verifyCode;

    @Override
    public void initViews() {
        setTitleBar("密码找回", true);
        newPasswordEdit = findViewById(R.id.newpwdedit);
        confirmPasswordEdit = findViewById(R.id.newpwdedit2);
        submitButton = findViewById(R.id.sumbit2);

        // Only the submit button gets a click listener, so onClick handles just that id.
        submitButton.setOnClickListener(this);
    }

    /**
     * Strips every space from both entries, then returns the message of the first failing check:
     * an empty entry, either entry rejected by StringUtils3.isValidPassword, or entries that
     * differ. An empty string means all checks passed, and the stripped values stay in password
     * and confirmPassword.
     */
    public final String validatePasswords() {
        password = newPasswordEdit.getText().toString().replace(" ", "");
        confirmPassword = confirmPasswordEdit.getText().toString().replace(" ", "");

        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            if (!StringUtils3.isValidPassword(password)) {
                return getString(R.string.pass_word_alert);
            }
            if (!StringUtils3.isValidPassword(confirmPassword)) {
                return getString(R.string.pass_word_alert);
            }
            if (!password.equals(confirmPassword)) {
                return "两次密码输入不一致";
            }
            return "";
        } else {
            return getString(R.string.psw_no_empty);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit2:
                // On success this posts {"data": {...}} to baseUrl plus
                // resetPassword/resetPassword2, with Crypto.encrypt applied to both entries.
                // Otherwise validation runs again only to fetch its message.
                if ("".equals(validatePasswords())) {
                    JSONObject data = new JSONObject();
                    JSONObject params3 = new JSONObject();

                    try {

                        data.put("mobileId", phone);
                        data.put("vcode", verifyCode);
                        data.put("password", Crypto.encrypt(password));
                        data.put("copyPassword", Crypto.encrypt(confirmPassword));

                        String url = getResources().getString(R.string.baseUrl) + "resetPassword/resetPassword2";

                        params3.put("data", data);

                        VolleyRequester mrequest = new VolleyRequester(context, 0, params3, url, handler, app.getRequestQueue(), "", true, true);


                    } catch (Resources.NotFoundException e) {
                        // Errors while building the request are printed and otherwise ignored.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage(validatePasswords());
                }
                break;
        }
    }

    @Override
    public void onStateChanged(int what) {
    }

    @Override
    public void onErrorResponse(int what, int responseCode, String response) {
    }

    @Override
    public boolean onInterceptResult(int what, int responseCode, String response) {
        return false;
    }

    @Override
    public void onServerResponse(int what, int responseCode, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            // errorNo "000000" leads to LoginActivity, and any other value shows errorMsg.
            // Unparseable JSON is only printed.
            if ("000000".equals(json.getString("errorNo"))) {

                openPage(LoginActivity.class, true);
            } else {
                showMessage(json.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_findbackkey_step2_old);


    }

    /**
     * The extras are read again on each resume.
     */
    public void onResume() {
        super.onResume();
        extras = getIntent().getExtras();
        phone = extras.getString("phone");
        verifyCode = extras.getString("codeString");
    }
}
