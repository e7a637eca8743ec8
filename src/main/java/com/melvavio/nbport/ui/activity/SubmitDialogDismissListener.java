/*
 * Handles the "cancel" button of the status "01" confirmation dialog. It dismisses the dialog it
 * was built with, and no booking request is sent.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ConfirmDialog;

public class SubmitDialogDismissListener implements View.OnClickListener {

    public final SubmitResponseHandler responseHandler;
    public final ConfirmDialog dialog;

    public SubmitDialogDismissListener(SubmitResponseHandler responseHandler, ConfirmDialog dialog) {
        this.responseHandler = responseHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
