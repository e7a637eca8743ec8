/*
 * Hosts a Baidu MapView and ties the page lifecycle to shared SDK singletons such as
 * SDKVariableManager, MapInit, NaviService and RouteState. Creating the view binds UIViewModel and
 * the map view, installs touch and load listeners, and starts a chain of configuration requests.
 * Once the map reports loaded, configureMap sets UI options and posts the background data and
 * service setup. While resumed, MapHandler drives a 30-second route-plan refresh loop and a
 * connectivity receiver can trigger it early; pausing stops both. Hiding, pausing and destroying
 * switch location mode through NaviService, and destroying resets shared navigation state.
 */
package com.map.sdk.map_lib.uiview;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.subscribe.realtime.SetRealtimeComputeObserver;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;
import com.map.sdk.map_lib.utils.ClickGuard;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteState;

import app.realtime.RealtimeComputedResult;

import unnamed.AppConfig;
import unnamed.CarMarkerController;
import unnamed.RequestFinishCallback;
import unnamed.MileageTracker;
import unnamed.PrivateMapDataLoader;
import unnamed.ServiceUtils;
import unnamed.UploadListener;

/**
 * The type My map fragment.
 */
public class MyMapFragment extends Fragment
        implements
        OnOpenSimulateDialogListener, OnStartSimulateListener, OnOpenUploadLogsDialogListener {

    /**
     * Created during field initialisation, so it exists before any lifecycle callback, and it
     * keeps only a weak reference back to this fragment. Message 1 posted to it comes back to
     * scheduleRoutePlanRefresh, which posts it again, forming the refresh loop.
     */
    public MapHandler mapHandler = new MapHandler(this);

    /**
     * Set by newInstance; configureMap and the end of runStartupChecks both call onStartupComplete
     * on it.
     */
    public OnLoadMapListener loadMapListener;//地图加载完成回调
    /**
     * 地图页面 UI
     */
    public UIViewModel viewModel;

    /**
     * Stays null until onViewCreated finds R.id.bmapView; setupMapListeners, configureMap,
     * onResume and moveMapTo dereference it, so they need the view to exist first.
     */
    public com.baidu.mapapi.map.MapView mapView = null;


    /**
     * 新建MyMapFragment实例
     *
     * @param loadMapListener 地图加载完成回调
     * @return 地图碎片对象 新建碎片对象
     */
    public static MyMapFragment newInstance(
            OnLoadMapListener loadMapListener) {
        MyMapFragment mapFragment = new MyMapFragment();
        mapFragment.loadMapListener = loadMapListener;
        return mapFragment;
    }

    /**
     * Stores the three credentials through static AppConfig setters before the fragment is built,
     * then delegates to the one-argument factory.
     */
    public static MyMapFragment newInstance(String appid, String salt, String sign,
                                            OnLoadMapListener loadMapListener) {
        AppConfig.setAppId(appid);
        AppConfig.setSalt(salt);
        AppConfig.setSign(sign);
        return newInstance(loadMapListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns an unattached view, so the container's layout
        // parameters are not applied here.
        return View.inflate(getContext(), R.layout.map_layout, null);
    }

    /**
     * 创建UI元素，绑定地图控件并开始初始化。
     *
     * @param view               数据
     * @param savedInstanceState 保存内存数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound afresh to each new view, so a view created again for the same fragment is wired.
        viewModel = new UIViewModel(view, this, this);
        // Must be found before setupMapListeners, which calls mapView.getMap() at once.
        mapView = view.findViewById(R.id.bmapView);
        setupMapListeners();
        runStartupChecks();
    }

    /** 网络变化广播接收器，网络可用且路线偏离时重新规划路线。 */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three must hold: the deviation flag, the SDK off-route flag and a live
            // connection. scheduleRoutePlanRefresh then also restarts its 30-second timer from
            // this moment.
            if (RouteDeviationUtil.deviated &&
                    SDKVariableManager.getInstance().isOffRoute() &&
                    NetworkUtils.isConnected()) {
                MyMapFragment.this.scheduleRoutePlanRefresh();
            }
        }
    };

    /**
     * 配置地图行为：设置地图状态监听、指南针、缩放手势、俯视手势。
     * 延迟 100ms 后初始化后台服务，
     * 然后设置地图样式并触发加载完成回调。
     */
    private void configureMap() {
        MapInit mapInit = MapInit.getInstance();
        mapInit.setOnMapStatusChangeListener(mapView);
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setCompassEnabled(true);
        mapView.getMap().getUiSettings().setZoomGesturesEnabled(true);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        SdkFunctionImp.getInstance().init(getContext(), mapView);
        // initMapServices runs about 100 ms later on the view's queue, so the style and
        // onStartupComplete below happen before it.
        mapView.postDelayed(() -> initMapServices(), 100);

        MapUtils.setCustomStyle(getActivity(), mapView);
        // This notification is separate from the one at the end of runStartupChecks, so the
        // listener can be reached from both paths.
        loadMapListener.onStartupComplete();
    }
    /**
     * 初始化地图后台服务：启动私有地图数据加载器，
     * 注册 UI ViewModel 供各组件访问，并初始化实时计算模块。
     */
    private void initMapServices() {
        // 启动 PrivateMapDataLoader 加载私有地图数据
        if (MapInit.getInstance().isSdkLoadPrivateMapData()) {
            // The loader is kept in SDKVariableManager for reuse: a new one is created and started
            // only when none is stored, and an existing one just has its queued messages cleared.
            PrivateMapDataLoader navigationData = SDKVariableManager.getInstance().getNavigationData();
            if (navigationData == null) {
                navigationData = new PrivateMapDataLoader();
                navigationData.start();
                SDKVariableManager.getInstance().setNavigationData(navigationData);
            } else {
                navigationData.clearMessages();
            }
            final PrivateMapDataLoader finalNavigationData = navigationData;
            // startLoad is posted a further 50 ms, roughly 150 ms after the map reported loaded.
            mapView.postDelayed(() -> finalNavigationData.startLoad(), 50);
        }
        // Set after the loader setup so other components can reach this view's viewModel through
        // SDKVariableManager.
        SDKVariableManager.getInstance().setUiViewModel(viewModel);
        SdkFunctionImp.getInstance().getRealtimeComputedImp();
    }

    /**
     * 依次请求距离配置、码头范围、闸口范围、设备定位配置，完成后回调通知启动完成。
     */
    public final void runStartupChecks() {
        // The requests run in a chain: each starts in the previous one's onFinish. If any
        // callback never fires, the later requests are not made and the listener is not notified
        // from here.
        SDKVariableManager.getInstance().requestDistanceConfig(0, new RequestFinishCallback() {
            @Override
            public void onFinish() {
                SDKVariableManager.getInstance().requestWharfRange(0, new RequestFinishCallback() {
                    @Override
                    public void onFinish() {
                        SDKVariableManager.getInstance().requestGateRange(0, new RequestFinishCallback() {
                            @Override
                            public void onFinish() {
                                SDKVariableManager.getInstance().requestDeviceLocationConfig(new RequestFinishCallback() {
                                    @Override
                                    public void onFinish() {
                                        getLoadMapListener(MyMapFragment.this).onStartupComplete();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public static OnLoadMapListener getLoadMapListener(MyMapFragment myMapFragment) {
        return myMapFragment.loadMapListener;
    }


    /**
     * 设置地图触摸监听，移动到默认码头位置，设置地图滚动手势开关（AppConfig 控制），
     * 并在地图加载完成后配置地图。
     */
    public final void setupMapListeners() {
        // 手指抬起后延迟发送消息，其余触摸事件置位标志
        mapView.getMap().setOnMapTouchListener(event -> {
            // Every lift cancels the pending message 1 and posts a fresh one blockDurationMs
            // later, so a series of taps leaves a single message timed from the last lift; any
            // other action, such as down or move, sets both block flags.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ClickGuard.getInstance().handler.removeMessages(1);
                ClickGuard.getInstance().handler.sendEmptyMessageDelayed(1,
                        ClickGuard.blockDurationMs);
            } else {
                ClickGuard.isClickBlocked = true;
                ClickGuard.isSuppressed = true;
            }
        });

        // A null position for the configured default wharf leaves the camera where it is.
        LatLng wharfPosition = SDKVariableManager.getInstance().getWharfPosition(AppConfig.getDefaultWharf());
        if (null != wharfPosition) {
            moveMapTo(wharfPosition);
        }

        mapView.getMap().getUiSettings().setScrollGesturesEnabled(AppConfig.isScrollGesturesEnabled());
        // onDestroy later destroys the view it gets from MapInit.getMapView() and then calls
        // setMapView(null).
        MapInit.getInstance().setMapView(mapView);
        // configureMap therefore runs only after the map finishes loading, not during
        // onViewCreated.
        mapView.getMap().setOnMapLoadedCallback(() -> configureMap());
    }

    /**
     * Resets shared singleton state so a later fragment starts fresh: car marker, speech manager,
     * mileage, off-route and plan-success flags, click-guard flags, route nodes, realtime
     * observers and the route overlay. onDestroy calls it only when MapInit still holds a map.
     */
    public void releaseResources() {
        //小车动画释放
        CarMarkerController.getInstance().destroy();
        //播报管理器释放
        PlayerTextManager playerTextManager = SDKVariableManager.getInstance().getPlayerTextManager();
        if (null != playerTextManager) {
            playerTextManager.destroyObject();
        }
        // Set to true here and back to false in onResume.
        SDKVariableManager.getInstance().setRouteFlag(true);

        MileageTracker.getInstance().reset();
        SDKVariableManager.getInstance().setOffRoute(false);
        SDKVariableManager.getInstance().setRoutePlanSuccess(false);

        ClickGuard.isSuppressed = false;
        ClickGuard.isClickBlocked = false;
        SDKVariableManager.getInstance().setPlayerTextManager(null);
        RouteState.getInstance().setReceiptInfo(null);
        RouteState.getInstance().setStartNode(null);
        RouteState.getInstance().setEndNode(null);
        RouteState.getInstance().setLastUpdateTime(-1);
        SetRealtimeComputeObserver.getInstance().destroy();
        RealtimeComputedResult.release();
        RoutePlanSubjectImp.getInstance().clearOverlay();
        PrivateMapDataLoader navigationData = SDKVariableManager.getInstance().getNavigationData();
        if (navigationData != null) {
            // The loader itself stays stored for reuse by initMapServices; only its pending
            // messages are dropped.
            navigationData.clearMessages();
        }

        // Location is restarted with false only when NaviService is already running; otherwise the
        // service is left alone.
        if (ServiceUtils.isServiceRunning(NaviService.class)) {
            NaviService.restartLocation(false);
        }
    }

    /**
     * 重新调度路线规划，延迟 30 秒后再次执行。
     * 仅在路线偏离且网络可用时触发重规划请求。
     */
    public void scheduleRoutePlanRefresh() {
        // Removing first keeps at most one message 1 queued; for example, a connectivity change 10
        // s into the wait moves the next run to 40 s from the original start.
        mapHandler.removeMessages(1);
        mapHandler.sendEmptyMessageDelayed(1, 30000);
        // The repost happens in every case, but the route-plan request itself needs all three
        // conditions.
        if (RouteDeviationUtil.deviated &&
                SDKVariableManager.getInstance().isOffRoute() &&
                NetworkUtils.isConnected()) {
            SdkFunctionImp.getInstance().getRoutePlanManager().requestRoutePlan();
        }
    }

    /**
     * 空实现，由 MapHandler 和 onResume 调用。
     */
    public void onRefreshTimeout() {
    }

    /**
     * 模拟导航弹窗回调（空实现）。
     */
    @Override
    public void onOpenSimulateDialog() {
    }

    @Override
    public void onDestroy() {
        SDKLog.sdk_log_e("执行了MyMapFragment的onDestroy()方法");
        MapInit mapInit = MapInit.getInstance();
        // With no map in MapInit, resources are not released and the map is not cleared; tracking
        // is still switched off below.
        if (mapInit.getBaiduMap() != null) {
            releaseResources();
            mapInit.getBaiduMap().setMyLocationEnabled(false);
            mapInit.getBaiduMap().clear();
            mapInit.getMapView().onDestroy();
            mapInit.setMapView(null);
        }

        SDKVariableManager.getInstance().setTracking(false);

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean offRoute = SDKVariableManager.getInstance().isOffRoute();
        if (!hidden) {//显示到前台
            if (ServiceUtils.isServiceRunning(NaviService.class)) {
                long interval = System.currentTimeMillis() -
                        LocationSubjectImp.getInstance().getUpdateLocationTime();
                // Example: a last update 7000 ms ago exceeds 5000, so location restarts with the
                // current off-route flag, while 3000 ms ago leaves it running.
                if (interval > 5000) {
                    NaviService.restartLocation(offRoute);
                }
            } else {
                // A service that is not running is started with false, not with the off-route
                // flag.
                NaviService.startService(false);
            }
            if (viewModel != null) {
                viewModel.updateTrumpetVisibility();
            }
            CarMarkerController.getInstance().removeMarker();
        } else {//隐藏到后台
            NaviService.startService(offRoute);
        }
    }

    /**
     * 页面暂停回调：根据当前定位是否在码头范围内重启定位
     * ({@link NaviService#restartLocation(Boolean)})，并清除 Handler 消息，
     * 注销网络状态广播接收器。
     */
    @Override
    public void onPause() {
        super.onPause();
        BDLocation originalBDLocation = LocationSubjectImp.getInstance().getOriginalBDLocation();
        // No known location restarts with true, the same as being inside a wharf range; only a fix
        // outside every wharf range passes false.
        if (originalBDLocation != null) {
            LatLng latLng = new LatLng(originalBDLocation.getLatitude(), originalBDLocation.getLongitude());
            if (SDKVariableManager.getInstance().isInAnyWharfRange(latLng)) {
                NaviService.restartLocation(true);
            } else {
                NaviService.restartLocation(false);
            }
        } else {
            NaviService.restartLocation(true);
        }
        // Passing null removes every message and callback, which stops the refresh loop until
        // onResume schedules it again.
        mapHandler.removeCallbacksAndMessages(null);
        // Unregisters what onResume registered; Android throws IllegalArgumentException for a
        // receiver that is not registered, so this relies on the onResume and onPause pairing.
        getContext().unregisterReceiver(networkReceiver);
    }

    /**
     * 页面恢复前台回调：取消超时，恢复地图、重启定位、
     * 安排路线刷新，并注册网络状态监听。
     */
    @Override
    public void onResume() {
        super.onResume();
        SDKVariableManager.getInstance().setRouteFlag(false);
        NaviService.cancelTimeout();
        // mapView must already have been set by onViewCreated.
        mapView.onResume();
        SDKVariableManager.getInstance().setLocationTime(0);
        NaviService.restartLocation(false);
        // Starts the 30-second loop and, when off route with a connection, requests a plan at
        // once.
        scheduleRoutePlanRefresh();

        onRefreshTimeout();
        // Registered here and unregistered in onPause, so networkReceiver gets connectivity
        // broadcasts only while resumed.
        getContext().registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        if (viewModel != null) {
            viewModel.updateTrumpetVisibility();
        }

        CarMarkerController.getInstance().removeMarker();
        // Tracking stays true while resumed; onDestroy sets it to false.
        SDKVariableManager.getInstance().setTracking(true);
    }

    /**
     * 将地图视角移动到指定坐标，保持适中缩放级别。
     *
     * @param latLng 目标经纬度坐标
     */
    public final void moveMapTo(LatLng latLng) {
        MapStatus.Builder mapStatus2 = new MapStatus.Builder();
        // Zoom 15.5 and the target go into one status update, so both change together.
        mapStatus2.zoom(15.5f);
        mapStatus2.target(latLng);
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(mapStatus2.build());
        mapView.getMap().setMapStatus(mapStatusUpdate1);
    }

    /**
     * 弹出上传日志对话框，点击确定后触发日志上传。
     */
    @Override
    public void onOpenUploadLogsDialog() {
        // Not cancelable, so only the two buttons close it; the negative button does nothing else.
        new AlertDialog.Builder(getActivity()).setTitle("上传日志")//设置对话框标题
                .setCancelable(false)
                .setMessage("是否上传日志？点击确定按钮上传日志")//设置显示的内容
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadLogs();
                    }
                }).create().show();
    }

    /**
     * 显示上传进度对话框并上传日志文件，完成 3 秒后关闭对话框。
     */
    public void uploadLogs() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("正在上传日志");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, the values passed to onProgress are shown as percentages.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        SdkFunctionImp.getInstance().uploadLogFiles(new UploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onFinish(String response) {
                // The dialog stays visible for 3000 ms after onFinish and is then dismissed on the
                // UI thread.
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 3000);
            }
        });
    }


}
