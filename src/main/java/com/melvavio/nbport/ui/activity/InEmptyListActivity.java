/*
 * Pages through in-empty reservations and looks one up by serial number. onResume and
 * pull-to-refresh reset to page 1, and onLoadMore advances pageNo. Each sets requestMode before
 * requestInEmptyList posts pageNo and pageSize to yardWharfInEmpty/list. The nested data.data
 * array in the reply is parsed into InEmptyBean rows and merged into inEmptyList according to
 * requestMode. The search box, which the QR scanner (request code 1028) can fill, is posted to
 * yardWharfInEmpty/query, and the result opens InEmptySubmit. onServerResponse merges "tk" replies
 * in the same way, keyed on requestTag.
 */
package com.melvavio.nbport.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.BoEmptyBean;
import com.melvavio.nbport.model.InEmptyBean;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.ui.view.XListView;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CipherUtils;
import unnamed.DateUtils2;
import unnamed.InEmptyListAdapter;
import unnamed.LoadingDialog;
import unnamed.Logger6;
import unnamed.VolleyRequester;

/**
 * 进空预约列表
 */
public class InEmptyListActivity extends BaseActivity2 implements XListView.XListViewListener{
    public XListView listView;
    public TextView searchButton;
    public InEmptyListAdapter adapter;
    public EditText searchInput;
    public List<InEmptyBean> inEmptyList;
    public ImageView scanImage;
    public LoadingDialog loadingDialog;
    /**
     * pageNo starts at 0, but every list request follows onResume, onRefresh or onLoadMore, which
     * set it first. With pageSize 5, a resume followed by two pulls up asks for pages 1, 2 and 3.
     */
    public int pageNo = 0, pageSize = 5;
    public Boolean refreshFlag = false;
    /**
     * requestMode decides how a returned page is merged, and requestTag picks the branch in
     * onServerResponse. Both are read when a reply arrives, not when it was sent, so a newer
     * request also changes how an older pending reply is handled.
     */
    public String requestMode, requestTag = "";
    public int selectedIndex = 0;
    public int selectedCount = 0;
    public boolean isBusy = false;
    public int pendingCount = 0;
    public StringBuffer confirmNo = new StringBuffer();
    public int waitTime = 0;
    public boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_in_empty);
    }

    @Override
    public void initView() {
        showTitle("进空预约", true);
        loadingDialog=new LoadingDialog(this);
        //列表
        listView = findViewById(R.id.orderTZlistview);
        // Both pull gestures call back into onRefresh and onLoadMore through the listener set
        // below.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        scanImage=findViewById(R.id.scanImage);
        searchInput=findViewById(R.id.editText);
        searchButton=findViewById(R.id.saveBt);
        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1028 sends the scanned text to onActivityResult.
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 1028);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    showToast("请输入序列号");
                }
                else{
                    queryInEmptyBySerial();
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        // Handles clicks sent to the activity as its listener. The task-list entry opens
        // LiftingTaskListActivity, and the scan case starts the scanner with the same request
        // code.
        switch (view.getId()) {
            case R.id.txt_task_list:
                Intent intent = new Intent(context, LiftingTaskListActivity.class);
                startActivity(intent);
                break;
            case R.id.scanImage:
                Intent intentimg = new Intent(context, CaptureActivity.class);
                startActivityForResult(intentimg, 1028);
                break;
        }
    }


    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        requestMode = "refresh";
        requestTag = "tk";
        // Page 1 in refresh mode makes the reply replace the list instead of appending to it.
        pageNo = 1;
        requestInEmptyList();
    }

    @Override
    public void onLoadMore() {
        // pageNo moves ahead before the request is sent, and the reply is appended to inEmptyList.
        pageNo++;
        requestMode = "loadMore";
        requestTag = "tk";
        requestInEmptyList();
    }

    /*
     * 发送请求
     *
     * */
    public final void requestInEmptyList() {
        String url = this.getResources().getString(R.string.clpBaseUrl) + "yardWharfInEmpty/list";
        JSONObject object = new JSONObject();

        try {
            // pageNo and pageSize are the only fields in the request body.
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyRequester(this, 1, object, url, requestHelper.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is handled inside runOnUiThread because it touches the list view, the
                // adapter and the loading indicators.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The pull indicators stop before parsing, so they also stop when the
                        // reply is unreadable or reports an error.
                        stopRefreshing();
                        String decryptString = response;
                        if(AppConstants.debugMode) {
                            //加密传输，解密字符串
                            decryptString = CipherUtils.decrypt(response);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(decryptString);
                            String respCode = DateUtils2.getString(DateUtils2.getBody(jsonObject), "errorNo");
                            if (!"W10001".equals(respCode) && !"C10007".equals(respCode)) {

                                if ("000000".equals(jsonObject.getString("errorNo"))) {
                                    // The top-level data value is read as text and parsed again,
                                    // and its own data field holds the array text.
                                    String objTostr = jsonObject.getString("data");
                                    JSONObject dataStrjson = new JSONObject(objTostr);
                                    String dataStr = dataStrjson.getString("data");
                                    //如果请求方式为下拉刷新清空数组
                                    if ("refresh".equals(requestMode) || inEmptyList == null) {
                                        // "refresh" and any unknown mode replace the list,
                                        // "loadMore" appends to it, and "refresh2" leaves it
                                        // unchanged. A page that comes before any list (the first
                                        // page failed) becomes the list.
                                        inEmptyList= JSON.parseArray(dataStr, InEmptyBean.class);
                                    } else if ("loadMore".equals(requestMode)) {
                                        //上拉加载
                                        List<InEmptyBean> inEmptyListmore= JSON.parseArray(dataStr, InEmptyBean.class);
                                        inEmptyList.addAll(inEmptyListmore);

                                    } else if("refresh2".equals(requestMode)){

                                    }else {
                                        inEmptyList= JSON.parseArray(dataStr, InEmptyBean.class);
                                    }


                                    // Every mode except loadMore rebuilds the adapter around the
                                    // current list object, and so does the first page that lists.
                                    if (!"loadMore".equals(requestMode) || adapter == null) {
                                        adapter=new InEmptyListAdapter(context,inEmptyList);
                                        listView.setAdapter(adapter);
                                    } else {
                                        if(!"refresh2".equals(requestMode)){
                                            // Appended rows reach the adapter through the same
                                            // list object, and it is told of them at once.
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    // A failing code shows errorMsg and leaves the current list
                                    // and adapter as they were.
                                    showToast(jsonObject.getString("errorMsg"));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                // On error only the pull indicators stop. The rows stay, and no message is shown.
                stopRefreshing();
            }
        });
    }

    /**
     * 停止列表刷新
     */
    public final void stopRefreshing() {
        // Every list reply, success or failure, calls this, so neither pull indicator is left
        // spinning. The refresh label gets a fixed text.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");

    }

    /*
    * 根据序列号查询进空预约信息
    *
    * */

    public final void queryInEmptyBySerial() {
        String url = this.getResources().getString(R.string.clpBaseUrl)+"yardWharfInEmpty/query";
        Logger6.debug("test", "url:" + url);
        JSONObject object = new JSONObject();
        try {
                // Only serialSequence is sent. Typed text goes as is, while scanned text has its
                // spaces removed in onActivityResult.
                object.put("serialSequence", searchInput.getText().toString());
        } catch (Exception e) {
        }
        loadingDialog.showLoading();
        new VolleyRequester(context, 1, object, url, handler, requestHelper.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(final String response) {
                Logger6.debug("test", "response:" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String decryptString = response;
                        if(AppConstants.debugMode){
                            //加密传输，解密字符串
                            decryptString = CipherUtils.decrypt(response);
                        }
                        try {
                            // The dialog is hidden before parsing, so it also closes when the
                            // reply is not valid JSON.
                            loadingDialog.hideLoading();
                            JSONObject jsonObject = new JSONObject(decryptString);
                            String respCode = DateUtils2.getString(DateUtils2.getBody(jsonObject), "errorNo");
                            if (!"W10001".equals(respCode) && !"C10007".equals(respCode)) {
                                //成功的标志
                                if ("000000".equals(jsonObject.getString("errorNo"))){
                                    // On "000000" the data value becomes one InEmptyBean, handed
                                    // to InEmptySubmit under "inempty". Other codes end without a
                                    // message.
                                    String objTostr = jsonObject.getString("data");
                                    InEmptyBean object = JSON.parseObject(objTostr, InEmptyBean.class);
                                    extras = new Bundle();
                                    extras.putSerializable("inempty", object);
                                    startPage(InEmptySubmit.class, extras, false);
                                }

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
    public void onResume() {
        super.onResume();
        // Each return to the screen, the first showing included, reloads page 1 and replaces the
        // list.
        requestMode = "refresh";
        requestTag = "tk";
        pageNo = 1;
        requestInEmptyList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1028) {
            LogUtils.e("提空箱预约点击了");
            try {
                // The scanned text lands in the search box with every space removed, and the query
                // still waits for the search button. If the scanner returns no intent or no text,
                // the exception is caught and logged, and the box keeps its contents.
                String result = data.getStringExtra("qrcode_result");
                Bitmap rBitmap = data.getParcelableExtra("qrcode_bitmap");
            searchInput.setText(result.replace(" ",""));

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
            }

        }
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
        // Branches on requestTag. selectYardLeftSerial opens ReturnEmptySubmitActivity with the
        // parsed LiftEmptyHistoryModel, and tk merges a page into the list.
        if ("selectYardLeftSerial".equals(requestTag)) {

            try {
                JSONObject jsonObject = new JSONObject(msg);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    //成功的标志
                    Logger6.error(context, "" + jsonObject.toString());
                    LiftEmptyHistoryModel serial = JSON.parseObject(jsonObject.getString("data"), LiftEmptyHistoryModel.class);
                    extras = new Bundle();
                    extras.putSerializable("liftEmptySerialModel", serial);
                    startPage(ReturnEmptySubmitActivity.class, extras, false);

                } else {
                    showToast(jsonObject.getString("errorMsg"));

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("tk".equals(requestTag)) {

            try {
                JSONObject jsonObject = new JSONObject(msg);
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    stopRefreshing();
                    String objTostr = jsonObject.getString("data");
                    JSONObject dataStrjson = new JSONObject(objTostr);
                    String dataStr = dataStrjson.getString("data");
                    Logger6.info("test", dataStr);
                    List<BoEmptyBean> liftNumbers = JSON.parseArray(dataStr, BoEmptyBean.class);
                    if ("refresh".equals(requestMode)) {
                        inEmptyList= JSON.parseArray(dataStr, InEmptyBean.class);
                    } else if ("loadMore".equals(requestMode)) {
                        //上拉加载
                        List<InEmptyBean> inEmptyListmore= JSON.parseArray(dataStr, InEmptyBean.class);
                        inEmptyList.addAll(inEmptyListmore);
                    } else if (!"refresh2".equals(requestMode)) {
                        inEmptyList= JSON.parseArray(dataStr, InEmptyBean.class);
                    }


                    // Modes other than loadMore build a new adapter. Appended pages are announced
                    // to the existing adapter after 1000 ms, through a Handler bound to the
                    // calling thread's looper.
                    if (!"loadMore".equals(requestMode)) {
                        adapter=new InEmptyListAdapter(context,inEmptyList);
                        listView.setAdapter(adapter);
                    } else {
                        if(!"refresh2".equals(requestMode)){
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 1000);
                        }else{
                            adapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    stopRefreshing();
                    // C10009 gets a fixed end-of-list message. Any other failing code shows the
                    // server's errorMsg.
                    if("C10009".equals(jsonObject.getString("errorNo"))){
                        showToast("别扯了，到底了");
                    }
                    else{
                        showToast(jsonObject.getString("errorMsg"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("queryPackInfor".equals(requestTag)) {
        }
    }

    @Override
    public void onErrorResponse(int reqType, int code, String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
