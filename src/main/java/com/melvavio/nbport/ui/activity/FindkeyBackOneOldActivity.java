/*
 * Runs the first step of password recovery: it sends an SMS code to the entered phone number, then
 * checks the phone and code against the verification endpoint. Both requests go out through
 * VolleyRequester, and onServerResponse tells the replies apart by the requestType string set just
 * before each request. A successful send disables the button and starts a 60-second
 * OldCodeResendTimer. A successful check opens FindkeyBackTwoOldActivity with the phone and code
 * in a bundle.
 */
package com.melvavio.nbport.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VolleyRequester;
import unnamed.BaseActivity2;
import unnamed.StringUtils3;

/*************************
 * 忘记密码
 ************************/
public class FindkeyBackOneOldActivity extends BaseActivity2 {
    /**
     * A new timer is created on each successful send; onDestroy cancels the latest one.
     */
    public OldCodeResendTimer resendTimer;

    /**
     * 界面所属标题、按钮等
     */
    public EditText phoneEdit;           //用户名
    public EditText codeEdit;            //验证码
    public Button getCodeButton;         //获取验证码
    public Button submitButton;          //提交数据
    /**
     * Holds "sendVerifyCode" or "checkVerifyCode" for the request most recently started, and
     * onServerResponse branches on it.
     */
    public String requestType;
    public String phone;
    public String code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面的布局
        setContentLayout(R.layout.activity_findbackkey_step1_old);
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onServerResponse(int requestTag, int responseCode, String jsonString) {

        if ("checkVerifyCode".equals(requestType)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                String code = json.getString("errorNo");
                if ("000000".equals(code)) {
                    // Here the local code holds the server's errorNo, so the user's code is read
                    // through this.code, which validateInput filled.
                    bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("codeString", this.code);
                    openActivityWithBundle(FindkeyBackTwoOldActivity.class, bundle, false);
                } else {
                    // Any errorNo other than "000000" shows the server's errorMsg and stays on
                    // this screen.
                    showToast(json.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("sendVerifyCode".equals(requestType)) {
            try {
                JSONObject json = new JSONObject(jsonString);
                String code = json.getString("errorNo");
                if ("000000".equals(code)) {
                    showToast("发送成功");
                    // A fresh timer for each success; getCodeButton stays unclickable until
                    // onFinish.
                    resendTimer = new OldCodeResendTimer(60 * 1000, 1000);
                    getCodeButton.setClickable(false);
                    resendTimer.start();
                } else {
                    showToast(json.getString("errorMsg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        setTopTitle("密码找回", true);
        // The phone and code inputs are bound to the layout ids newpwdedit and newpwdedit2.
        phoneEdit = this.findViewById(R.id.newpwdedit);
        codeEdit = this.findViewById(R.id.newpwdedit2);
        getCodeButton = this.findViewById(R.id.getCode);
        submitButton = this.findViewById(R.id.sumbit1);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        JSONObject baseJSONObject;
        switch (v.getId()) {
            case R.id.getCode:
                // The empty check strips spaces, but the mobile check and the loginName sent use
                // the raw text.
                if (!"".equals(phoneEdit.getText().toString().replace(" ", ""))) {
                    if (!(StringUtils3.isMobileNumber(phoneEdit.getText().toString()))) {
                        showToast("请输入合法的手机号");
                        return;
                    }

                    requestType = "sendVerifyCode";
                    JSONObject dataJSONObject = new JSONObject();
                    try {
                        dataJSONObject.put("loginName", phoneEdit.getText().toString());
                        baseJSONObject = new JSONObject();
                        baseJSONObject.put("data", dataJSONObject);

                        String baseUrl = this.getResources().getString(R.string.baseUrl);
                        String completeUrl = baseUrl + "verifycode/send";
                        // The result comes back without a return value here; onServerResponse
                        // handles it through the "sendVerifyCode" branch.
                        new VolleyRequester(context, 1, baseJSONObject, completeUrl, handler, session.getToken(), "", true, true);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast("用户名不能为空");
                }

                break;
            case R.id.sumbit1:

                // validateInput also sets the phone and code fields sent below; on failure it is
                // called again only for the message.
                if ("".equals(validateInput())) {
                    requestType = "checkVerifyCode";
                    JSONObject dataJSONObject = new JSONObject();
                    try {
                        // The stripped phone and code come from the validateInput call just above.
                        dataJSONObject.put("mobileId", phone);
                        dataJSONObject.put("vcode", code);
                        dataJSONObject.put("checkFlag", "reset");

                        String baseUrl = this.getResources().getString(R.string.baseUrl);
                        String completeUrl = baseUrl + "verifycode/verify";
                        new VolleyRequester(context,
                                dataJSONObject, completeUrl,
                                handler,
                                session.getToken(), "",
                                true, true);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(validateInput());
                }
                break;
        }
    }

    /**
     * Returns "" when both values are non-empty, "请输入正确的验证码" when only the code is missing, and
     * "用户名不能为空" whenever the phone is empty. For example, phone "138 0013 8000" with code "" is
     * stored as "13800138000" and returns the code message.
     */
    public final String validateInput() {
        phone = phoneEdit.getText().toString().replace(" ", "");
        code = codeEdit.getText().toString().replace(" ", "");
        if (phone.length() > 0) {
            if (code.length() > 0) {
                return "";
            } else {
                return "请输入正确的验证码";
            }
        }
        return "用户名不能为空";
    }

    /**
     * These callbacks are left empty; only onServerResponse acts on replies.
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
        return false;
    }

    /**
     * Shows the countdown on getCodeButton, then re-enables it.
     */
    public class OldCodeResendTimer extends CountDownTimer {

        public OldCodeResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setPressed(false);
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer seconds left, so 12 700 ms shows "12s".
            getCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

    }
}
