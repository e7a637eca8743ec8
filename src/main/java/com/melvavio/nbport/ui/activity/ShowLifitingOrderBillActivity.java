/*
 * Shows the payment and refund record of a lift-weight driver order. onResume reads the serialized
 * order model and the "from" extra, sends a payment detail query by the model's record id, and
 * fills the box number and the yard or wharf line straight from the model. onServerResponse fills
 * the ten remaining lines from the reply's data object, each with a fixed label prefix.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftWeightDriverOrderModel;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.Logger6;

/**
 * 显示吊机订单的账单信息
 */
public class ShowLifitingOrderBillActivity extends BaseActivity2 {

    public TextView boxNoText, yardText, applyTimeText, bookingTimeText, payTimeText, payChannelText, refundReasonText, refundStatusText,
            refundTimeText, refundChannelText, refundAmountText, payAmountText;
    /**
     * Set to "orderInfo" before the query, so the reply is handled by the payment branch of
     * onServerResponse.
     */
    public String requestType;

    public LiftWeightDriverOrderModel liftWeightOrder;
    /**
     * "zl" shows the yard label with cpcodeNo; any other value, including null, shows the wharf
     * label with getWharf.
     */
    public String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_showliftingorderbill);
    }

    @Override
    public void onResume() {
        super.onResume();
        intentExtras = getIntent().getExtras();
        liftWeightOrder = (LiftWeightDriverOrderModel) intentExtras.getSerializable("liftWeightDriverModel");
        from = intentExtras.getString("from");
        // The record id is taken from the serialized model, so the model extra must be present for
        // any query to be sent.
        String recordId = liftWeightOrder.getRecordId().toString();
        requestType = "orderInfo";
        // The query is sent before the model fields are shown; the reply fills the other lines
        // separately through onServerResponse.
        ApiRequests.queryPaymentDetails(context, recordId, handler, queueProvider.getQueue());

        //显示箱号信息
        boxNoText.setText("箱号：" + liftWeightOrder.getCtnno());
        if ("zl".equals(from)) {
            yardText.setText("堆场：" + liftWeightOrder.getCpcodeNo());
        } else {
            yardText.setText("码头：" + liftWeightOrder.getWharf());
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {
        setTitleBar("账单信息", true);
        boxNoText = findViewById(R.id.tv1);
        yardText = findViewById(R.id.tv2);
        applyTimeText = findViewById(R.id.tv3);
        bookingTimeText = findViewById(R.id.tv4);
        payTimeText = findViewById(R.id.tv5);
        payChannelText = findViewById(R.id.tv6);
        refundReasonText = findViewById(R.id.tv7);
        refundStatusText = findViewById(R.id.tv8);
        refundTimeText = findViewById(R.id.tv9);
        refundChannelText = findViewById(R.id.tv10);
        refundAmountText = findViewById(R.id.tv11);
        payAmountText = findViewById(R.id.tv12);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int type, int errorCode, String message) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int type, int errorCode, String message) {
        return false;
    }

    @Override
    public void onServerResponse(int type, int errorCode, String response) {
        if ("orderInfo".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    // data must be a JSON object. A missing key throws JSONException, which stops
                    // filling at that line; earlier lines keep their new values and the rest keep
                    // their old text.
                    JSONObject jObj = jsonObject.getJSONObject("data");
                    applyTimeText.setText("申请时间：" + jObj.getString("applyTime"));
                    bookingTimeText.setText("预约时间：" + jObj.getString("orderTime"));
                    payTimeText.setText("支付时间：" + jObj.getString("payTime"));
                    payChannelText.setText("支付渠道：" + jObj.getString("payChannel"));
                    // Labels and keys go to tv3 through tv12 in the same order, so tv7
                    // (refundReasonText) shows the pay amount and each later view shows the next
                    // key.
                    refundReasonText.setText("支付金额：" + jObj.getString("payAmount"));
                    refundStatusText.setText("退款原因：" + jObj.getString("refundMsg"));
                    refundTimeText.setText("退款状态：" + jObj.getString("refundStatus"));
                    refundChannelText.setText("退款时间：" + jObj.getString("refundTime"));
                    refundAmountText.setText("退款渠道：" + jObj.getString("refundChannel"));
                    payAmountText.setText("退款金额：" + jObj.getString("refundAmount"));
                } else {
                    // A failed query only shows the server's message, and the payment lines keep
                    // their earlier text.
                    showToast(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                // Parse errors are only logged through Logger6 with the exception message; no
                // message is shown to the user.
                Logger6.log(context, e.getMessage().toString());
            }
        } else if ("".equals(requestType)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!"000000".equals(jsonObject.getString("errorNo"))) {
                    showToast(jsonObject.getString("errorMsg"));
                    return;
                }
            } catch (JSONException e) {
                Logger6.log(context, e.getMessage().toString());
            }
        }
    }
}
