/*
 * Shows one lift-empty booking from the serialized model in the launching intent, with QR and
 * barcode images, an HTML detail text and a result line, and lets the user cancel the booking or
 * submit an appraisal. onResume fills the views and uses the status code to choose which controls
 * are visible. Both buttons open dialogs, and each confirm step sets the action field before it
 * sends a request; onServerResponse branches on that field. A successful cancel also blanks a
 * saved entry for the order and clears the matching yard flag in the list cached under cacheKey.
 */
package com.melvavio.nbport.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.YardModeFlag;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.DateUtils2;
import unnamed.Logger6;
import unnamed.PrefsStore;
import unnamed.QrCodeUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;

public class ShowLiftEmptyOrderDetailActivity extends BaseActivity2{
	//提箱预约详情
	public Dialog raiseDialog;
	public LiftEmptyHistoryModel historyModel;
	public TextView resultText;
	public TextView detailText;
	public ConfirmDialog cancelDialog;
	public TextView cancelBtn;
	public ImageView QRCode;
	public ImageView BarCode;
	public TextView raiseBtn;
	/**
	 * Names the request in flight: "cancelLiftEmpty", "appraise" or empty. onServerResponse
	 * ignores replies for any other value, including the initial null.
	 */
	public String action;
	/**
	 * Key for the cached yard list in the token store, built in onResume and read by
	 * clearYardFlag.
	 */
	public String cacheKey;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentLayout(R.layout.activity_show_lift_empty_orderdetail);
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		extras = intent.getExtras();
		// The model is read again from the intent extras on every resume, and every view below is
		// refilled from it.
		historyModel = (LiftEmptyHistoryModel) extras.getSerializable("liftEmptyHistoryModel");
		detailText = findViewById(R.id.tv1);
		resultText = findViewById(R.id.tv2);
		resultText.setVisibility(View.VISIBLE);
		String qrcode = "";
		// The QR code uses getTbSerialSequence when it is non-empty and otherwise falls back to
		// getSerialSequence; for example, an empty TB serial with serial S1 encodes S1.
		if (StringUtils2.isNotEmpty(historyModel.getTbSerialSequence())) {
			qrcode = historyModel.getTbSerialSequence();
		}else {
			qrcode = historyModel.getSerialSequence();
		}
		//生成二维码
		try {
			// The QR code encodes the chosen serial and the barcode encodes getSerialSequence(). If
			// encoding fails, the error is only printed and the QR view keeps its previous image.
			Bitmap bitmap = QrCodeUtils.createQrCode(qrcode);
			QRCode.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		Bitmap Barbitmap = QrCodeUtils.createBarCode(context, historyModel.getSerialSequence(), 500, 300, false);
		BarCode.setImageBitmap(Barbitmap);
	
		String shipVoyageStr = "";
		// The vessel line is added when either the name or the voyage is non-empty, and both
		// layouts below place it right after the bill number.
		if (!TextUtils.isEmpty(historyModel.getVesselNameE()) || !TextUtils.isEmpty(historyModel.getVesselVoyage())) {
			shipVoyageStr = "<br/><br/>船名/航次：" + historyModel.getVesselNameE() + "/" + historyModel.getVesselVoyage();
		}

		// The appraise button shows only for status "04" when no appraisal is stored yet.
		if ("04".equals(historyModel.getStatus()) && StringUtils2.isEmpty(historyModel.getAppraise())) {
			raiseBtn.setVisibility(View.VISIBLE);
		} else {
			raiseBtn.setVisibility(View.GONE);
		}
		StringBuffer detailStr = new StringBuffer();
		// Any status other than "01", "02", "04" and "05" gets this first layout, which never
		// shows the TB serial line. The four listed statuses get the second layout, which prints
		// the serial sequence and adds the TB serial line only when that value is non-empty.
		if (!"01".equals(historyModel.getStatus()) && !"02".equals(historyModel.getStatus()) && !"04".equals(historyModel.getStatus()) && !"05".equals(historyModel.getStatus())) {
			detailStr.append("订单号：")
					.append(historyModel.getPlanNumber())
					.append("<br/><br/>箱号：")
					.append(historyModel.getCtnno())
					.append("<br/><br/>序列号：")
					.append("<br/><br/>提单号：")
					.append(historyModel.getBlno())
					.append(shipVoyageStr)
					.append("<br/><br/>箱型尺寸：")
					.append(historyModel.getCtnSizeType())
					.append("<br/><br/>箱主：")
					.append(historyModel.getCtnOperatorCode())
					.append("<br/><br/>铅封号：")
					.append(historyModel.getSealno())
					.append("<br/><br/>作业号：")
					.append(historyModel.getTruckNo())
					.append("<br/><br/>提箱堆场：")
					.append(historyModel.getYardName())
					.append("<br/><br/>预约申请时间：")
					.append(DateUtils2.formatDate(historyModel.getCreateTime()))
					.append("<br/><br/>预约提空时间：")
					.append(historyModel.getOrderStartTime())
					.append(":00  ~  ")
					.append(historyModel.getOrderEndTime())
					.append(":00");
		} else {
			detailStr.append("订单号：")
					.append(historyModel.getPlanNumber())
					.append("<br/><br/>箱号：")
					.append(historyModel.getCtnno())
					.append("<br/><br/>序列号：")
					.append(historyModel.getSerialSequence())
					.append("<br/><br/>");
			if (StringUtils2.isNotEmpty(historyModel.getTbSerialSequence())) {
				detailStr.append("驳空序列号：")
						 .append(historyModel.getTbSerialSequence())
						 .append("<br/><br/>");
			}
			detailStr.append("提单号：")
					.append(historyModel.getBlno())
					.append(shipVoyageStr)
					.append("<br/><br/>箱型尺寸：")
					.append(historyModel.getCtnSizeType())
					.append("<br/><br/>箱主：")
					.append(historyModel.getCtnOperatorCode())
					.append("<br/><br/>铅封号：")
					.append(historyModel.getSealno())
					.append("<br/><br/>作业号：")
					.append(historyModel.getTruckNo())
					.append("<br/><br/>提箱堆场：")
					.append(historyModel.getYardName())
					.append("<br/><br/>预约申请时间：")
					.append(DateUtils2.formatDate(historyModel.getCreateTime()))
					.append("<br/><br/>预约提空时间：")
					.append(historyModel.getOrderStartTime())
					.append(":00  ~  ")
					.append(historyModel.getOrderEndTime())
					.append(":00");

		}
		// Html.fromHtml turns each <br/><br/> pair into a line break followed by a blank line
		// between rows.
		detailText.setText(Html.fromHtml(detailStr.toString()));
		//显示提箱预约的结果
		if(TextUtils.isEmpty(historyModel.getRsv5())){
			resultText.setVisibility(View.GONE);
		} else if ("01".equals(historyModel.getStatus()) || "04".equals(historyModel.getStatus()) || "02".equals(historyModel.getStatus())) {
			String msg = "预约成功描述：" + historyModel.getRsv5();
			resultText.setText(msg);
		} else {
			String msg = "预约失败原因：" + historyModel.getRsv5();
			resultText.setText(msg);
		} 
		
		// The cancel button and both code images stay visible only for status "01" or "04".
		if (!"01".equals(historyModel.getStatus()) && !"04".equals(historyModel.getStatus())) {
			cancelBtn.setVisibility(View.GONE);
			BarCode.setVisibility(View.GONE);
			QRCode.setVisibility(View.GONE);
		}
		/*
		 * 提箱堆场换flag的key
		 */
		cacheKey = historyModel.getSerialSequence()
				+ historyModel.getCtnOperatorCode()
				+ historyModel.getCtnSizeType()
				+ PrefsStore.getUserName(context);
	}
	
	@Override
	public void onStateChanged(int state) {
		
	}

	@Override
	public void onErrorResponse(int reqTag, int errorCode, String errorMsg) {
		
	}

	@Override
	public void onSessionExpired() {
		
	}

	@Override
	public boolean onInterceptResult(int reqTag, int errorCode, String errorMsg) {
		return false;
	}

	@Override
	public void onServerResponse(int reqTag, int errorCode, String response) {
		// The branch is chosen by action, not reqTag, so a reply is treated as belonging to
		// whichever request last set the field.
		if ("cancelLiftEmpty".equals(action)) {//取消提箱预约
			try {
				JSONObject jsonObject = new JSONObject(response.toString());
				// Only errorNo "000000" counts as success; any other value shows errorMsg, and an
				// unparsable body or a missing key is only logged.
				if("000000".equals(jsonObject.getString("errorNo"))){
					// For an IN or OUT yard-change order whose saved cancel flag is not the empty
					// string, the model's yard id is replaced by that flag.
					if (("IN".equals(historyModel.getYardChangeType()) || "OUT".equals(historyModel.getYardChangeType()))// 换堆场
							&& !"".equals(PrefsStore.getTkCancelFlag(context, historyModel.getSerialSequence()))) {
							historyModel.setYardId(PrefsStore.getTkCancelFlag(context, historyModel.getSerialSequence()));
					}
					// Blanks the raw entry keyed by serial sequence plus yard id. This must come
					// after the yard id replacement above so the key, and clearYardFlag's match,
					// use the updated id.
					PrefsStore.saveTkRaw(
							context,
							historyModel.getSerialSequence()
									+ historyModel.getYardId(), "");
					clearYardFlag(context);//清空换堆场flag
					cancelBtn.setVisibility(View.GONE);//取消按钮隐藏
					raiseBtn.setVisibility(View.GONE);//评价按钮隐藏
					// The confirmation dialog is closed only on success; on failure it is left
					// open.
					cancelDialog.cancel();

				}else{
					showErrorMessage(jsonObject.getString("errorMsg"));
				}
			} catch (JSONException e) {
				Logger6.debug(context, e.getMessage().toString());
			}
		} else if ("appraise".equals(action)) {//评价
			try {
				JSONObject jsonObject = new JSONObject(response.toString());
				if("000000".equals(jsonObject.getString("errorNo"))){

					// Hiding the button stops a second appraisal from this screen; the null check
					// covers a reply that arrives without the bottom dialog ever having been
					// created.
					raiseBtn.setVisibility(View.GONE);
					if (null != raiseDialog) {
						raiseDialog.dismiss();
					}
					ToastUtils3.show(getBaseContext(), "评价成功");
				}else{
					showErrorMessage(jsonObject.getString("errorMsg"));
				}
			} catch (JSONException e) {
				Logger6.debug(context, e.getMessage().toString());
			}
		} else if ("".equals(action)) {
			try {
				JSONObject jo = new JSONObject(response.toString());
				if(!"000000".equals(jo.getString("errorNo"))){
					showErrorMessage(jo.getString("errorMsg"));
				}
			} catch (JSONException e) {
				Logger6.debug(context, e.getMessage().toString());
			}
		}
	}

	@Override
	public void initViews() {
		// Binds both buttons to this activity's onClick and looks up the code image views that
		// onResume fills.
		setTitleBar("订单详情",true);
		cancelBtn = findViewById(R.id.cancleBt);
		raiseBtn = findViewById(R.id.btn_raise);
		QRCode = findViewById(R.id.getQRCode);
		BarCode = findViewById(R.id.getBarCode);
		cancelBtn.setOnClickListener(this);
		raiseBtn.setOnClickListener(this);
	}

	/**
	 * 清除堆场flag
	 */
	public final void clearYardFlag(Context context) {
		// Acts only when a cached entry exists under cacheKey. It parses the arrayYard list, sets
		// yardFlag to false on every entry whose yardId equals the model's, and writes the whole
		// list back under the same key. A missing arrayYard key or malformed JSON is only logged,
		// and the cache is left unchanged.
		try {
			if (!"".equals(PrefsStore.getTkToken(context, cacheKey))) {
				JSONObject yardObj = new JSONObject(PrefsStore.getTkToken(context, cacheKey));
				List<YardModeFlag> list = JSON.parseArray(yardObj.getString("arrayYard").toString(),
						YardModeFlag.class);
				for (YardModeFlag flag : list) {
					if (flag.getYardId().equals(historyModel.getYardId())) {
						flag.setYardFlag(false);
					}
				}
				JSONObject cacheJson = new JSONObject();
				// Only the five fields that toJsonArray writes are stored back.
				cacheJson.put("arrayYard", toJsonArray(list));
				Logger6.debug(context, "put" + cacheKey + list.size());
				PrefsStore.saveTkToken(context, cacheKey, cacheJson.toString());
			}
		} catch (JSONException e) {
			Logger6.debug(context, e.getMessage());
		}
	}

	/**
	 * Builds one JSON object per entry, in list order, with yardId, yardName, yardFlag and the two
	 * level booleans. An empty list gives an empty array, and if a put throws, the entries already
	 * added are returned and the rest are dropped.
	 */
	public static JSONArray toJsonArray(List<YardModeFlag> list) {
		JSONArray array = new JSONArray();
		try {
			JSONObject childobj = null;
			for (YardModeFlag dto : list) {
				childobj = new JSONObject();
				childobj.put("yardId", dto.getYardId());
				childobj.put("yardName", dto.getYardName());
				childobj.put("yardFlag", dto.getYardFlag());
				childobj.put("isYardLevel1", dto.isYardLevel1());
				childobj.put("isYardLevel12", dto.isYardLevel12());
				array.put(childobj);
			}
		} catch (JSONException e) {
		}
		return array;
	}

	@Override
	public void onClick(View view) {
		// Each click builds a new dialog and replaces the field, so cancelDialog and raiseDialog
		// refer to the most recent one.
		switch (view.getId()) {
		case R.id.cancleBt: {//取消预约
			cancelDialog = new ConfirmDialog(context);
			cancelDialog.setMessage("请确定是否取消该预约？");
			cancelDialog.setCancelListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					cancelDialog.cancel();
				}
			});
			cancelDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Action is set only on confirm, so dismissing with cancel leaves the previous
					// action in place.
					action = "cancelLiftEmpty";
					ApiRequests.cancelLiftEmpty(context, historyModel.getSerialSequence(), handler, requestHelper.getRequestQueue());
				}
			});
			cancelDialog.show();
			break;
		}
		case R.id.btn_raise: {
			//评价
			raiseDialog = new Dialog(this, R.style.BottomDialogStyle);
			View contentView = View.inflate(this, R.layout.dialog_raise, null);
			raiseDialog.setContentView(contentView);
			raiseDialog.setCanceledOnTouchOutside(true);
			Window w = raiseDialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			// The dialog spans the full display width at content height and is anchored to the
			// bottom.
			lp.width = getWindowManager().getDefaultDisplay().getWidth();
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;
			w.setAttributes(lp);
			raiseDialog.show();
			// A one-element array lets the anonymous listeners and AppraiseClickListener share one
			// selection. It starts empty, so submitting with nothing chosen shows the
			// select-or-enter toast.
			final String[] raiseStr = {""};
			TextView submit = contentView.findViewById(R.id.raise_submit);
			final EditText raiseEt = contentView.findViewById(R.id.et_raise);
			Button btn_raise1 = contentView.findViewById(R.id.btn_raise_1);
			Button btn_raise2 = contentView.findViewById(R.id.btn_raise_2);
			Button btn_raise3 = contentView.findViewById(R.id.btn_raise_3);
			Button btn_raise4 = contentView.findViewById(R.id.btn_raise_4);
			Button btn_raise5 = contentView.findViewById(R.id.btn_raise_5);
			final Button[] buttonArray = {btn_raise1,btn_raise2,btn_raise3,btn_raise4,btn_raise5};
			for (final Button current:buttonArray ) {
				current.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The preset buttons work as a single choice: all are deactivated, then
						// the clicked one is activated and its label becomes the selection.
						for (Button button:buttonArray) {
							button.setActivated(false);
						}
						current.setActivated(true);
						raiseStr[0] = current.getText().toString();
					}
				});
			}
			raiseEt.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Typing clears any preset highlight, and afterTextChanged then makes the
					// typed text the selection; clearing the field sets it to empty.
					for (Button button : buttonArray) {
						button.setActivated(false);
					}
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Text longer than 20 characters is cut to its first 20; for example, pasting
					// 25 leaves 20. The setText call runs the watcher again at length 20, so the
					// cut does not repeat.
					if (charSequence.length() > 20) {
						raiseEt.setText(raiseEt.getText().subSequence(0, 20));
						ToastUtils3.show(getBaseContext(), "最多支持20个字");
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {
					raiseStr[0] = raiseEt.getText().toString();
				}
			});
			// AppraiseClickListener reads raiseStr when submit is clicked, not now, so later edits
			// are included.
			submit.setOnClickListener(new AppraiseClickListener(this, raiseStr));

		}
			break;
		default:
			break;
		}
	}
}
