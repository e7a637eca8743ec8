/*
 * Lets the user view and change whether they are a Communist Party member. initData reads
 * isCommunist from the session's user info and sets the switch. The switch listener keeps
 * communistFlag ("1" or "0") and the label in step. Save sends the flag through userinfoModify,
 * and a successful reply shows a toast and closes the screen.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.melvavio.nbport.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;

/**
 * 是否党员
 */
public class PartyMemberActivity extends BaseActivity2 {
	public TextView statusText;
	public TextView saveButton;
	public Switch communistSwitch;
	/**
	 * Sent on save; "0" stays the value when the switch is never turned on.
	 */
	public String communistFlag = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_party_member);
	}

	@Override
	public void initView() {
		initTitleBar("是否党员", true);
		saveButton = findViewById(R.id.tv_save);
		statusText = findViewById(R.id.tv_checked);
		saveButton.setOnClickListener(this);

		communistSwitch = findViewById(R.id.switch_btn);
		// Keeps the flag and the label text in step with each switch change.
		communistSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					communistFlag = "1";
					statusText.setText("是");
				} else {
					communistFlag = "0";
					statusText.setText("否");
				}
			}
		});
	}

	@Override
	public void initData() {
		//获取本地数据判断是否为党员
		Map userInfo = userSession.getUserInfo();
		String isCommunist = (String) userInfo.get("isCommunist");
		// Any value other than "1", including a missing key, shows the not-a-member state.
		if(!TextUtils.isEmpty(isCommunist) && "1".equals(isCommunist)){
			statusText.setText("是");
			// setChecked calls the listener only when the state changes, so the flag becomes "1"
			// here; setChecked(false) on a switch that is already off leaves it at "0".
			communistSwitch.setChecked(true);
		}else{
			statusText.setText("否");
			communistSwitch.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			loadingHelper.saveFlag(userSession.getToken(), true);
			// Only the eighth argument carries a value; the other fields are sent as empty
			// strings.
			ApiRequests.userinfoModify(context, "", "", "", "", "", "",
					"", communistFlag, handler, userSession.getToken());
			break;

		}
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onErrorResponse(int reqType, int code, String error_msg) {
	}

	@Override
	public void onServerResponse(int reqType, int code, String response) {
		// Clears the loading state first, so it ends whether the reply succeeds or fails.
		loadingHelper.setLoading(false);
		try {
			JSONObject jsonObject = new JSONObject(response);
			if("000000".equals(jsonObject.getString("errorNo"))){
				showToast("信息修改成功");
				finish();
			}else{
				showToast(jsonObject.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String error) {
		return false;
	}
}
