/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and loading on scroll.
 * resetAndLoad sets page to 1 and pageSize to 10, then requests the first page. Scrolling to the
 * end of a full page increments page and requests the next one. onServerResponse replaces the
 * adapter contents for page 1 and appends them for later pages, and tapping an item opens
 * ChangeEmptyBoxDetailActivity with that record's id.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChangeEmptyBoxModel;
import com.melvavio.nbport.ui.adapter.ChangeEmptyBoxHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.PrefsStore;
import unnamed.Logger6;

/**
 * 换箱历史页面
 */
public class ChangeEmptyBoxHistoryActivity extends BaseActivity2 implements ChangeEmptyBoxHistoryAdapter.ItemClickListener {


    /**
     * Only ever set to getChangeBoxList, which onServerResponse checks before handling a reply.
     */
    public String requestTag;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ChangeEmptyBoxHistoryAdapter adapter;
    /**
     * 1-based number of the last page requested. Together with pageSize it is sent in the request
     * and also used to tell whether every page so far came back full; both stay null until
     * resetAndLoad runs.
     */
    public Integer page;
    public Integer pageSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_empty_box_history);
    }

    @Override
    public void initData() {
        resetAndLoad();
    }

    @Override
    public void initView() {
        setTitle("换箱历史");
        refreshLayout = findViewById(R.id.refreshView);
        recyclerView = findViewById(R.id.recyclerView);
        // 设置下拉刷新按钮的颜色
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.button_green));
        // 设置刷新动作监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new ChangeEmptyBoxHistoryAdapter(context, this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 重写滚动事件监听
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取当前已经加载的项数
                int itemCount = layoutManager.getItemCount();
                // 判断页面是否滚到最底部
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Loads more only when the list holds exactly page * pageSize items and the last
                // item is visible. Example: page 1 with 10 items and last visible index 9 gives 10
                // < 11, so page becomes 2. If page 2 returns 7 items, 17 is not 20 and no further
                // loads happen.
                if (itemCount == page * pageSize
                        && itemCount < lastVisibleItem + 2) {
                    // 加载更多
                    page ++;
                    loadNextPage();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public final void requestList() {
        requestTag = "getChangeBoxList";
        // The user id is parsed from the session's userInfo map, and the stored truck number goes
        // out as loginToken.
        Long userId = Long.valueOf(session.getUserInfo().get("userId").toString());
        String loginToken = PrefsStore.getTruckNo(context);
        session.getUserInfo();
        ApiRequests.listChangeEmpty(this, userId, loginToken, page, pageSize, handler, session.getRequestQueue());
    }

    /**
     * 重置页码和每页数量，从新加载列表
     */
    public final void resetAndLoad() {
        page = 1;
        pageSize = 10;
        requestList();
    }

    private void refreshList() {
        resetAndLoad();
    }

    private void loadNextPage() {
        requestList();
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {
        if("getChangeBoxList".equals(requestTag)) {
            // Stops the refresh indicator for any reply with this tag, including failures.
            refreshLayout.setRefreshing(false);
            List<ChangeEmptyBoxModel> models = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(response);
                String errorNo = json.optString("errorNo");
                if ("000000".equals(errorNo)) {
                    JSONObject objData = json.optJSONObject("data");
                    // getBoolean throws JSONException if the empty flag is missing; the catch
                    // below only prints it and leaves the list unchanged.
                    if(objData != null && objData.getBoolean("empty") != true){
                        JSONArray objList = objData.optJSONArray("data");
                        models = JSON.parseArray(objList.toString(), ChangeEmptyBoxModel.class);
                        Logger6.info("", objList.toString());
                        // Page 1 replaces the list, so a pull-to-refresh discards earlier pages;
                        // later pages are appended.
                        if(page == 1) {
                            adapter.replaceModels(models);
                        }else{
                            adapter.appendModels(models);
                        }
                    } else if (page == 1) {
                        adapter.replaceModels(models);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(int reqType, int code, String errorText) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // Passes the id under recordId, the key ChangeEmptyBoxDetailActivity.initData reads.
        bundle.putLong("recordId", adapter.getItem(position).getRecordId());
        startActivity(ChangeEmptyBoxDetailActivity.class,bundle,false);
    }

}
