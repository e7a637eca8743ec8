/*
 * Lets a driver whose permission object arrives in the intent search port locations, filter them
 * in a slide-in drawer, show one on the map, and plan and follow a route to it through the map SDK
 * singleton. onCreate builds receiptInfo from that permission and registers a route observer and a
 * realtime observer under fixed keys. initContent wires the views, adds the map fragment and
 * starts the POI search, whose results fill allPois and, through refreshPoiList, the
 * keyword-filtered list the adapter shows. navigateTo marks a request pending and asks the SDK to
 * plan; the route observer then starts location and switches to navigating, while the realtime
 * observer updates remaining distance and time, posting view changes with runOnUiThread. Failures
 * lead to a failed state with a retry button, and onDestroy removes both observers and the
 * overlays and stops the foreground service when a route was pending or running.
 */
package com.melvavio.extension.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.melvavio.extension.model.TruckNavPermission;
import com.melvavio.nbport.R;
import com.melvavio.nbport.common.enums.Port;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.TruckPoiBean;
import com.map.sdk.map_lib.model.http.imp.TruckPoiCallback;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;
import com.map.sdk.map_lib.subscribe.realtime.RealtimeComputedListener;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.uiview.MyMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.PermissionManager;
import unnamed.PoiAdapter;
import unnamed.PoiItem;
import unnamed.PrefsStore;
import unnamed.TipsDialog;

/**
 * 社会车辆港内 POI 导航页：搜索港内地点，规划路线并进入导航。
 *
 * <p>设计要点：</p>
 * <ul>
 *     <li>浮层按空闲、规划、导航、到达、失败分阶段展示。</li>
 * </ul>
 */
public class SocialVehicleNaviActivity extends BaseActivity {

    /** 某些页面进入时从权限页透传过来的通行权限对象。 */
    public TruckNavPermission permission;

    /** 当前页面 POI 导航时需要使用的收货信息对象。 */
    public ReceiptInfo receiptInfo;

    /**
     * 页面导航状态。
     */
    public enum NavigationUiState {
        /**
         * Only updateUiState writes these: IDLE is the starting value, ROUTING is set by
         * navigateTo, NAVIGATING and ARRIVED by the route observer, FAILED by showRouteError, and
         * the retry button acts only while the state is FAILED.
         */
        IDLE, ROUTING, NAVIGATING, ARRIVED, FAILED
    }

    /** POI 抽屉根布局。 */
    public View poiDrawer;

    /** 侧边抽屉打开后覆盖在地图之上的遮罩层。 */
    public View drawerScrim;

    /** 路线规划期间的 loading 蒙层。 */
    public View loadingOverlay;

    /** 顶部状态卡片容器。 */
    public View metricsView;

    /** 导航成功后的顶部卡片容器。 */
    public View navigationMetricsView;

    /** POI 搜索框。 */
    public EditText poiSearchInput;

    /** 规划成功后显示的目的地标题或状态文案。 */
    public TextView destinationText;

    /** 导航中的实时剩余距离文本。 */
    public TextView distanceText;

    /** 导航中的实时剩余时间文本。 */
    public TextView timeText;

    /** POI 列表为空时显示的提示视图。 */
    public View poiEmptyView;

    /** POI 总数摘要文本。 */
    public TextView poiCountText;

    /** 地图中央 loading 卡片上的文案。 */
    public TextView loadingText;

    /** 失败后显示的“重试”按钮。 */
    public TextView navigationActionButton;

    /** 左侧 POI 列表适配器。 */
    public PoiAdapter poiAdapter;

    /** 从接口加载出来的完整 POI 列表。 */
    public final List<PoiItem> allPois = new ArrayList<>();

    /** 按关键字过滤后真正展示到列表里的 POI 列表。 */
    public final List<PoiItem> filteredPois = new ArrayList<>();

    /** 当前被选中并准备规划路线的目的地。 */
    public PoiItem selectedPoi;

    /** 当前页面内部使用的状态字段。 */
    public NavigationUiState uiState = NavigationUiState.IDLE;

    /** 记录是否由当前页面触发，防止其他页面的回调误入。 */
    public boolean routeRequested;

    /** 路线规划成功并开始导航后为 true。 */
    public boolean navigationStarted;

    /**
     * Non-null exactly while the exit confirmation is showing; confirmExit returns early when it
     * is set so repeated back presses never stack dialogs, and cancel, confirm and onDestroy each
     * dismiss it and set it back to null.
     */
    public TipsDialog exitDialog;

    /** POI 抽屉是否处于打开状态。 */
    public boolean drawerOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission extra is required: without it the page finishes before receiptInfo, views
        // or observers are set up, and the return keeps the rest of onCreate from reading the null
        // object.
        permission = (TruckNavPermission) getIntent().getSerializableExtra("permission");
        if (permission == null) {
            finish();
            return;
        }

        // receiptInfo is built from permission right after the null check, since searchPois and
        // navigateTo pass it to the SDK without checking it.
        initReceiptInfo();
        initView(R.layout.activity_social_vehicle_navi);
        // Keeps the screen on while the page lives; onDestroy makes the same call with false.
        PermissionManager.getInstance().setKeepScreenOn(this, true);

        PermissionManager.getInstance().requestPermissions(this, "港内 POI 导航", "normal",
                PermissionManager.getInstance().getLocationPermissions());

        // The keys used here, social_vehicle_route and social_vehicle_realtime, are the ones
        // onDestroy passes to removeObserver.
        registerRouteObservers();
    }

    @Override
    public boolean shouldApplyBottomPadding() {
        return false;
    }

    @Override
    public void initContent() {
        poiDrawer = findViewById(R.id.social_poi_drawer);
        drawerScrim = findViewById(R.id.social_drawer_scrim);
        loadingOverlay = findViewById(R.id.loading_overlay);
        metricsView = findViewById(R.id.social_metrics);
        navigationMetricsView = findViewById(R.id.social_navigation_metrics);
        poiSearchInput = findViewById(R.id.social_poi_search);
        destinationText = findViewById(R.id.social_destination);
        distanceText = findViewById(R.id.social_distance);
        timeText = findViewById(R.id.social_time);
        poiEmptyView = findViewById(R.id.social_poi_empty);
        poiCountText = findViewById(R.id.social_poi_count);
        loadingText = findViewById(R.id.social_loading_text);
        navigationActionButton = findViewById(R.id.social_navigation_action);

        // 悬浮 POI 图标：打开 POI 抽屉
        findViewById(R.id.social_open_poi).setOnClickListener(this::onOpenPoiClick);
        // 收起 POI 抽屉
        findViewById(R.id.social_close_poi).setOnClickListener(this::onClosePoiClick);
        // 失败状态下复用同一个按钮位置作为“重试路线”入口。
        navigationActionButton.setOnClickListener(this::onActionButtonClick);
        // 点击遮罩收起抽屉
        drawerScrim.setOnClickListener(this::onScrimClick);
        // The locate and zoom buttons only drive the SDK map singleton and need no page state.
        bindMapControls();

        // 初始化POI列表，并加载POI点
        initPoiList();

        // The map fragment gets the wharf code and plate from permission and onRouteFinished as
        // its callback, and replaces whatever is in the content container.
        MyMapFragment mapFragment = MyMapFragment.newInstance(
                permission.getWharfCode(),
                permission.getPlateNo(),
                "5",
                this::onRouteFinished
        );
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, mapFragment)
                .commit();
    }

    /**
     * 初始化 POI 列表视图和搜索监听，并加载 POI 点
     */
    public final void initPoiList() {
        RecyclerView listView = findViewById(R.id.social_poi_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed filteredPois itself, so refreshPoiList edits that list in place
        // and then notifies the adapter; navigate taps start routing, item taps only move the map.
        poiAdapter = new PoiAdapter(filteredPois, new PoiAdapter.PoiActionListener() {
            @Override
            public void onNavigate(PoiItem poi) {
                navigateTo(poi);
            }

            @Override
            public void onItemSelected(PoiItem poi) {
                focusPoi(poi);
            }
        });
        listView.setAdapter(poiAdapter);

        poiSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke against the in-memory allPois and does not
                // send a new search request.
                refreshPoiList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first refresh runs while allPois is still empty; searchPois then fills it and
        // refreshes again from its callback.
        refreshPoiList();
        searchPois();
    }

    public final void searchPois() {
        // 搜索时清空之前的数据，重新加载
        poiCountText.setText("正在加载地点…");
        poiEmptyView.setVisibility(View.GONE);
        // Clears markers from any earlier search or focus so only the markers drawn for this
        // response remain.
        SdkFunctionImp.getInstance().removeOverLays();
        SdkFunctionImp.getInstance().getTruckPoiSearch(getPlateNo(), permission.getWharfCode(), "SHCL",
                null, receiptInfo, new TruckPoiCallback() {
                    @Override
                    public void onSuccess(TruckPoiBean resp) {
                        // Cleared first so a response with no POI list, or a null response, ends
                        // with an empty list rather than stale items.
                        allPois.clear();
                        if (resp != null && resp.getResultData() != null && resp.getResultData().getPoiList() != null) {
                            for (TruckPoiBean.ResultData.PoiList poi : resp.getResultData().getPoiList()) {
                                try {
                                    // Coordinates arrive as strings: a null throws
                                    // NullPointerException and empty or non-numeric text throws
                                    // NumberFormatException, and either way only that POI is
                                    // skipped.
                                    double lat = Double.parseDouble(poi.getLat());
                                    double lng = Double.parseDouble(poi.getLng());
                                    // Name and description fall back to fixed placeholder text
                                    // when blank, while the raw display text, which may be null,
                                    // becomes the type detail later sent with the route end point;
                                    // a blank or non-numeric distance becomes NaN.
                                    allPois.add(new PoiItem(
                                            firstNonBlank(poi.getPoiName(), "未命名地点"),
                                            firstNonBlank(poi.getPoiDisplay(), "暂无地点说明"),
                                            lat,
                                            lng,
                                            parseDistanceText(poi.getDistance()),
                                            "SHCL",
                                            poi.getPoiDisplay()
                                    ));
                                    // Each POI that parsed is drawn as a marker, so the markers
                                    // match allPois, not the keyword-filtered list.
                                    SdkFunctionImp.getInstance().drawPoiPoint(new MLatLng(lat, lng), 0);
                                } catch (NumberFormatException | NullPointerException ignored) {
                                    // 坐标无法解析的POI项直接跳过。
                                }
                            }
                        }
                        refreshPoiList();
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed search empties the list and shows the SDK message in a toast.
                        allPois.clear();
                        refreshPoiList();
                        showToast("POI搜索失败：" + msg);
                    }

                    @Override
                    public void start() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks permissions again on every resume, while the request in onCreate runs only once.
        PermissionManager.getInstance().onResumeCheck(this);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity goes away, which avoids Android reporting a
        // leaked window.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        SdkFunctionImp.getInstance().getRoutePlanManager().removeObserver("social_vehicle_route");
        SdkFunctionImp.getInstance().getRealtimeComputedImp().removeObserver("social_vehicle_realtime");
        SdkFunctionImp.getInstance().removeOverLays();
        // The foreground service is stopped only when a route was requested or navigation was
        // running, the two cases in which this page started planning or location.
        if (navigationStarted || routeRequested) {
            SdkFunctionImp.getInstance().stopForegroundService();
        }
        PermissionManager.getInstance().setKeepScreenOn(this, false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open drawer; otherwise it asks for confirmation, and the event
            // is consumed either way, so back never finishes the page directly.
            if (drawerOpen) {
                closeDrawer();
                return true;
            }
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据输入框内容重新过滤 POI 展示列表，并同步“空状态”和“点位数量”文本。
     */
    public final void refreshPoiList() {
        // Returns without filtering until initPoiList has created the adapter.
        if (poiAdapter == null) {
            return;
        }
        // The keyword is trimmed and lowercased with Locale.ROOT, as are name and description,
        // making the match case-insensitive: typing " Gate " becomes "gate" and matches "North
        // GATE"; an empty keyword keeps every POI.
        String keyword = poiSearchInput.getText().toString().trim()
                .toLowerCase(Locale.ROOT);
        filteredPois.clear();
        for (PoiItem poi : allPois) {
            boolean matched = keyword.isEmpty()
                    || poi.getName().toLowerCase(Locale.ROOT).contains(keyword)
                    || poi.getDescription().toLowerCase(Locale.ROOT).contains(keyword);
            if (matched) {
                filteredPois.add(poi);
            }
        }
        // The whole list is redrawn because the filter can add and remove any items.
        poiAdapter.notifyDataSetChanged();

        boolean empty = filteredPois.isEmpty();
        poiEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // With three matches the count reads 显示 3 个地点; with none the empty view shows and the
        // count says nothing matched.
        poiCountText.setText(empty ? "暂无匹配地点" : "显示 " + filteredPois.size() + " 个地点");
    }

    /**
     * 点击 POI 条目时收起抽屉，在地图上标出该地点并移动过去。
     */
    public final void focusPoi(PoiItem poi) {
        closeDrawer();

        MLatLng target = new MLatLng(poi.getLat(), poi.getLng());
        // Map following is turned off before the camera moves, and all overlays are replaced by a
        // single marker for this POI.
        SdkFunctionImp.getInstance().setMapFollowing(false);
        SdkFunctionImp.getInstance().removeOverLays();
        SdkFunctionImp.getInstance().drawPoiPoint(target, 0);

        BaiduMap baiduMap = MapInit.getInstance().getBaiduMap();
        // When the map is not available only the marker is drawn and the camera stays put;
        // otherwise it animates to the POI at zoom 18, the level the locate button also uses.
        if (baiduMap != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder()
                            .target(new LatLng(poi.getLat(), poi.getLng()))
                            .zoom(18f)
                            .build()
            ));
        }
    }

    /**
     * 点击“导航”按钮后立即进入路线规划态：
     * 记录选中点、关闭抽屉、清掉旧路线，再把真正的路线计算交给地图 SDK。
     */
    public final void navigateTo(PoiItem poi) {
        // 已在导航中时先停掉前台导航服务，再规划新路线。
        if (navigationStarted) {
            SdkFunctionImp.getInstance().stopForegroundService();
        }

        // selectedPoi is stored before planning because the route observer rebuilds the end point
        // from it and retry reuses it.
        selectedPoi = poi;
        navigationStarted = false;
        // routeRequested is set before the SDK call so callbacks for this request pass the
        // observer's checks; navigationStarted is cleared because any previous route no longer
        // applies.
        routeRequested = true;
        closeDrawer();
        setLoadingOverlay(true);
        loadingText.setText("正在规划路线…");
        // Old distance and time give way to placeholders until the first realtime update arrives.
        distanceText.setText("--");
        timeText.setText("--");
        updateUiState(NavigationUiState.ROUTING);

        SdkFunctionImp.getInstance().removeOverLays();
        SdkFunctionImp.getInstance().drawPoiPoint(new MLatLng(poi.getLat(), poi.getLng()), 0);

        // Type and type detail are copied from the POI onto the end point; notifyDataChange builds
        // an end point the same way for startLocation.
        EndPointDetailBean endPoint = new EndPointDetailBean(poi.getLat(), poi.getLng());
        endPoint.setType(poi.getType());
        endPoint.setTypeDetail(poi.getTypeDetail());
        // Planning only starts here, with null as the start point; its result comes back through
        // the RoutePlanObserver registered in registerRouteObservers.
        SdkFunctionImp.getInstance().routePlanLatLng(null, endPoint, 0L, "", receiptInfo);
    }

    public final void registerRouteObservers() {
        // 路线回调监听器
        SdkFunctionImp.getInstance().getRoutePlanManager().addObserver("social_vehicle_route", new RoutePlanObserver() {
            @Override
            public void onRequestComplete() {
                // View work is posted to the main thread; this::hideLoading refers to the
                // observer's own private helper, which calls the activity's setLoadingOverlay.
                runOnUiThread(this::hideLoading);
            }

            @Override
            public void onStart() {
                runOnUiThread(this::showLoading);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are ignored unless this page has a request pending; a null exception gets
                // a default message.
                if (routeRequested) {
                    onRouteError(e == null ? "路线规划失败" : e.getMessage());
                }
            }

            @Override
            public void onFailure(BaseResp baseResp) {
                if (routeRequested) {
                    // A null response gets the default message; otherwise the SDK result message
                    // is shown.
                    String msg = baseResp == null ? "路线规划失败" : baseResp.getResultMsg();
                    onRouteError(msg);
                }
            }

            @Override
            public void notifyDataChange(PathDt pathDt, String totalDuration, String totalDistance) {
                // Only the first result for a pending request is used: routeRequested is cleared
                // at once, so a later callback for the same plan returns here without starting
                // location twice.
                if (!routeRequested || selectedPoi == null) {
                    return;
                }
                routeRequested = false;
                try {
                    EndPointDetailBean endPoint = new EndPointDetailBean(selectedPoi.getLat(), selectedPoi.getLng());
                    endPoint.setType(selectedPoi.getType());
                    endPoint.setTypeDetail(selectedPoi.getTypeDetail());
                    // Location starts with an end point rebuilt from selectedPoi;
                    // navigationStarted becomes true only if this call returns without throwing,
                    // and any exception leads to the failed state instead.
                    SdkFunctionImp.getInstance().startLocation(null, endPoint, 0L, "", receiptInfo);
                    navigationStarted = true;
                    runOnUiThread(this::showNavigating);
                } catch (Exception e) {
                    onRouteError(e.getMessage());
                }
            }

            @Override
            public void locationComplete() {
                // Arrival is not gated by routeRequested; clearing navigationStarted means
                // navigateTo and onDestroy no longer stop the foreground service for this trip.
                navigationStarted = false;
                runOnUiThread(this::showArrived);
            }

            private void showLoading() {
                setLoadingOverlay(true);
            }

            private void hideLoading() {
                setLoadingOverlay(false);
            }

            private void showNavigating() {
                setLoadingOverlay(false);
                updateUiState(NavigationUiState.NAVIGATING);
            }

            private void showArrived() {
                // Distance and time are set to final text here rather than waiting for another
                // realtime update.
                distanceText.setText("0 米");
                timeText.setText("已到达");
                updateUiState(NavigationUiState.ARRIVED);
                showToast("已到达目的地");
            }
        });

        // 实时导航进度订阅器：刷新剩余距离和剩余时间
        SdkFunctionImp.getInstance().getRealtimeComputedImp().addObserver("social_vehicle_realtime", new RealtimeComputedListener() {
            @Override
            public void dif(double distanceKm, double usedTimeMin, double leftTimeMin) {
                // Only remaining distance in kilometres and remaining minutes are shown; the
                // used-time argument is ignored.
                runOnUiThread(() -> updateMetrics(distanceKm, leftTimeMin));
            }

            @Override
            public void inElectronicFence(String title) {
            }

            @Override
            public void outElectronicFence(String title) {
            }

            @Override
            public void speeding(double lat, double lng, boolean isSpeeding, String limitTips) {

            }

            @Override
            public void vehicleWaitTaskInfo(List<VehicleWaitTaskInfo> waitTaskInfoList) {

            }

            @Override
            public void onBreakTrafficRule(MLatLng point, String speed) {

            }

            @Override
            public void computeLocation(boolean isYardLocation) {

            }

            private void updateMetrics(double kmValue, double minValue) {
                // Distance keeps one decimal and time none, so 1.26 and 4.4 show as 1.3 公里 and 4
                // 分钟; Locale.getDefault decides the decimal separator.
                distanceText.setText(String.format(Locale.getDefault(), "%.1f 公里", kmValue));
                timeText.setText(String.format(Locale.getDefault(), "%.0f 分钟", minValue));
            }

        });
    }

    /**
     * 按页面状态切换顶部卡片、目的地文本和重试按钮的显示。
     */
    public final void updateUiState(NavigationUiState state) {
        uiState = state;
        // The title falls back to a generic label when no POI has been chosen.
        String title = selectedPoi == null ? "目的地" : selectedPoi.getName();
        switch (state) {
            // IDLE, ROUTING and ARRIVED only hide metricsView and leave the destination text, live
            // metrics and retry button as the previous state set them.
            case IDLE:
                metricsView.setVisibility(View.GONE);
                break;
            case ROUTING:

                metricsView.setVisibility(View.GONE);
                break;
            case NAVIGATING:
                // Navigating shows the destination and live metrics and hides the retry button
                // left over from a failure.
                destinationText.setVisibility(View.VISIBLE);
                destinationText.setText(title);
                navigationMetricsView.setVisibility(View.VISIBLE);
                navigationActionButton.setVisibility(View.GONE);
                metricsView.setVisibility(View.VISIBLE);
                break;
            case ARRIVED:

                metricsView.setVisibility(View.GONE);
                break;
            case FAILED:
                // Failure hides the destination and live metrics and shows an enabled retry button
                // in the same card, handled by onActionButtonClick.
                destinationText.setVisibility(View.GONE);
                navigationMetricsView.setVisibility(View.GONE);
                navigationActionButton.setText("重试");
                navigationActionButton.setEnabled(true);
                navigationActionButton.setVisibility(View.VISIBLE);
                metricsView.setVisibility(View.VISIBLE);

                break;
        }
    }

    // 点击抽屉展开按钮
    private void onOpenPoiClick(View view) {
        openDrawer();
    }

    // 点击收起按钮
    private void onClosePoiClick(View view) {
        closeDrawer();
    }

    private void onScrimClick(View view) {
        closeDrawer();
    }

    public final void confirmExit() {
        if (exitDialog != null) return;
        exitDialog = new TipsDialog(
                this,
                "退出导航",
                null,
                "是否确认退出当前页面？",
                "取消",
                "确认退出",
                this::onExitCancel,
                this::onExitConfirm
        );
        exitDialog.show();
    }

    private void onExitCancel(View v) {
        exitDialog.dismiss();
        exitDialog = null;
    }

    private void onExitConfirm(View v) {
        exitDialog.dismiss();
        exitDialog = null;
        // The page closes only through this confirm path, and finishing leads to onDestroy's
        // cleanup.
        finish();
    }

    private void onRouteFinished() {
        // The fragment callback can arrive off the main thread, so the reset is posted with
        // runOnUiThread.
        runOnUiThread(this::resetIdleState);
    }

    /**
     * 路线失败时清掉路线标记，并在主线程切到失败态。
     */
    public final void onRouteError(String msg) {
        // Both flags are cleared at once on the calling thread, so later route callbacks are
        // ignored even before the UI switches to failed.
        routeRequested = false;
        navigationStarted = false;
        runOnUiThread(() -> showRouteError(msg));
    }

    private void showRouteError(String msg) {
        setLoadingOverlay(false);
        updateUiState(NavigationUiState.FAILED);
        showToast(msg == null ? "路线规划失败" : msg);
    }

    /**
     * 重试按钮所做的事情很简单：
     * 只有上轮已经成功选中过目的地时，才允许重新触发路线规划。
     */
    private void onActionButtonClick(View view) {
        // Retry is accepted only in the failed state with a remembered destination, and runs
        // navigateTo again with the same POI.
        if (uiState == NavigationUiState.FAILED && selectedPoi != null) {
            navigateTo(selectedPoi);
        }
    }

    // ==================== 工具方法 ====================

    public final void initReceiptInfo() {
        receiptInfo = new ReceiptInfo();
        // The truck number comes from getPlateNo, which prefers the stored value, while the
        // license field always takes the plate from permission; the task list starts empty.
        receiptInfo.setTruckNo(getPlateNo());
        receiptInfo.setId(permission.getId());
        receiptInfo.setSourceCode(permission.getWharfCode());
        receiptInfo.setPortTitle(Port.getPortName(permission.getWharfCode()));
        receiptInfo.setTruckLicense(permission.getPlateNo());
        receiptInfo.setDriverPhone(permission.getMobile());
        receiptInfo.setTaskList(new ArrayList<>());
    }

    public final String getPlateNo() {
        // A stored truck number wins; a null or blank one, such as "  ", falls back to the plate
        // in permission.
        String truckNo = PrefsStore.getTruckNo(SocialVehicleNaviActivity.this);
        if (truckNo == null || truckNo.trim().isEmpty()) {
            return permission.getPlateNo();
        }
        return truckNo;
    }

    /**
     * 抽屉打开时先取消上一轮未结束的动画并重置位置和透明度，
     * 再从屏幕左侧外平滑滑入。
     */
    public final void openDrawer() {
        // A second open while the flag is set does nothing.
        if (drawerOpen) {
            return;
        }
        drawerOpen = true;
        // Running animations are cancelled and the drawer is placed fully off-screen on the left
        // with the scrim transparent, so every open starts from the same position; the drawer
        // slides in over 260 ms while the scrim fades in over 220 ms.
        poiDrawer.animate().cancel();
        drawerScrim.animate().cancel();

        poiDrawer.setTranslationX(getDrawerHiddenX());
        poiDrawer.setVisibility(View.VISIBLE);
        drawerScrim.setAlpha(0f);
        drawerScrim.setVisibility(View.VISIBLE);

        poiDrawer.animate()
                .translationX(0f)
                .setDuration(260L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        drawerScrim.animate()
                .alpha(1f)
                .setDuration(220L)
                .start();
    }

    /**
     * 抽屉隐藏时保留两段动画：
     * 一段负责抽屉滑出，一段负责遮罩淡出。
     * 动画结束后再真正处理 Visibility，
     * 避免在半透明尾段到来前把遮罩直接切死。
     */
    public final void closeDrawer() {
        // Returns only when the drawer is both marked closed and not visible, so a drawer still
        // visible during a close animation gets a fresh close animation.
        if (!drawerOpen && poiDrawer.getVisibility() != View.VISIBLE) {
            return;
        }
        drawerOpen = false;
        poiDrawer.animate().cancel();
        // A cancelled ViewPropertyAnimator does not run its end action, so a close interrupted by
        // a reopen never hides the views.
        drawerScrim.animate().cancel();

        // The drawer slides out over 220 ms and the scrim fades over 180 ms; each end action hides
        // its own view.
        poiDrawer.animate()
                .translationX(getDrawerHiddenX())
                .setDuration(220L)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(this::hideDrawerMetrics)
                .start();
        drawerScrim.animate()
                .alpha(0f)
                .setDuration(180L)
                .withEndAction(this::hideDrawerScrim)
                .start();
    }

    /**
     * POI 抽屉隐藏成功后要把退出过程里使用过的位移量清掉，
     * 否则下次打开时会带着上一次的位置继续走。
     */
    private void hideDrawerMetrics() {
        // drawerOpen is checked again because the drawer may have been reopened before the
        // animation ended; translation returns to 0 once hidden, and openDrawer sets the hidden
        // offset again before sliding in.
        if (!drawerOpen) {
            poiDrawer.setVisibility(View.GONE);
            poiDrawer.setTranslationX(0f);
        }
    }

    private void hideDrawerScrim() {
        // Alpha is restored to 1 after hiding, and openDrawer sets it back to 0 before fading in.
        if (!drawerOpen) {
            drawerScrim.setVisibility(View.GONE);
            drawerScrim.setAlpha(1f);
        }
    }

    public final float getDrawerHiddenX() {
        // Before layout the drawer width is 0, so the parent width and then the screen width are
        // used instead; a 720-pixel drawer gives -720, placing it fully left of the screen.
        int drawerWidth = poiDrawer.getWidth();
        if (drawerWidth == 0) {
            if (poiDrawer.getParent() instanceof View) {
                drawerWidth = ((View) poiDrawer.getParent()).getWidth();
            }
            if (drawerWidth == 0) {
                drawerWidth = getResources().getDisplayMetrics().widthPixels;
            }
        }
        return -drawerWidth;
    }

    public final String firstNonBlank(String value, String fallback) {
        // Non-blank values are returned untrimmed, so " Gate " stays " Gate ", while null or "  "
        // gives the fallback.
        return value == null || value.trim().isEmpty() ? fallback : value;
    }

    public final double parseDistanceText(String distanceText) {
        // Null, blank or non-numeric text such as "1.2km" yields NaN, while "12.5" yields 12.5.
        if (distanceText == null || distanceText.trim().isEmpty()) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(distanceText);
        } catch (NumberFormatException ignored) {
            // 距离文本解析失败时返回 NaN，而不是抛异常。
            return Double.NaN;
        }
    }

    public final void setLoadingOverlay(boolean visible) {
        loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 仅在当前已是空闲态时，重新应用空闲态的布局。
     */
    private void resetIdleState() {
        if (uiState == NavigationUiState.IDLE) {
            updateUiState(NavigationUiState.IDLE);
        }
    }

    public static void onLocateClick(View view) {
        // Static because the handlers use only the SDK singleton; locating also sets zoom to 18.
        SdkFunctionImp.getInstance().moveMapToCurrentLocation();
        SdkFunctionImp.getInstance().setZoomValue(18);
    }

    public static void onZoomInClick(View view) {
        // Zoom steps one level from the SDK's current value, with no limit applied here.
        SdkFunctionImp.getInstance().setZoomValue(SdkFunctionImp.getInstance().getZoomValue() + 1);
    }

    public static void onZoomOutClick(View view) {
        SdkFunctionImp.getInstance().setZoomValue(SdkFunctionImp.getInstance().getZoomValue() - 1);
    }

    public final void bindMapControls() {
        View locateButton = findViewById(R.id.social_map_locate);
        View zoomInButton = findViewById(R.id.social_map_zoom_in);
        View zoomOutButton = findViewById(R.id.social_map_zoom_out);

        // Method references to the static handlers attach the three map buttons.
        locateButton.setOnClickListener(SocialVehicleNaviActivity::onLocateClick);
        zoomInButton.setOnClickListener(SocialVehicleNaviActivity::onZoomInClick);
        zoomOutButton.setOnClickListener(SocialVehicleNaviActivity::onZoomOutClick);
    }
}
