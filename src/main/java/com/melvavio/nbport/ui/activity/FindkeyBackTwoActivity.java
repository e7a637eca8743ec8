/*
 * Second step of a password reset: the user types a new password twice, the entries are checked
 * locally, and a reset request is sent with the phone number and verification code from the
 * previous screen. onResume reads phone and verifyCode from the launching intent, and onClick uses
 * them on submit. validatePasswords returns an error text and also stores the space-stripped
 * passwords in fields, which onClick then encrypts and sends. onServerResponse reads the reply and
 * opens the login page when it reports success.
 */
package com.melvavio.nbport.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Crypto;
import unnamed.StringUtils3;
import unnamed.VolleyRequester;
import unnamed.BaseActivity2;

public class FindkeyBackTwoActivity extends BaseActivity2 {

    public EditText newPasswordEdit, confirmPasswordEdit;
    public Button submitButton;
    /**
     * password and confirmPassword hold the space-stripped text from the last validatePasswords
     * call. onClick encrypts these values rather than reading the edit fields again.
     */
    public String confirmPassword;
    public CheckBox seePwdCheck1, seePwdCheck2;
    public String password;
    public ImageView backImage;
    /**
     * Set in onResume from the extras phone and codeString, and sent as mobileId and vcode.
     */
    public String phone, verifyCode;

    @Override
    public void initViews() {
        newPasswordEdit = findViewById(R.id.newpwdedit);
        confirmPasswordEdit = findViewById(R.id.newpwdedit2);
        submitButton = findViewById(R.id.sumbit2);
        seePwdCheck1 = findViewById(R.id.seePwd1);
        seePwdCheck2 = findViewById(R.id.seePwd2);
        backImage = findViewById(R.id.top_bar_back);

        submitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // Checking the box shows the first field as visible text, and unchecking masks it again.
        // The second box does the same for the confirm field.
        seePwdCheck1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // 强制光标停留在文本末尾
            newPasswordEdit.setSelection(newPasswordEdit.getText().length());
        });

        seePwdCheck2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // 强制光标停留在文本末尾
            confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
        });

        // Each field's visibility checkbox is shown only while that field holds at least one
        // character, and is hidden once the field is emptied.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (newPasswordEdit.getText().length() > 0) {
                    seePwdCheck1.setVisibility(View.VISIBLE);
                } else {
                    seePwdCheck1.setVisibility(View.GONE);
                }
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (confirmPasswordEdit.getText().length() > 0) {
                    seePwdCheck2.setVisibility(View.VISIBLE);
                } else {
                    seePwdCheck2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns an empty string when both entries pass, otherwise the message to show. All spaces
     * are removed first, so "ab c" is checked as "abc", and an entry of only spaces counts as
     * empty. The checks run in order: both non-empty, each accepted by
     * StringUtils3.isValidPassword, then exact equality. The first failure decides the message.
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
            // The comparison runs after stripping, so "abc" and "a bc" count as matching.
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
                // An empty string is the success signal from validatePasswords. On failure it is
                // called a second time only to get the message to show.
                if ("".equals(validatePasswords())) {
                    JSONObject data = new JSONObject();
                    JSONObject params3 = new JSONObject();

                    try {

                        // The request body is {"data": {mobileId, vcode, password, copyPassword}},
                        // with both password entries passed through Crypto.encrypt.
                        data.put("mobileId", phone);
                        data.put("vcode", verifyCode);
                        data.put("password", Crypto.encrypt(password));
                        data.put("copyPassword", Crypto.encrypt(confirmPassword));

                        String url = getResources().getString(R.string.baseUrl) + "resetPassword/resetPassword2";

                        params3.put("data", data);

                        // The request is handed to the app's shared request queue together with
                        // this activity's handler, and nothing here waits for it.
                        VolleyRequester mrequest = new VolleyRequester(context, 0, params3, url, handler, app.getRequestQueue(), "", true, true);


                    } catch (Resources.NotFoundException e) {
                        // A missing baseUrl resource or any failure while building the body is
                        // only printed, so the tap shows nothing to the user.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showMessage(validatePasswords());
                }
                break;
            // The top bar back arrow just closes this screen.
            case R.id.top_bar_back:
                finish();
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
            // A reply whose errorNo is "000000" counts as success and opens LoginActivity. Any
            // other errorNo shows the server's errorMsg. Malformed JSON or a missing key is only
            // printed, leaving the user on this screen.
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
        setLayout(R.layout.activity_findbackkey_step2);


    }

    /**
     * The extras are read again on every resume, so phone and verifyCode follow the intent that
     * started the activity.
     */
    public void onResume() {
        super.onResume();
        extras = getIntent().getExtras();
        phone = extras.getString("phone");
        verifyCode = extras.getString("codeString");
    }
}
