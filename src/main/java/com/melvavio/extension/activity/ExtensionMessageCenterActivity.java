/*
 * Shows a tabbed, paged list of messages loaded over HTTP, with pull-to-refresh and more pages
 * loaded as the user scrolls. The tab key in currentType picks which loader runs. Each loader
 * builds its request from pageNo, and handleListResponse receives the reply together with a parser
 * that maps each JSON item into a MessageCenter through a filler for that tab. requestSeq is
 * shared state: resetPaging increments it and every callback captures it, so replies from an
 * earlier tab or refresh are dropped. The home and profile links open different screens depending
 * on the stored user role.
 */
package com.melvavio.extension.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MessageCenter;
import com.melvavio.nbport.tools.BottomNavHelper;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.MineActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import unnamed.BaseActivity;
import unnamed.HttpClient2;
import unnamed.MessageCenterAdapter;
import unnamed.PrefsStore;
import unnamed.StringUtils;

/**
 * The activity registers itself as the click listener, so clicks on the tabs, the top bar and the
 * bottom links all arrive at onClick.
 */
public class ExtensionMessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "ExtensionMessageCenterActivity";

    public ArrayList<MessageCenter> messages = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;
    public androidx.recyclerview.widget.RecyclerView messageList;
    public MessageCenterAdapter adapter;

    public int pageNo = 1;
    /**
     * A value of -1 means no page has been received since the last reset, and checkLoadMore
     * refuses to page while it holds, so scrolling before the first reply cannot request page 2.
     */
    public int totalCount = -1;
    /**
     * Default tab key, also used by initTypeFromIntent when the intent carries no usable type.
     */
    public String currentType = "tz";
    /**
     * Index of the last fully visible row when the next page was requested; showAdapter scrolls
     * back to it, because the rebuilt adapter would otherwise start at the top.
     */
    public int scrollPosition = 0;

    public RelativeLayout sysTab;
    public RelativeLayout tzTab;
    public RelativeLayout xwTab;
    public RelativeLayout ggTab;
    public RelativeLayout jjTab;
    /**
     * Maps each tab key to its view so updateTabSelection can mark exactly the chosen tab as
     * selected; filled in bindViews.
     */
    public final Map<String, RelativeLayout> tabViews = new HashMap<>();

    public ImageView backButton;
    public TextView readAllButton;
    public ImageView redPoint;
    public TextView titleView;
    public RelativeLayout messageTab;
    /**
     * Stays false until the first onResume, so the first resume does not repeat the load that
     * initContent already started.
     */
    public boolean resumed;
    /**
     * Generation counter bumped by resetPaging; each request captures its value, and a response is
     * applied only if the value still matches.
     */
    private int requestSeq;
    /**
     * Blocks a second page request while one is pending; cleared when a response is handled or
     * when the current generation's request fails.
     */
    private boolean loadingMore;


    /**
     * Turns a response's data array into list rows; the parse* methods implement it.
     */
    public interface ListParser {
        ArrayList<MessageCenter> parse(JSONArray data);
    }

    /**
     * Copies the fields of one JSON item into a fresh MessageCenter; convertList calls it once per
     * item.
     */
    public interface ItemFiller {
        void fill(JSONObject item, MessageCenter target);
    }

    // 初始化内容视图，执行各项配置
    @Override
    public void initContent() {
        // Order matters: views must be bound before listeners and the list are wired up, and
        // initTypeFromIntent runs last because switchType uses readAllButton and the list.
        bindViews();
        bindClicks();
        setupRecyclerView();
        initTypeFromIntent();
    }

    // 初始化界面控件，绑定视图
    public final void bindViews() {
        messageList = findViewById(R.id.msg_items);
        refreshLayout = findViewById(R.id.sv_content);
        backButton = findViewById(R.id.top_bar_back);
        readAllButton = findViewById(R.id.top_bar_read_all);
        redPoint = findViewById(R.id.msg_red_point);
        titleView = findViewById(R.id.top_bar_title);

        sysTab = findViewById(R.id.rl_sys);
        tzTab = findViewById(R.id.rl_tz);
        xwTab = findViewById(R.id.rl_xw);
        ggTab = findViewById(R.id.rl_gg);
        jjTab = findViewById(R.id.rl_jj);
        messageTab = findViewById(R.id.rt_message);

        tabViews.put("sys", sysTab);
        tabViews.put("tz", tzTab);
        tabViews.put("xw", xwTab);
        tabViews.put("gg", ggTab);
        tabViews.put("jj", jjTab);

        titleView.setText("消息中心");
        // The back arrow is shown only when the caller passes needBack as true; bindClicks reads
        // the same extra to decide how the back key behaves.
        boolean needBack = getIntent().getBooleanExtra("needBack", false);
        backButton.setVisibility(needBack ? View.VISIBLE : View.GONE);
    }
    
    public final void bindClicks() {
        backButton.setOnClickListener(this);
        readAllButton.setOnClickListener(this);
        sysTab.setOnClickListener(this);
        tzTab.setOnClickListener(this);
        xwTab.setOnClickListener(this);
        ggTab.setOnClickListener(this);
        jjTab.setOnClickListener(this);
        findViewById(R.id.rt_home).setOnClickListener(this);
        findViewById(R.id.rt_mine).setOnClickListener(this);
        BottomNavHelper.setup(this, 
                findViewById(R.id.new_bottom), BottomNavHelper.Tab.MESSAGE, null);
        // Without needBack the back key exits, which matches the hidden back arrow.
        setBackPressExit(!getIntent().getBooleanExtra("needBack", false));
    }
    
    public final void initTypeFromIntent() {
        Intent intent = getIntent();
        String type = intent != null ? intent.getStringExtra("type") : null;
        // A missing or empty type extra falls back to the default tab; passing true shows the
        // loading indicator for this first load only.
        switchType(intent != null && StringUtils.isNotEmpty(type) ? type : "tz", true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Tab clicks pass false, so switching tabs loads without the loading indicator.
        switch (view.getId()) {
            case R.id.top_bar_back:
                finish();
                return;
            case R.id.top_bar_read_all:
                markAllRead();
                return;
            case R.id.rl_sys:
                switchType("sys", false);
                return;
            case R.id.rl_tz:
                switchType("tz", false);
                return;
            case R.id.rl_xw:
                switchType("xw", false);
                return;
            case R.id.rl_gg:
                switchType("gg", false);
                return;
            case R.id.rl_jj:
                switchType("jj", false);
                return;
            case R.id.rt_home:
                openHome();
                return;
            case R.id.rt_mine:
                openMine();
                return;
            default:
        }
    }

    public final void setupRecyclerView() {
        messageList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh keeps the current rows on screen and replaces them when page 1 arrives.
        refreshLayout.setOnRefreshListener(this::refreshData);
        messageList.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event; the guards in checkLoadMore stop it from sending
                // duplicate requests.
                checkLoadMore();
            }
        });
    }

    public final void refreshData() {
        resetPaging(false);
        loadCurrentTab(false);
    }

    // 滑动到底部且还有未加载的数据时，加载下一页
    public final void checkLoadMore() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int itemCount = layoutManager.getItemCount();
        // Only a fully visible last row counts. For example, with 10 rows loaded, totalCount 25
        // and last fully visible position 9: 9 >= 9 and 10 != 25, so pageNo becomes 2 and page 2
        // is requested.
        int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        if (!loadingMore && lastVisible >= itemCount - 1 && messages.size() != totalCount && totalCount != -1) {
            loadingMore = true;
            // Saved so showAdapter can return to this spot after the new rows are appended.
            scrollPosition = lastVisible;
            pageNo++;
            loadCurrentTab(false);
        }
    }

    /**
     * An unknown key matches no case and loads nothing.
     */
    public final void loadCurrentTab(boolean showLoading) {
        switch (currentType) {
            case "sys":
                loadSystem(showLoading);
                return;
            case "tz":
                loadNotification(showLoading);
                return;
            case "xw":
                loadNews(showLoading);
                return;
            case "gg":
                loadAnnouncement(showLoading);
                return;
            case "jj":
                loadFund(showLoading);
                return;
            default:
        }
    }

    public final void switchType(String type, boolean showLoading) {
        currentType = type;
        updateTabSelection(type);
        // The read-all button appears only on the "tz" tab; fetchUnreadCount hides it again if
        // nothing is unread.
        readAllButton.setVisibility("tz".equals(type) ? View.VISIBLE : View.GONE);
        // Clearing the list and bumping requestSeq before the load means a late reply for the
        // previous tab is ignored instead of being mixed into this one.
        resetPaging(true);
        loadCurrentTab(showLoading);
        if ("tz".equals(type)) {
            fetchUnreadCount(false);
        }
    }

    public final void updateTabSelection(String selectedType) {
        for (Map.Entry<String, RelativeLayout> entry : tabViews.entrySet()) {
            entry.getValue().setSelected(entry.getKey().equals(selectedType));
        }
    }

    /**
     * With clearList false the old rows stay visible during a refresh; handleListResponse replaces
     * them because pageNo is back at 1.
     */
    public final void resetPaging(boolean clearList) {
        pageNo = 1;
        totalCount = -1;
        scrollPosition = 0;
        // Invalidates the callbacks of every request started before this reset.
        requestSeq++;
        loadingMore = false;
        if (clearList) {
            messages.clear();
        }
    }

    /**
     * Shared body for the paged POST requests: the current page, a fixed page size of 10, and
     * userType. If put throws, the error is logged and the object is returned with whatever was
     * already set.
     */
    public final org.json.JSONObject buildBaseParams() {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("pageNo", pageNo);
            params.put("pageSize", 10);
            params.put("userType", "1");
        } catch (JSONException e) {
            Log.e(TAG, "Create base params error", e);
        }
        return params;
    }

    public final void requestList(String path, org.json.JSONObject params, boolean showLoading, final ListParser parser) {
        // Captured now so the callback can tell whether a newer reset has happened in the
        // meantime.
        final int seq = requestSeq;
        HttpClient2.postJsonOptional(getString(R.string.new_api_base_url) + path, params, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Request failed: " + e.getMessage());
                runOnUiThread(() -> {
                    // onLoadFailed rolls back the page counter only if this request is still the
                    // current one.
                    onLoadFailed(seq);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(ExtensionMessageCenterActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onSuccess(JSONObject body) {
                runOnUiThread(() -> {
                    // A stale response is dropped without changing the list or the paging state.
                    if (seq == requestSeq) {
                        handleListResponse(body, parser);
                    }
                });
            }
        });
    }

    public final void loadAnnouncement(boolean showLoading) {
        requestList(getString(R.string.announcement), buildBaseParams(), showLoading, this::parseNewsList);
    }

    public final void loadNews(boolean showLoading) {
        requestList(getString(R.string.news), buildBaseParams(), showLoading, this::parseNewsList);
    }

    public final void loadSystem(boolean showLoading) {
        final int seq = requestSeq;
        // Pages through the query string with pageNum instead of a JSON body, still 10 rows per
        // page.
        String url = getString(R.string.new_api_base_url) + getString(R.string.system) + "?mainTitle=&pageNum=" + pageNo + "&pageSize=10";
        // Uses the same generation check as requestList, but a failure shows no toast.
        HttpClient2.get(url, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "System request failed: " + e.getMessage());
                runOnUiThread(() -> {
                    onLoadFailed(seq);
                    refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onSuccess(JSONObject body) {
                runOnUiThread(() -> {
                    if (seq == requestSeq) {
                        handleListResponse(body, ExtensionMessageCenterActivity.this::parseSystemList);
                    }
                });
            }
        });
    }

    public final void loadFund(boolean showLoading) {
        requestList(getString(R.string.jj), buildBaseParams(), showLoading, this::parseFundList);
    }

    public final void loadNotification(boolean showLoading) {
        org.json.JSONObject params = buildBaseParams();
        try {
            params.put("appType", "1");
        } catch (JSONException e) {
            Log.e(TAG, "Create params error", e);
        }
        requestList(getString(R.string.notice), params, showLoading, this::parseNotificationList);
    }

    /**
     * Needs both code "0000" and success true. It then shows a toast, hides the read-all button
     * and the red point, and reloads the current tab so the read flags update.
     */
    public final void markAllRead() {
        HttpClient2.postJsonDefault(getString(R.string.new_api_base_url) + getString(R.string.clearAll), new org.json.JSONObject(), this, new HttpClient2.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Mark all read failed: " + e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject body) {
                if ("0000".equals(body.getString("code")) && body.getBoolean("success")) {
                    runOnUiThread(() -> {
                        Toast.makeText(ExtensionMessageCenterActivity.this, "已全部标记为已读", Toast.LENGTH_SHORT).show();
                        readAllButton.setVisibility(View.GONE);
                        redPoint.setVisibility(View.GONE);
                        refreshData();
                    });
                }
            }
        });
    }

    public final void processResponse(JSONObject body, ListParser parser) {
        runOnUiThread(() -> handleListResponse(body, parser));
    }

    /**
     * Undoes the pageNo++ from checkLoadMore, so the same page is requested on the next scroll;
     * outdated requests and non-paging loads are left alone.
     */
    private void onLoadFailed(int seq) {
        if (seq == requestSeq && loadingMore) {
            pageNo--;
            loadingMore = false;
        }
    }

    /**
     * The refresh and paging flags are reset first, so they clear even when the server returns an
     * error code.
     */
    private void handleListResponse(JSONObject body, ListParser parser) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (!"0000".equals(body.getString("code"))) {
            // Any code other than "0000" shows the server's message and keeps the current list.
            Toast.makeText(this, body.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }

        JSONArray data = getDataArray(body);
        totalCount = getTotalCount(body);
        // Page 1 replaces the list and later pages append to it. For example, pageNo 3 with 20
        // rows held and 10 returned gives 30 rows.
        boolean isFirstPage = pageNo == 1;
        ArrayList<MessageCenter> pageItems = parser.parse(data);
        if (isFirstPage) {
            messages = pageItems;
        } else {
            messages.addAll(pageItems);
        }
        showAdapter(isFirstPage);
    }

    /**
     * A new adapter is built on every response, which resets the scroll position; for later pages
     * scrollPosition restores it.
     */
    public final void showAdapter(boolean firstPage) {
        adapter = new MessageCenterAdapter(this, messages);
        messageList.setAdapter(adapter);
        if (!firstPage) {
            messageList.scrollToPosition(scrollPosition);
        }
    }

    public final void updateReadAllVisibility(boolean hasUnread) {
        redPoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        readAllButton.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    public final void openHome() {
        // The user type from preferences picks the destination; every role other than CARGO goes
        // to the driver screens.
        UserRole currentRole = UserRole.fromValue(PrefsStore.getUserType(context));
        if (currentRole == UserRole.CARGO) {
            openActivity(CargoHomeActivity.class);
        } else {
            openActivity(DriverHomeActivity.class);
        }
    }

    public final void openMine() {
        UserRole currentRole = UserRole.fromValue(PrefsStore.getUserType(context));
        if (currentRole == UserRole.CARGO) {
            openActivity(ExtensionMineActivity.class);
        } else {
            openActivity(MineActivity.class);
        }
    }

    public final void openActivity(Class<?> clazz) {
        startPageWithBundle(clazz, extras, true);
    }
    
    public final ArrayList<MessageCenter> parseFundList(JSONArray data) {
        return convertList(data, this::fillFundItem);
    }

    public final ArrayList<MessageCenter> parseNewsList(JSONArray data) {
        return convertList(data, this::fillNewsItem);
    }

    public final ArrayList<MessageCenter> parseSystemList(JSONArray data) {
        return convertList(data, this::fillSystemItem);
    }

    public final ArrayList<MessageCenter> parseNotificationList(JSONArray data) {
        return convertList(data, this::fillNotificationItem);
    }

    /**
     * Each element is cast to JSONObject, so a non-object element throws ClassCastException; an
     * empty array gives an empty list.
     */
    public final ArrayList<MessageCenter> convertList(JSONArray data, ItemFiller filler) {
        ArrayList<MessageCenter> parsedList = new ArrayList<>();
        for (Object rawItem : data) {
            JSONObject item = (JSONObject) rawItem;
            MessageCenter messageCenter = new MessageCenter();
            filler.fill(item, messageCenter);
            parsedList.add(messageCenter);
        }
        return parsedList;
    }

    private void fillFundItem(JSONObject item, MessageCenter target) {
        target.setTitle(item.getString("title"));
        target.setDate(pickTimeField(item, "updatedAt", "createdAt"));
        // The type is fixed for fund items, while news items take theirs from the item's type
        // field.
        target.setType("5");
        target.setUrl(appendAuthParams(item.getString("visitUrl")));
        target.setContent(item.getString("context"));
        target.setClickCount(item.getInteger("clickCount"));
    }

    private void fillNewsItem(JSONObject item, MessageCenter target) {
        target.setTitle(item.getString("title"));
        target.setImageLink(item.getString("picUrl"));
        target.setDate(pickTimeField(item, "updatedAt", "createdAt"));
        // News rows always start unread; notification rows take their read state from readFlag.
        target.setRead(false);
        target.setType(item.getString("type"));
        target.setUrl(appendAuthParams(item.getString("visitUrl")));
        target.setContent(item.getString("context"));
    }

    private void fillSystemItem(JSONObject item, MessageCenter target) {
        target.setTitle(item.getString("mainTitle"));
        target.setDate(pickTimeField(item, "updateTime", "createTime"));
        target.setType("3");
        target.setUrl(appendAuthParams(item.getString("visitUrl")));
        // System items take their content from the photoJson field instead of context.
        target.setContent(item.getString("photoJson"));
    }

    private void fillNotificationItem(JSONObject item, MessageCenter target) {
        target.setTitle(item.getString("title"));
        target.setDate(pickTimeField(item, "updatedTime", "createTime"));
        // Only a readFlag of "1" marks a row as read; any other value leaves it unread.
        target.setRead("1".equals(item.getString("readFlag")));
        target.setType("4");
        target.setContent(item.getString("context"));
        target.setUrl(appendAuthParams(item.getString("visitUrl")));
    }

    /**
     * Requests the notification unread count. A result above 0 shows the red point and the
     * read-all button, and a result of 0 or less hides both.
     */
    public final void fetchUnreadCount(boolean showLoading) {
        String url = getString(R.string.new_api_base_url) + getString(R.string.noticeRedPoint);
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("appType", "1");
        } catch (JSONException e) {
            Log.e(TAG, "Create not read params error", e);
        }
        HttpClient2.postJsonOptional(url, params, this, showLoading, new HttpClient2.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Not read request failed: " + e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject body) {
                if ("0000".equals(body.getString("code"))) {
                    boolean hasUnreadItems = body.getInteger("result") > 0;
                    runOnUiThread(() -> updateReadAllVisibility(hasUnreadItems));
                }
            }
        });
    }

    /**
     * Every tab expects its rows under result.data.
     */
    public final JSONArray getDataArray(JSONObject response) {
        return response.getJSONObject("result").getJSONArray("data");
    }

    public final int getTotalCount(JSONObject response) {
        // Total rows across all pages; checkLoadMore stops paging once messages.size() equals this
        // value.
        return response.getJSONObject("result").getInteger("totalCount");
    }

    // 主字段为空时取备用字段
    public final String pickTimeField(JSONObject item, String primaryField, String fallbackField) {
        return StringUtils.isEmpty(item.getString(primaryField)) ? item.getString(fallbackField) : item.getString(primaryField);
    }

    // 在链接后追加 token 和车牌号参数
    public final String appendAuthParams(String url) {
        if (url == null) {
            return "";
        }
        // "a?b=1" becomes "a?b=1&token=…&truckNo=…", and "a" becomes "a?token=…&truckNo=…"; a null
        // url gives an empty string.
        return url + (url.contains("?") ? "&" : "?") + "token=" + PrefsStore.getNewToken(this) + "&truckNo=" + PrefsStore.getTruckNo(this);
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_extension_message_center);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message tab in the bottom bar is marked selected on every resume.
        messageTab.setSelected(true);
        if (resumed) {
            // When the user returns to this screen, the current tab reloads page 1 and the unread
            // state is fetched again, since items may have been read elsewhere.
            refreshData();
            fetchUnreadCount(false);
        } else {
            resumed = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
