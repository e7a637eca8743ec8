/*
 * Shows a list of vehicle pass records, requested again on every onResume so the list is refreshed
 * each time the screen comes back to the front. A response whose errorNo is "000000" has its data
 * field parsed, its inportPassInfoList turned into InportPassModel objects, and a new adapter set
 * on the list. Any other errorNo, or a JSON error, leaves the list as it was, without a message.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InportPassModel;
import com.melvavio.nbport.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.InportPassAdapter;
import unnamed.Logger6;

/**
 *
 * 车辆查询
 */
public class CarTeamActivity extends BaseActivity2 {
    private XListView listView;

    private List<InportPassModel>  passList=new ArrayList<>();

	@Override
	public void initView() {
		setTitleBar("车辆查看", true);
        listView = findViewById(R.id.ordercarteamlistview);
        // Pull-to-load and pull-to-refresh are both off, so onResume is the only refresh.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_ordercarteam);
	}

    @Override
    public void onResume() {
            super.onResume();
        // Sent on every resume, including the first after onCreate.
        ApiRequests.selectInportPassInfo(context, handler, requestQueueProvider.getRequestQueue());

    }

    @Override
	public void onErrorResponse(int id, int error, String error_msg) {

	}

    @Override
    public void onStateChanged(int id) {

    }


    @Override
	public void onServerResponse(int id, int errcode, String resultObj) {
        JSONObject responseObj;
        try {
            responseObj = new JSONObject(resultObj);
            if ("000000".equals(responseObj.getString("errorNo"))) {
                // data is read as a string and parsed again, so it may arrive as an object or as a
                // string holding one.
                JSONObject data = new JSONObject(responseObj.getString("data"));

                String  inportPassInfoList =data.getString("inportPassInfoList");
                Logger6.error("test",inportPassInfoList);
                // passList is replaced with the parsed list, and a new adapter is built over it on
                // each success.
                passList= JSON.parseArray(inportPassInfoList , InportPassModel.class);
                InportPassAdapter adapter = new InportPassAdapter(context,passList);
                listView.setAdapter(adapter);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

    @Override
    public void onSessionExpired() {
    }

    @Override
    public boolean onInterceptResult(int requestType, int status, String message) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

}
