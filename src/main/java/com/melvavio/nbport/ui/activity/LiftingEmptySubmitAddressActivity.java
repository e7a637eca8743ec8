/*
 * Lets the user pick an address in three taps: province, then city, then district. Each list is
 * fetched from the address URL in the string resources, using a type of 0, 1 or 2 and the parent's
 * code. initData loads the provinces. A tap at level 0 or 1 stores the chosen name and requests
 * the children of the tapped code, and level only advances when a non-empty list comes back. A tap
 * at level 2 returns the district code and the joined name to the caller as RESULT_OK and closes
 * the screen.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.AdressBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressAdapter;
import unnamed.ToastUtils3;
import unnamed.AppConstants;
import unnamed.CtnInfoRequest;
import unnamed.CipherUtils;
import unnamed.BaseActivity2;

public class LiftingEmptySubmitAddressActivity extends BaseActivity2 {

    public AddressAdapter mAdapter;
    public ListView mListView;
    /**
     * The list currently shown; each non-empty response replaces it and it is handed to the
     * adapter through setData.
     */
    public List<AdressBean> mList;
    /**
     * Depth of the list shown: 0 for provinces, 1 for cities, 2 for districts. It decides what a
     * tap does.
     */
    public int level = 0;
    public String stepType = "0";
    /**
     * Names kept from earlier taps and joined with the district name in the result.
     */
    public String province, city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_lift_empty_submit_address);
    }

    @Override
    public void initView() {
        this.setTitleBar("选择地址", false);
        mListView = findViewById(R.id.listViewStation);
        mList = new ArrayList<>();
        mAdapter = new AddressAdapter(this, mList,false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's code is the parent code for the next request, or the code
                // returned at level 2.
                String code = mList.get(position).getCode();
                if(level==0){
                    province = mList.get(position).getName();
                    stepType = "1";
                    // For example, tapping a province whose code is 330000 requests the address
                    // URL with ?type=1&code=330000.
                    String url  = getResources().getString(R.string.address)+"?type=1" +"&code=" +code;
                    CtnInfoRequest request = new CtnInfoRequest(context, url, handler,
                            requestHolder.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
                        @Override
                        public void onError(String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils3.show(LiftingEmptySubmitAddressActivity.this, msg);
                            }
                        }

                        @Override
                        public void onSuccess(final String result) {
                            // runOnUiThread updates the list and adapter on the main thread,
                            // whatever thread delivers onSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //解密
                                    String strContent = result;
                                    // The body goes through CipherUtils.decrypt only when
                                    // AppConstants.debugMode is true; otherwise it is parsed as
                                    // received.
                                    if (AppConstants.debugMode){
                                        strContent = CipherUtils.decrypt(result);
                                    }
                                    try {
                                        List<AdressBean> parsed = JSON.parseArray(strContent, AdressBean.class);
                                        // A null or empty list leaves mList and level as they
                                        // were, so the user stays on provinces and can tap again;
                                        // a parse error is logged with the same result.
                                        if(parsed!=null && parsed.size()>0) {
                                            mList = parsed;
                                            level=1;
                                            mAdapter.setData(mList);
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }else if(level==1){
                    // Same flow as the province step, one level deeper: type=2 with the city code,
                    // and level moves to 2 only on a non-empty reply.
                    city = mList.get(position).getName();
                    stepType = "2";
                    String url  = getResources().getString(R.string.address)+"?type=2"+"&code=" +code;
                    CtnInfoRequest request = new CtnInfoRequest(context, url, handler,
                            requestHolder.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
                        @Override
                        public void onError(String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils3.show(LiftingEmptySubmitAddressActivity.this, msg);
                            }
                        }

                        @Override
                        public void onSuccess(final String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //解密
                                    String strContent = result;
                                    if (AppConstants.debugMode){
                                        strContent = CipherUtils.decrypt(result);
                                    }
                                    try {
                                        List<AdressBean> parsed = JSON.parseArray(strContent, AdressBean.class);
                                        if(parsed!=null && parsed.size()>0) {
                                            mList = parsed;
                                            level=2;
                                            mAdapter.setData(mList);
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                }else if(level==2){
                    // A district tap ends the selection; the name extra is province, city and
                    // district joined with no separator.
                    String distcit = mList.get(position).getName();
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    intent.putExtra("name", province + city + distcit);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at any level without calling setResult, so the caller gets
        // RESULT_CANCELED instead of going back one level.
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int reqType, int code, String msg) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String result) {
        return false;
    }

    @Override
    public void onServerResponse(int reqType, int code, String result) {
    }

    @Override
    public void initData() {


        stepType = "0";

        // The first request uses type=0 and code=0 to fetch the province list.
        String url  = getResources().getString(R.string.address)+"?type=0" +"&code=0";
        CtnInfoRequest request = new CtnInfoRequest(context, url, handler,
                requestHolder.getRequestQueue(), new CtnInfoRequest.NetResponseListener() {
            @Override
            public void onError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils3.show(LiftingEmptySubmitAddressActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解密
                        String strContent = result;
                        if (AppConstants.debugMode){
                             strContent = CipherUtils.decrypt(result);
                        }
                        try {
                            List<AdressBean> parsed = JSON.parseArray(strContent, AdressBean.class);
                            // Unlike the tap handlers, this leaves level unchanged, at its initial
                            // 0.
                            if(parsed!=null && parsed.size()>0) {
                                mList = parsed;
                                mAdapter.setData(mList);
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

    }

}
