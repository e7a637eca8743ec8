/*
 * Requests a route plan on a worker thread, passes each stage of the request to every registered
 * RoutePlanObserver, and draws the returned route on the shared Baidu map as a textured polyline
 * with destination and waypoint markers. requestRoutePlan waits for a location and calls
 * NavigationReporter.requestPathPlan. On success it stores the first strategy's positions here and
 * in the RoutePlanManager singleton before notifyDataChange reaches the observers. A lock-guarded
 * flag turns away new requests while one is running, and a second flag allows one retry after a
 * socket timeout. Drawing is separate: drawRouteLine replaces the PATH overlay and calls
 * drawStartAndEndPoint, and the markers it places are tracked in two maps that clearOverlay and
 * destroy empty. Subclasses decide how observers are added and removed.
 */
package com.map.sdk.map_lib.subscribe.routePlan;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.ErrorMessages2;

import app.exception2.AppException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
import unnamed.NavigationReporter;
import com.blankj.utilcode.util.ThrowableUtils;
import unnamed.RoutePathInfo;
import unnamed.RequestCallback;
import unnamed.MapMarkerItem;

/**
 * <pre>
 *     desc   : 对路径规划一些操作封装
 *              1、对诱导线等绘制封装
 *              2、对事件通知进行处理
 * </pre>
 */
public abstract class RoutePlanManager2 {

    /** 路径规划光轨纹理 */
    private BitmapDescriptor mGreenTexture = BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png");
    /**
     * Textures are loaded once per instance from assets; drawRouteLine picks yellow for step index
     * 1, red for 2 and green for any other value.
     */
    private BitmapDescriptor mYellowTexture = BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png");
    private BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png");

    /**
     * Created in init from the constructor and released by destroy, which sets it back to null so
     * a second destroy does nothing.
     */
    private RoutePlanSearch mSearch;
    /**
     * True from the moment requestRoutePlan accepts a call until the request ends; it is written
     * from the worker thread and from the request callbacks, and read by later callers of
     * requestRoutePlan.
     */
    private volatile boolean isRequestingRoutePlan = false;
    /**
     * Marks that the current request is already the one retry after a socket timeout; onError
     * reads it to choose between retrying and reporting the error, and resetRetryFlag clears it.
     */
    private boolean isPathRetrying = false;
    /**
     * Observers keyed by caller-chosen strings and filled by the subclass's addObserver; as a
     * ConcurrentHashMap it can be iterated by notifyDataChange while observers change, and it
     * rejects null keys and values.
     */
    public Map<String, RoutePlanObserver> mObserverMap = new ConcurrentHashMap<>();
    /**
     * Overlays drawn on the map, at most one per OverlayType; drawRouteLine stores PATH and
     * drawStartAndEndPoint stores DESTINATION.
     */
    private final Map<OverlayType, Overlay> mOverlayPathMap = new HashMap<>();
    /**
     * Waypoint markers keyed by POI string, each holding the timestamp of the last
     * drawStartAndEndPoint pass that saw it, so a pass can drop markers for points no longer on
     * the route.
     */
    private final Map<String, MapMarkerItem> midwayPointMap= new HashMap<>();
    /**
     * Copy of the first strategy's position list from the last successful response; it stays null
     * until then and keeps its old contents when a later response fails.
     */
    private List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> originPathList;

    /**
     * Each instance gets its own RoutePlanSearch here; destroy releases it.
     */
    public RoutePlanManager2() {
        init();
    }

    //region ------------------------------- 观察者&被观察者 ---------------------------------


    //添加观察者
    public abstract void addObserver(String key, RoutePlanObserver observer);

    //移除某个观察者
    public abstract void removeObserver(String key);

    //获取所有观察者
    public Map<String, RoutePlanObserver> getObserverMap() {
        // Returns the live map, not a copy, so changes made through it change which observers
        // notifyDataChange reaches.
        return mObserverMap;
    }

    /**
     * 更新数据
     *
     * @param event     事件
     * @param resp      返回值
     * @param pathDt    返回数据
     * @param msg       消息
     * @param mThrowable 异常
     */
    private void notifyDataChange(RequestEvent event, BaseResp resp, PathDt pathDt,
                                  String msg, Throwable mThrowable){
        // Each event goes to every observer in turn; with no observers registered nothing happens.
        if (mObserverMap != null && !mObserverMap.isEmpty()){
            for (Map.Entry<String, RoutePlanObserver> mItem : mObserverMap.entrySet()) {
                RoutePlanObserver mObserver = mItem.getValue();
                //对观察者进行操作，更新事件
                switch (event) {
                    case START:
                        mObserver.onStart();
                        break;
                    case SUCCESS:
                        // A SUCCESS event is checked again here: only a result with a non-empty
                        // strategy list whose first entry has an empty logger reaches the
                        // observer's notifyDataChange. A non-empty logger text becomes the message
                        // of an error, and a missing result or an empty list is also reported as
                        // an error.
                        if (pathDt.getResultData() != null) {
                            if (pathDt.getResultData().getSmartPathStrategyResultInfoList() != null &&
                                    !pathDt.getResultData().getSmartPathStrategyResultInfoList().isEmpty()) {
                                String logger = pathDt.getResultData().getSmartPathStrategyResultInfoList().get(0).getLogger();
                                if (TextUtils.isEmpty(logger)) {
                                    SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->回调 notifyDataChange 方法");
                                    mObserver.notifyDataChange(pathDt, "", "");
                                } else {
                                    Throwable th = new Throwable(logger);
                                    mObserver.onError(th);
                                }
                            } else {
                                Throwable th = new Throwable("当前路径规划错误");
                                mObserver.onError(th);
                            }
                        }else {
                            Throwable th = new Throwable("当前路径规划错误");
                            mObserver.onError(th);
                        }
                        break;
                    case FAILURE:
                        mObserver.onFailure(resp);
                        break;
                    case ERROR:
                        mObserver.onError(mThrowable);
                        break;
                    default:
                        // COMPLETE is the only constant without its own case, so it lands here.
                        mObserver.onRequestComplete();
                        break;
                }
            }
        }
    }

    //endregion

    /**
     * 清除路径
     */
    public void clearOverlay(){
        // Removes every stored overlay and waypoint marker from the map before forgetting them;
        // the DESTINATION marker goes too, so the next drawStartAndEndPoint creates a new one.
        if (!mOverlayPathMap.isEmpty()){
            for (Overlay overlay : mOverlayPathMap.values()){
                overlay.remove();
            }
            mOverlayPathMap.clear();
        }
        if (!midwayPointMap.isEmpty()){
            for (MapMarkerItem mapMarkerItem : midwayPointMap.values()){
                mapMarkerItem.getMarker().remove();
            }
            midwayPointMap.clear();
        }
    }

    /**
     * 释放路线搜索实例
     */
    public void destroy() {
        // Runs only while a search instance exists. It empties the observer and overlay maps
        // without calling remove on the overlays; drawn overlays are taken off the map only by
        // clearOverlay.
        if(mSearch != null){
            mSearch.destroy();
            mObserverMap.clear();
            mOverlayPathMap.clear();
            midwayPointMap.clear();
            mSearch = null;
        }
    }

    /**
     * <p>
     * 根据路径信息绘制光轨
     * (这里只是绘制光轨，自定义纹理要根据step类型来)
     *
     * @param routePath 路径规划的实体类
     */
    public void drawRouteLine(RoutePathInfo routePath) {
        // A null route does nothing, and neither does a route with fewer than two points, since a
        // polyline needs at least two.
        if (routePath == null) return;
        ArrayList<LatLng> latLngs = routePath.getPoints();
        if (latLngs.size() > 1) {
            final List<BitmapDescriptor> textureList = new ArrayList<>();
            final List<Integer> textureIndexs = new ArrayList<>();

            //绘制地图上的光轨（点倒序）
            ArrayList<LatLng> reversedPoints = new ArrayList<>(latLngs.size());
            SDKLog.sdk_log_e("排查问题---》光轨第一个点的坐标：" +  latLngs.get(0).longitude + "," +  latLngs.get(0).latitude);
            // Builds the reversed list from new LatLng copies and leaves the route's own list in
            // its order; for points A, B, C the polyline gets C, B, A.
            for (int i = latLngs.size()-1 ; i >= 0; i--) {
                LatLng latLng = new LatLng(latLngs.get(i).latitude, latLngs.get(i).longitude);
                reversedPoints.add(latLng);
            }

            //根据路况类型选择纹理：1 黄色，2 红色，其他绿色
            routePath.getSteps().forEach(step -> {
                // Each step adds one texture for every value from count to length inclusive, and
                // each entry is paired with the step's count as its index. A step with count 3,
                // length 5 and index 2 adds three red textures, each at index 3; a step whose
                // length is below its count adds none.
                for (int i = step.getCount(); i <= step.getLength(); i++) {
                    if (step.getIndex() == 1) {
                        textureList.add(mYellowTexture);
                        textureIndexs.add(step.getCount());
                    } else if (step.getIndex() == 2) {
                        textureList.add(mRedTexture);
                        textureIndexs.add(step.getCount());
                    } else {
                        textureList.add(mGreenTexture);
                        textureIndexs.add(step.getCount());
                    }
                }
            });

            //获取对应的 polyline
            Overlay overlay = mOverlayPathMap.get(OverlayType.PATH);
            // Any previous path polyline is taken off the map and out of the overlay map, leaving
            // overlay null, and a new polyline is then built from the options below, so only one
            // PATH overlay exists at a time.
            if (overlay!=null){
                //移除多余的 overlay
                Overlay overlayOld = overlay;
                overlayOld.remove();
                mOverlayPathMap.remove(OverlayType.PATH);
                overlay = null;
            }
            if (overlay!=null) {
                Polyline polyline = (Polyline) overlay;
                polyline.setPoints(reversedPoints);

                polyline.setTextureList(textureList);
                int[] indexs = new int[textureIndexs.size()];
                for (int i = 0; i < textureIndexs.size(); i++) {
                    indexs[i] = textureIndexs.get(i);
                }
                polyline.setIndexs(indexs);
                drawStartAndEndPoint(latLngs.get(latLngs.size()-1));
            } else {
                try {
                    // The polyline is 20 wide, dotted and at zIndex 1, below the zIndex 9 markers.
                    // If the map is not available yet, nothing is drawn and no markers are placed.
                    PolylineOptions options = new PolylineOptions().points(reversedPoints)
                            .width(20).customTextureList(textureList)
                            .textureIndex(textureIndexs).zIndex(1)
                            .dottedLine(true);

                    //绘制地图上的光轨
                    if (MapInit.getInstance().getBaiduMap() != null){
                        Polyline polyline = (Polyline) MapInit.getInstance().getBaiduMap().addOverlay(options);
                        mOverlayPathMap.put(OverlayType.PATH, polyline);
                        // Passes the last point in the route's original order, which is the first
                        // point of the reversed polyline.
                        drawStartAndEndPoint(latLngs.get(latLngs.size()-1));
                    }
                } catch (Exception e){
                    // Any exception while building or adding the overlay is logged and swallowed,
                    // so callers get no signal that drawing failed.
                    SDKLog.sdk_log_e("渲染路径规划时报错:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set while drawStartAndEndPoint runs, so a call that finds it set returns at once; the
     * finally block clears it again.
     */
    private boolean startEndPoint = false;
    /**
     * 绘制地图上的起始结束点
     *
     * @param mLatLng 目的地坐标
     */
    public void drawStartAndEndPoint(LatLng mLatLng) {
        try {
            if (startEndPoint){
                return;
            }
            startEndPoint = true;

            //绘制目的地
            Overlay overlay = mOverlayPathMap.get(OverlayType.DESTINATION);
            // An existing destination marker is only moved; otherwise a new end_point marker at
            // 1.5 scale is added and stored. A null map makes the addOverlay call throw, and the
            // catch below logs it.
            if (overlay != null) {
                ((Marker) overlay).setPosition(mLatLng);
            } else {
                BitmapDescriptor mDestPointer = BitmapDescriptorFactory.fromResource(R.mipmap.end_point);
                MarkerOptions destOverlay = new MarkerOptions().zIndex(9)
                        .position(mLatLng).icon(mDestPointer)
                        .scaleX(1.5f).scaleY(1.5f);
                Marker marker = (Marker) MapInit.getInstance().getBaiduMap().addOverlay(destOverlay);
                mOverlayPathMap.put(OverlayType.DESTINATION, marker);
            }


            //绘制中途点
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> segmentEndPoints = RoutePlanManager.getInstance().getSegmentEndPoints();
            // One timestamp marks every waypoint seen in this pass, and the sweep below removes
            // entries that carry a different timestamp.
            long mTimestamp = System.currentTimeMillis();
            for (int i = 0; i < segmentEndPoints.size(); i++) {
                String locId = "";
                // Icon names depend on the count: a single waypoint uses ic_midway_icon_0, while
                // three waypoints use ic_midway_icon_1, _2 and _3, each matched to a mipmap
                // resource by name at run time.
                if (segmentEndPoints.size() == 1){
                    locId = "ic_midway_icon_" + i;
                }else {
                    locId = "ic_midway_icon_" + (i + 1);
                }
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionResult = segmentEndPoints.get(i);
                BitmapDescriptor midwayPointer = BitmapDescriptorFactory.fromResource(
                        Utils.getApp().getResources().getIdentifier(
                                locId,"mipmap", Utils.getApp().getPackageName()));

                // Waypoints are matched by POI. A known one only gets the new timestamp and keeps
                // its marker and position; an unknown one gets a new marker at its coordinates.
                // Two points with the same POI share one marker.
                MapMarkerItem mapMarkerItem = midwayPointMap.get(positionResult.getPoi());
                if (mapMarkerItem!=null){
                    //更新时间戳
                    mapMarkerItem.setTimestamp(mTimestamp);
                    //更新 map
                    midwayPointMap.put(positionResult.getPoi(), mapMarkerItem);
                }else {
                    MarkerOptions options = new MarkerOptions().zIndex(9)
                            .position(positionResult.getMLatLng().getLatLng())
                            .icon(midwayPointer)
                            .scaleX(1.0f).scaleY(1.0f);
                    Marker mMarker = (Marker) MapInit.getInstance().getBaiduMap().addOverlay(options);
                    MapMarkerItem mMapMarkerItem = new MapMarkerItem(positionResult.getPoi(),
                            mMarker,
                            mTimestamp);
                    midwayPointMap.put(positionResult.getPoi(), mMapMarkerItem);
                }

            }

            //移除多余的点
            Iterator<String> iterator = midwayPointMap.keySet().iterator();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the HashMap. Each entry not marked in this pass has its marker removed from the map
            // and is dropped; entries with a null marker stay.
            while (iterator.hasNext()) {
                String key = iterator.next();
                MapMarkerItem oldItem = midwayPointMap.get(key);
                if (oldItem != null && oldItem.getTimestamp() != mTimestamp && oldItem.getMarker() != null) {
                    //移除不需要的overlay
                    Marker mRemoveMarker = oldItem.getMarker();
                    mRemoveMarker.remove();
                    //移除元素
                    iterator.remove();
                }
            }
        }catch (Exception e){
            // Exceptions are only logged; markers added before the failure stay on the map and in
            // the maps.
            SDKLog.sdk_log_e("执行drawStartAndEndPoint发生异常问题:"+ e.getMessage());
        }finally {
            startEndPoint = false;
        }
    }

    /**
     * 得到观察者
     *
     * @return                          观察者
     */
    public RoutePlanObserver getRoutePlanObserver(String key) {
        // Returns null when no observer uses the key; a null key makes ConcurrentHashMap throw.
        if (mObserverMap!=null){
            return mObserverMap.get(key);
        }
        return null;
    }



    //region -------------------------------- 请求路径规划 ------------------------------------


    /**
     * 请求路径规划
     * <p>
     * 没有定位时会重试获取定位，接口超时会重试一次
     */
    public void requestRoutePlan(){
        // The flag is set here before the thread starts and cleared in onComplete, or when the
        // request ends before it is sent.
        synchronized (this) {
            // The check and the set happen under one lock, so two callers cannot both pass. A call
            // made during a request only logs and returns, and no observer event is sent for it.
            if (isRequestingRoutePlan){
                SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->频繁操作（返回）");
                return;
            }
            isRequestingRoutePlan = true;
        }
        SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->开始执行线程");
        // The work runs on a new thread because the location wait below can sleep for up to about
        // 6 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->线程开始工作");
                try {
                    BDLocation mLocation = LocationSubjectImp.getInstance().getOriginalBDLocation();
                    // With no location yet, the user is told on the UI thread and the location is
                    // restarted up to 3 times, 2000 ms apart, so the wait lasts at most about 6
                    // seconds before giving up.
                    if (mLocation == null){
                        SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->开始重试");
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("当前定位更新中...");
                                TTSHelper.playBasic("当前定位更新中...");
                            }
                        });
                        int delayTime = 2000;
                        int retryCount = 0;
                        while (mLocation == null && retryCount < 3) {
                            NaviService.restartLocation();
                            retryCount += 1;
                            Thread.sleep(delayTime);
                            mLocation = LocationSubjectImp.getInstance().getOriginalBDLocation();
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->重试获取定位");
                        }
                    }
                    // With still no location, the flag is cleared before notifying, so an observer
                    // can start a new request from its onError; each observer gets an AppException
                    // error.
                    if (mLocation == null) {
                        SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->通知 APP：暂无定位，请重试");
                        isRequestingRoutePlan = false;
                        RuntimeException throwable = new AppException("暂无定位，请重试");
                        notifyDataChange(RequestEvent.ERROR, null, null, throwable.getMessage(), throwable);
                        return;
                    }
                    SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->开始调用requestRoutePlan()API 接口方法");
                    // From here on, callbacks come from NavigationReporter; the request flag stays
                    // set until onComplete, onError or the catch below clears it.
                    NavigationReporter.getInstance().requestPathPlan(mLocation, new RequestCallback<PathDt>() {
                        /**
                         * 请求开始
                         */
                        @Override
                        public void onStart(Disposable task) {
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->请求路径规划接口开始");
                            // Sets the flag again and puts the city code back to "0" until a
                            // success stores the strategy id.
                            isRequestingRoutePlan = true;
                            SDKVariableManager.getInstance().setCityCode("0");
                            notifyDataChange(RequestEvent.START, null, null, "",null);
                        }

                        /**
                         * 请求成功
                         */
                        @Override
                        public void onSuccess(PathDt pathDt, String ridingOrderId, String errorMsg) {
                            Log.e("WXF","请求路径规划结束");
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->成功，返回数据："+pathDt);
                            PathDt.ResultData resultData = pathDt.getResultData();
                            // Only the first strategy is used. Its points go through
                            // preHandlePathListPoints before they are copied, and the
                            // route-deviation state is cleared so deviation tracking starts over
                            // on the new route.
                            if (pathDt.getResultData() != null) {
                                List<PathDt.ResultData.SmartPathStrategyResultInfoList> finalList = resultData.getSmartPathStrategyResultInfoList();
                                if (finalList != null && !finalList.isEmpty()) {
                                    PathDt.ResultData.SmartPathStrategyResultInfoList smartPathStrategyResultInfoList = finalList.get(0);
                                    if (smartPathStrategyResultInfoList != null && smartPathStrategyResultInfoList.getSmartPositionResultList() != null) {
                                        //进行预处理
                                        smartPathStrategyResultInfoList.preHandlePathListPoints();
                                        // A new list is made each time, so originPathList holds
                                        // the same elements as the strategy's list, but later
                                        // changes to that list do not change its size or order.
                                        originPathList = new ArrayList<>();
                                        originPathList.addAll(smartPathStrategyResultInfoList.getSmartPositionResultList());
                                        SDKVariableManager.getInstance().setCityCode(smartPathStrategyResultInfoList.getId());
                                        RoutePlanManager.getInstance().setPathPoints(smartPathStrategyResultInfoList.getSmartPositionResultList());
                                        RoutePlanManager.getInstance().setTargetBox(smartPathStrategyResultInfoList.getTargetBox());
                                        long mUpdateLocationTime = SdkFunctionImp.getInstance().getLocationManager().getUpdateLocationTime();
                                        SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->设置成功标记:  "+ mUpdateLocationTime + "    和当前时间差:   "+ (System.currentTimeMillis() - mUpdateLocationTime));
                                        SDKVariableManager.getInstance().setRoutePlanSuccess(true);
                                        RouteDeviationUtil.deviated = false;
                                        RouteDeviationUtil.deviationStartTime = 0;
                                    }else {
                                        // Each failed form of the response resets RoutePlanManager
                                        // and marks the plan unsuccessful, but observers are still
                                        // sent SUCCESS, and notifyDataChange then decides between
                                        // success and error.
                                        SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->设置失败标记A");
                                        RoutePlanManager.getInstance().reset();
                                        SDKVariableManager.getInstance().setRoutePlanSuccess(false);
                                    }
                                }else {
                                    SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->设置失败标记B");
                                    RoutePlanManager.getInstance().reset();
                                    SDKVariableManager.getInstance().setRoutePlanSuccess(false);
                                }
                            }else {
                                SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->设置失败标记C");
                                RoutePlanManager.getInstance().reset();
                                SDKVariableManager.getInstance().setRoutePlanSuccess(false);
                            }
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->通知 APP");
                            // Sent from every branch above; notifyDataChange applies its own
                            // checks.
                            notifyDataChange(RequestEvent.SUCCESS, null, pathDt, "",null);
                        }

                        /**
                         * 请求失败
                         */
                        @Override
                        public void onFailure(BaseResp resp) {
                            // A business failure is passed on with the response as it came; this
                            // callback does not clear the request flag.
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->失败："+resp.getResultMsg());
                            notifyDataChange(RequestEvent.FAILURE, resp, null, resp.getResultMsg(), null);
                        }

                        /**
                         * 请求错误
                         */
                        @Override
                        public void onError(Throwable e) {
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->出错："+ ThrowableUtils.getFullStackTrace(e));
                            // Cleared at once so that neither the retry nor a new call from an
                            // observer is turned away as a repeat.
                            isRequestingRoutePlan = false;
                            // 判断异常是否为 Read timed out
                            if (e instanceof SocketTimeoutException) {
                                // Only a SocketTimeoutException leads to the single retry: the
                                // first timeout schedules one more request, and a second timeout
                                // while isPathRetrying is set reports the error and clears the
                                // flag.
                                if (!isPathRetrying) {
                                    SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->准备第一次重试");
                                    // 执行重试逻辑: posted, so it runs after onComplete has freed this request's flags
                                    ThreadUtils.getMainHandler().post(() -> {
                                        isPathRetrying = true;
                                        requestRoutePlan();
                                    });
                                } else {
                                    SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->已重试过一次，不再继续");
                                    // 重试失败，处理错误
                                    notifyDataChange(RequestEvent.ERROR, null, null, "接口超时，重试失败", e);
                                    // 重置重试标志位
                                    resetRetryFlag();
                                }
                            }else {
                                // Other errors are turned into a message by ErrorMessages2 and
                                // passed on with the original throwable.
                                String mErrorMessage = ErrorMessages2.getErrorMessage(e);
                                notifyDataChange(RequestEvent.ERROR, null, null, mErrorMessage, e);
                            }
                        }

                        /**
                         * 请求完成
                         */
                        @Override
                        public void onComplete() {
                            SDKLog.sdk_log_i("RequestRoutePath","请求路径规划-->请求完成");
                            // Once sent, the request flag is cleared here, so
                            // requestRoutePlan accepts a new call only after onComplete.
                            isRequestingRoutePlan = false;
                            resetRetryFlag();
                            notifyDataChange(RequestEvent.COMPLETE, null, null, "",null);
                        }
                    });

                }catch (Exception e){
                    // Covers an interrupted sleep and any exception thrown while starting the
                    // request; the flag is cleared so later calls are accepted, and observers get
                    // ERROR.
                    isRequestingRoutePlan = false;
                    notifyDataChange(RequestEvent.ERROR, null, null, e.getMessage(),e);
                }
            }
        }).start();

    }


    /**
     * Called only from the constructor.
     */
    private void init() {
        mSearch = RoutePlanSearch.newInstance();
    }

    private void resetRetryFlag() {
        isPathRetrying = false;
    }

    /**
     * Returns the stored list itself, which is null before the first successful response.
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> getOriginPathList() {
        return originPathList;
    }

    /**
     * Overlay类型
     */
    public enum OverlayType {
        /**路径*/
        PATH,
        /**目的点*/
        DESTINATION,
        /**建议车道线*/
        SUGGEST_LANE
    }


    /**
     * 请求的事件。开始、成功、失败、错误、完成
     */
    public enum RequestEvent {
        /**
         * In notifyDataChange, START maps to onStart, SUCCESS to notifyDataChange or onError,
         * FAILURE to onFailure, ERROR to onError, and COMPLETE to onRequestComplete.
         */
        START,
        SUCCESS,
        FAILURE,
        ERROR,
        COMPLETE
    }


    //endregion




}
