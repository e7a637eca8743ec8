/*
 * Holds one shared instance that sets up the map and location SDKs, keeps the app key, access key
 * and log flag, and keeps references to the bound MapView and the custom card layouts. initMap
 * configures the SDKs at once, then requests an access token on a background thread and reports
 * the result to the listener on the UI thread. The display setters and getters read and write
 * AppConfig rather than fields here. setOnMapStatusChangeListener needs a MapView whose map
 * already has a projection; it stores the zoom and metres per pixel in SDKVariableManager and
 * triggers a redraw.
 */
package com.map.sdk.map_lib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import androidx.cardview.widget.CardView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.model.http.base.TokenResponseBean;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.utils.LogFileUtils;
import com.map.sdk.map_lib.utils.MapUtils;

import unnamed.AppConfig;
import unnamed.MapLevelUpdater;
import unnamed.NavigationReporter;

/**
 * SDK初始化类
 */
public class MapInit {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final MapInit INSTANCE = new MapInit();

    public boolean isProduct;
    private boolean isSdkLoadPrivateMapData;

    private String accessKey = "";
    public String SP_NAME = "privacy";
    public String SP_KEY = "ifAgree";

    private MapInit() {

    }

    /**
     * Returns null until setMapView has bound a MapView.
     */
    public BaiduMap getBaiduMap() {
        if (mMapView != null) {
            return mMapView.getMap();
        }
        return null;
    }

    public boolean isSdkLoadPrivateMapData() {
        return isSdkLoadPrivateMapData;
    }

    private MapView mMapView;

    /**
     * SDKLog checks this flag before each write; it defaults to false, so anything logged before
     * initMap runs is dropped.
     */
    public boolean mIsPrintLog;

    private Application context;

    private CardView leftCustomContent;
    private CardView bottomLayout;


    public interface OnInitListener {

        void onInitSuccess();

        void onInitFailure(String message);

    }

    public void setMapView(MapView mapView) {
        this.mMapView = mapView;
    }

    /**
     * The listener is called without a null check, so it must be non-null; it receives exactly one
     * callback, success or failure, on the UI thread.
     */
    public void initMap(Application context, String appKey, String accessKey, boolean isPrintLog, boolean isSdkLoadPrivateMapData, final OnInitListener listener) {
        LogFileUtils.initLogger();
        LogFileUtils.setLogTag("===============================");
        LogFileUtils.setLogTag("============SDK初始化=========");
        LogFileUtils.setLogTag("===============================");
        this.isSdkLoadPrivateMapData = isSdkLoadPrivateMapData;
        this.context = context;
        AppConfig.setAppKey(appKey);
        mIsPrintLog=isPrintLog;
        this.accessKey = accessKey;
        //bd 初始化
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        //是否同意隐私政策
        preferences.getBoolean(SP_KEY, false);
        // Both SDKs are marked as having privacy agreement before SDKInitializer.initialize runs
        // on the lines below.
        SDKInitializer.setAgreePrivacy(context, true);
        LocationClient.setAgreePrivacy(true);
        //在使用 SDK各组间之前初始化 context 信息，传入 ApplicationContext
        try {
            SDKInitializer.initialize(context);
        } catch (BaiduMapSDKException e) {
        }
        //坐标转成百度经纬度的全局默认方式
        SDKInitializer.setCoordType(CoordType.BD09LL);
        com.map.sdk.map_lib.truck_navi.TruckNaviModel.getInstance().initTruckSDK(context);
        // The token request runs off the main thread because it goes over the network; its outcome
        // is posted back with ThreadUtils.runOnUiThread so the listener can touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenResponseBean responseBean = null;
                responseBean = NavigationReporter.getInstance().requestToken(MapInit.getInstance().getAccessKey());
                // Success needs both a response and a non-null token; the token is stored in
                // AppConfig before the UI-thread callback runs.
                final boolean isSuccess = responseBean != null && responseBean.getAccess_token() != null;
                if (isSuccess) {
                    AppConfig.setAccessToken(responseBean.getAccess_token());
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            // The wharf range, gate range and voice pack requests are made only
                            // after a token has been obtained, then the listener is told of
                            // success.
                            SDKVariableManager.getInstance().requestWharfRange(0, null);
                            SDKVariableManager.getInstance().requestGateRange(0, null);
                            TTSHelper.checkAndUpdateVoicePack(AppConfig.getVoicePack(), null);

                            listener.onInitSuccess();
                        } else {
                            // The failure message depends on connectivity: if the device is
                            // online, the failure is put down to the access key; if it is offline,
                            // the network is reported as unavailable.
                            if (NetworkUtils.isConnected()) {
                                listener.onInitFailure("非法的AccessKey");
                            } else {
                                listener.onInitFailure("当前网络不可用");
                            }
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 设置夜间模式
     *
     * @param isNightMode 是否设置夜间模式
     */
    public void setNightMode(boolean isNightMode) {
        AppConfig.setNightMode(isNightMode);
        // If no MapView is bound yet, only the flag in AppConfig changes and the style is applied
        // later by whatever reads that flag.
        if (mMapView != null) MapUtils.setCustomStyle(com.blankj.utilcode.util.Utils.getApp(), mMapView);
    }

    public void setNaviMode(int state) {
        AppConfig.setNaviMode(state);
    }

    public void setShowAroundTrucks(boolean showAroundTrucks) {
        AppConfig.setShowAroundTrucks(showAroundTrucks);
    }

    public void setShowNaviProgressBar(boolean isShowNaviProgressBar) {
        AppConfig.setShowNaviProgressBar(isShowNaviProgressBar);
    }

    public void setSilenceMode(int silenceMode) {
        AppConfig.setSilenceMode(silenceMode);
    }

    public boolean isNightMode() {
        return AppConfig.isNightMode();
    }

    public int getNaviMode() {
        return AppConfig.getNaviMode();
    }

    public int getSilenceMode() {
        return AppConfig.getSilenceMode();
    }

    public boolean isShowAroundTrucks() {
        return AppConfig.isShowAroundTrucks();
    }

    public boolean isShowNaviProgressBar() {
        return AppConfig.isShowNaviProgressBar();
    }

    public void setMapCustomLayout(final CardView leftCustomContent) {
        this.leftCustomContent = leftCustomContent;
    }
    public void setBottomLayout(final CardView bottomLayout){

    }
    public Application getContext() {
        return this.context;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public CardView getBottomLayout() {
        return this.bottomLayout;
    }

    public CardView getMapCustomLayout() {
        return leftCustomContent;
    }

    public MapView getMapView() {
        return mMapView;
    }

    /**
     * 视距监听 一定要绑定map才能调用
     * MapInit.getInstance().setOnMapStatusChangeListener(mapView);
     *
     * @param mMapView
     */
    public void setOnMapStatusChangeListener(MapView mMapView) {
        // If the map has no projection yet, the method returns without registering anything, so it
        // has to be called again once the map is ready.
        Projection projection = mMapView.getMap().getProjection();
        if (projection == null) {
            return;
        }

        mMapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                android.util.Log.d("MapDebug2", "onMapStatusChangeStart ==> A ==> zoomLevel = " + mapStatus.zoom);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reasonCode) {
                android.util.Log.d("MapDebug2", "onMapStatusChangeStart ==> B ==> " + reasonCode + "==> zoomLevel =" + mapStatus.zoom);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图状态改变结束
                if (SDKVariableManager.getInstance().lastRemained != mapStatus.zoom) {
                    // The work runs only when the finished zoom differs from the last recorded
                    // one, so a pan without a zoom change triggers no update.
                    SDKVariableManager.getInstance().lastRemained = mapStatus.zoom;
                    android.util.Log.d("MapDebug3", "地图状态变化 ==> " + "触发更新 level ==> " + SDKVariableManager.getInstance().lastRemained);
                    // Two screen points 100 px apart on the top edge are converted to coordinates,
                    // and their distance in metres divided by 100 gives metres per pixel; for
                    // example, 250 m across them gives 2.5. The projection used is the one
                    // captured when the listener was registered.
                    Point point1 = new Point(0, 0);
                    Point point2 = new Point(100, 0);
                    LatLng latLng1 = projection.fromScreenLocation(point1);
                    LatLng latLng2 = projection.fromScreenLocation(point2);
                    double distance = DistanceUtil.getDistance(latLng1, latLng2) / 100.0;
                    android.util.Log.d("MapDebug3", "地图状态变化 ==》当前级别 1 像素等于 " + distance + " 米");
                    SDKVariableManager.getInstance().lastDistance = distance;
                    // lastRemained and lastDistance are both updated before this call.
                    MapLevelUpdater.update(); //触发绘制
                }
            }
        });
    }
    public static MapInit getInstance() {
        return INSTANCE;
    }

}
