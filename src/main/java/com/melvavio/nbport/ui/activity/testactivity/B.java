/*
 * Test screen whose only behavior is a button that opens the MainActivity in the ui.activity
 * package. Every request and response callback is left empty, and onInterceptResult always returns
 * false.
 */
package com.melvavio.nbport.ui.activity.testactivity;

import android.os.Bundle;
import android.view.View;

import com.melvavio.nbport.R;

import unnamed.BaseActivity2;

public class B extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayout(R.layout.testb);
    }

    public void onRefresh() {

    }

    @Override
    public void initListeners() {
        findViewById(R.id.button1).setOnClickListener(this);
    }

    public void onRequest(int request) {

    }

    @Override
    public void onServerResponse(int request, int successCode, String respond) {

    }

    @Override
    public boolean onInterceptResult(int request, int failureCode, String respond) {
        return false;
    }

    @Override
    public void onErrorResponse(int request, int errorCode, String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button1:
                // Fully qualified because this package has its own MainActivity class, which the
                // simple name would resolve to.
                goTo(com.melvavio.nbport.ui.activity.MainActivity.class,false);

        }
    }
}
