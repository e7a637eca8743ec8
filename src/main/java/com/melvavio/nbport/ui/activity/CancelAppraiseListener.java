/*
 * Handles the cancel button of the appraisal confirmation dialog: it closes the dialog and shows a
 * cancellation toast without sending a request, leaving the activity's action as "appraise".
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ConfirmDialog;
import unnamed.ToastUtils3;

public class CancelAppraiseListener implements View.OnClickListener {
    public final AppraiseClickListener appraiseListener;
    public final ConfirmDialog dialog;

    public CancelAppraiseListener(AppraiseClickListener appraiseListener, ConfirmDialog dialog) {
        this.appraiseListener = appraiseListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ToastUtils3.show(appraiseListener.activity.context, "操作取消");
    }
}
