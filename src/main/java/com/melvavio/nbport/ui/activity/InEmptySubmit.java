/*
 * Shows one in-empty record taken from the intent extras under "inempty", lets the user edit the
 * container number and seal number, and submits the record to yardWharfInEmpty/apply. initialize
 * fills the views from the bean. The save button checks that a container number is present and
 * then calls submitApply. The reply handler closes the screen when errorNo is 000000 and shows the
 * server's errorMsg on both success and failure.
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
import unnamed.Logger6;
import unnamed.VolleyRequester;
import unnamed.LoadingDialog;

public class InEmptySubmit extends BaseActivity2 {

    /**
     * Read from the extras in initialize. When it is absent, the views stay blank and submitApply
     * sends an empty body.
     */
    public InEmptyBean inEmptyBean;

    public TextView planNumberView;
    public TextView sequenceView;
    public TextView inDrooNoView;
    public TextView trunkView;
    public TextView wharfView;
    public TextView saveButton;
    public EditText ctnNoEdit;
    public EditText sealNoEdit;

    public LoadingDialog loadingDialog;

    @Override
    public void initialize() {
        initTitle("\u8fdb\u7a7a\u9884\u7ea6",true);
        loadingDialog = new LoadingDialog(this);

        planNumberView = findViewById(R.id.tv_plan);
        sequenceView = findViewById(R.id.tv_sequeces);
        inDrooNoView =findViewById(R.id.tv_in_droo_no);
        trunkView = findViewById(R.id.tv_litf_trunk);
        wharfView  = findViewById(R.id.tv_in_wharf);
        saveButton = findViewById(R.id.saveBt);
        ctnNoEdit = findViewById(R.id.et_in_trunk);
        sealNoEdit = findViewById(R.id.et_in_qianfeng);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the container number is required; an empty seal number is sent as an empty
                // string.
                if(TextUtils.isEmpty(ctnNoEdit.getText().toString())){
                    showToast("\u8bf7\u586b\u5199\u7bb1\u53f7");
                    return;
                }
                submitApply();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Expects the bean under inempty, the same key InEmptyQueryListActivity uses when it opens
        // InEmptyDetail.
        inEmptyBean = (InEmptyBean)bundle.getSerializable("inempty");
        if(inEmptyBean!=null){
            planNumberView.setText(inEmptyBean.planNumber);
            sequenceView.setText(inEmptyBean.serialSequence);
            inDrooNoView.setText(inEmptyBean.inOrder);
            trunkView.setText(inEmptyBean.deliveryPlace);
            wharfView.setText(inEmptyBean.inWharf);
            // The edit fields start from the bean's current ctnNo and sealNo, so an earlier value
            // can be kept or changed.
            ctnNoEdit.setText(inEmptyBean.ctnNo);
            sealNoEdit.setText(inEmptyBean.sealNo);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(
                R.layout.activity_in_empty_submit);

    }

    /**
     * Builds the body from the bean's fixed fields plus the two edited values and sends it to
     * clpBaseUrl plus yardWharfInEmpty/apply. The loading dialog stays up until a reply or an
     * error arrives. Any exception while filling the body is dropped, so the request still goes
     * out with the fields put so far.
     */
    public final void submitApply() {

        String baseUrl =getResources().getString(R.string.clpBaseUrl);
        final String url =baseUrl+"yardWharfInEmpty/apply";
        Logger6.info("test", "url:" + url);
        JSONObject requestJb = new JSONObject();

        try {
            if(inEmptyBean!=null){
                requestJb.put("serialSequence",inEmptyBean.serialSequence);
                requestJb.put("inOrder",inEmptyBean.inOrder);
                requestJb.put("ctnNo",ctnNoEdit.getText().toString());
                requestJb.put("deliveryPlace",inEmptyBean.deliveryPlace);
                requestJb.put("planNumber",inEmptyBean.planNumber);
                requestJb.put("inWharf",inEmptyBean.inWharf);
                requestJb.put("sealNo",sealNoEdit.getText().toString());
            }


        } catch (Exception e) {
        }
        loadingDialog.showLoading();
        new VolleyRequester(context, 1, requestJb, url
                , handler, queue.getRequestQueue(), new VolleyRequester.ResponseCallback() {

            @Override
            public void onSuccess(String response) {
                Logger6.info("test", "response:" + response);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String strResponse = response;
                        // When AppConstants.debugMode is set, the body goes through
                        // CipherUtils.decrypt before parsing.
                        if (AppConstants.debugMode) {
                            strResponse = CipherUtils.decrypt(strResponse);
                        }
                        try {
                            loadingDialog.dismissLoading();
                            JSONObject jsonObject = new JSONObject(strResponse);
                            String errorNo = DateUtils2.getString(DateUtils2.toMap(jsonObject), "errorNo");
                            // W10001 and C10007 only close the dialog, with no toast, and the
                            // screen stays open.
                            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {


                            } else {
                                if ("000000".equals(jsonObject.getString("errorNo"))) {
                                    // finish() only schedules the close, so the errorMsg toast
                                    // below is still shown on success as well as on failure.
                                    finish();
                                }
                                showToast(jsonObject.getString("errorMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // A request error only dismisses the dialog; the screen stays open with its
                // inputs, so the user can press save again.
                loadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String response) {
        return false;
    }

    @Override
    public void onStateChanged(int progress) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String response) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onClick(View v) {

    }
}
