/*
 * Shows a paged, pull-to-refresh list of lifting tasks. When a task's sign action fires, it
 * fetches that task's serial record and opens LiftingEmptySubmit with it. Both requests report
 * through the shared requestListener to onServerResponse, so requestState, set before each call,
 * tells that method whether msg holds a list page ("1") or a serial record ("2"). pageNumber and
 * loadMode decide how pages merge: a refresh resets to page 0 and replaces the adapter's data, and
 * a load-more appends. checkFlag and serialNo are stored at sign time and forwarded in the extras.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptySerialModel;
import com.melvavio.nbport.model.LiftingTaskModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.LiftingTaskAdapter;
import unnamed.Logger6;
import unnamed.BaseActivity2;

public class LiftingTaskListActivity extends BaseActivity2 {

    public LiftingTaskAdapter adapter;
    public XListView listView;
    /**
     * Page index sent with the next list request. It is reset to 0 on refresh and incremented only
     * after a non-empty page arrives, so after an empty page the same index is requested again.
     */
    public int pageNumber = 0;
    public int pageSize =50;
    /**
     * Either "refresh" or "loadmore"; decides whether a received page replaces or extends the
     * adapter's data.
     */
    public String loadMode = "refresh";

    /**
     * Set before every request; onServerResponse branches on it because both requests share one
     * listener.
     */
    public  String  requestState ="";

    public boolean checkFlag;//选框标志位
    public String serialNo;//提空流水编号

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onErrorResponse(int requestCode, int retCode, String msg) {


    }

    @Override
    public void onServerResponse(int requestCode, int retCode, String msg) {

        // The list reply is nested: errorNo sits at the top, then a data string holds JSON whose
        // own data field is the task array.
        if("1".equals(requestState)) {

            JSONObject json = null;
            try {
                json = new JSONObject(msg);
                if ("000000".equals(json.getString("errorNo"))) {
                    stopRefresh();
                    json = new JSONObject(json.getString("data"));
                    String data = json.getString("data");
                    Logger6.d("test", data);
                    List<LiftingTaskModel> panlist = JSON.parseArray(data, LiftingTaskModel.class);

                    // For example, a refresh at page 0 that returns 50 items clears the adapter,
                    // adds them and moves pageNumber to 1, so the next load-more requests page 1
                    // and appends.
                    if (panlist != null && panlist.size() > 0) {
                        pageNumber++;
                        if ("refresh".equals(loadMode)) {
                            adapter.clearData();
                            adapter.addData(panlist);
                        } else {
                            adapter.addData(panlist);
                        }

                    } else if ("refresh".equals(loadMode)) {
                        adapter.clearData();
                    }
                } else {
                    stopRefresh();
                    // C10009 is treated as the end of the data: a refresh clears the list, and
                    // both modes show the end-of-list toast.
                    if ("C10009".equals(json.getString("errorNo"))) {
                        if ("refresh".equals(loadMode)) {
                            adapter.clearData();
                        }
                        showToast("别扯了，到底了");
                    } else {
                        showToast(json.getString("errorMsg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if("2".equals(requestState)){

            // The serial reply holds the record in data.result. It is parsed into
            // LiftEmptySerialModel and passed on with the stored checkFlag and serialNo.
            JSONObject json = null;
            try {
                json = new JSONObject(msg);
                if ("000000".equals(json.getString("errorNo"))) {
                    Logger6.e(context, "" + json.toString());
                    JSONObject jsonMyData = json.getJSONObject("data");


                    LiftEmptySerialModel mCheckLiftEmptyModel = JSON.parseObject(jsonMyData.getString("result"), LiftEmptySerialModel.class);

                    extras = new Bundle();
                    extras.putSerializable("liftEmptySerialModel", mCheckLiftEmptyModel);

                    extras.putBoolean("checkFlag", checkFlag);
                    extras.putString("serialNO", serialNo);
                    openActivity(LiftingEmptySubmit.class, extras, false);

                } else {
                    showToast(json.getString("errorMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public boolean onInterceptResult(int requestCode, int retCode, String msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_lifting_task_list);
    }

    @Override
    public void initView() {
        initTitle("提空任务列表",true);

        List<LiftingTaskModel> list = new ArrayList<>();

        adapter =new LiftingTaskAdapter(LiftingTaskListActivity.this,list);

        listView = findViewById(R.id.orderTZlistview);

        listView.setPullLoadEnable(true);

        listView.setAdapter(adapter);

        listView.setXListViewListener(new XListView.IXListViewListener() {


            @Override
            public void onRefresh() {

                // A refresh restarts from page 0 before reloading.
                requestState ="1";

                loadMode = "refresh";

                pageNumber = 0;

                initData();
            }

            @Override
            public void onLoadMore() {

                // Load-more keeps pageNumber, which already points past the last page received.
                requestState ="1";

                loadMode = "loadmore";

                initData();
            }

        });

        adapter.setOnSignListener(new LiftingTaskAdapter.OnSignListener() {
            @Override
            public void onSign(LiftingTaskModel liftingTaskModel, boolean check) {

                // Mark the pending reply as a serial lookup and store the flag and serial before
                // sending, because the reply handler reads them.
                requestState ="2";

                checkFlag = check;

                serialNo = liftingTaskModel.getSerialSequence();
                // Checked tasks query with "01" and unchecked ones with "02"; the other arguments
                // are the same.
                if(check){

                    ApiRequests.selectYardLeftSerial(context, liftingTaskModel.getSerialSequence(), "01", "", requestListener, loginInfo.getToken());
                }else{
                    ApiRequests.selectYardLeftSerial(context, liftingTaskModel.getSerialSequence(),"02","", requestListener, loginInfo.getToken());

                }

            }
        });


    }

    /**
     * Called in both the success and error branches of a parsed list reply, ending the refresh and
     * load-more indicators.
     */
    public final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void initData() {
        // Set here too, so any call to initData, not only the ones from the refresh listeners, is
        // handled as a list request.
        requestState ="1";

        ApiRequests.getLiftEmptyOrderList(context, pageNumber, pageSize, requestListener, loginInfo.getToken());

    }


    @Override
    public void onClick(View v) {

    }


}
