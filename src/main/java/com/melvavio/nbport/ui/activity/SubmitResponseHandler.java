/*
 * Handles the reply to a booking check. DateUtils2.toJsonObject turns the message into JSON, and
 * the handler reads data.status and data.msg. Status "00" sends the booking at once; "01" asks the
 * user to continue or cancel; "02" shows data.msg with a "cannot continue" title. Any other
 * status, or a null JSON object, does nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.DateUtils2;
import unnamed.MessageDialog;
import unnamed.PrefsStore;

public class SubmitResponseHandler extends Handler {

    public final JZSubmitActivity activity;
    /**
     * The three constructor values fill the third, fourth and seventh arguments of applyInWeight.
     * The other arguments are read from the activity when the request is sent, so later changes to
     * those fields are picked up.
     */
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public SubmitResponseHandler(JZSubmitActivity activity, String firstValue, String secondValue, String thirdValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jsonObject;
        try {
            jsonObject = DateUtils2.toJsonObject(msg);
            if (jsonObject != null) {
                // A reply without a data object, status or msg throws JSONException, which is only
                // printed; no dialog appears.
                String status = jsonObject.getJSONObject("data").getString("status");
                String message = jsonObject.getJSONObject("data").getString("msg");
                if (status.equalsIgnoreCase("00")) {
                    // The time window is joined with a hyphen, for example "8-10". The request
                    // goes to the activity's requestHandler, not back to this handler.
                    ApiRequests.applyInWeight(this.activity.context, this.activity.packJson,
                            this.firstValue, this.secondValue, this.activity.timeStartHour + "-" + this.activity.timeEndHour, PrefsStore.getUserName(this.activity.context), this.thirdValue, this.activity.fromPage, this.activity.entrustOrderId, this.activity.newEnergyFlag, this.activity.trailerNoIn, this.activity.requestHandler, this.activity.queueProvider.getQueue());
                } else {
                    // The "01" and "02" checks are separate ifs, but a status has one value, so at
                    // most one dialog opens per reply.
                    if (status.equalsIgnoreCase("01")) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
                        confirmDialog.setMessage(message);
                        confirmDialog.setQuestion("是否继续预约？");
                        confirmDialog.setNegativeText("取消");
                        confirmDialog.setPositiveText("继续预约");
                        confirmDialog.setNegativeListener(new SubmitDialogDismissListener(this, confirmDialog));
                        // Cancel only closes the dialog. Continue sends the booking through
                        // SubmitDialogContinueListener, which repeats the "00" request.
                        confirmDialog.setPositiveListener(new SubmitDialogContinueListener(this));
                        confirmDialog.show();
                    }
                    if (status.equalsIgnoreCase("02")) {
                        MessageDialog messageDialog = new MessageDialog(this.activity);
                        messageDialog.setMessage(message);
                        messageDialog.setPositiveText("确定");
                        messageDialog.setTitle("无法继续预约！");
                        // The listener closes only this message dialog; nothing is retried.
                        messageDialog.setPositiveListener(new SubmitErrorDismissListener(this, messageDialog));
                        messageDialog.show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
