/*
 * Handles the confirm button of the appraisal confirmation dialog: it closes the dialog and sends
 * the appraisal for the shown order's plan number, using the text held in the shared array.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ApiRequests;
import unnamed.ConfirmDialog;

public class ConfirmAppraiseListener implements View.OnClickListener {

    public final AppraiseClickListener appraiseListener;
    public final ConfirmDialog dialog;

    public ConfirmAppraiseListener(AppraiseClickListener appraiseListener, ConfirmDialog dialog) {
        this.appraiseListener = appraiseListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The activity's handler and request queue are passed along, and the activity's action
        // field, already "appraise", decides how onServerResponse treats a reply.
        ApiRequests.updateAppraise(appraiseListener.activity.context,
                appraiseListener.activity.historyModel.getPlanNumber(),
                appraiseListener.selected[0],
                appraiseListener.activity.handler,
                appraiseListener.activity.requestHelper.getRequestQueue());
    }

}
