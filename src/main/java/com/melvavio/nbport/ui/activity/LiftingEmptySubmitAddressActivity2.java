/*
 * Lets the user drill down through three lists fetched from the address endpoint (provinces, then
 * cities, then addresses) and returns the chosen address code and a joined name to the calling
 * activity. initData loads the province list with type 0 and code 0. Each tap at level 0 or 1
 * posts a request with the next type and the tapped item's code, and a non-empty reply swaps
 * addressList, advances level and refreshes the adapter. The tapped province and city names are
 * kept in fields so that a tap at level 2 can build the full name. Only the network callbacks
 * change level, so a failed or empty reply leaves the user on the current list.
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
import com.melvavio.nbport.tools.okhttp.BaseQuery;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressAdapter;
import unnamed.JsonHttpClient;
import unnamed.ToastUtils3;
import unnamed.AppConstants;
import unnamed.CipherUtils;
import unnamed.BaseActivity2;

/**
 * 逐级选择省、市、地址，返回地址编码和完整地址
 */

public class LiftingEmptySubmitAddressActivity2 extends BaseActivity2 {

    public ListView stationListView;
    //0.省 1.市 2.地址
    public int level = 0;
    /**
     * Items shown at the current level, which clicks index into by position; replaced by each
     * successful non-empty reply.
     */
    public List<AdressBean> addressList;


    public AddressAdapter addressAdapter;
    /**
     * Name of the province tapped at level 0, used as the first part of the returned name.
     */
    public String province;

    /**
     * Name of the city tapped at level 1, placed between province and address in the returned
     * name.
     */
    public String city;
    /**
     * Value of the type query parameter, set just before each request: 0 for provinces, 1 for
     * cities, 2 for addresses.
     */
    public String queryType = "0";

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestCode, int retCode, String msg) {


    }

    @Override
    public void onServerResponse(int requestCode, int retCode, String msg) {

    }

    @Override
    public boolean onInterceptResult(int requestCode, int retCode, String msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_lift_empty_submit_address);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no code
        // or name.
        finish();
    }

    @Override
    public void initView() {
        initTitle("选择地址",false);

        stationListView = findViewById(R.id.listViewStation);

        addressList = new ArrayList<>();

        addressAdapter = new AddressAdapter(this, addressList,false);

        stationListView.setAdapter(addressAdapter);

        stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Code of the tapped item: the parent code for the next level's request, or the
                // returned code at the last level.
                String strCode =addressList.get(position).getCode();


                // At the province level, remember the name and ask for the cities under the tapped
                // code, for example by appending ?type=1&code=<province code> to the address URL.
                if (level == 0) {
                    province = addressList.get(position).getName();
                    queryType = "1";

                    String url =getResources().getString(R.string.address)+"?type="+queryType+"&code="+strCode;


                    BaseQuery query = new BaseQuery();



                    JsonHttpClient<BaseQuery>  jsonHttpClient2= new JsonHttpClient<>(LiftingEmptySubmitAddressActivity2.this);
                    jsonHttpClient2.post(query, url, new JsonHttpClient.ResultCallback() {

                        @Override
                        public void onSuccess(String response) {
                            // In debug mode the body goes through CipherUtils.decrypt before
                            // parsing; otherwise it is parsed as received.
                            String respString = AppConstants.debugMode?CipherUtils.decrypt(response):response;
                            try {

                                List<AdressBean> list = JSON.parseArray(respString, AdressBean.class);

                                // Level and list change only on a non-empty reply; a null or empty
                                // list keeps the provinces on screen so the user can tap again.
                                if(list!=null&&list.size()>0){

                                    // The old list is emptied before the field points at the
                                    // parsed list, and the adapter is then given that new list.
                                    addressList.clear();

                                    addressList = list;

                                    level = 1;

                                    addressAdapter.setData(addressList);

                                }

                            } catch (Exception e) {
                                showToast("数据解析失败");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure2(String errMsg) {
                            // Failures with an empty message show no toast.
                            if (!TextUtils.isEmpty(errMsg)) {

                                ToastUtils3.show(LiftingEmptySubmitAddressActivity2.this, errMsg);
                            }

                        }
                    });

                } else if (level == 1) {
                    // At the city level, remember the city and ask for the addresses under it with
                    // type 2.
                    city = addressList.get(position).getName();

                    queryType = "2";

                    String url =getResources().getString(R.string.address)+"?type="+queryType+"&code="+strCode;


                    BaseQuery query = new BaseQuery();



                    JsonHttpClient<BaseQuery>  jsonHttpClient2= new JsonHttpClient<>(LiftingEmptySubmitAddressActivity2.this);
                    jsonHttpClient2.post(query, url, new JsonHttpClient.ResultCallback() {

                        @Override
                        public void onSuccess(String response) {
                            String respString = AppConstants.debugMode?CipherUtils.decrypt(response):response;
                            try {

                                List<AdressBean> list = JSON.parseArray(respString, AdressBean.class);

                                // Only a non-empty reply moves the screen to level 2; otherwise
                                // the city list stays.
                                if(list!=null&&list.size()>0){

                                    addressList.clear();

                                    addressList = list;

                                    level = 2;

                                    addressAdapter.setData(addressList);

                                }

                            } catch (Exception e) {
                                showToast("数据解析失败");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure2(String errMsg) {
                            if (!TextUtils.isEmpty(errMsg)) {

                                ToastUtils3.show(LiftingEmptySubmitAddressActivity2.this, errMsg);
                            }

                        }
                    });
                } else if (level == 2) {

                    // Final level: no request is made. The result carries the tapped code and the
                    // names joined with no separators, so province A, city B and address C give
                    // "ABC".
                    String strName = addressList.get(position).getName();

                    Intent intent = new Intent();
                    intent.putExtra("code",strCode);
                    intent.putExtra("name",province + city + strName);

                    // RESULT_OK together with the intent lets the caller read the code and name
                    // extras.
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });


    }

    @Override
    public void initData() {
        // Starts at the top level: type 0 with code 0 asks for the provinces.
        queryType = "0";

        String url =getResources().getString(R.string.address)+"?type="+queryType+"&code="+0;


        BaseQuery query = new BaseQuery();



        JsonHttpClient<BaseQuery>  jsonHttpClient2= new JsonHttpClient<>(LiftingEmptySubmitAddressActivity2.this);
        jsonHttpClient2.post(query, url, new JsonHttpClient.ResultCallback() {

            @Override
            public void onSuccess(String response) {
                String respString = AppConstants.debugMode?CipherUtils.decrypt(response):response;
                try {

                    // Unlike the click handlers, this assigns the parse result straight to the
                    // field, and updates the adapter only if the list holds items.
                    addressList.clear();

                    addressList = JSON.parseArray(respString, AdressBean.class);

                    if(addressList!=null&&addressList.size()>0){


                        addressAdapter.setData(addressList);

                    }

                } catch (Exception e) {
                    // Each level reports a parse failure to the user.
                    showToast("数据解析失败");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure2(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {

                    ToastUtils3.show(LiftingEmptySubmitAddressActivity2.this, errMsg);
                }

            }
        });


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {

    }

}
