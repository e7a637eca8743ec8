/*
 * Final bank-card screen whose resend and confirm buttons both lead to ManageCardActivity,
 * differing only in the flag passed to switchActivity. Its button listeners are attached in
 * initData, and its network callbacks do nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvavio.nbport.R;

import unnamed.BaseActivity2;

public class AddBankCardActivtiyStepThree extends BaseActivity2 {

    public Button resendButton;
    public Button sureButton;

    @Override
    public void initData() {
        sureButton = findViewById(R.id.surebt);
        resendButton = findViewById(R.id.resendbt);
        // Both buttons share onClick, which tells them apart by view id.
        sureButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
    }

    @Override
    public void onStateChanged(int requestId) {

    }

    @Override
    public void initView() {
        setTitleBar(getResources().getString(R.string.mangebankcard), true);
    }

    @Override
    public void onErrorResponse(int result, int errorCode, String desc) {

    }

    @Override
    public boolean onInterceptResult(int result, int errorCode, String desc) {
        return false;
    }

    @Override
    public void onServerResponse(int requestId, int errorCode, String body) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resendbt:
                switchActivity(ManageCardActivity.class, false);
                break;
            case R.id.surebt:
                // This case has no break and falls through into default, which only breaks, so
                // nothing more runs.
                switchActivity(ManageCardActivity.class, true);
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_addbankstepthree);
    }

}
