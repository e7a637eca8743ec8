/*
 * Screen for booking an empty-container pickup: the user types or scans a serial number, which is
 * grouped with spaces as it is typed, and submits it for lookup, while a pull-to-refresh list
 * shows past bookings page by page. Every network call sets requestType (and, for the list,
 * loadMode) before sending, and onServerResponse reads those fields to decide how to handle the
 * reply, so the call that set them last decides how a response is read. The list is reloaded from
 * page 0 in onResume, on pull-down, and by a background thread that watches a shared preference
 * flag until onDestroy interrupts it.
 */
package com.melvavio.nbport.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftEmptySerialModel;
import com.melvavio.nbport.ui.view.XListView;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.StringUtils3;
import androidx.core.content.PermissionChecker;
import unnamed.DateUtils2;
import unnamed.PrefsStore;
import unnamed.LiftEmptyHistoryAdapter2;
import unnamed.Logger6;
import unnamed.BaseActivity2;

/**
 *@Desc 描述:提空预约
 */

public class LiftingEmpty extends BaseActivity2 implements TextWatcher, XListView.XListViewListener
{
	public EditText serialEditText;//序列号信息
	public TextView saveButton, taskListView;
	public ImageView scanImageView;
	public String orderId, seqNo;
	public List<LiftEmptyHistoryModel> historyList;
	/**
	 * Zero-based page sent with each history request; reset to 0 on every refresh and incremented
	 * by onLoadMore.
	 */
	public int pageIndex = 0;  //页码
	public int pageSize = 5;
	public LiftEmptyHistoryAdapter2 adapter;
	public XListView orderListView; //历史订单列表

	public Thread refreshThread;
	/**
	 * Checkbox state captured when the lookup is sent, so the value forwarded to the submit screen
	 * matches the flag sent with the request.
	 */
	public Boolean checked = false;
	public CheckBox checkBox;

	/**
	 * Tag of the last request sent: "selectYardLeftSerial" for the serial lookup, "tk" for the
	 * history list.
	 */
	public String requestType = "";
	public int prevLength, currLength;//文本改变之前的长度//文本改变之后的长度
	/**
	 * Set by onTextChanged when afterTextChanged should regroup the text; flipping it also stops
	 * the replace done in afterTextChanged from regrouping a second time.
	 */
	public boolean formatting;
	public char[] formattedChars;
	public int cursorPos = 0;
	/**
	 * Working copy of the text, rebuilt in each change cycle: cleared in beforeTextChanged, filled
	 * in onTextChanged, then stripped and respaced in afterTextChanged.
	 */
	public StringBuffer digitBuffer = new StringBuffer();
	public boolean resultPending;
	/**
	 * Number of spaces before the edit, used to move the cursor past spaces that were newly
	 * inserted.
	 */
	public int spaceCount = 0;
	/**
	 * How the next "tk" reply is merged into historyList: "refresh", "loadMore" or "refresh2"; any
	 * other value, including null, replaces the list.
	 */
	public String loadMode;

	/**
	 * Takes the activity as a parameter and returns the assigned value; the anonymous Runnable in
	 * initData uses this and setRequestType to set the fields.
	 */
	public static String setLoadMode(LiftingEmpty activity, String mode) {
		return activity.loadMode = mode;
	}

	public static String setRequestType(LiftingEmpty activity, String type) {
		return activity.requestType = type;
	}

	public static LiftEmptyHistoryAdapter2 getAdapter(LiftingEmpty activity) {
		return activity.adapter;
	}

	public static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * 前往应用Settings
	 *
	 */
	public static void openAppSettings(Context context, DialogInterface dialog, int which) {
		// Opens the system app-details page for this package, where camera permission can be
		// granted, then closes the dialog.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		intent.setData(uri);
		context.startActivity(intent);
		dialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.activity_lifting_empty);
	}

	@Override
	public void onServerResponse(int reqType, int code, String result) {
		// The reply goes to the branch of whichever call set requestType last.
		if ("selectYardLeftSerial".equals(requestType)) {
			try {
				JSONObject responseObject = new JSONObject(result);
				String errorNo = responseObject.getString("errorNo");
				// "000000" marks success; any other code shows the server's errorMsg.
				if ("000000".equals(errorNo)) {
					//获取产品信息
					Logger6.e(context, "" + responseObject.toString());
					// The serial details sit under data.result as a JSON string; they are parsed
					// and passed to LiftingEmptySubmit with the checkbox state and the serial
					// without spaces.
					String dataStr = responseObject.getJSONObject("data").getString("result");
					LiftEmptySerialModel liftEmptySerialModel = JSON.parseObject(dataStr, LiftEmptySerialModel.class);
					bundle = new Bundle();
					bundle.putSerializable("liftEmptySerialModel", liftEmptySerialModel);
					bundle.putBoolean("checkFlag", checked);
					bundle.putString("serialNO", serialEditText.getText().toString().replace(" ", ""));
					openActivity(LiftingEmptySubmit.class, bundle, false);
				} else {
					showMessage(responseObject.getString("errorMsg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if ("tk".equals(requestType)){
			try {
				JSONObject dataJSON = new JSONObject(result);
				String errorNo = dataJSON.getString("errorNo");
				if ("000000".equals(errorNo)) {
					// Both pull indicators are stopped before parsing, on success and on error
					// alike.
					finishLoading();
					String dataText = dataJSON.getString("data");
					JSONObject dataObject = new JSONObject(dataText);
					String resultText = dataObject.getString("result");
					Logger6.d("test", resultText);
					List<LiftEmptyHistoryModel> resultArray = JSON.parseArray(resultText, LiftEmptyHistoryModel.class);


					// refresh replaces the list with the returned page; loadMore appends it;
					// refresh2 sets the status of the second row to "04" and needs at least two
					// rows.
					if ("refresh".equals(loadMode)) {
						historyList = JSON.parseArray(resultText, LiftEmptyHistoryModel.class);
					} else if ("loadMore".equals(loadMode)) {
						historyList.addAll(JSON.parseArray(resultText, LiftEmptyHistoryModel.class));
					} else if ("refresh2".equals(loadMode)) {
						historyList.get(1).setStatus("04");
					} else {
						historyList = JSON.parseArray(resultText, LiftEmptyHistoryModel.class);
					}

					// Every mode except loadMore builds a new adapter around historyList; loadMore
					// keeps the current adapter and asks it to redraw one second later.
					if (!"loadMore".equals(loadMode)) {
						adapter = new LiftEmptyHistoryAdapter2(LiftingEmpty.this, handler, requestHolder.getRequestQueue(), context, historyList);
						orderListView.setAdapter(adapter);

					} else {
						if(!"refresh2".equals(loadMode)) {
							Handler mhandler= new Handler();
							mhandler.postDelayed(new Runnable() {
								public void run() {
									//通知listview改变数据
									getAdapter(LiftingEmpty.this).notifyDataSetChanged();
								}
							}, 1000);
						}else {
							adapter.notifyDataSetChanged();
						}

					}
				} else {
					finishLoading();
					// "C10009" gets a fixed message saying the end of the list was reached, in
					// place of the server's text.
					if ("C10009".equals(dataJSON.getString("errorNo"))) {
						showMessage("别扯了，到底了");
					} else {
						showMessage(dataJSON.getString("errorMsg"));
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if ("queryPackInfor".equals(requestType)){

		}

	}

	@Override
	public void onErrorResponse(int reqType, int code, String msg) {

	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public boolean onInterceptResult(int reqType, int code, String message) {
		return false;
	}

	@Override
	public void initData() {

		// The caller may pass orderId, which is sent with the serial lookup, and seqNo, a serial
		// to prefill.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			seqNo = bundle.getString("seqNo");
		}

		if (!TextUtils.isEmpty(seqNo)) {
			// The watcher is detached while prefilling, so the passed serial goes in as given,
			// without space grouping.
			serialEditText.removeTextChangedListener(this);
			serialEditText.setText(seqNo);
			serialEditText.addTextChangedListener(this);
		}

		// Polls the shared preference "flagRefresh" until onDestroy interrupts it. When it reads
		// "01", the first page is reloaded.
		refreshThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Checks the flag continuously; writing "02" right after sending the request makes
				// each "01" trigger only one reload.
				while (!Thread.currentThread().isInterrupted()) {
					if (PrefsStore.getPrefsValue(context, "flagRefresh").equals("01")) {

						setLoadMode(LiftingEmpty.this, "refresh");

						setRequestType(LiftingEmpty.this, "tk");
						pageIndex = 0;
						ApiRequests.selectYardLeftDriverPlanDefault(context, 0, pageSize, handler, requestHolder.getRequestQueue());

						PrefsStore.saveStringPref(context, "flagRefresh", "02");

					}
				}
			}
		});
		refreshThread.start();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Returning to this screen, for example from LiftingEmptySubmit, reloads page 0 so the
		// list is current.
		setLoadMode(LiftingEmpty.this, "refresh");

		setRequestType(LiftingEmpty.this, "tk");
		pageIndex = 0;
		ApiRequests.selectYardLeftDriverPlanDefault(this.context, 0, pageSize, handler, requestHolder.getRequestQueue());

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the preference-polling thread started in initData.
		refreshThread.interrupt();
		super.onDestroy();
	}

	@Override
	public void initView() {
		setTitleBar("提空预约", true);
		serialEditText = findViewById(R.id.editText);//序列号信息
		saveButton = findViewById(R.id.saveBt);//保存
		taskListView = findViewById(R.id.txt_task_list);//任务列表
		scanImageView = findViewById(R.id.scanImage);//扫描二维码
		orderListView = findViewById(R.id.orderTZlistview);//历史订单列表
		checkBox = findViewById(R.id.checkbox);

		saveButton.setOnClickListener(this);
		taskListView.setOnClickListener(this);
		scanImageView.setOnClickListener(this);
		// The activity itself is the TextWatcher that groups the serial with spaces.
		serialEditText.addTextChangedListener(this);

		// Pull-down calls onRefresh and pull-up calls onLoadMore through XListViewListener.
		orderListView.setPullRefreshEnable(true);
		orderListView.setPullLoadEnable(true);
		orderListView.setXListViewListener(this);

	}

	public boolean hasCameraPermission() {
		return PermissionChecker.checkSelfPermission(this.context, "android.permission.CAMERA")
				== android.content.pm.PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.saveBt:
				// Spaces added by the formatter are removed before sending; an empty serial is
				// rejected on the device and no request is sent.
				String serialNO = serialEditText.getText().toString().replace(" ", "");
				if(!serialNO.isEmpty()) {
					requestType = "selectYardLeftSerial";
					checked = checkBox.isChecked();
					// The checkbox chooses the flag sent with the lookup: "01" when checked, "02"
					// otherwise.
					if (checked) {
						ApiRequests.selectYardLeftSerial(context, serialNO, "01", orderId, handler, requestHolder.getRequestQueue());
					} else {
						ApiRequests.selectYardLeftSerial(context, serialNO, "02", orderId, handler, requestHolder.getRequestQueue());
					}
				}else{
					showMessage("序列号不能为空");
				}
				break;
			case R.id.txt_task_list:
				Intent intent = new Intent(context,
						LiftingTaskListActivity.class);
				startActivity(intent);
				break;
			case R.id.scanImage:
				// Without camera permission the scanner is not opened; the dialog offers the app
				// settings page instead.
				if (!hasCameraPermission()) {
					showPermissionDialog(context);
					return;
				}
				LogUtils.e("提空箱预约点击了图片");
				Intent intent1 = new Intent(context, CaptureActivity.class);
				// 1028 is the request code that onActivityResult matches.
				startActivityForResult(intent1, 1028);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode){
			case 1028:
				LogUtils.e("提空箱预约点击了");
				try {
					// If the scanner returns no Intent, data is null and the resulting exception
					// is caught and logged below.
					String result = data.getStringExtra("qrcode_result");
					Bitmap zxzingBm = data.getParcelableExtra("qrcode_bitmap");
					// A scanned URL is reduced to its "seq" query parameter, or to an empty string
					// if it has none; for example, a URL ending in ?seq=ABC123 yields ABC123.
					if(StringUtils3.isUrl(result)){
						String seq = Uri.parse(result).getQueryParameter("seq");
						if(seq==null){
							seq="";
						}
						result = seq;
					}
					// setText fires the watcher, so the scanned value is regrouped with spaces.
					this.serialEditText.setText(result.replace(" ",""));
				}catch (Exception ex){
					ex.printStackTrace();
					LogUtils.e("test"+ex.getMessage());
				}
				break;
		}


	}

	public void showPermissionDialog(Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.comment_alertDialog);
		builder.setTitle("请授权相机权限")
				.setMessage("\n请按照以下步骤打开APP定位权限:\n设置->权限管理->相机->始终允许/仅在使用中允许")
				.setNegativeButton("取消",(dialog,which)->{
					dismissDialog(dialog,which);
				})
				.setPositiveButton("前往设置",(dialog,which)->{openAppSettings(mContext,dialog,which);})
				.create().show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Records the length and space count before the edit, for onTextChanged and
		// afterTextChanged to compare against.
		prevLength = s.length();

		if (digitBuffer.length() > 0)
			digitBuffer.delete(0, digitBuffer.length());

		int selEndIndex = 0;
		selEndIndex = s.length();
		spaceCount = 0;
		for (int i = 0; i < selEndIndex; i++) {
			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currLength = s.length();
		digitBuffer.append(s.toString());
		// An edit that keeps the length, or text of 3 characters or fewer, is not regrouped.
		// Otherwise the flag flips: the replace in afterTextChanged calls this again while the
		// flag is true, which turns it off, so the nested afterTextChanged does nothing.
		if (currLength == prevLength) {
			formatting = false;
		} else if (currLength > 3) {
			if (!formatting) {
				formatting = true;
			} else {
				formatting = false;
			}
		} else {
			formatting = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {

			cursorPos = serialEditText.getSelectionEnd();

			// Removes every space; i only advances when nothing was deleted, so runs of adjacent
			// spaces are fully removed.
			for (int i = 0; i < digitBuffer.length(); ) {
				if (digitBuffer.charAt(i) == ' ')
					digitBuffer.deleteCharAt(i);
				else
					i++;
			}

			int increase = 0;
			// Because the loop checks the growing length, spaces land at indexes 6, 13, 18 and 23,
			// giving groups of 6, 6, 4, 4 and the rest; 20 characters ABCDEFGHIJKLMNOPQRST become
			// ABCDEF GHIJKL MNOP QRST, with no space at 23 because the result is only 23 long.
			for (int i = 0; i < digitBuffer.length(); i++) {
				if (i == 6 || i == 13 || i == 18 || i == 23) {
					digitBuffer.insert(i, ' ');
					increase++;
				}
			}
			// Moves the cursor right by the number of added spaces: typing 7 after 123456 gives
			// 123456 7 with one new space, so the cursor goes from 7 to 8. After a deletion that
			// loses spaces it stays put.
			if (increase > spaceCount) {
				cursorPos += (increase - spaceCount);
			}

			formattedChars = new char[digitBuffer.length()];

			digitBuffer.getChars(0, digitBuffer.length(), formattedChars, 0);

			String currentText = digitBuffer.toString();

			// Clamped to the new text so setSelection gets a valid index.
			if (cursorPos > currentText.length()) {
				cursorPos = currentText.length();
			} else if (cursorPos < 0) {
				cursorPos = 0;
			}

			Editable edt = serialEditText.getText();
			// Replacing the whole Editable calls the watcher again; onTextChanged's flag flip ends
			// that nested pass.
			edt.replace(0, edt.length(), currentText);

			Selection.setSelection(edt, cursorPos);
			formatting = false;
		}
	}

	@Override
	public void onRefresh() {

		loadMode = "refresh";
		requestType = "tk";
		pageIndex = 0;
		ApiRequests.selectYardLeftDriverPlanDefault(this.context, 0, pageSize, handler, requestHolder.getRequestQueue());

	}

	@Override
	public void onLoadMore() {
		// Incremented before sending, so the first load-more after page 0 asks for page 1.
		pageIndex++;
		loadMode = "loadMore";
		requestType = "tk";
		ApiRequests.selectYardLeftDriverPlanDefault(this.context, pageIndex, pageSize, handler, requestHolder.getRequestQueue());
	}

	/**
	 * Runs on every "tk" reply; it stops the pull-down and pull-up indicators and sets the
	 * refresh-time label.
	 */
	public final void finishLoading() {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		orderListView.setRefreshTime("刚刚");
	}

}
