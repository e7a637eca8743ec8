package com.melvavio.nbport.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChangeEmptyBoxModel;
import com.melvavio.nbport.ui.adapter.ChangeEmptyBoxApplyAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.PrefsStore;

/**
 * 换箱申请: the container exchanges offered to the driver (a push notice opens this screen with the
 * record's id). Applying for one opens its detail, where the yard is confirmed or the exchange refused.
 */
public class ChangeEmptyBoxActivity extends BaseActivity2 implements ChangeEmptyBoxApplyAdapter.ChangeEmptyBoxListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ChangeEmptyBoxApplyAdapter adapter;
    public int page = 1;
    public final int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_empty_box);
        long recordId = bundle == null ? 0 : bundle.getLong("recordId");
        if (recordId > 0) {
            openDetail(recordId);
        }
    }

    @Override
    public void initView() {
        setTitleBar("换箱申请", true);
        refreshLayout = findViewById(R.id.refreshView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            requestList();
        });
        adapter = new ChangeEmptyBoxApplyAdapter(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        requestList();
    }

    public final void requestList() {
        Long userId = Long.valueOf(userSession.getUserInfo().get("userId").toString());
        ApiRequests.listChangeEmptyApply(this, userId, PrefsStore.getTruckNo(context), page, pageSize, handler,
                userSession.getRequestQueue());
    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {
        refreshLayout.setRefreshing(false);
        try {
            JSONObject json = new JSONObject(response);
            if (!"000000".equals(json.optString("errorNo"))) {
                showMessage(json.optString("errorMsg"));
                return;
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("data");
            List<ChangeEmptyBoxModel> models = JSON.parseArray(list == null ? "[]" : list.toString(),
                    ChangeEmptyBoxModel.class);
            if (page == 1) {
                adapter.replaceItems(models);
            } else {
                adapter.appendItems(models);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        openDetail(adapter.getItem(position).getRecordId());
    }

    public final void openDetail(long recordId) {
        Bundle extras = new Bundle();
        extras.putLong("recordId", recordId);
        openActivity(ChangeEmptyBoxDetailActivity.class, extras, false);
    }
}
