/*
 * Settings page that loads its layout and implements each request, click and WiperSwitch callback
 * with an empty body, so it reacts to nothing.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.view.switchl.WiperSwitch;

import unnamed.BaseActivity2;

public class SettingsActivity extends BaseActivity2 implements
        WiperSwitch.OnChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_settings);
    }

    @Override
    public void onServerResponse(int requestId, int code, String jsonString) {
    }

    @Override
    public void onErrorResponse(int requestId, int code, String message) {
    }

    @Override
    public boolean onInterceptResult(int requestId, int code,
                                       String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * Present because the class implements WiperSwitch.OnChangedListener; initViews attaches no
     * switch, so nothing reaches it.
     */
    @Override
    public void onSwitchChanged(WiperSwitch view, boolean isChanged) {
    }


}
