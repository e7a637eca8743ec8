/*
 * Handles the only button of the status "02" message dialog. It dismisses that dialog and sends
 * nothing, so a blocked booking stays unsent.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import unnamed.MessageDialog;

public class SubmitErrorDismissListener implements View.OnClickListener {

    public final SubmitResponseHandler responseHandler;
    public final MessageDialog dialog;

    public SubmitErrorDismissListener(SubmitResponseHandler responseHandler, MessageDialog dialog) {
        this.responseHandler = responseHandler;
        this.dialog = dialog;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
