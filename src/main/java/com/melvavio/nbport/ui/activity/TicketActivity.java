/*
 * Shows the ticket list for the stored truck number, keeps it current with a timed refresh while
 * the screen is in the foreground, and lets the user change the truck number and start navigation
 * for a ticket. The three fetch methods each build the same URL and all feed the shared tickets
 * list, around which a new TicketAdapter is built on every update. A location client writes
 * latitude and longitude once a second, and the version "1" navigation request reads them.
 * navigateToTicket picks its path from the ticket's type and navigation version. onResume starts
 * the timed refresh and onPause stops it, so the handler and task fields are set only between
 * those two calls.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.Ticket;
import com.map.sdk.map_lib.function_imp.NaviService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import unnamed.LoadingDialog;
import unnamed.StringUtils;
import unnamed.StringUtil;
import unnamed.NetworkUtils2;
import unnamed.TicketTaskAdapter;
import unnamed.HttpClient2;
import unnamed.DateUtils2;
import unnamed.ToastUtils3;
import unnamed.AppConstants;
import unnamed.PermissionUtils3;
import unnamed.VolleyRequester;
import unnamed.PrefsStore;
import unnamed.TicketAdapter;
import unnamed.CipherUtils;
import unnamed.LogUtil;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;

/**
 * Row taps in the list arrive through onTicketSelected, because this activity is passed to every
 * TicketAdapter it creates.
 */
public class TicketActivity extends BaseActivity2 implements TicketAdapter.OnTicketClickListener {

    /**
     * The one list every TicketAdapter here is built on; fetches replace or extend it in place, so
     * each adapter sees the same contents.
     */
    public List<Ticket> tickets = new ArrayList<>();
    public RecyclerView recyclerView;
    public TicketAdapter ticketAdapter;
    /**
     * Created by startAutoRefresh and reset to null by stopAutoRefresh, together with refreshTask.
     */
    public Handler refreshHandler;
    public Runnable refreshTask;
    /**
     * Both refresh methods set this to 0; loadTickets replaces the list when it is 0 and appends
     * otherwise.
     */
    public int pageIndex = 0;
    public RelativeLayout rootLayout;
    public LocationClient locationClient = null;
    /**
     * Both stay null until the first location fix; String.valueOf then turns them into the text
     * "null" in the version 1 navigation request.
     */
    public Double latitude, longitude;
    public LocationListener2 locationListener = null;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new window on every showTicketTaskPopup call; onBackPressed closes it first if
     * it is showing.
     */
    public PopupWindow taskPopup;
    public EditText portIdInput;
    public String systemCode, jobNumber;
    /**
     * Read from the launching intent in onCreate and cleared after its first use, so only one
     * fetch can trigger navigation.
     */
    public boolean autoNavigate;  // 是否自动导航第一条小票

    /**
     * Copies each location fix into the activity's latitude and longitude fields.
     */
    public class LocationListener2 implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves the previous coordinates in place.
            if (null == location) {
                return;
            }
            // Receive Location
            double longitude = location.getLongitude();//经度
            double latitude = location.getLatitude();//纬度
            String time = location.getTime();
            float radius = location.getRadius();
            double altitude = location.getAltitude();
            float speed = location.getSpeed();
            float derect = location.getDerect();//方向
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String street = location.getStreet();
            // These two writes are what navigateToTicket later reads for the version 1 request.
            TicketActivity.this.latitude = location.getLatitude();
            TicketActivity.this.longitude = location.getLongitude();
        }
    }

    /**
     * Touches a view, so callers on other threads go through scheduleEmptyViewUpdate instead.
     */
    private void updateEmptyView() {
        if (tickets.isEmpty()) {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        }
    }

    /**
     * Follows the InputFilter contract: returning "" drops the whole inserted range, and null
     * keeps it as typed. If any character in the range is not a letter or digit, the entire
     * insertion is rejected. For example, pasting "AB-12" inserts nothing, while "AB12" is
     * accepted. Spaces are rejected too. Character.isLetterOrDigit also accepts non-Latin letters.
     */
    public static CharSequence filterAlphanumeric(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }

    /**
     * Strips spaces from the field text. An empty result only shows a toast; anything else goes to
     * submitPassInfo.
     */
    private void submitTruckNo(View v) {
        CharSequence truckNo = StringUtils.textOf(portIdInput.getText());
        String truckStr = truckNo.toString().replace(" ", "");
        if (!truckStr.isEmpty()) {
            submitPassInfo(truckStr);
        } else {
            showToast("作业号不能为空");
        }
    }

    @Override
    public void initViews() {
        // The title shows the stored truck number, and its refresh button runs refreshTicketList.
        setTitleBar("作业号:" + PrefsStore.getTruckNo(this), true, "刷新", v -> onRefreshClick(v));
        titleBar.refresh();
        systemCode = "BLCTMS";
        jobNumber = PrefsStore.getTruckNo(context);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.rv_content);
        portIdInput = findViewById(R.id.enterportId);
        portIdInput.setText(PrefsStore.getTruckNo(this));
        // Wraps the static filter so it can be installed on the input field.
        InputFilter inputFilter = (charSequence, start, end, spanned, dstart, dend) -> {
            return filterAlphanumeric(charSequence, start, end, spanned, dstart, dend);
        };
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts the field to upper case.
                if (s == null) {
                    return;
                }
                String input = s.toString();
                String upper = input.toUpperCase();
                // Without this check the loop would not end: s.replace fires afterTextChanged
                // again, and the second pass sees upper-case text and stops.
                if (!input.equals(upper)) {
                    s.replace(0, s.length(), upper);
                }
            }
        };

        // setFilters replaces any filters already on the field with this one.
        portIdInput.setFilters(new InputFilter[]{inputFilter});
        portIdInput.addTextChangedListener(textWatcher);
        // The next_layout tap only reveals the dialogRL overlay; sureButton submits the typed
        // truck number.
        findViewById(R.id.next_layout).setOnClickListener(v -> showDialogLayout(v));
        findViewById(R.id.sureButton).setOnClickListener(v -> submitTruckNo(v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        rootLayout = findViewById(R.id.chatLayout);
        swipeRefreshLayout.setOnRefreshListener(
                () -> onSwipeRefresh()
        );
    }

    /**
     * Posts the list change to the UI thread, because it is called from HTTP callbacks.
     */
    public void updateTickets(final List<Ticket> updatedTickets, final boolean isFirstPage) {
        runOnUiThread(() -> showTickets(isFirstPage, updatedTickets));
    }

    public void scheduleEmptyViewUpdate() {
        runOnUiThread(() -> updateEmptyView());
    }

    /**
     * With isFirstPage the list is emptied before the new items are added; otherwise they are
     * appended. For example, 3 shown tickets plus 2 fetched on a later page gives 5, but on the
     * first page the result is 2. A fresh adapter is then attached, and later calls such as
     * resetHighlight act on that new one.
     */
    private void showTickets(boolean isFirstPage, List<Ticket> updatedTickets) {
        if (isFirstPage) {
            tickets.clear();
            tickets.addAll(updatedTickets);
        } else {
            tickets.addAll(updatedTickets);
        }
        ticketAdapter = new TicketAdapter(TicketActivity.this, tickets, this);
        recyclerView.setAdapter(ticketAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ticket);
        // recyclerView must already be set here; initViews looks it up from this layout.
        ticketAdapter = new TicketAdapter(this, tickets, this);
        recyclerView.setAdapter(ticketAdapter);
        // Defaults to false when the launching intent has no such extra.
        autoNavigate = getIntent().getBooleanExtra("autoNavigateFirstTicket", false);
        initLocation();
        resumeNaviIfRunning();
        Boolean aBoolean = false;
        // Called here and again on every resume with the same false argument.
        NaviService.startService(aBoolean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationClient stays null when initLocation returned early for lack of location
        // permission.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timed refresh so that no silent fetch runs while the screen is hidden.
        stopAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches once at once, then starts the timer, whose first tick comes 3 seconds later.
        loadTickets();
        startAutoRefresh();
        Boolean aBoolean = false;
        NaviService.startService(aBoolean);
    }

    private void onSwipeRefresh() {
        // The worker thread only posts back to the UI thread, so loadTickets itself runs on the UI
        // thread.
        new Thread(
                () -> {
                    runOnUiThread(
                            () -> {
                                loadTickets();
                            }
                    );
                }
        ).start();
    }

    @Override
    public boolean onInterceptResult(int id, int code, String data) {
        return false;
    }

    /**
     * Resets paging and fetches the list for the stored truck number; a failure is ignored.
     */
    public final void refreshTicketList() {
        pageIndex = 0;
        String json = getString(R.string.new_api_base_url) + getResources().getString(R.string.ticket_list) + PrefsStore.getTruckNo(context);
        HttpClient2.get(json, context, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                handleTicketResponse(response);
                Log.d("refreshTest", "刷新小票");
            }

            @Override
            public void onFailure(Exception e1) {
            }
        });
    }

    /** 静默刷新小票（定时刷新用） */
    public final void refreshTicketsSilently() {
        pageIndex = 0;
        String json = getString(R.string.new_api_base_url) + getResources().getString(R.string.ticket_list) + PrefsStore.getTruckNo(context);
        // Differs from refreshTicketList only in the false flag passed to HttpClient2.get and in
        // its log line.
        HttpClient2.get(json, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                handleTicketResponse(response);
                Log.d("refreshTest", "定时刷新小票");
            }

            @Override
            public void onFailure(Exception e1) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The first back press closes an open task popup instead of leaving the screen.
        if (taskPopup != null && taskPopup.isShowing()) {
            taskPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /** 解析小票响应并更新 UI */
    public final void handleTicketResponse(JSONObject response) {
        // Unlike loadTickets, a success always replaces the list, whatever pageIndex is. An empty
        // result clears the list, and a non-success code shows the server's errorMsg. Any
        // exception only stops the swipe spinner.
        ticketAdapter.resetHighlight();
        List<Ticket> fetchedTickets = new ArrayList<>();
        try {
            swipeRefreshLayout.setRefreshing(false);
            // "0000" is the only code treated as success here, in loadTickets and in
            // submitPassInfo.
            if ("0000".equals(response.getString("code"))) {
                JSONArray result = response.getJSONArray("result");
                // A missing result array leaves the list empty, so it follows the empty branch
                // below.
                if (result != null) {
                    fetchedTickets = JSON.parseArray(result.toString(), Ticket.class);
                }
                if (!fetchedTickets.isEmpty()) {
                    updateTickets(fetchedTickets, true);
                    autoNavigateIfNeeded(fetchedTickets);
                } else {
                    // The list is cleared on the calling thread, and only the adapter notification
                    // is posted to the UI thread.
                    tickets.clear();
                    runOnUiThread(() -> notifyAdapterChanged());
                }
            } else {
                runOnUiThread(() -> showToast(response.getString("errorMsg")));
            }
            // Runs after both success and error codes, so the no-data label always matches the
            // list.
            scheduleEmptyViewUpdate();
        } catch (Exception e1) {
            e1.printStackTrace();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /** 若首次进入带 autoNavigate 标志，取第一条小票去导航 */
    public final void autoNavigateIfNeeded(List<Ticket> fetchedTickets) {
        // The flag is cleared before the post, so a second response arriving soon after cannot
        // navigate again.
        if (autoNavigate && fetchedTickets != null && !fetchedTickets.isEmpty()) {
            autoNavigate = false;
            final Ticket firstTicket = fetchedTickets.get(0);
            runOnUiThread(() -> addTicketToAdapter(firstTicket));
        }
    }

    /**
     * Used on resume and by swipe refresh. On the first page (pageIndex 0) a non-empty result
     * replaces the list; otherwise it is appended.
     */
    public final void loadTickets() {
        String url = context.getString(R.string.new_api_base_url) + getString(R.string.ticket_list) + PrefsStore.getTruckNo(context);
        HttpClient2.get(url, context, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ticketAdapter.resetHighlight();
                List<Ticket> freshTickets = new ArrayList<>();
                if ("0000".equals(response.getString("code"))) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONArray result = response.getJSONArray("result");
                        if (result != null) {
                            freshTickets = JSON.parseArray(result.toString(), Ticket.class);
                        }
                        if (!freshTickets.isEmpty()) {
                            // 第一页时替换列表，否则追加
                            updateTickets(freshTickets, pageIndex == 0);
                            // 若 autoNavigate 标记存在，取第一条小票直接导航
                            autoNavigateIfNeeded(freshTickets);
                        } else {
                            // An empty result leaves the current tickets in place and only redraws
                            // them, unlike handleTicketResponse, which clears them.
                            runOnUiThread(() -> refreshAdapter());
                        }
                        scheduleEmptyViewUpdate();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    // A non-success code shows a fixed message, not the server's message.
                    runOnUiThread(() -> showLoadError());
                }
            }

            private void refreshAdapter() {
                ticketAdapter.notifyDataSetChanged();
            }

            private void showLoadError() {
                swipeRefreshLayout.setRefreshing(false);
                showToast("获取小票失败!");
            }

            private void showNetworkError() {
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络连接错误!");
            }

            @Override
            public void onFailure(Exception e1) {
                // A failed request stops the spinner and shows a network error toast.
                runOnUiThread(this::showNetworkError);
            }
        });
    }

    private void notifyAdapterChanged() {
        ticketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onStateChanged(int state) {

    }

    private void onRefreshClick(View v) {
        refreshTicketList();
    }

    @Override
    public void onTicketSelected(final Ticket ticket) {
        try {
            // SimpleDateFormat parses in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(ticket.getCreateTime());
            long diff = System.currentTimeMillis() - date.getTime();
            int hour = (int) TimeUnit.MILLISECONDS.toHours(diff);
            if (hour < 2) {
                navigateToTicket(ticket);
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(TicketActivity.this, "该小票为2小时前小票，确认导航？");
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancelling the stale-ticket prompt also reloads the list.
                        refreshTicketList();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        navigateToTicket(ticket);
                    }
                });
                dialog.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showDialogLayout(final View view) {
        findViewById(R.id.dialogRL).setVisibility(View.VISIBLE);
    }

    /**
     * A ticket of type "E" (any case) only gets a dialog with the first task's container
     * description and a title sending the driver to the buffer area; no navigation starts. For
     * other types, the navigation version decides the path.
     */
    public void navigateToTicket(final Ticket ticket) {
        if (StringUtil.isNotEmpty(ticket.getType()) && ticket.getType().equalsIgnoreCase("E")) {
            String ctnInfo = "";
            if (ticket.getTaskList() != null && ticket.getTaskList().size() > 0) {
                if (StringUtil.isNotEmpty(ticket.getTaskList().get(0).getCtnDesc())) {
                    ctnInfo = ticket.getTaskList().get(0).getCtnDesc();
                }
                // Keeps the dialog text short: a 250-character description is cut to its first 200
                // characters.
                if (ctnInfo.length() > 200) {
                    ctnInfo = ctnInfo.substring(0, 200);
                }
            }
            final ConfirmDialog etPopDialog = new ConfirmDialog(TicketActivity.this, ctnInfo);
            etPopDialog.setTitleText("请前往缓冲区处理");
            etPopDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etPopDialog.dismiss();
                }
            });
            etPopDialog.show();
            return;
        }
        String version = ticket.getNavVersion();
        // A blank version or the literal text "null" falls back to "2", the NaviActivity path.
        if (StringUtil.isEmpty(version) || version.equalsIgnoreCase("null")) {
            version = "2";
        }
        LoadingDialog loading = new LoadingDialog(context);
        loading.showLoading();
        switch (version) {
            case "1":
                try {
                    // The request body nests the coordinates under "navigationReq", for example
                    // {"navigationReq":{"latitude":"29.9","longtitude":"121.6"}}.
                    org.json.JSONObject jsonHeader = new org.json.JSONObject();
                    org.json.JSONObject jsonBody = new org.json.JSONObject();
                    jsonBody.put("latitude", String.valueOf(latitude));
                    jsonBody.put("longtitude", String.valueOf(longitude));
                    jsonHeader.put("navigationReq", jsonBody);
                    String url = context.getString(R.string.clpBaseUrl) + "preEntry/getEdiNavigationInfo";
                    new VolleyRequester(context, 1, jsonHeader, url, MyApplication.getInstance().getRequestQueue(), new VolleyRequester.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            LogUtil.d("test", "response:" + response);
                            String resStr = response;
                            // In debug mode the raw response is decrypted with CipherUtils before
                            // it is parsed.
                            if (AppConstants.debugMode) {
                                resStr = CipherUtils.decrypt(response);
                            }
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(resStr);
                                String portCodeBack = DateUtils2.getString(DateUtils2.toJson(jsonObject), "errorNo");
                                // These two error numbers end the handling silently: no toast and
                                // no navigation.
                                if ("W10001".equals(portCodeBack) || "C10007".equals(portCodeBack)) {
                                    // 这两个错误码不做处理
                                } else {
                                    if ("000000".equals(jsonObject.getString("errorNo"))) {
                                        // 解析返回的url地址
                                        String dataStr = jsonObject.getString("data");
                                        // The "data" field is itself a JSON string, so it is
                                        // parsed a second time. For example,
                                        // {"errorNo":"000000","data":"{\"data\":{\"url\":\"…\"}}"}
                                        // yields the inner url.
                                        org.json.JSONObject dataJsonObject = new org.json.JSONObject(dataStr);
                                        String urlStr = dataJsonObject.getJSONObject("data").getString("url");
                                        Uri uri = Uri.parse(urlStr);
                                        String channel = uri.getQueryParameter("source");
                                        Bundle bd = new Bundle();
                                        bd.putString("h5Url", urlStr);
                                        bd.putString("title", "浙港e导航");
                                        // The page URL opens in BrowserWithX5Activity with request
                                        // code 101.
                                        launchForResult(BrowserWithX5Activity.class, bd, 101, false);
                                    } else {
                                        ToastUtils3.show(context, jsonObject.getString("errorMsg"));
                                    }
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils3.show(context, error);
                        }
                    });
                } catch (Exception e1) {
                    loading.hideLoading();
                } finally {
                    // The finally block hides the loading dialog once the request has been
                    // created, before any response arrives.
                    loading.hideLoading();
                }
                break;
            case "2":
                Bundle bundle = new Bundle();
                // NaviActivity gets the whole ticket as a Serializable extra.
                bundle.putSerializable("ticket", ticket);
                bundle.putBoolean("debug", false);
                launch(NaviActivity.class, bundle, false);
                loading.hideLoading();
                break;
            case "3":
                // showTicketTaskPopup must run first, because it creates the taskPopup that
                // showAtLocation uses.
                showTicketTaskPopup(ticket);
                taskPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                loading.hideLoading();
                break;
        }
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onServerResponse(int requestCode, int resultCode, String data) {

    }

    @Override
    public void onErrorResponse(int requestCode, int resultCode, String data) {
    }

    /**
     * If a NaviActivity is already in the activity stack, launches it again with an empty bundle;
     * the break keeps it to one launch.
     */
    public final void resumeNaviIfRunning() {
        List<Activity> acts = activityStack.getActivities();
        for (Activity act : acts) {
            if (act instanceof NaviActivity) {
                Bundle bundle = new Bundle();
                launch(NaviActivity.class, bundle, false);
                break;
            }
        }
    }

    public void initLocation() {
        // Without location permission no client is created, so latitude and longitude stay null.
        if (!PermissionUtils3.hasLocationPermission(this)) {
            return;
        } else {
            NetworkUtils2.prepareLocation(this);
        }
        try {
            locationClient = new LocationClient(context);
            //注册监听函数
            locationListener = new LocationListener2();
            locationClient.registerLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Fixes come as gcj02 coordinates, with GPS enabled, once every 1000 ms.
            option.setCoorType("gcj02");
            int span = 1000;
            option.setScanSpan(span);
            locationClient.setLocOption(option);
            locationClient.start();
        } catch (Exception e1) {
            // Setup errors are only printed, and the screen keeps working without location.
            e1.printStackTrace();
        }
    }

    public void showTicketTaskPopup(Ticket ticket) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_ticket_info, null, false);
        // The popup spans the full width and fits its content's height.
        taskPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        taskPopup.setOutsideTouchable(true);
        taskPopup.setTouchable(true);
        taskPopup.setAnimationStyle(R.style.BottomPopupAnimation); //动画效果
        // A background drawable is set together with setOutsideTouchable, so a tap outside the
        // popup can close it.
        taskPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView tasks = contentView.findViewById(R.id.rv_dialog_task);
        LinearLayoutManager layoutManager = new LinearLayoutManager(TicketActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tasks.setLayoutManager(layoutManager);
        TicketTaskAdapter ticketTaskAdapter = new TicketTaskAdapter(this, ticket, null, 1);
        tasks.setAdapter(ticketTaskAdapter);
        // Notify
        ticketTaskAdapter.notifyDataSetChanged();
        // The task adapter's back action closes this popup through dismissPopup.
        ticketTaskAdapter.setBackListener(this::dismissPopup);
    }

    private void dismissPopup() {
        taskPopup.dismiss();
    }

    /**
     * 获取通行信息码
     */
    public final void submitPassInfo(final String truckNo) {
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_insert_passInfo);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("truckNo", truckNo);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        HttpClient2.postJson(url, jsonObject, this, true, new HttpClient2.HttpCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final JSONObject response) {
                runOnUiThread(() -> handlePassInfo(response));
            }

            private void handlePassInfo(JSONObject response) {
                if ("0000".equals(response.getString("code"))) {
                    JSONObject result = response.getJSONObject("result");
                    final String truckLicense = result.getString("truckLicense");
                    // A response without truckLicense2 stores an empty string.
                    String truckLicense2 = result.containsKey("truckLicense2") ? result.getString("truckLicense2") : "";
                    final String truckCompanyName = result.getString("truckCompanyName");
                    // 将车牌号存起来
                    PrefsStore.saveShowIndexWin(context, "false");
                    PrefsStore.saveTruckLicense(context, truckLicense);
                    PrefsStore.saveTruckLicense2(context, truckLicense2);
                    PrefsStore.saveTruckCompanyName(context, truckCompanyName);
                    CharSequence seqStr = StringUtils.textOf(portIdInput.getText());
                    // The saved truck number is read again from the input field, not taken from
                    // the truckNo argument that had its spaces removed.
                    String truckNoCopy = seqStr.toString();
                    PrefsStore.saveTruckNo(context, truckNoCopy);
                    // handlePassInfo already runs on the UI thread, so this runs immediately.
                    runOnUiThread(() -> onTruckNoSaved(truckNoCopy));
                } else {
                    // Failure here reads the "message" field, not the "errorMsg" field used by the
                    // list fetch.
                    showToast(response.getString("message"));
                }
            }

            private void onTruckNoSaved(String truckNo) {
                findViewById(R.id.dialogRL).setVisibility(View.GONE);
                setTitleBar("作业号:" + truckNo, true, "刷新", v -> refreshFromTitle(v));
                // Hides the entry overlay and reloads the list for the new truck number.
                refreshTicketList();
            }

            private void refreshFromTitle(View v) {
                refreshTicketList();
            }

            @Override
            public void onFailure(Exception e1) {
                Toast.makeText(context, e1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The first silent refresh runs 3 seconds after the call, and each run posts the next one 6
     * seconds later. A resume at t = 0 therefore refreshes at 3, 9 and 15 seconds, and so on.
     */
    public final void startAutoRefresh() {
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    refreshTicketsSilently();
                    // Re-posting from inside run() keeps the cycle going until stopAutoRefresh
                    // removes it.
                    refreshHandler.postDelayed(this, 6 * 1000);
                }
            };
        }
        refreshHandler.postDelayed(refreshTask, 3 * 1000);
    }

    public final void stopAutoRefresh() {
        if (refreshHandler != null) {
            // Removing the pending post ends the cycle; clearing both fields makes the next
            // startAutoRefresh build a new handler and task.
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler = null;
            refreshTask = null;
        }
    }

    /**
     * Hands the first fetched ticket to the adapter's own navigateToTicket for the auto-navigate
     * case.
     */
    private void addTicketToAdapter(Ticket ticket) {
        ticketAdapter.navigateToTicket(ticket);
    }
}
