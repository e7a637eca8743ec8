/*
 * Shows one empty-container booking: a QR code made from its sequence number, an HTML detail block
 * and a cancel button for status 01. Two actions send requests through the shared handler:
 * cancelling the booking, and querying the actual drop-off yard for a typed container number.
 * Before each request, flag is set to "cancel" or "check". onServerResponse then uses flag to
 * decide how to read the single reply callback.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog3;
import unnamed.Logger6;
import unnamed.QrCodeUtils;

public class ShowBoEmptyOrderDetailActivity extends BaseActivity2 {
    public TextView seqNoTv, detailTv, cancelBt, checkTv;
    public ImageView qrImg;
    public BoEmptyBean liftEmptyHistoryBean;
    public ConfirmDialog cancelDialog;
    public LoadingDialog3 checkDialog;
    /**
     * Names the pending request so the shared reply callback can tell them apart.
     */
    public String flag;

    @Override
    public void initViews() {
        setTitleBar("订单详情", true);
        cancelBt = findViewById(R.id.cancleBt);
        checkTv = findViewById(R.id.tv_check);
        qrImg = findViewById(R.id.getQRCode);
        cancelBt.setOnClickListener(this);

        checkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input dialog with an empty message; the same dialog is reused later to
                // show the yard found.
                checkDialog.showInputDialog(new LoadingDialog3.InputCallback() {
                    @Override
                    public void onConfirm(String input) {
                        if (TextUtils.isEmpty(input)) {
                            showMessage("请输入箱号");
                            return;
                        }
                        // Only length is checked, so any text of 7 or more characters is sent; for
                        // example "ABC1234" passes and "123456" is rejected.
                        if (input.length() < 7) {
                            showMessage("箱号至少输入7位数字");
                            return;
                        }
                        flag = "check";
                        // The query is keyed by the booking number and sequence number together
                        // with the typed container number.
                        ApiRequests.queryRealDesYard(context, liftEmptyHistoryBean.bookingNo,
                                liftEmptyHistoryBean.seqNo, input, handler, userSession.getRequestQueue());
                    }

                    @Override
                    public void cancel() {

                    }
                }, "");
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.cancleBt:
                cancelDialog = new ConfirmDialog(context);
                cancelDialog.setMessage("请确定是否取消该预约？");
                cancelDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.cancel();
                    }
                });
                cancelDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request, and flag is set first so the
                        // reply is read as a cancel.
                        cancelDialog.cancel();
                        flag = "cancel";
                        ApiRequests.cancelBargeEmptyApply(context, liftEmptyHistoryBean.id, handler, userSession.getRequestQueue());
                    }
                });
                cancelDialog.show();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_show_bo_empty_orderdetail);
        // Created here, after setLayout, so it exists before any tap on tv_check can use it.
        checkDialog = new LoadingDialog3(ShowBoEmptyOrderDetailActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The booking is re-read from the launching intent on every resume, and the views below
        // are redrawn from it.
        extras = getIntent().getExtras();
        liftEmptyHistoryBean = (BoEmptyBean) extras.getSerializable("liftEmptyHistoryModel");
        detailTv = findViewById(R.id.tv1);
        seqNoTv = findViewById(R.id.tv0);
        // Only status 01 offers cancellation; any other status hides the button.
        if ("01".equals(liftEmptyHistoryBean.status)) {
            cancelBt.setVisibility(View.VISIBLE);
        } else {
            cancelBt.setVisibility(View.GONE);
        }
        try {
            // The QR code encodes seqNo alone; if encoding fails, only the stack trace is printed
            // and the image is not set.
            Bitmap qrBitmap = QrCodeUtils.createQrBitmap(liftEmptyHistoryBean.seqNo);
            qrImg.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        seqNoTv.setText("序列号：" + liftEmptyHistoryBean.seqNo);
        // Fields are joined with double line breaks as HTML, and Html.fromHtml turns them into
        // styled text. Only the part of orderEndTime after its first space is shown after the
        // dash.
        String detail = "箱型尺寸：" + liftEmptyHistoryBean.ctnSizeType + "<br/><br/>箱号：" + liftEmptyHistoryBean.ctnno
                + "<br/><br/>箱主：" + liftEmptyHistoryBean.ctnOperatorCode + "<br/><br/>提箱点：" + liftEmptyHistoryBean.wharfName +
                "<br/><br/>落箱点：" + liftEmptyHistoryBean.yardName + "<br/><br/>截止时间：" + liftEmptyHistoryBean.planEndTime
                + "<br/><br/>备注：" + liftEmptyHistoryBean.remark
                + "<br/><br/>预约号：" + liftEmptyHistoryBean.bookingNo + "<br/><br/>预约时间："
                + liftEmptyHistoryBean.orderStartTime + " - " + liftEmptyHistoryBean.orderEndTime.split(" ")[1];
        detailTv.setText(Html.fromHtml(detail));
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onServerResponse(int requestId, int code, String jsonString) {
        if ("cancel".equals(flag)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // A successful cancel closes the screen; a failed one shows the server's message
                // and stays.
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    finish();
                } else {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.error(context, e.getMessage().toString());
            }
        } else if ("".equals(flag)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (!"000000".equals(jsonObject.getString("errorNo"))) {
                    showMessage(jsonObject.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.error(context, e.getMessage().toString());
            }
        } else if ("check".equals(flag)) {
            try {
                JSONObject jsonObject1 = new JSONObject(jsonString);
                // errorNo is checked first; on success the reply is parsed down to yardName. If any
                // level is missing, control goes to the catch block and only the log gets the error.
                if ("000000".equals(jsonObject1.getString("errorNo"))) {
                    String data = jsonObject1.getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String yardName = jsonObject.getString("yardName");
                    // On success the yard is shown in the same input dialog so the user can query
                    // again. That repeat query applies the same empty and length checks.
                    checkDialog.showInputDialog(new LoadingDialog3.InputCallback() {

                        @Override
                        public void onConfirm(String input) {
                            if (TextUtils.isEmpty(input)) {
                                showMessage("请输入箱号");
                                return;
                            }
                            if (input.length() < 7) {
                                showMessage("箱号至少输入7位数字");
                                return;
                            }
                            flag = "check";
                            ApiRequests.queryRealDesYard(context, liftEmptyHistoryBean.bookingNo,
                                    liftEmptyHistoryBean.seqNo, input, handler, userSession.getRequestQueue());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "实际落箱点：" + yardName);
                } else {
                    showMessage(jsonObject1.getString("errorMsg"));
                }
            } catch (JSONException e) {
                Logger6.error(context, e.getMessage().toString());
            }
        }
    }

    @Override
    public void onErrorResponse(int requestId, int code, String message) {
    }

    @Override
    public boolean onInterceptResult(int requestId, int code, String message) {
        return false;
    }

    @Override
    public void onSessionExpired() {

    }
}
