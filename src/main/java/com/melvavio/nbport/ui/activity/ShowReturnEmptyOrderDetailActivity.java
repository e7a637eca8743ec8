/*
 * Shows the details of one empty-container return booking and lets the user cancel it. onResume
 * reads a LiftEmptyHistoryModel from the launching intent, builds an HTML summary of its fields
 * and hides the cancel button and both code images for some status values. The cancel button opens
 * a ConfirmDialog. Confirming sets pendingAction and sends the cancel request for the record id.
 * onServerResponse uses pendingAction to decide how to read the errorNo/errorMsg reply, and closes
 * the screen when a cancel succeeds.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.Logger6;
import unnamed.PrefsStore;
import unnamed.StringUtils2;

public class ShowReturnEmptyOrderDetailActivity extends BaseActivity2 {
	/**
	 * Taken from the intent extras on every onResume; the summary text and the record id sent on
	 * cancel both come from it.
	 */
	public LiftEmptyHistoryModel historyModel;
	public TextView infoText;
	public TextView cancelButton;
	public ImageView qrCodeImage;
	public ImageView barCodeImage;
	public ConfirmDialog confirmDialog;

	/**
	 * Stays null until the user confirms a cancel. onServerResponse only acts when it is
	 * "cancelLiftEmpty" or the empty string, so replies that arrive while it is null are ignored.
	 */
	public String pendingAction;
	/**
	 * Recomputed on each resume by joining serial sequence, container operator code, size type and
	 * the stored user name, with no separators.
	 */
	public String serialKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_show_lift_empty_orderdetail);
	}

	@Override
	public void initView() {
		initTitle("订单详情", true);
		// infoText is not bound here; onResume binds it just before writing the summary.
		cancelButton = findViewById(R.id.cancleBt);
		qrCodeImage = findViewById(R.id.getQRCode);
		barCodeImage = findViewById(R.id.getBarCode);

		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onServerResponse(int reqType, int responseCode, String result) {
		// A cancel reply: errorNo "000000" shows the server message and finishes the activity; any
		// other code only shows the message.
		if ("cancelLiftEmpty".equals(pendingAction)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("000000".equals(jsonObject
						.getString("errorNo"))) {
					showToast(jsonObject.getString("errorMsg"));
					ShowReturnEmptyOrderDetailActivity.this.finish();
				} else {
					showToast(jsonObject.getString("errorMsg"));

				}
			} catch (JSONException e) {
				// A reply that is not valid JSON, or lacks errorNo/errorMsg, is only logged, and
				// the user sees no toast.
				Logger6.error(
						context,
						e.getMessage().toString());
			}
		} else if ("".equals(pendingAction)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (!"000000".equals(jsonObject
						.getString("errorNo"))) {
					showToast(jsonObject.getString("errorMsg"));
				}
			} catch (JSONException e) {
				Logger6.error(
						context,
						e.getMessage().toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancleBt:
			// A new dialog is built on every tap, so listeners always read the current
			// historyModel.
			confirmDialog = new ConfirmDialog(context);
			confirmDialog.setMessage("请确定是否取消该预约？");
			confirmDialog.setCancelListener(
					new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							confirmDialog.cancel();

						}
					});
			confirmDialog.setConfirmListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Set before the request is sent so the reply goes to the cancel
							// branch of onServerResponse.
							pendingAction = "cancelLiftEmpty";
							ApiRequests.cancelReturnEmpty(context, ""
									+ historyModel.getRecordId(), handler, queueHolder.getRequestQueue());
						}
					});
			confirmDialog.show();
			break;
		}
	}

	@Override
	public void onSessionExpired() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The intent must carry a serializable under "liftEmptyHistoryModel". Reading it in
		// onResume instead of onCreate rebuilds the view each time the screen returns to the
		// foreground.
		bundle = getIntent().getExtras();
		historyModel = (LiftEmptyHistoryModel) bundle
				.getSerializable("liftEmptyHistoryModel");
		infoText = findViewById(R.id.tv1);

		String statusTime = historyModel.getReturnTime();
		// The literal text "null", in any letter case, counts as missing, so a return time of
		// "NULL" prints as an empty value.
		if (StringUtils2.isEmpty(statusTime)
				|| "null".equalsIgnoreCase(statusTime)) {
			statusTime = "";
		}

		String tradeNwString = "";
		String tradeNw = historyModel.getTradeNw();
		// The match ignores case, so "n" gives the domestic label, "w" the foreign label and "X"
		// the unknown label. An empty value or "null" leaves the field blank.
		if (TextUtils.isEmpty(tradeNw) || "null".equalsIgnoreCase(tradeNw)) {
			tradeNwString = "";
		} else {
			if (tradeNw.equalsIgnoreCase("N")) {
				tradeNwString = "内贸";
			} else if (tradeNw.equalsIgnoreCase("W")) {
				tradeNwString = "外贸";
			} else {
				tradeNwString = "未知";
			}
		}

		String statusInfo = "";
		// Status "1", "01" or "04" selects the first branch; every other value, including null,
		// goes to the else branch. Both branches build the same sequence of fields.
		if ("1".equals(historyModel.getStatus())
				|| "01".equals(historyModel.getStatus())
				|| "04".equals(historyModel.getStatus())) {
			statusInfo = "订单号：" + historyModel.getOrderId() + "<br/><br/>"
					+ (StringUtils2.isNotEmpty(historyModel.getFlag())
					&& "Y".equalsIgnoreCase(historyModel.getFlag()) ? ("<p style=\"color: red;\">还空类型：" + "一般还空" + "</p>")
					: "")
					+ "还空堆场：" + historyModel.getActualPositionName()
					+ "<br/><br/>箱号：" + historyModel.getCtnno()
					+ "<br/><br/>箱主：" + historyModel.getCtnOperatorCode()
					+ "<br/><br/>箱型尺寸：" + historyModel.getCtnSize()
					+ "<br/><br/>内外贸：" + tradeNwString
					+ "<br/><br/>验箱信息：" + historyModel.getCheckStatus()
					+ "<br/><br/>提箱码头：" + (StringUtils2.isNotEmpty(historyModel.getWharfName())
					&& !"null".equalsIgnoreCase(historyModel.getWharfName()) ? historyModel
					.getWharfName() : "")
					+ "<br/><br/>提箱出门时间："
					+ (StringUtils2.isNotEmpty(historyModel.getAwayTime())
					&& !"null".equalsIgnoreCase(historyModel.getAwayTime()) ? historyModel
					.getAwayTime() : "") + "<br/><br/>预约时间："
					+ historyModel.getInsertTime() + "<br/><br/>作业号："
					+ historyModel.getTruckNo() + "<br/><br/>"
					+ "还箱时间：" + statusTime;
		} else {
			statusInfo = "订单号：" + historyModel.getOrderId() + "<br/><br/>"
					+ (StringUtils2.isNotEmpty(historyModel.getFlag())
					&& "Y".equalsIgnoreCase(historyModel.getFlag()) ? ("<p style=\"color: red;\">还空类型：" + "一般还空" + "</p>")
					: "")
					+ "还空堆场：" + historyModel.getActualPositionName()
					+ "<br/><br/>箱号：" + historyModel.getCtnno()
					+ "<br/><br/>箱主：" + historyModel.getCtnOperatorCode()
					+ "<br/><br/>箱型尺寸：" + historyModel.getCtnSize()
					+ "<br/><br/>内外贸：" + tradeNwString
					+ "<br/><br/>验箱信息：" + historyModel.getCheckStatus()
					+ "<br/><br/>提箱码头：" + (StringUtils2.isNotEmpty(historyModel.getWharfName())
					&& !"null".equalsIgnoreCase(historyModel.getWharfName()) ? historyModel
					.getWharfName() : "")
					+ "<br/><br/>提箱出门时间："
					+ (StringUtils2.isNotEmpty(historyModel.getAwayTime())
					&& !"null".equalsIgnoreCase(historyModel.getAwayTime()) ? historyModel
					.getAwayTime() : "") + "<br/><br/>预约时间："
					+ historyModel.getInsertTime() + "<br/><br/>作业号："
					+ historyModel.getTruckNo() + "<br/><br/>" + "还箱时间："
					+ statusTime;

		}

		// The summary is HTML, so each "<br/><br/>" becomes a blank line between fields.
		infoText.setText(Html.fromHtml(statusInfo));

		// Status "01", "02" or "04" hides cancel and both code images. Status "1" shows the first
		// summary layout but still keeps these controls visible.
		if ("01".equals(historyModel.getStatus())
				|| "02".equals(historyModel.getStatus())
				|| "04".equals(historyModel.getStatus())) {
			cancelButton.setVisibility(View.GONE);
			barCodeImage.setVisibility(View.GONE);
			qrCodeImage.setVisibility(View.GONE);
		}

		// A null part is appended as the text "null" by string concatenation.
		serialKey = historyModel.getSerialSequence()
				+ historyModel.getCtnOperatorCode() + historyModel.getCtnSizeType()
				+ PrefsStore.getUserName(context);
	}

	@Override
	public void onStateChanged(int state) {

	}

	@Override
	public void onErrorResponse(int reqType, int responseCode, String result) {

	}

	@Override
	public boolean onInterceptResult(int reqType, int responseCode, String result) {
		return false;
	}

}
