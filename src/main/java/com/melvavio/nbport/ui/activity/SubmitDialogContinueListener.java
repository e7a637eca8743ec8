/*
 * Handles the "continue" button of the dialog shown for status "01". It sends the same booking
 * request that SubmitResponseHandler sends for status "00": the three values the handler captured
 * plus the activity's current fields. The time window is built as start + "-" + end, so hours 8
 * and 10 give "8-10". The user name is read from PrefsStore at click time.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ApiRequests;
import unnamed.PrefsStore;

public class SubmitDialogContinueListener implements View.OnClickListener {

    public final SubmitResponseHandler responseHandler;

    public SubmitDialogContinueListener(SubmitResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onClick(View view) {
        ApiRequests.applyInWeight(this.responseHandler.activity.context, this.responseHandler.activity.packJson,
                this.responseHandler.firstValue, this.responseHandler.secondValue, this.responseHandler.activity.timeStartHour + "-" + this.responseHandler.activity.timeEndHour, PrefsStore.getUserName(this.responseHandler.activity.context), this.responseHandler.thirdValue, this.responseHandler.activity.fromPage, this.responseHandler.activity.entrustOrderId, this.responseHandler.activity.newEnergyFlag, this.responseHandler.activity.trailerNoIn, this.responseHandler.activity.requestHandler, this.responseHandler.activity.queueProvider.getQueue());
    }
}
