/*
 * Shows one in-empty reservation and submits it. initView fills the read-only labels from the
 * InEmptyBean in the "inempty" extra and wires the submit button. That button requires a container
 * number before submitInEmpty posts the bean's fields, plus the typed container and seal numbers,
 * to yardWharfInEmpty/apply. The reply is handled on the UI thread, and a "000000" code closes the
 * screen.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InEmptyBean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.LoadingDialog;
import unnamed.Logger6;
import unnamed.VolleyRequester;

/**
 * 进空预约
 */
public class InEmptyDetail extends BaseActivity2 {


    public TextView planView, sequenceView, droNoView, liftTrunkView, wharfView,sealView;
    public LoadingDialog loadingDialog;
    public TextView ctnView;
    public EditText ctnInput,sealInput;
    public TextView submitButton;
    public InEmptyBean inEmptyBean;

    @Override
    public void initView() {
        showTitle("进空预约", true);
        loadingDialog=new LoadingDialog(this);
        planView = findViewById(R.id.tv_plan);
        sequenceView = findViewById(R.id.tv_sequeces);
        droNoView = findViewById(R.id.tv_in_droo_no);
        liftTrunkView = findViewById(R.id.tv_litf_trunk);
        wharfView = findViewById(R.id.tv_in_wharf);
        submitButton=findViewById(R.id.saveBt);
        sealView=findViewById(R.id.tv_in_qianfeng);

        ctnView = findViewById(R.id.tv_in_trunk);
        ctnInput=findViewById(R.id.et_in_trunk);
        sealInput=findViewById(R.id.et_in_qianfeng);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the container number is required. The seal box may be left empty and is
                // then sent as an empty string.
                if (TextUtils.isEmpty(ctnInput.getText().toString())) {
                    showToast("请填写箱号");
                }
                else{
                    submitInEmpty();
                }
            }
        });
        // The launching intent must carry extras. A missing "inempty" entry leaves every label
        // blank.
        InEmptyBean inempty=(InEmptyBean)getIntent().getExtras().getSerializable("inempty");
        inEmptyBean = inempty;
        if(inEmptyBean!=null){
            planView.setText(inEmptyBean.planNumber);
            sequenceView.setText(inEmptyBean.serialSequence);
            droNoView.setText(inEmptyBean.inOrder);
            liftTrunkView.setText(inEmptyBean.deliveryPlace);
            wharfView.setText(inEmptyBean.inWharf);
            // ctnView shows the bean's container number, but the request sends the one typed into
            // ctnInput.
            ctnView.setText(inEmptyBean.ctnNo);
            sealView.setText(inEmptyBean.sealNo);
        }


    }

    /**
     * 进空申请
     *
     * */
    public final void  submitInEmpty(){

        String url = this.getResources().getString(R.string.clpBaseUrl)+"yardWharfInEmpty/apply";
        Logger6.debug("test", "url:" + url);
        JSONObject object = new JSONObject();
        try {
            // With no bean, the body stays an empty JSON object and is still posted.
            if(inEmptyBean!=null) {
                object.put("serialSequence", inEmptyBean.serialSequence);
                object.put("inOrder",inEmptyBean.inOrder);
                object.put("ctnNo", ctnInput.getText().toString());
                object.put("deliveryPlace",inEmptyBean.deliveryPlace);
                object.put("planNumber",inEmptyBean.planNumber);
                object.put("inWharf",inEmptyBean.inWharf);
                object.put("sealNo", sealInput.getText().toString());
            }
        } catch (Exception e) {
        }
        // Both callbacks hide the dialog again: the success path before parsing and the error path
        // at once.
        loadingDialog.showLoading();
        new VolleyRequester(context, 1, object, url, handler, requestHelper.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                Logger6.debug("test", "response:" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // CipherUtils.decrypt runs only when AppConstants.debugMode is set.
                        // Otherwise the response text is parsed as received.
                        String decryptString = response;
                        if(AppConstants.debugMode){
                            //加密传输，解密字符串
                            decryptString = CipherUtils.decrypt(response);
                        }
                        try {
                            loadingDialog.hideLoading();
                            JSONObject jsonObject = new JSONObject(decryptString);
                            String respCode = DateUtils2.getString(DateUtils2.getBody(jsonObject), "errorNo");
                            // When the code read through DateUtils2 is W10001 or C10007, nothing
                            // more happens here.
                            if (!"W10001".equals(respCode) && !"C10007".equals(respCode)) {
                                //成功的标志
                                if ("000000".equals(jsonObject.getString("errorNo"))){
                                    finish();

                                }

                                    // Outside those two codes the server's errorMsg is always
                                    // shown, so a successful apply both finishes the screen and
                                    // shows its message.
                                    showToast(jsonObject.getString("errorMsg"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty error message closes the dialog without a toast.
                        loadingDialog.hideLoading();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        }
                    }
                });
            }
        });

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_in_empty_detail);

    }

    /**
     * The submit button has its own listener, and initView wires no other view to this method.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String msg) {
        return false;
    }

    @Override
    public void onStateChanged(int reqType) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onServerResponse(int reqType, int code, String msg) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String msg) {

    }


}
