/*
 * Edits either the user's name or the user's ID number, chosen by an int extra stored under the
 * key held in FLAG. onResume fills both fields from the "name" and "idAddress" extras and shows
 * only the row that matches the flag. Each confirm button validates its field and calls
 * ApiRequests.userinfoModify with only that field filled and all other arguments empty. A reply
 * with errorNo "000000" shows a success toast and closes the screen, and any other code shows the
 * server's message.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;

public class EnterNameOrIDActivity extends BaseActivity2 {
	public TextView idTV, nameTV;
	public EditText nameET, idET;
	public LinearLayout inputIDLL, inputNameLL;

	/**
	 * The values the caller puts under the FLAG key to choose which row is shown.
	 */
	public final int INPUT_NAME = 0X0001;
	public final int INPUT_ID = 0X0002;

	public String FLAG = "FLAG";

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onServerResponse(int reqType, int code, String response) {
		try {
			JSONObject object = new JSONObject(response);
			String errorCode = object.getString("errorNo");
			if ("000000".equals(errorCode)) {
				showToast("信息修改成功");
				finish();
			} else {
				showToast(object.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(int reqType, int code, String message) {

	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String message) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_enternameorid);
	}

	@Override
	public void initView() {
		inputIDLL = findViewById(R.id.idLL);
		inputNameLL = findViewById(R.id.nameLL);

		idTV = findViewById(R.id.idtv);
		nameTV = findViewById(R.id.nametv);
		nameET = findViewById(R.id.editText2);
		idET = findViewById(R.id.editText1);

		idTV.setOnClickListener(this);
		nameTV.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.idtv:// 确认修改身份证号
				// An empty string from validateId means the ID is valid. Otherwise the returned
				// text is the error that is shown. The ID goes in the fourth argument position and
				// the name in the third.
				if ("".equals(validateId())) {
					ApiRequests.userinfoModify(context, "", "", idET.getText().toString(), "", "", "", "", "",
							responseHandler, appData.getRequestQueue());
				} else {
					showToast(validateId());
				}
				break;
			case R.id.nametv:// 确认修改姓名
				if ("".equals(validateName())) {
					ApiRequests.userinfoModify(context, "", nameET.getText().toString(), "", "", "", "", "", "",
							responseHandler, appData.getRequestQueue());
				} else {
					showToast(validateName());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so it re-applies the extras and replaces any text typed
		// before the activity was paused.
		extras = getIntent().getExtras();
		String nameStr = extras.getString("name");
		String idStr = extras.getString("idAddress");
		// An empty extra leaves the field's current text in place.
		if (!"".equals(nameStr)) {
			nameET.setText(nameStr);
		}
		if (!"".equals(idStr)) {
			idET.setText(idStr);
		}
		// getInt returns 0 when the key is missing, which falls to the default case and leaves
		// both rows as the layout defines them.
		int flag = extras.getInt(FLAG);
		switch (flag) {
			case INPUT_ID:
				initToolbar("设置身份证号", true);
				inputIDLL.setVisibility(View.VISIBLE);
				inputNameLL.setVisibility(View.GONE);
				break;
			case INPUT_NAME:
				initToolbar("设置姓名", true);
				inputIDLL.setVisibility(View.GONE);
				inputNameLL.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * 姓名校验
	 */
	public final String validateName() {
		String msg = "";
		// Any non-empty text passes, including text made only of spaces.
		if (nameET.getText().length() < 1) {
			msg = "姓名不能为空";
		}
		return msg;
	}

	/**
	 * 身份证号校验
	 */
	public final String validateId() {
		String msg = "";
		// Only the length is checked. For example, "11010519491231002X" has 18 characters and
		// passes, with no check of the digits or the final character.
		if (idET.length() != 18) {
			msg = "请输入合法身份证号";
		}
		return msg;
	}

}
