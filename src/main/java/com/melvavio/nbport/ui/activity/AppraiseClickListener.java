/*
 * Submits the appraisal chosen in the activity's bottom dialog. On click it checks the current
 * text and, if there is any, opens a confirmation dialog whose cancel and confirm listeners reach
 * back through this object.
 */
package com.melvavio.nbport.ui.activity;

import android.view.View;

import unnamed.ConfirmDialog;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;

public class AppraiseClickListener implements View.OnClickListener {
    /**
     * One-element array shared with the activity's dialog handlers, so index 0 holds the latest
     * selected or typed text at click time.
     */
    public final String[] selected;
    public final ShowLiftEmptyOrderDetailActivity activity;

    public AppraiseClickListener(ShowLiftEmptyOrderDetailActivity activity, String[] selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils2.isEmpty(selected[0])) {
            ToastUtils3.show(activity.getBaseContext(), "请选择一条评价或者输入自定义评价");
        } else {
            // Set before the dialog opens, so a reply is handled by the appraisal branch of
            // onServerResponse.
            activity.action = "appraise";
            final ConfirmDialog dialog = new ConfirmDialog(activity.context);
            dialog.setMessage("是否提交评价？");
            dialog.setCancelListener(new CancelAppraiseListener(this, dialog));
            dialog.setConfirmListener(new ConfirmAppraiseListener(this, dialog));
            dialog.show();
        }
    }
}
