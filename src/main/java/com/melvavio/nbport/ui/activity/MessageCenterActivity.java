/*
 * Shows a paged message list split into five tabs (keys sys, tz, xw, gg, jj), each with its own
 * endpoint and item parser, plus bottom navigation and a QR scan entry. Selecting a tab resets
 * paging, increments a request sequence number and loads page 1. Scrolling to the last fully
 * visible item loads the next page, and swipe refresh or a later resume reloads from page 1.
 * Replies are posted to the UI thread and dropped if the sequence number has changed since the
 * request left, so a late reply from an old tab or refresh cannot overwrite the current list.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.extension.activity.CargoHomeActivity;
import com.melvavio.extension.activity.ExtensionMineActivity;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MessageCenter;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import unnamed.BasePage;
import unnamed.CameraPermissionHelper;
import unnamed.HttpClient2;
import unnamed.MessageCenterAdapter;
import unnamed.PrefsStore;
import unnamed.ScanNavigator;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;

/**
 * 消息中心：消息列表 + 顶部 Tab。
 */
public class MessageCenterActivity extends BasePage {

    /**
     * Replaced by page 1 results and appended to by later pages; a new adapter is built over it
     * after every successful reply.
     */
    public ArrayList<MessageCenter> messages = new ArrayList<>();

    public RecyclerView mRvRoot;
    public MessageCenterAdapter adapter;
    public SwipeRefreshLayout mSvContent;
    public ImageView topBarBack;
    public TextView topBarReadAll;
    public ImageView msgRedPoint;

    /**
     * One-based page number sent to the server; incremented before a load-more request and
     * decremented again if that request fails.
     */
    public int pageNo = 1;
    /**
     * -1 means no page has arrived since the last reset, and checkLoadMore refuses to load more
     * until a first reply sets it.
     */
    public int totalCount = -1;
    public String type = "tz";
    /**
     * The first onResume only sets this flag; each later resume reloads the list and the unread
     * count.
     */
    public boolean resumedBefore;
    /**
     * Last completely visible position, recorded when a load-more starts and scrolled back to once
     * the new adapter is set, so the list does not jump to the top.
     */
    public int layoutPosition = 0;
    /**
     * Stops repeated scroll events from sending several next-page requests while one is still in
     * flight.
     */
    private boolean loadingMore;
    /**
     * Incremented by resetPaging; each request captures the value when it is sent, and replies
     * carrying an older value are ignored.
     */
    private int requestSeq;

    public RelativeLayout rlSys, rlTz, rlXw, rlGg, rlJj;
    /**
     * Tab key to layout, so updateTabSelection can mark exactly the matching tab as selected.
     */
    public final Map<String, RelativeLayout> tabLayoutMap = new HashMap<>();
    public TextView tvTitle;
    public RelativeLayout msgRl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_center);
        StatusBarUtils.setLightMode(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the message item of the bottom bar highlighted whenever this page is shown.
        msgRl.setSelected(true);
        if (!resumedBefore) {
            resumedBefore = true;
            return;
        }
        reloadCurrent();
        requestUnreadCount(false);
    }

    @Override
    public void initPage() {
        // Views must be bound before listeners and the recycler use them. loadInitialType goes
        // through selectTab, which needs topBarReadAll and the filled tab map.
        bindViews();
        setupListeners();
        setupRecycler();
        loadInitialType();
    }

    public final void bindViews() {
        mRvRoot = findViewById(R.id.msg_items);
        mSvContent = findViewById(R.id.sv_content);
        topBarBack = findViewById(R.id.top_bar_back);
        topBarReadAll = findViewById(R.id.top_bar_read_all);
        msgRedPoint = findViewById(R.id.msg_red_point);
        tvTitle = findViewById(R.id.top_bar_title);
        rlSys = findViewById(R.id.rl_sys);
        rlTz = findViewById(R.id.rl_tz);
        rlXw = findViewById(R.id.rl_xw);
        rlGg = findViewById(R.id.rl_gg);
        rlJj = findViewById(R.id.rl_jj);
        msgRl = findViewById(R.id.rt_message);

        tabLayoutMap.put("sys", rlSys);
        tabLayoutMap.put("tz", rlTz);
        tabLayoutMap.put("xw", rlXw);
        tabLayoutMap.put("gg", rlGg);
        tabLayoutMap.put("jj", rlJj);

        tvTitle.setText("消息中心");
        // The same needBack extra also decides setTopLevel in setupListeners, so a page with a
        // back arrow is never treated as top level.
        boolean needBack = getIntent().getBooleanExtra("needBack", false);
        topBarBack.setVisibility(needBack ? View.VISIBLE : View.GONE);
    }

    public final void setupListeners() {
        topBarBack.setOnClickListener(this);
        topBarReadAll.setOnClickListener(this);
        rlSys.setOnClickListener(this);
        rlTz.setOnClickListener(this);
        rlXw.setOnClickListener(this);
        rlGg.setOnClickListener(this);
        rlJj.setOnClickListener(this);
        findViewById(R.id.scan_button).setOnClickListener(this);
        findViewById(R.id.rt_order).setOnClickListener(this);
        findViewById(R.id.rt_home).setOnClickListener(this);
        findViewById(R.id.rt_mine).setOnClickListener(this);
        // The helper receives requestCameraAndScan as its scan action, so its scan entry follows
        // the same permission path as the scan button.
        BottomNavHelper.setupNavForYaHost(this, findViewById(R.id.new_bottom), BottomNavHelper.Tab.MESSAGE, this::requestCameraAndScan);
        setTopLevel(!getIntent().getBooleanExtra("needBack", false));
    }

    public final void setupRecycler() {
        mRvRoot.setLayoutManager(new LinearLayoutManager(this));
        // Swipe refresh reloads page 1 without clearing the list, so the old items stay visible
        // until the reply replaces them.
        mSvContent.setOnRefreshListener(this::reloadCurrent);
        mRvRoot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event; the guards in checkLoadMore decide whether a request
                // is actually sent.
                checkLoadMore();
            }
        });
    }

    public final void loadInitialType() {
        Intent intent = getIntent();
        // A missing or empty type extra falls back to tz. An unknown key selects no tab and loads
        // nothing, because loadCurrentType has no case for it.
        String targetType = intent != null && StringUtils.isNotEmpty(intent.getStringExtra("type"))
                ? intent.getStringExtra("type") : "tz";
        selectTab(targetType, true);
    }

    public final void checkLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvRoot.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        // Loads more only if no load is running, the last item is fully visible, a first page has
        // arrived, and the list size differs from the server total. Example: totalCount 25, 20
        // items loaded, last visible position 19: pageNo goes from 2 to 3 and the next page is
        // requested.
        if (!loadingMore && lastVisible >= totalItemCount - 1 && messages.size() != totalCount && totalCount != -1) {
            layoutPosition = lastVisible;
            loadingMore = true;
            pageNo++;
            // Next-page requests never show the loading indicator.
            loadCurrentType(false);
        }
    }

    public final void reloadCurrent() {
        // Keeps the current items on screen but increments the sequence, so replies still in
        // flight for the old paging are discarded.
        resetPaging(false);
        loadCurrentType(false);
    }

    public final void loadCurrentType(boolean showLoading) {
        // Each tab key picks its own endpoint and parser; an unrecognised key sends no request.
        switch (type) {
            case "sys": loadSystemMessages(showLoading); break;
            case "gg": loadAnnouncements(showLoading); break;
            case "tz": loadTzMessages(showLoading); break;
            case "xw": loadNews(showLoading); break;
            case "jj": loadJjList(showLoading); break;
            default: break;
        }
    }

    public final void loadAnnouncements(boolean showLoading) {
        // Announcements and news share one response shape, so both use the notice parser.
        requestList(getString(R.string.announcement), buildBaseParams(), showLoading, this::parseNoticeItems);
    }

    public final void loadNews(boolean showLoading) {
        requestList(getString(R.string.news), buildBaseParams(), showLoading, this::parseNoticeItems);
    }

    public final void loadJjList(boolean showLoading) {
        requestList(getString(R.string.jj), buildBaseParams(), showLoading, this::parseBaseItems);
    }

    public final void loadTzMessages(boolean showLoading) {
        org.json.JSONObject params = buildBaseParams();
        try {
            // The tz request differs from the shared body only by this extra field; the same field
            // is sent for the unread count.
            params.put("appType", "1");
        } catch (JSONException e) {
            Log.e("MessageCenterActivity", "Create params error", e);
        }
        // Notice items are filled by fillSysItem, which reads a per-item read flag.
        requestList(getString(R.string.notice), params, showLoading, this::parseSysItems);
    }

    public final void loadSystemMessages(boolean showLoading) {
        // The sys tab uses GET with paging in the query string. Its page size of 10 matches
        // buildBaseParams, so the load-more arithmetic works the same on every tab.
        String url = getString(R.string.new_api_base_url) + getString(R.string.system)
                + "?mainTitle=&pageNum=" + pageNo + "&pageSize=10";
        // Captured before sending, so the callback can tell whether a reset happened while the
        // request was in flight.
        final int seq = requestSeq;
        HttpClient2.get(url, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dispatchIfCurrent(seq, jsonObject, MessageCenterActivity.this::parsePhotoItems);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("MessageCenterActivity", "System request failed: " + e.getMessage());
                runOnUiThread(() -> {
                    mSvContent.setRefreshing(false);
                    // Rolls back the page number only if this request is still current and was a
                    // load-more.
                    endLoadMoreOnFailure(seq);
                });
            }
        });
    }

    /**
     * Reads pageNo at call time, so it must be built after checkLoadMore has incremented the page.
     */
    public final org.json.JSONObject buildBaseParams() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", 10);
            jsonObject.put("userType", "1");
        } catch (JSONException e) {
            Log.e("MessageCenterActivity", "Create base params error", e);
        }
        return jsonObject;
    }

    /**
     * Shared POST path for four tabs. The parser passed in decides how items are filled, and the
     * captured sequence number filters stale replies.
     */
    public final void requestList(String path, org.json.JSONObject params, boolean showLoading, ListParser parser) {
        String url = getString(R.string.new_api_base_url) + path;
        final int seq = requestSeq;
        HttpClient2.post(url, params, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dispatchIfCurrent(seq, jsonObject, parser);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("MessageCenterActivity", "Request failed: " + e.getMessage());
                runOnUiThread(() -> {
                    mSvContent.setRefreshing(false);
                    endLoadMoreOnFailure(seq);
                    Toast.makeText(MessageCenterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Posts the reply to the UI thread without the sequence check that dispatchIfCurrent applies.
     */
    public final void dispatchListResponse(JSONObject jsonObject, ListParser parser) {
        runOnUiThread(() -> handleListResponse(jsonObject, parser));
    }

    /**
     * The comparison runs on the UI thread, where requestSeq is also changed, so a reset that
     * lands between posting and running still drops the reply.
     */
    private void dispatchIfCurrent(int seq, JSONObject jsonObject, ListParser parser) {
        runOnUiThread(() -> {
            if (seq == requestSeq) {
                handleListResponse(jsonObject, parser);
            }
        });
    }

    /**
     * Undoes the pageNo increment from checkLoadMore, so the next scroll retries the same page.
     * For page-1 loads or stale requests it does nothing.
     */
    private void endLoadMoreOnFailure(int seq) {
        if (seq == requestSeq && loadingMore) {
            loadingMore = false;
            pageNo--;
        }
    }

    /**
     * Any code other than 0000 ends the refresh spinner and the load-more, then shows the server's
     * message instead of changing the list.
     */
    private void handleListResponse(JSONObject jsonObject, ListParser parser) {
        mSvContent.setRefreshing(false);
        if (!"0000".equals(jsonObject.getString("code"))) {
            // requestSeq is current here, because dispatchIfCurrent has already checked it.
            endLoadMoreOnFailure(requestSeq);
            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingMore = false;
        JSONArray dataArray = extractDataArray(jsonObject);
        // Taken from every reply, so each page can move the end point that checkLoadMore compares
        // against.
        totalCount = extractTotalCount(jsonObject);
        // Page 1 covers both refresh and tab switch and replaces the list; later pages append to
        // it.
        boolean isFirstPage = pageNo == 1;
        ArrayList<MessageCenter> parsedMessages = parser.parseList(dataArray);
        if (isFirstPage) {
            messages = parsedMessages;
        } else {
            messages.addAll(parsedMessages);
        }
        // An empty later page pins totalCount to the loaded size, so paging stops even if the
        // server total is higher. Example: server reports 30, pages return 10 and 10, then an
        // empty page: totalCount becomes 20 and no further load fires.
        if (!isFirstPage && parsedMessages.isEmpty()) {
            totalCount = messages.size();
        }
        showAdapter(isFirstPage);
    }

    public final JSONArray extractDataArray(JSONObject jsonObject) {
        return jsonObject.getJSONObject("result").getJSONArray("data");
    }

    public final int extractTotalCount(JSONObject jsonObject) {
        return jsonObject.getJSONObject("result").getInteger("totalCount");
    }

    /**
     * A new adapter is set every time. For appended pages the view scrolls back to layoutPosition,
     * because setting an adapter resets the scroll.
     */
    public final void showAdapter(boolean refresh) {
        adapter = new MessageCenterAdapter(this, messages);
        mRvRoot.setAdapter(adapter);
        if (!refresh) {
            mRvRoot.scrollToPosition(layoutPosition);
        }
    }

    // 新闻和公告解析
    public final ArrayList<MessageCenter> parseNoticeItems(JSONArray dataArray) {
        return parseItems(dataArray, this::fillNoticeItem);
    }

    public final ArrayList<MessageCenter> parseSysItems(JSONArray dataArray) {
        return parseItems(dataArray, this::fillSysItem);
    }

    public final ArrayList<MessageCenter> parsePhotoItems(JSONArray dataArray) {
        return parseItems(dataArray, this::fillPhotoItem);
    }

    public final ArrayList<MessageCenter> parseBaseItems(JSONArray dataArray) {
        return parseItems(dataArray, this::fillAnnouncement);
    }

    /**
     * Treats every element as a fastjson JSONObject through a raw cast. It produces one item per
     * element, in server order.
     */
    public final ArrayList<MessageCenter> parseItems(JSONArray dataArray, ItemFiller filler) {
        ArrayList<MessageCenter> result = new ArrayList<>();
        for (JSONObject itemJson : (Iterable<JSONObject>) (Iterable) dataArray) {
            MessageCenter messageCenter = new MessageCenter();
            filler.fillItem(itemJson, messageCenter);
            result.add(messageCenter);
        }
        return result;
    }

    // 将jsonOb中的数据填充到messageCenter中去
    private void fillNoticeItem(JSONObject jsonOb, MessageCenter messageCenter) {
        messageCenter.setTitle(jsonOb.getString("title"));
        messageCenter.setImageLink(jsonOb.getString("picUrl"));
        messageCenter.setDate(pickTimeField(jsonOb, "updatedAt", "createdAt"));
        // Notice and news items always start unread; their type comes from the server.
        messageCenter.setRead(false);
        messageCenter.setType(jsonOb.getString("type"));
        messageCenter.setUrl(appendTokenUrl(jsonOb.getString("visitUrl")));
        messageCenter.setContent(jsonOb.getString("context"));
    }

    private void fillSysItem(JSONObject jsonOb, MessageCenter messageCenter) {
        messageCenter.setTitle(jsonOb.getString("title"));
        messageCenter.setDate(pickTimeField(jsonOb, "updatedTime", "createTime"));
        // Only a readFlag of "1" counts as read; the type is fixed at "4".
        messageCenter.setRead("1".equals(jsonOb.getString("readFlag")));
        messageCenter.setType("4");
        messageCenter.setContent(jsonOb.getString("context"));
        messageCenter.setUrl(appendTokenUrl(jsonOb.getString("visitUrl")));
    }

    private void fillPhotoItem(JSONObject jsonOb, MessageCenter messageCenter) {
        messageCenter.setTitle(jsonOb.getString("mainTitle"));
        messageCenter.setDate(pickTimeField(jsonOb, "updateTime", "createTime"));
        // Photo items get type "3", and the raw photoJson string is stored as the content.
        messageCenter.setType("3");
        messageCenter.setUrl(appendTokenUrl(jsonOb.getString("visitUrl")));
        messageCenter.setContent(jsonOb.getString("photoJson"));
    }

    private void fillAnnouncement(JSONObject jsonOb, MessageCenter messageCenter) {
        messageCenter.setTitle(jsonOb.getString("title"));
        messageCenter.setDate(pickTimeField(jsonOb, "updatedAt", "createdAt"));
        // Items from the jj list get type "5" and also carry a click count.
        messageCenter.setType("5");
        messageCenter.setUrl(appendTokenUrl(jsonOb.getString("visitUrl")));
        messageCenter.setContent(jsonOb.getString("context"));
        messageCenter.setClickCount(jsonOb.getInteger("clickCount"));
    }

    /**
     * A tab switch clears the list so the new tab never appends to the old one; a reload keeps it
     * for display until page 1 arrives.
     */
    public final void resetPaging(boolean clearMessages) {
        pageNo = 1;
        totalCount = -1;
        layoutPosition = 0;
        loadingMore = false;
        // Invalidates every request already in flight, including load-more, list and failure
        // callbacks.
        requestSeq++;
        if (clearMessages) {
            messages.clear();
        }
    }

    /**
     * The reload flag is passed only as showLoading, and the load always happens. The initial
     * selection shows the indicator; tab clicks do not.
     */
    public final void selectTab(String targetType, boolean reload) {
        type = targetType;
        updateTabSelection(targetType);
        // Read-all shows only on tz; the unread-count reply may hide it again.
        topBarReadAll.setVisibility(type.equals("tz") ? View.VISIBLE : View.GONE);
        resetPaging(true);
        loadCurrentType(reload);
        if ("tz".equals(targetType)) {
            requestUnreadCount(false);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.top_bar_read_all:
                markAllRead();
                break;
            case R.id.rl_tz:
                selectTab("tz", false);
                break;
            case R.id.rl_sys:
                selectTab("sys", false);
                break;
            case R.id.rl_gg:
                selectTab("gg", false);
                break;
            case R.id.rl_xw:
                selectTab("xw", false);
                break;
            case R.id.rl_jj:
                selectTab("jj", false);
                break;
            case R.id.rt_order:
                openActivity(OrderNewActivity.class);
                break;
            case R.id.rt_home:
                openHome();
                break;
            case R.id.rt_mine:
                openMine();
                break;
            case R.id.scan_button:
                requestCameraAndScan();
                break;
        }
    }

    public final void requestCameraAndScan() {
        // Request code 667. If permission is already granted the scan starts here; otherwise it
        // starts only from onRequestPermissionsResult.
        if (CameraPermissionHelper.checkScanPermission(this, 667)) {
            startCaptureActivity();
        }
    }

    public final void startCaptureActivity() {
        // 666 is the code onActivityResult matches to read the scan result.
        startActivityForResult(new Intent(this, CaptureActivity.class), 666);
    }

    public final void updateTabSelection(String selectedType) {
        // Leaves exactly one tab selected, or none for a key missing from the map.
        for (Map.Entry<String, RelativeLayout> entry : tabLayoutMap.entrySet()) {
            entry.getValue().setSelected(entry.getKey().equals(selectedType));
        }
    }

    public final void requestUnreadCount(boolean showLoading) {
        String url = getString(R.string.new_api_base_url) + getString(R.string.noticeRedPoint);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("appType", "1");
        } catch (JSONException e) {
            Log.e("MessageCenterActivity", "Create not read params error", e);
        }
        HttpClient2.post(url, params, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if ("0000".equals(jsonObject.getString("code"))) {
                    // Any positive count shows the red point. Error codes and network failures
                    // leave the indicators as they were.
                    boolean hasUnread = jsonObject.getInteger("result") > 0;
                    runOnUiThread(() -> updateRedPoint(hasUnread));
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("MessageCenterActivity", "Not read request failed: " + e.getMessage());
            }
        });
    }

    public final void markAllRead() {
        String url = getString(R.string.new_api_base_url) + getString(R.string.clearAll);
        HttpClient2.post(url, new org.json.JSONObject(), this, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Requires both code 0000 and success true. Otherwise nothing changes on screen,
                // and failures are only logged.
                if ("0000".equals(jsonObject.getString("code")) && jsonObject.getBoolean("success")) {
                    runOnUiThread(() -> {
                        Toast.makeText(MessageCenterActivity.this, "已全部标记为已读", Toast.LENGTH_SHORT).show();
                        topBarReadAll.setVisibility(View.GONE);
                        msgRedPoint.setVisibility(View.GONE);
                        // Reloads so the items' read flags match the server again.
                        reloadCurrent();
                    });
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("MessageCenterActivity", "Mark all read failed: " + e.getMessage());
            }
        });
    }

    public final void openHome() {
        // The stored user type decides the destination: cargo users get the cargo home, everyone
        // else the driver home.
        UserRole role = UserRole.fromValue(PrefsStore.getUserType(context));
        if (role == UserRole.CARGO) {
            openActivity(CargoHomeActivity.class);
        } else {
            openActivity(DriverHomeActivity.class);
        }
    }

    public final void openMine() {
        UserRole role = UserRole.fromValue(PrefsStore.getUserType(context));
        if (role == UserRole.CARGO) {
            openActivity(ExtensionMineActivity.class);
        } else {
            openActivity(MineActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 667) {
            // An empty grant array, as on a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureActivity();
            } else {
                showToast("扫一扫需要相机权限，未授权无法继续操作");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored silently.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            handleScanActivityResult(data);
        }
    }

    public final void handleScanActivityResult(Intent data) {
        try {
            String qrcodeResult = data.getStringExtra("qrcode_result");
            if (StringUtils.isNotEmpty(qrcodeResult)) {
                handleScanCode(qrcodeResult);
            } else {
                showToast("未查询到信息");
            }
        } catch (Exception e) {
            showToast("扫码失败");
            Log.e("MessageCenterActivity", "Scan error", e);
        }
    }

    // 根据二维码类型跳转到不同的页面
    public final void handleScanCode(String qrCode0) {
        // A value starting with http and containing seq=9312&x=1 becomes 9312, which begins with
        // 93 and so goes to the server lookup.
        String qrCode = extractSequence(qrCode0); // 提取序列号
        // Order matters: a 16-character code starting with 93, 96 or 94 is routed by its prefix
        // before the length rule for liftWeight is reached.
        if (qrCode.startsWith("93") || qrCode.startsWith("96")) {
            requestScanResult(qrCode);
        } else if (qrCode.startsWith("94")) {
            ScanNavigator.navigate(this, "inEmpty", qrCode);
        } else if (qrCode.startsWith("81") || qrCode.length() == 16) {
            ScanNavigator.navigate(this, "liftWeight", qrCode);
        } else {
            showToast("未查询到信息");
        }
    }

    public final void requestScanResult(String sequence) {
        String url = getString(R.string.new_api_base_url) + getString(R.string.new_scan) + "?serialSequence=" + sequence;
        HttpClient2.get(url, this, true, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dispatchScanResponse(jsonObject, sequence);
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> showToast("网络异常"));
            }
        });
    }

    public final void dispatchScanResponse(JSONObject jsonObject, String sequence) {
        runOnUiThread(() -> handleScanResult(jsonObject, sequence));
    }

    private void handleScanResult(JSONObject jsonObject, String sequence) {
        // A non-0000 code shows the server message. An empty result does nothing; TK and CLP
        // navigate, and any other value shows not found.
        if (!"0000".equals(jsonObject.getString("code"))) {
            showToast(jsonObject.getString("message"));
            return;
        }

        String result = jsonObject.getString("result");
        if (!StringUtils.isNotEmpty(result)) {
            return;
        }
        switch (result) {
            case "TK":
                ScanNavigator.navigate(this, "liftEmpty", sequence);
                break;
            case "CLP":
                ScanNavigator.navigate(this, "preEntry", sequence);
                break;
            default:
                showToast("未查询到信息");
                break;
        }
    }

    // 如果是http格式，则从中提取序列号
    public final String extractSequence(String value) {
        String sequence = value;
        if (value.startsWith("http")) { // 得到序列号
            try {
                // indexOf returns -1 when seq= is absent, so start becomes 3, which is below 4.
                // The exception is caught below, a toast is shown and the unchanged input is
                // returned.
                int start = value.indexOf("seq=") + 4;
                if (start < 4) {
                    throw new IllegalArgumentException("seq");
                }
                int end = value.indexOf("&", start);
                // Without a following & the sequence runs to the end of the string.
                sequence = value.substring(start, end < 0 ? value.length() : end);
            } catch (Exception e) {
                showToast("二维码格式不正确");
                Log.e("MessageCenterActivity", "Extract sequence error", e);
            }
        }
        return sequence;
    }

    public final String pickTimeField(JSONObject jsonObject, String primaryKey, String fallbackKey) {
        // An empty or missing primary time field falls back to the second key.
        return StringUtils.isEmpty(jsonObject.getString(primaryKey))
                ? jsonObject.getString(fallbackKey)
                : jsonObject.getString(primaryKey);
    }

    public final String appendTokenUrl(String url) {
        if (url == null) {
            return "";
        }
        // Picks ? or & depending on whether a query already exists. Example: a/b?id=1 becomes
        // a/b?id=1&token=…&truckNo=…, while a null url gives an empty string.
        return url + (url.contains("?") ? "&" : "?") + "token=" + PrefsStore.getNewToken(context) + "&truckNo=" + PrefsStore.getTruckNo(context);
    }

    public final void updateRedPoint(boolean hasUnread) {
        // The red point and the read-all button always share one visibility.
        msgRedPoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        topBarReadAll.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty overrides; this page handles its requests through HttpClient2 callbacks instead.
     */
    @Override public void onCodeChanged(int state) { }

    @Override public void onRequestError(int reqType, int code, String message) { }

    @Override public void onRequestStart() { }

    @Override public boolean onInterceptError(int reqType, int code, String message) { return false; }

    @Override public void onCallback(int reqType, int code, String response) { }

    /**
     * Copies one JSON item into a MessageCenter; each tab's item format has its own filler method.
     */
    public interface ItemFiller {
        void fillItem(JSONObject jsonOb, MessageCenter messageCenter);
    }

    /**
     * Turns a reply's data array into list items; chosen per tab and carried through requestList
     * to handleListResponse.
     */
    public interface ListParser {
        ArrayList<MessageCenter> parseList(JSONArray dataArray);
    }

    public final void openActivity(Class<?> targetActivity) {
        launchActivity(targetActivity, launchExtras, true);
    }

}
