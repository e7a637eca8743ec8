/*
 * Lists the user's inbound or outbound reservation history page by page, lets the user cancel an
 * entry, and opens an entry's detail. The resvType extra ("in" or "out") picks the list, cancel
 * and detail endpoints. The A/B tab sets applyType, which is stamped on every record that is
 * loaded. pageNo, pageSize and removedCount drive infinite scrolling: a scroll near the end asks
 * for the next page only when the previous page came back full, and a failure rolls pageNo back.
 * requestType and pendingCancelPosition tell the shared response callback what the last request
 * was and which row to remove.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarResvHistoryModel;
import com.melvavio.nbport.ui.adapter.CarResvHistoryOrderAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.Logger6;
import unnamed.StringUtils2;
import unnamed.ToastUtils3;

/**
 * 订单查询
 *
 */
public class CarResvHistoryActivity extends BaseActivity2 implements CarResvHistoryOrderAdapter.CarResvHistoryItemListener {

    /**
     * reload resets both to page 1 of 10.
     */
    private int              pageNo                  = 1;
    private int              pageSize                = 10;

    private String           requestType;
    /**
     * Row position captured when a cancel is confirmed and used when the success response arrives.
     * It stays null until the first cancel.
     */
    private Integer          pendingCancelPosition;
    /**
     * Count of rows removed by cancels since the last reload. It is added back in the paging check
     * so that removals don't stop further pages. With one page of 10 and one cancel, 9 + 1 = 1 *
     * 10, so page 2 still loads.
     */
    private int              removedCount;

    private TabHost          tabHost;
    /**
     * Starts as "A", the tag of the first tab.
     */
    private String           applyType               = "A";

    private String  resvType="in";
    private RecyclerView       recyclerView;
    private CarResvHistoryOrderAdapter orderAdapter;

    private EditText bookingNoEdit;
    private Button   searchButton;
    private Button   resetButton;

    @Override
    public void initView() {
        setTitleText("订单查询");

        // The starting intent must carry extras. resvType stays "in" when the extra is missing or
        // empty.
        String param = getIntent().getExtras().getString("resvType");
        if(StringUtils2.isNotEmpty(param)){
            resvType = param;
        }
        tabHost = findViewById(R.id.tab_host);

        tabHost.setup();
        // The tab tags "A" and "B" are what onTabChanged puts into applyType.
        tabHost.addTab(tabHost.newTabSpec("A").setIndicator("轿运车模式", null).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("B").setIndicator("地跑模式", null).setContent(R.id.tab2));

        // 设置默认背景（去掉默认的背景颜色）
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.getTabWidget().setStripEnabled(true);
        tabHost.getTabWidget().setRightStripDrawable(android.R.color.transparent);
        tabHost.getTabWidget().setLeftStripDrawable(android.R.color.transparent);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Logger6.info("切换模式", tabId);
                applyType = tabId;
                // A tab switch clears the rows and reloads from page 1.
                orderAdapter.clear();
                reload();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderAdapter = new CarResvHistoryOrderAdapter(context, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = linearLayoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // Both conditions must hold. The loaded count, plus removals, must equal exactly
                // pageNo full pages, so a short last page stops paging. The last row must also be
                // visible. With 10 rows and last visible position 9: 10 == 1 * 10 and 10 < 11, so
                // page 2 is requested. After pageNo becomes 2, 10 != 20 until that page arrives,
                // which blocks repeat requests while scrolling.
                if (itemCount + removedCount == pageNo*pageSize && itemCount < lastVisiblePosition + 2) {
                    pageNo += 1;
                    loadPage();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        bookingNoEdit = findViewById(R.id.et_bookingNo);
        searchButton = findViewById(R.id.btn_search);
        resetButton = findViewById(R.id.btn_reset);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookingNoEdit.setText("");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAdapter.clear();
                reload();
            }
        });

        reload();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_car_resv_history);

    }

    /**
     * Sends the current pageNo and pageSize to the endpoint for resvType. Any resvType other than
     * in or out sends nothing.
     */
    public void loadPage() {

        String bookingNo = bookingNoEdit.getText().toString();
        // Set before sending so that the response or error is handled as a list page.
        requestType = "getCarResvDoneList";

        if(resvType.equalsIgnoreCase("in")){
            ApiRequests.getInReservationList(context, pageNo, pageSize, null, handler, requestQueueProvider.getRequestQueue());
        }

        if(resvType.equalsIgnoreCase("out")){
            ApiRequests.getOutReservationList(context, pageNo, pageSize, null, handler, requestQueueProvider.getRequestQueue());
        }
    }

    /**
     * Resets paging and the removal count. Callers clear the adapter first, and a page-1 response
     * replaces the rows in any case.
     */
    public void reload() {
        pageNo = 1;
        pageSize = 10;
        removedCount = 0;
        loadPage();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onErrorResponse(int id, int error, String error_msg) {
        // Rolls back a failed next-page request so the next scroll near the end asks for the same
        // page again. Page 1 is never decremented.
        if ("getCarResvDoneList".equalsIgnoreCase(requestType) && pageNo > 1) {
            pageNo -= 1;
        }

    }

    @Override
    public void onStateChanged(int id) {

    }


    @Override
    public void onServerResponse(int id, int errcode, String resultObj) {
        try {
            final JSONObject json = new JSONObject(resultObj);
            if (this.requestType.equalsIgnoreCase("getCarResvDoneList")) {
                boolean success = json.getBoolean("success");
                if (success) {

                    JSONObject result = json.getJSONObject("result");
                    JSONArray jsonArray = result.getJSONArray("list");
                    List<CarResvHistoryModel> list = JSON.parseArray(jsonArray.toString(), CarResvHistoryModel.class);
                    // Every record is tagged with the applyType of the tab that is current when
                    // the response arrives.
                    for (CarResvHistoryModel order: list){
                        order.setApplyType(applyType);
                    }

                    Logger6.info("进港预约历史信息查询成功", list.toString());

                    // Page 1 replaces the rows; later pages are appended after them.
                    if(pageNo==1){
                        orderAdapter.replaceItems(list);
                    } else {
                        orderAdapter.appendItems(list);
                    }

                } else {
                    if (pageNo > 1) {
                        // The same rollback as in onErrorResponse, for a response that reports
                        // failure.
                        pageNo -= 1;
                    }
                    Logger6.error("进港预约历史信息查询失败", json.getString("error"));
                    showToast(json.getString("error"));
                }

            } else if (this.requestType.equalsIgnoreCase("cancelCarResv")) {

                boolean success = json.getBoolean("success");
                if (success) {
                    ToastUtils3.show(context, "取消预约成功");
                    // Removes the row captured at confirm time and counts it for the paging check.
                    orderAdapter.removeItem(pendingCancelPosition);
                    removedCount += 1;
                } else {
                    ToastUtils3.show(context, json.getString("error"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSessionExpired() {
        // When the session expires, the list reloads from page 1.
        reload();
    }

    @Override
    public boolean onInterceptResult(int requestType, int status, String message) {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        CarResvHistoryModel order = orderAdapter.getItem(position);
        bundle = new Bundle();
        // id, resvType and bookingNo are the extras CarResvHistoryDetailActivity reads.
        bundle.putString("id", order.getId());
        bundle.putString("resvType", resvType);
        bundle.putString("bookingNo", order.getBookingNo());
        openPage(CarResvHistoryDetailActivity.class, bundle, false);
    }

    @Override
    public void onCancelClick(final int position) {
        final CarResvHistoryModel order = orderAdapter.getItem(position);
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage("确定批量取消预约：" + order.getBookingSeqNumber() + " ？");
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ToastUtils3.show(context, "操作取消");
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position is captured only on confirm, so a dismissed dialog leaves the
                // previous pending position unchanged.
                pendingCancelPosition = position;
                requestType = "cancelCarResv";

                // The cancel endpoint follows resvType, as the list request does.
                if(resvType.equalsIgnoreCase("in")){
                    ApiRequests.cancelInReservation(context, order.getId(), null, handler, requestQueueProvider.getRequestQueue());

                }
                if(resvType.equalsIgnoreCase("out")){
                    ApiRequests.cancelOutReservation(context, order.getId(), null, handler, requestQueueProvider.getRequestQueue());
                }
            }
        });
        dialog.show();
    }
}
