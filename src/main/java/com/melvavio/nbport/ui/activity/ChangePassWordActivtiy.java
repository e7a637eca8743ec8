/*
 * Lets the user change the login password. Tapping submit runs validateInput, and only when it
 * returns an empty string does submitNewPassword send the encrypted old, new and repeated
 * passwords with a signed app token; otherwise the returned message is shown. On a successful
 * reply the new password kept in newPassword is stored through PrefsStore.saveUserPwd and the
 * screen closes.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.Logger6;
import unnamed.Crypto;
import unnamed.PrefsStore;
import unnamed.SignUtils;
import unnamed.StringUtils3;
import unnamed.VolleyRequester;

public class ChangePassWordActivtiy extends BaseActivity2 {

	public EditText oldPasswordEdit;
	public EditText newPasswordEdit;
	public EditText confirmPasswordEdit;
	public Button submitButton;
	/**
	 * Plain text of the new password, captured at submit time, so the value saved on success is
	 * the one that was sent even if the field is edited meanwhile.
	 */
	public String newPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_changepassword);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setTitle("修改登录密码", true);
		oldPasswordEdit = findViewById(R.id.pwdedit);
		newPasswordEdit = findViewById(R.id.newpwdedit);
		confirmPasswordEdit = findViewById(R.id.newpwdedit2);
		submitButton = findViewById(R.id.sumbit);

		submitButton.setOnClickListener(this);
	}

	public final void submitNewPassword() {
		JSONObject requestObj = new JSONObject();
		JSONObject dataObj = new JSONObject();

		try {
			// Each password field is passed through Crypto.encrypt before it is put in the
			// request.
			requestObj.put("loginPass", Crypto.encrypt(oldPasswordEdit.getText().toString()));
			requestObj.put("loginNewPass", Crypto.encrypt(newPasswordEdit.getText().toString()));
			newPassword = newPasswordEdit.getText().toString();
			requestObj.put("loginNewPassCopy", Crypto.encrypt(confirmPasswordEdit.getText().toString()));
			requestObj.put("domainName", getResources().getString(R.string.domain));
			requestObj.put("appCanUrl", getResources().getString(R.string.baseurl_appIn) + "changePassword/");

			String url = getResources().getString(R.string.baseUrl) + "userinfo/changePassword2";
			long time = System.currentTimeMillis();
			// The timestamp is sent twice: inside the signed string appId:appKey:time and again
			// after the semicolon.
			requestObj.put("appverify",
					SignUtils.sign(AppConstants.appId + ":" + AppConstants.appKey + ":" + time) + ";" + time);
			requestObj.put("appId", AppConstants.appId);
			// The fields are wrapped under a top-level data key.
			dataObj.put("data", requestObj);
			new VolleyRequester(context, 1, dataObj, url, handler,
					session.getSessionId(),"", true, true);
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServerResponse(int reqType, int code, String response) {
		try {
			JSONObject responseObj = new JSONObject(response);
			// errorNo 000000 means success. getString throws if errorNo or errorMsg is missing,
			// and that JSONException is only printed.
			if ("000000".equals(responseObj.getString("errorNo"))) {
				showMessage(responseObj.getString("errorMsg"));
				PrefsStore.saveUserPwd(context,newPassword);
				Logger6.debug("test", "密码已保存至本地");
				finish();
			} else
				showMessage(responseObj.getString("errorMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(int reqType, int code, String message) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns an empty string when the input is acceptable, otherwise the message to show. The
	 * checks run in order: any empty field, the new password rule, the repeated password rule,
	 * then whether the two match.
	 */
	public final String validateInput() {
		if (TextUtils.isEmpty(oldPasswordEdit.getText().toString())
				|| TextUtils.isEmpty(newPasswordEdit.getText().toString())
				|| TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
			return getString(R.string.psw_no_empty);
		}

		if (!StringUtils3.isValidPassword(newPasswordEdit.getText().toString())) {
			return getString(R.string.pass_word_alert);
		} else if (!StringUtils3.isValidPassword(confirmPasswordEdit.getText().toString())) {
			return getString(R.string.pass_word_alert);
		}
		if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
			return "两次密码输入不一致";
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sumbit:
				// On failure validateInput runs a second time to get the message, so its checks
				// execute twice.
				if ("".equals(validateInput()))
					submitNewPassword();
				else
					showMessage(validateInput());
				break;
			default:
				break;
		}
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String message) {
		return false;
	}
}
