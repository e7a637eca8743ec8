/*
 * Asks the user to confirm before cancelling one booking, identified by inWeightId. Each click
 * builds a new dialog and stores it in the activity's confirmDialog field, so the yes and no
 * listeners, which reach the dialog through this.activity, act on that same instance.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ConfirmDialog;

public class CancelClickListener implements View.OnClickListener {

    public final JZSubmitActivity activity;
    public final String inWeightId;

    public CancelClickListener(JZSubmitActivity activity, String inWeightId) {
        this.activity = activity;
        this.inWeightId = inWeightId;
    }

    @Override
    public void onClick(View v) {
        // A fresh dialog replaces any earlier one in the shared field, so the listeners always
        // close the dialog from the latest click.
        this.activity.confirmDialog = new ConfirmDialog(this.activity.context);
        this.activity.confirmDialog.setMessage("请确定是否取消该预约？");
        // Here the positive button sends the cancel request, and the negative button only closes
        // the dialog.
        this.activity.confirmDialog.setPositiveListener(new CancelDialogYesListener(CancelClickListener.this));
        this.activity.confirmDialog.setNegativeListener(new CancelDialogNoListener(CancelClickListener.this));
        this.activity.confirmDialog.show();
    }
}
