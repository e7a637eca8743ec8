/*
 * Shows the message detail layout with the base toolbar hidden, finishing at once when
 * DialogContexts.isValid rejects this activity; its click handler does nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvavio.nbport.R;

import unnamed.BaseDetailActivity;
import unnamed.DialogContexts;

public class MessageCenterDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DialogContexts.isValid(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_message_center_detail);
        if (getToolbar() != null) {
            getToolbar().hide();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
