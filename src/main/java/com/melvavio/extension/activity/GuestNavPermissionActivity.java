/*
 * Shows a paged list of truck navigation permissions fetched over HTTP, with a port filter,
 * pull-to-refresh and loading of the next page on scroll. loadPermissions sets the loading flag
 * and a new sequence number, builds the query from pageNum and portCode, and parses the envelope
 * in the callback. It passes the result to the UI thread, where responses with an older sequence
 * number are dropped. On the UI thread, updateList or showLoadError runs, and both end in
 * finishLoading, which clears the flag and restores the views. Choosing another port in the popup
 * clears the list and forces a reset load, and tapping a row opens SocialVehicleNaviActivity.
 */
package com.melvavio.extension.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.extension.model.TruckNavPermission;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.Port;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FilterOptionAdapter;
import unnamed.HttpClient2;
import unnamed.PermissionAdapter;

public class GuestNavPermissionActivity extends BaseActivity {

    /**
     * Backing list shared with the adapter and changed in place. Every change must be followed by
     * adapter.notifyDataSetChanged.
     */
    public final List<TruckNavPermission> permissions = new ArrayList<>();
    /**
     * Index 0 holds null for "all ports". Each index lines up with the same index in the filter
     * labels, so a popup position can be used directly as an index here.
     */
    public final List<Port> ports = new ArrayList<>();

    public PermissionAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public TextView portFilterText;
    public View emptyView;
    public View listLoadingView;
    public View loadMoreView;
    public PopupWindow portPopup;

    /**
     * Set while a request is in flight. Only finishLoading and a port change clear it, so every
     * success and error path must reach finishLoading or no further page will load.
     */
    public boolean loading;
    /**
     * Page most recently requested. It is raised before each load-more request and set back by
     * showLoadError if that request fails.
     */
    public int pageNum = 1;
    /**
     * Comes from the response's totalPage, kept at 1 or more. Page loading stops once pageNum
     * reaches it.
     */
    public int totalPages = 1;
    /**
     * An empty code sends no wharfCode parameter, which lists every port.
     */
    public String portCode = "";
    /**
     * Identifies the latest request; responses to earlier requests are dropped.
     */
    private int requestSeq;

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.layout.activity_guest_nav_permission);
        loadPermissions(true);
    }

    @Override
    public void initContent() {
        findViewById(R.id.permission_back).setOnClickListener(this::onBackClick);
        swipeRefresh = findViewById(R.id.permission_refresh);
        recyclerView = findViewById(R.id.permission_list);
        emptyView = findViewById(R.id.permission_empty);
        listLoadingView = findViewById(R.id.permission_list_loading);
        loadMoreView = findViewById(R.id.permission_load_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter(permissions, this::openNavigation);
        recyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeColors(0xFF1769E0);
        // Offsets are given in dp and converted, so the spinner sits in the same place at any
        // screen density.
        swipeRefresh.setProgressViewOffset(false, dpToPx(12), dpToPx(64));
        swipeRefresh.setSlingshotDistance(dpToPx(72));
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager current = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls with no request in flight can trigger a page load.
                if (dy <= 0 || current == null || loading) {
                    return;
                }
                int lastVisible = current.findLastVisibleItemPosition();
                // Loads early, when the last visible row is within two of the end. With 10 rows,
                // index 8 gives 8 >= 8, so page 2 is requested if totalPages is above 1.
                if (lastVisible >= permissions.size() - 2 && pageNum < totalPages) {
                    loadPermissions(false);
                }
            }
        });
        initPortFilter();
    }

    private void onRefresh() {
        loadPermissions(true);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onFilterClick(List<String> labels, View view) {
        showPortPopup(view, labels);
    }

    public final void loadPermissions(boolean reset) {
        // A refresh or scroll that arrives during a request is ignored rather than queued.
        if (loading) {
            return;
        }
        loading = true;
        // Any earlier response still in flight will now fail the seq == requestSeq check and be
        // dropped.
        final int seq = ++requestSeq;
        // Runs before the list changes, because the choice of centred loader depends on whether
        // permissions is still empty.
        updateLoadingViews(reset);
        pageNum = reset ? 1 : pageNum + 1;
        int currentPage = pageNum;
        Uri.Builder uriBuilder = Uri.parse(getString(R.string.new_api_base_url)
                        + getString(R.string.truck_nav_permission_list))
                .buildUpon()
                .appendQueryParameter("pageNum", String.valueOf(currentPage))
                .appendQueryParameter("pageSize", String.valueOf(10));
        // The port filter is added only when a port is chosen; 10 rows are requested per page.
        if (!portCode.isEmpty()) {
            uriBuilder.appendQueryParameter("wharfCode", portCode);
        }

        // Every outcome is passed to the UI thread through runOnUiThread before it touches the
        // views or the permissions list.
        HttpClient2.get(uriBuilder.build().toString(), this, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // Only codes "200" and "0000" count as success. Any other code throws with the
                    // server's msg, which the catch below turns into showLoadError.
                    if (!"200".equals(code) && !"0000".equals(code)) {
                        throw new IllegalStateException(response.getString("msg"));
                    }
                    // The page object may sit under "data" or "result", and its rows under "data"
                    // or "records". Missing rows give an empty page, not an error.
                    JSONObject resultObject = response.getJSONObject("data");
                    if (resultObject == null) {
                        resultObject = response.getJSONObject("result");
                    }
                    if (resultObject == null) {
                        throw new IllegalStateException("许可列表数据格式错误");
                    }
                    JSONArray array = resultObject.getJSONArray("data");
                    if (array == null) {
                        array = resultObject.getJSONArray("records");
                    }
                    List<TruckNavPermission> list = array == null
                            ? new ArrayList<TruckNavPermission>()
                            : JSON.parseArray(array.toJSONString(), TruckNavPermission.class);
                    // getIntValue gives 0 when totalPage is absent, and max raises that to 1, so
                    // no further page is requested.
                    int total = Math.max(1, resultObject.getIntValue("totalPage"));
                    runOnUiThread(() -> {
                        if (seq == requestSeq) {
                            totalPages = total;
                            updateList(reset, list);
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        if (seq == requestSeq) {
                            showLoadError(reset, e);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e) {
                runOnUiThread(() -> {
                    if (seq == requestSeq) {
                        showLoadError(reset, e);
                    }
                });
            }

            // A reset replaces the rows, while a page load appends them. finishLoading must run
            // here or loading would stay set.
            private void updateList(boolean reset, List<TruckNavPermission> list) {
                if (reset) {
                    permissions.clear();
                }
                permissions.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
                // The empty-state hint appears only when no rows remain after the update.
                showEmptyState(permissions.isEmpty(), "下拉刷新，或切换码头后重试");
            }
        });
    }

    public final void updateLoadingViews(boolean reset) {
        emptyView.setVisibility(View.GONE);
        if (reset) {
            loadMoreView.setVisibility(View.GONE);
            // A reset over an empty list may swap the list for the centred loader, depending also
            // on swipeRefresh.isRefreshing(). Otherwise the list stays visible.
            boolean firstLoading = permissions.isEmpty() && !swipeRefresh.isRefreshing();
            listLoadingView.setVisibility(firstLoading ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(firstLoading ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Loading a further page keeps the rows visible and shows only the footer spinner.
            listLoadingView.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every loading indicator at once, including the pull-to-refresh spinner, whichever one
     * was showing.
     */
    public final void finishLoading() {
        loading = false;
        listLoadingView.setVisibility(View.GONE);
        loadMoreView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
    }

    private void showLoadError(boolean reset, Exception e) {
        // A failed page load steps pageNum back, so the next scroll asks for the same page again.
        // For example, if page 3 fails, pageNum returns to 2. A reset leaves pageNum at 1.
        if (!reset) {
            pageNum = Math.max(1, pageNum - 1);
        }
        finishLoading();
        // Rows already shown stay in place after an error, and the empty message appears only when
        // there are none.
        if (permissions.isEmpty()) {
            showEmptyState(true, "加载失败，下拉重试");
        }
        // Falls back to a fixed text when the exception has no message, for example when the
        // server's msg was null.
        showShortToast(e.getMessage() == null ? "导航许可加载失败" : e.getMessage());
    }

    public final void openNavigation(TruckNavPermission permission) {
        Intent intent = new Intent(this, SocialVehicleNaviActivity.class);
        // The chosen row goes to the next screen under the key "permission".
        intent.putExtra("permission", permission);
        startActivity(intent);
    }

    public final void initPortFilter() {
        // Placeholder that keeps index 0 free for the "all ports" label added below.
        ports.add(null);
        for (Port value : Port.values()) {
            if (value != Port.UNKNOWN) {
                ports.add(value);
            }
        }
        List<String> labels = new ArrayList<>();
        labels.add("全部码头");
        // Starts at 1 to skip the null entry. Each label joins the port name with its code.
        for (int i = 1; i < ports.size(); i++) {
            Port port = ports.get(i);
            labels.add(port.getPortName() + "（" + port.getPortCode() + "）");
        }
        portFilterText = findViewById(R.id.permission_port_filter);
        findViewById(R.id.permission_filter_button).setOnClickListener(view -> onFilterClick(labels, view));
    }

    public final void showEmptyState(boolean visible, String message) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        TextView descriptionText = findViewById(R.id.permission_empty_desc);
        descriptionText.setText(message);
    }

    public final void showPortPopup(View anchor, List<String> labels) {
        // Tapping the filter button while the popup is open closes it instead of opening another.
        if (portPopup != null && portPopup.isShowing()) {
            portPopup.dismiss();
            return;
        }

        int selectedIndex = 0;
        // Finds the current port's index to mark it selected. If no code matches, it stays at 0,
        // the "all ports" entry.
        for (int i = 1; i < ports.size(); i++) {
            if (ports.get(i).getPortCode().equals(portCode)) {
                selectedIndex = i;
                break;
            }
        }

        View content = LayoutInflater.from(this).inflate(R.layout.popup_port_filter, null, false);
        RecyclerView portList = content.findViewById(R.id.port_filter_list);
        View moreHint = content.findViewById(R.id.port_filter_more_hint);
        portList.setLayoutManager(new LinearLayoutManager(this));

        int width = dpToPx(236);
        // Allows 48dp per row plus 12dp padding for up to 7 rows, or 48dp beyond that, capped at
        // 390dp. For example, 5 rows give 252dp and 9 rows give 480dp, capped to 390dp.
        int estimatedHeight = dpToPx(labels.size() * 48 + (labels.size() <= 7 ? 12 : 48));
        int height = Math.min(dpToPx(390), estimatedHeight);

        portPopup = new PopupWindow(content, width, height, true);
        // Transparent background with outside touches enabled, so tapping outside the focusable
        // popup closes it.
        portPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        portPopup.setOutsideTouchable(true);
        portPopup.setElevation(dpToPx(10));

        final int selectedPosition = selectedIndex;
        portList.setAdapter(new FilterOptionAdapter(labels, selectedPosition, this::onPortSelected));
        portList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateScrollHint(moreHint, recyclerView);
            }
        });
        // Posted to run after layout, because canScrollVertically only gives a real answer once
        // the rows are measured.
        portList.post(() -> updateScrollHint(moreHint, portList));
        // An x offset of the anchor width minus the popup width lines the popup's right edge up
        // with the button's.
        portPopup.showAsDropDown(anchor, anchor.getWidth() - width, dpToPx(8));
    }

    private void onPortSelected(int selectedIndex) {
        // An index of -1 means no valid row was chosen, so the popup stays open.
        if (selectedIndex == -1) {
            return;
        }
        portPopup.dismiss();
        String selectedPortCode = selectedIndex == 0 ? "" : ports.get(selectedIndex).getPortCode();
        portFilterText.setText(selectedIndex == 0 ? "全部码头" : ports.get(selectedIndex).getPortName());
        // Choosing the port already active only closes the popup and resets the label, with no
        // reload.
        if (!selectedPortCode.equals(portCode)) {
            portCode = selectedPortCode;
            permissions.clear();
            adapter.notifyDataSetChanged();
            // Clears the flag so a request still in flight does not block this reload. The new
            // sequence number makes that older response be ignored.
            loading = false;
            loadPermissions(true);
        }
    }

    public static void updateScrollHint(View moreHint, RecyclerView recyclerView) {
        // canScrollVertically(1) tells whether more rows lie below, and the hint shows only then.
        moreHint.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
    }

    public final int dpToPx(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDestroy() {
        // Closes an open popup so its window does not outlive the activity.
        if (portPopup != null) {
            portPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Lets a caller on another thread report an error. showLoadError always runs on the UI thread.
     */
    public final void handleLoadError(boolean reset, Exception e) {
        runOnUiThread(() -> showLoadError(reset, e));
    }

}
