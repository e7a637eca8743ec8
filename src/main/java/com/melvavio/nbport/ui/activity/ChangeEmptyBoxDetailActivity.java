/*
 * Shows one empty-container exchange record and lets the user confirm, refuse or cancel it.
 * initData reads the record id from the launching intent and the user id from the session.
 * requestDetail then fetches the record, and onServerResponse fills the text views. From the
 * record's status it also chooses which buttons, yard spinner, tip and codes to show. Every
 * request is answered through the same onServerResponse, so the pendingAction field tells it which
 * reply it is handling: a detail reply redraws the page, and any other successful reply sends a
 * fresh detail request so the page shows the new status.
 */
package com.melvavio.nbport.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChangeEmptyBoxModel;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.Logger6;
import unnamed.PrefsStore;
import unnamed.QrCodeUtils;
import unnamed.SpinnerItemSelectedListener;
import unnamed.ToastUtils3;

/**
 * 换箱详情页面
 */
public class ChangeEmptyBoxDetailActivity extends BaseActivity2 {

    /**
     * Name of the last request sent: getChangeBoxById, confirmChangeBox, refuseChangeBox or
     * cancelChangeBox. onServerResponse only checks for getChangeBoxById and treats anything else
     * as an action after which the detail must be reloaded. It is set when a button is pressed,
     * before the dialog is confirmed, so cancelling a dialog still leaves it changed.
     */
    public String pendingAction;
    public Long userId;
    /**
     * Id of the record shown, read from the intent extra recordId; every request in this class
     * sends it.
     */
    public Long recordId;
    /**
     * Copied from the loaded model, so it is null until the first detail reply; confirm and refuse
     * send it.
     */
    public String serialSequence;
    /**
     * Filled from PrefsStore.getTruckNo and sent only with the detail query.
     */
    public String loginToken;

    public TextView statusText; // 状态展示
    /**
     * Yard chosen in the spinner when status is 00. An empty string means no yard was picked, and
     * it is reset to empty on every detail reload so an earlier choice is not resent.
     */
    public String yardId = ""; // 堆场编号
    public TextView seqText;
    public TextView ctnNoText;
    public TextView ctnOwnerText;
    public TextView ctnSizeTypeText;
    public TextView wharfText;
    public TextView hxCtnNoText;
    public TextView yardText;
    public TextView outDoorTimeText;

    /**
     * Holds the QR code and barcode images; shown only for status 03.
     */
    public LinearLayout barAndQrLayout;
    public ImageView qrCodeImage;
    public ImageView barCodeImage;
    public TextView tipText;

    public NiceSpinner yardSpinner;


    public Button confirmButton;
    public Button refuseButton;
    public Button cancelButton;

    /**
     * Last detail loaded. The spinner listener reads its yard list, so it must match the list
     * attached to the spinner.
     */
    public ChangeEmptyBoxModel model;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_empty_box_detail);
        // Relies on recordId, userId and loginToken having been set by initData.
        requestDetail();
    }

    @Override
    public void initData() {
        // The caller must supply a long extra named recordId, as
        // ChangeEmptyBoxHistoryActivity.onItemClick does; Bundle.getLong returns 0 when the key is
        // absent.
        bundle = getIntent().getExtras();
        // Parses the id from the string form of the session's userId entry; a missing entry or a
        // non-numeric value throws here.
        userId = Long.valueOf(session.getUserInfo().get("userId").toString());
        loginToken = PrefsStore.getTruckNo(context);
        recordId = bundle.getLong("recordId");
    }

    @Override
    public void initView() {
        statusText = findViewById(R.id.tv_status_val);
        seqText = findViewById(R.id.tv_seq_val);
        ctnNoText = findViewById(R.id.tv_ctnno_val);
        ctnOwnerText = findViewById(R.id.tv_ctnowner_val);
        ctnSizeTypeText = findViewById(R.id.tv_ctnsizetype_val);
        wharfText = findViewById(R.id.tv_wharf_val);
        hxCtnNoText = findViewById(R.id.tv_hx_ctnno_val);
        yardText = findViewById(R.id.tv_yard_val);
        outDoorTimeText = findViewById(R.id.tv_out_door_time_val);
        yardSpinner = findViewById(R.id.spinner_yard);

        tipText= findViewById(R.id.tv_tip);
        barAndQrLayout = findViewById(R.id.ll_bar_and_qr_code);
        qrCodeImage = findViewById(R.id.iv_qr_code);
        barCodeImage = findViewById(R.id.iv_bar_code);

        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        refuseButton = findViewById(R.id.btn_refuse);

        // Each of the three buttons follows the same pattern: record the action in pendingAction,
        // ask in a ConfirmDialog, and send the request only on confirm. The reply then lands in
        // onServerResponse.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = "confirmChangeBox";
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage("是否确认换箱？");
                dialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ToastUtils3.show(context, "操作取消");
                    }
                });
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Sends the yard picked in the spinner; yardId is empty if none was chosen
                        // or the status was not 00.
                        ApiRequests.applyDriverExchange(context, recordId, serialSequence, userId, yardId,
                                handler, session.getRequestQueue());
                    }
                });
                dialog.show();
            }
        });

        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = "refuseChangeBox";
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage("是否拒绝换箱？");
                dialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ToastUtils3.show(context, "操作取消");
                    }
                });
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Unlike confirm, refuse sends no yard.
                        ApiRequests.refuseChangeEmpty(context, recordId, serialSequence, userId, handler, session.getRequestQueue());
                    }
                });
                dialog.show();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = "cancelChangeBox";
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessage("是否取消换箱？");
                dialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ToastUtils3.show(context, "操作取消");
                    }
                });
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Cancel sends only the record and user ids, not serialSequence.
                        ApiRequests.cancelChangeEmpty(context, recordId, userId, handler, session.getRequestQueue());
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Marks the pending reply as a detail reply and queries the record; called on create and after
     * each successful action.
     */
    public void requestDetail() {
        pendingAction = "getChangeBoxById";
        ApiRequests.queryChangeEmptyById(context, recordId, userId, loginToken, handler, session.getRequestQueue());
    }

    /**
     * Parses the reply as JSON, where errorNo 000000 means success. A parse failure or an
     * exception from the view updates is caught and only printed, leaving the page as it was.
     */
    @Override
    public void onServerResponse(int reqType, int code, String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            String errorNo = json.optString("errorNo");
            String errorMsg = json.optString("errorMsg");
            if("000000".equals(errorNo)){
                Logger6.info("请求成功", errorMsg);
                if("getChangeBoxById".equals(pendingAction)) {
                    // Resets the status-dependent parts to their defaults, so a status change
                    // between reloads does not leave the spinner or code images showing.
                    yardId = "";
                    yardText.setVisibility(View.VISIBLE);
                    yardSpinner.setVisibility(View.GONE);
                    barAndQrLayout.setVisibility(View.GONE);

                    model = JSON.parseObject(json.optString("data"), ChangeEmptyBoxModel.class);
                    statusText.setText(model.getDetailDesc());
                    seqText.setText(model.getSerialSequence());
                    ctnNoText.setText(model.getCtnNo());
                    ctnSizeTypeText.setText(model.getCtnSizeType());
                    ctnOwnerText.setText(model.getCtnOperatorCode());
                    wharfText.setText(model.getWharfName());
                    hxCtnNoText.setText(model.getHxCtnNo());
                    yardText.setText(model.getYardName());
                    outDoorTimeText.setText(model.getOutDoorTime());
                    serialSequence = model.getSerialSequence();

                    // The status code decides the available actions: 00 offers confirm with a yard
                    // choice or refuse, and 03 shows the codes and allows cancel. 07 and 08 offer
                    // confirm only, and any other status offers no action. A null status throws
                    // here.
                    switch (model.getStatus()){
                        case "00":
                            confirmButton.setVisibility(View.VISIBLE);
                            refuseButton.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            // For status 00 the status text set above is blanked.
                            statusText.setText("");
                            yardText.setVisibility(View.GONE);
                            yardSpinner.setVisibility(View.VISIBLE);
                            yardSpinner.setBackgroundResource(R.drawable.spinner_round_border);
                            yardSpinner.setArrowDrawable(R.drawable.icon_down);
                            yardSpinner.setTextColor(Color.WHITE);
                            List<Object> dataSet = new ArrayList<>();
                            // Index 0 is a blank entry meaning no yard. Yard names follow in model
                            // order, so spinner position p maps to yard p - 1.
                            dataSet.add("");
                            if(model.getYards() != null && model.getYards().size() > 0) {
                                for (ChangeEmptyBoxModel.Yard yard : model.getYards()) {
                                    dataSet.add(yard.getOrderYardName());
                                }
                            }
                            yardSpinner.attachDataSource(dataSet);
                            yardSpinner.setOnSpinnerItemSelectedListener(new SpinnerItemSelectedListener() {
                                @Override
                                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                                    if(position == 0){
                                        yardId = "";
                                    }else {
                                        // Example: with yards A and B, position 2 selects B, which
                                        // is model.getYards().get(1).
                                        yardId = model.getYards().get(position - 1).getOrderYardId();
                                    }
                                }
                            });
                            tipText.setVisibility(View.VISIBLE);
                            // Rsv7 and Rsv2 fill the two deadlines in the message. They are
                            // concatenated as they are, so a null value appears as the word null.
                            tipText.setText("请于"+model.getRsv7()+"完成堆场确认，于"+model.getRsv2()
                                    +"前完成堆场进门，超时系统将自动取消预约。");
                            break;
                        case "03":
                            barAndQrLayout.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.VISIBLE);
                            confirmButton.setVisibility(View.GONE);
                            refuseButton.setVisibility(View.GONE);
                            tipText.setVisibility(View.VISIBLE);
                            tipText.setText("请于"+model.getRsv7()+"完成堆场确认，于"+model.getRsv2()
                                    +"前完成堆场进门，超时系统将自动取消预约。" );

                            try {
                                // Both codes encode serialSequence, and the barcode is requested
                                // at 500 by 300. A WriterException leaves the images unset while
                                // the rest of the page is still drawn.
                                qrCodeImage.setImageBitmap(QrCodeUtils.createQrCode(model.getSerialSequence()));
                                barCodeImage.setImageBitmap(QrCodeUtils.createBarCode(context, model.getSerialSequence(),500, 300, false));
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            break;
                        // 07 and 08 show confirm without the yard spinner, so a confirm from these
                        // states sends the empty yardId left by the reset above.
                        case "07":
                        case "08":
                            confirmButton.setVisibility(View.VISIBLE);
                            refuseButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            tipText.setVisibility(View.GONE);
                            break;
                        default:
                            confirmButton.setVisibility(View.GONE);
                            refuseButton.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            tipText.setVisibility(View.GONE);
                            break;
                    }
                }else {
                    // Any successful reply that is not a detail reply (confirm, refuse or cancel)
                    // reloads the record, and the reload sets pendingAction back to the detail
                    // tag.
                    requestDetail();
                }
            }else {
                Logger6.error("请求失败：", json.toString());
                // Failures show the server's errorMsg in a dialog that can only be closed with its
                // button; the page is not reloaded.
                final MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setMessage(errorMsg);
                messageDialog.setCancelable(false);
                messageDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Errors reported here are ignored, so the page keeps its last state.
     */
    @Override
    public void onErrorResponse(int reqType, int code, String errorText) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
