/*
 * Handles the "yes" button of the cancel-confirmation dialog: it sends a cancel request for the
 * booking held by the parent listener, then closes the shared dialog.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ApiRequests;

public class CancelDialogYesListener implements View.OnClickListener {
    public final CancelClickListener cancelListener;

    public CancelDialogYesListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is recorded on the activity before the request goes out, so it is already in
        // place when a reply arrives.
        this.cancelListener.activity.requestTag = "cancleInWeight";
        ApiRequests.cancelInWeight(this.cancelListener.activity.context, this.cancelListener.inWeightId, this.cancelListener.activity.requestHandler, this.cancelListener.activity.queueProvider.getQueue());
        // The dialog closes right after the request is handed to the queue, without waiting for
        // the reply.
        this.cancelListener.activity.confirmDialog.cancel();
    }
}
