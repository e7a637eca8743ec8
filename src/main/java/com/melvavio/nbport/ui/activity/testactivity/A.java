/*
 * Test screen that sends login requests through ApiRequests.loginApp and shows what comes back. A
 * tap on textView1 sends the login with request id 1. The id is handed back to onServerResponse,
 * onInterceptResult or onErrorResponse, and each switches on it to pick its message. onRequest
 * builds the same login body for ids 1 and 2, so only the response handling differs between them.
 */
package com.melvavio.nbport.ui.activity.testactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.Logger6;
import unnamed.BaseActivity2;

public class A extends BaseActivity2{
    /**
     * Read only by onInterceptResult; at its initial value of 1 the check loginAttempts - 1 == 0
     * holds.
     */
    public int loginAttempts = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setLayout(R.layout.testa);
    }


    public void onRefresh() {

    }

    @Override
    public void initListeners() {
        findViewById(R.id.textView1).setOnClickListener(this);
    }

    /**
     * Both cases send an identical JSON body; the request id passed as the last argument is what
     * the response callbacks later switch on.
     */
    public void onRequest(int request) {

        switch (request){

            case 2:
                JSONObject object = new JSONObject();
                try {
                    object.put("loginName", "admin");
                    object.put("loginPass", "password-placeholder");
                    object.put("domainName", "TEST");
                    object.put("clientValidateCode", "");
                    ApiRequests.loginApp(context, object, handler, requestQueue.getTag(), request);
                } catch (JSONException e) {
                    // A JSONException here skips the send entirely, so no callback runs for that
                    // request.
                    e.printStackTrace();
                }
                break;

            case 1:
                JSONObject object2 = new JSONObject();
                try {
                    object2.put("loginName", "admin");
                    object2.put("loginPass", "password-placeholder");
                    object2.put("domainName", "TEST");
                    object2.put("clientValidateCode", "");
                    ApiRequests.loginApp(context, object2, handler, requestQueue.getTag(), request);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onServerResponse(int request, int successCode, String respond) {
        switch (request){
            case 2:
                // The suffix marks which request id produced the text, both on screen and in the
                // log.
                showMessage(respond+"RESPOND_CODE_TEST");
                Logger6.d("test", respond+"RESPOND_CODE_TEST");

                break;
            case 1:
                showMessage(respond+"RESPOND_CODE_lOGIN");
                Logger6.d("test", respond+"RESPOND_CODE_lOGIN");

                break;
        }
    }

    @Override
    public boolean onInterceptResult(int request, int failureCode, final String respond) {

        // Becomes the return value; it is true only for request 1 while loginAttempts is 1, and
        // false for request 2 and any other id.
        boolean shouldDisplayDefaultDialog = false;


        switch (request) {
            case 2:
                showMessage("请求到第二个了哈哈哈哈");
                showMessage(respond);
                break;

            case 1:
                // request == 1 always holds inside this case, so only loginAttempts decides the
                // branch.
                if (request == 1 && loginAttempts - 1 == 0) {
                    showMessage(respond);
                    shouldDisplayDefaultDialog = true;
                } else {
                    shouldDisplayDefaultDialog = false;
                    showMessage("12321");
                }
                break;
        }


        return shouldDisplayDefaultDialog;
    }

    @Override
    public void onErrorResponse(int request, int errorCode, String error) {
        // Shows the raw error text in the same view that starts the login.
        TextView textView = findViewById(R.id.textView1);
        textView.setText(error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView1:
                JSONObject object = new JSONObject();
                try {
                    object.put("loginName", "admin");
                    object.put("loginPass", "password-placeholder");
                    object.put("domainName", "TEST");
                    object.put("clientValidateCode", "");
                    // Uses id 1 directly rather than going through onRequest, so its result lands
                    // in the case 1 branches of the callbacks.
                    ApiRequests.loginApp(context, object, handler, requestQueue.getTag(), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }
    }
}
