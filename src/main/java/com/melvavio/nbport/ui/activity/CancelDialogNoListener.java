/*
 * Handles the "no" button of the cancel-confirmation dialog: it closes the dialog stored on the
 * activity and sends nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

public class CancelDialogNoListener implements View.OnClickListener {

    public final CancelClickListener cancelListener;

    public CancelDialogNoListener(CancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        this.cancelListener.activity.confirmDialog.cancel();
    }
}
