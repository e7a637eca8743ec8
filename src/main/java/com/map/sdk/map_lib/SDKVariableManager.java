/*
 * Keeps one shared, process-wide store of navigation state (distances, flags, route names, map
 * scale, location delay level) and loads the server-side geometry and settings that navigation
 * depends on. Wharf polygons are fetched by requestWharfRange, merged into the in-memory
 * wharfRanges map, persisted through AppConfig, and reloaded from that cache by isInAnyWharfRange
 * when the map is empty. Gate polygons are fetched by requestGateRange and only persisted;
 * checkWharfRange triggers that fetch at most once a minute when the cache is empty or unreadable.
 * Every request method retries itself on failure or error up to three times before invoking its
 * finish callback, and notifyWharfRangeChanged pushes in/out-of-wharf changes to location
 * observers on the UI thread, throttled to one per ten seconds.
 */
package com.map.sdk.map_lib;

import android.text.TextUtils;
import android.util.Log;

import level.DelayLevel;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.DictionaryBean;
import com.map.sdk.map_lib.model.http.base.DistanceConfigBean;
import com.map.sdk.map_lib.model.http.base.GateRangeResponseBean;
import com.map.sdk.map_lib.model.http.base.WharfGateRange;
import com.map.sdk.map_lib.model.http.base.WharfRangeResponseBean;
import com.map.sdk.map_lib.sdkinterface.FinishNavigationListener;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationObserver;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;
import com.map.sdk.map_lib.uiview.UIViewModel;
import com.map.sdk.map_lib.utils.MapUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import io.reactivex.disposables.Disposable;
import com.blankj.utilcode.util.GsonUtils;
import unnamed.NavigationReporter;
import unnamed.PrivateMapDataLoader;
import unnamed.RequestCallback;
import unnamed.RequestFinishCallback;

public class SDKVariableManager {
    /**
     * Eagerly created single instance; getInstance returns this same object, and its fields are
     * public, so callers read and write them both directly and through the setters.
     */
    public static final SDKVariableManager INSTANCE = new SDKVariableManager();
    public UIViewModel uiViewModel;
    public PlayerTextManager playerTextManager;
    public double currentDistance = 0.0;
    public boolean tracking = false;
    public long locationTime = 0;
    public PrivateMapDataLoader navigationData;
    public float mapScale;
    public String cityCode;
    public boolean routeFlag;
    public boolean initialized = false;
    public boolean navigating = false;
    public boolean offRoute;
    public double lastDistance = -1;
    public double lastRemained = -1;
    public boolean navigationFinished = false;
    public String startName = "";
    public String endName = "";

    /**
     * Wharf code to one polygon of points; filled by requestWharfRange or lazily from the
     * AppConfig cache, and read by isInAnyWharfRange.
     */
    public Map<String, List<LatLng>> wharfRanges;

    public boolean routePlanSuccess;

    public boolean gateRangeReady;

    /**
     * Set only by updateDelayLevel; it stays null until that method is first called.
     */
    public DelayLevel delayLevel;

    /** 是否是测试环境 */
    public boolean testFlag;

    public void setTestFlag(boolean testFlag) {
        this.testFlag = testFlag;
    }

    /**
     * Larger delays map to lower levels: 1500 gives LOW, 700 gives MIDDLE, 300 gives HIGH, and 0
     * or any negative delay gives UNKNOWN; exactly 1000 falls to MIDDLE and exactly 500 to HIGH
     * because the tests are strict.
     */
    public void updateDelayLevel(long locationDelay) {
        if (locationDelay > 1000) {
            delayLevel = DelayLevel.LOW;
        } else if (locationDelay > 500) {
            delayLevel = DelayLevel.MIDDLE;
        } else if (locationDelay > 0) {
            delayLevel = DelayLevel.HIGH;
        } else {
            delayLevel = DelayLevel.UNKNOWN;
        }
    }

    public void setRoutePlanSuccess(boolean routePlanSuccess) {
        this.routePlanSuccess = routePlanSuccess;
        SDKLog.sdk_log_i("routePlanSuccess " + routePlanSuccess);
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void setOffRoute(boolean offRoute) {
        this.offRoute = offRoute;
    }

    public void setGateRangeReady(boolean gateRangeReady) {
        this.gateRangeReady = gateRangeReady;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public float getMapScale() {
        return mapScale;
    }

    public boolean gateRangeLoading = false; // gateRange请求锁
    public long lastWharfCheckTime = 0; // 上次检查闸口数据的时间戳

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setRouteFlag(boolean routeFlag) {
        this.routeFlag = routeFlag;
    }

    /**
     * Returns true as soon as the point lies inside any wharf polygon, checked with
     * MapUtils.isPointInPolygonSdk; a null point, no polygons, or only null or empty polygons all
     * give false.
     */
    public boolean isInAnyWharfRange(LatLng userLatLng) {
        if (wharfRanges == null || wharfRanges.isEmpty()) {
            //当前码头范围数据使用缓存数据
            Type type = new TypeToken<Map<String, List<LatLng>>>(){}.getType();
            // Reloads from the persisted JSON each time the map is empty, so ranges saved by
            // requestWharfRange are available after a restart before any new request succeeds.
            wharfRanges = (Map<String, List<LatLng>>) GsonUtils.fromJson(AppConfig.getWharfRanges(), type);
        }
        if (userLatLng != null && wharfRanges != null && !wharfRanges.isEmpty()) {
            for (String wharfCode : wharfRanges.keySet()) {
                List<LatLng> gateRangeList = wharfRanges.get(wharfCode);
                if (gateRangeList != null && !gateRangeList.isEmpty()) {
                    boolean inWharfRange = MapUtils.isPointInPolygonSdk(gateRangeList, userLatLng);
                    if (inWharfRange) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static SDKVariableManager getInstance() {
        return INSTANCE;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public boolean isGateRangeReady() {
        return gateRangeReady;
    }

    /**
     * Same emptiness test that isInAnyWharfRange uses before falling back to the cache, but this
     * one never reloads.
     */
    public boolean isWharfRangesEmpty() {
        return wharfRanges == null || wharfRanges.isEmpty();
    }

    public void setUiViewModel(UIViewModel uiViewModel) {
        this.uiViewModel = uiViewModel;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public UIViewModel getUiViewModel() {
        return uiViewModel;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public PrivateMapDataLoader getNavigationData() {
        return navigationData;
    }

    public void setPlayerTextManager(PlayerTextManager playerTextManager) {
        this.playerTextManager = playerTextManager;
    }

    public PlayerTextManager getPlayerTextManager() {
        return playerTextManager;
    }

    public double getCurrentDistance() {
        return currentDistance;
    }


    /**
     * Throttled to one check per 60 seconds; the timestamp is updated before parsing, so a failed
     * or empty check still waits a full minute before the next one.
     */
    public void checkWharfRange() {
        if (System.currentTimeMillis() - lastWharfCheckTime > 1000 * 60) { // 60秒有效期
            lastWharfCheckTime = System.currentTimeMillis();
            try {
                // 检查闸口范围
                List<WharfGateRange> rangeList = GsonUtils.fromJson(
                        AppConfig.getGateRanges(),
                        new TypeToken<List<WharfGateRange>>() {}.getType()
                );

                // A cached list that parses to null or to no entries is treated like a missing one
                // and triggers a fresh fetch with retry count 0 and no callback.
                if (rangeList == null || rangeList.isEmpty()) {
                    requestGateRange(0,null);
                }
            } catch (Exception e) {
                // Unparsable cached JSON takes the same path as an empty cache.
                requestGateRange(0,null);
            }
        }
    }

    /**
     * Both distances feed getProgressPercent; setRemainedDistance also logs the current total so
     * the pair can be compared in the logs.
     */
    public double totalDistance = 0.0;
    public double remainedDistance = 0.0;

    public void setTotalDistance(double distance) {
        Log.d("NaviProgress", "totalDistance：" + distance);
        this.totalDistance = distance;
    }

    public void setRemainedDistance(double distance) {
        Log.d("NaviProgress", "totalDistance：" + totalDistance);
        Log.d("NaviProgress", "remainedDistance：" + distance);
        this.remainedDistance = distance;
    }

    public void setCurrentDistance(double distance) {
        this.currentDistance = distance;
    }

    /**
     * Last in-wharf state actually sent to observers; null means nothing has been sent yet, so the
     * first call always counts as a change.
     */
    public Boolean lastInWharfRange = null;
    public long lastNotifyTime = 0;
    /**
     * The flag is stored for both values, but only true triggers arrival handling, and only when
     * the observer registered under "my_fragment" is a UIViewModel; otherwise the listener is not
     * passed anywhere.
     */
    public void finishNavigation(boolean finished, FinishNavigationListener listener) {
        this.navigationFinished = finished;
        if (navigationFinished) {
            RoutePlanObserver routePlanObserver = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
            if (routePlanObserver instanceof UIViewModel) {
                ((UIViewModel) routePlanObserver).onArriveDestination(0,true, listener);
            }
        }
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public void setNavigationData(PrivateMapDataLoader navigationData) {
        this.navigationData = navigationData;
    }

    public void setMapScale(float mapScale) {
        this.mapScale = mapScale;
    }

    /**
     * Retry count starts at 0 and each failure or error calls again with count + 1 while the count
     * is below 3, so a request runs at most four times (counts 0, 1, 2, 3) before the callback
     * gets onFinish.
     */
    public void requestGateRange(int retryCount, RequestFinishCallback gateRangeRequestCallback) {
        // While a request holds the lock, a second call returns at once and its callback is never
        // told to finish.
        if (this.gateRangeLoading) {
            return;
        }
        NavigationReporter.getInstance().requestGateRange(new RequestCallback<GateRangeResponseBean>() {
            @Override
            public void onStart(Disposable task) {
                // The lock is set when the request starts and released in onComplete or on a
                // failure or error, and a call made while it is held returns without queuing.
                gateRangeLoading = true;
                SDKLog.sdk_log_i("requestGateRange onStart");
            }

            @Override
            public void onSuccess(GateRangeResponseBean response, String msg, String rawBody) {
                // The parsed gate ranges are written only to AppConfig, not kept in a field; a
                // null response or null result data still reaches the finish callback below.
                if (response != null && response.getResultData() != null) {
                    // 使用实体类保存解析结果
                    List<WharfGateRange> rangeList = new ArrayList<>();
                    for (GateRangeResponseBean.RangeBean rangeBean : response.getResultData()) {
                        String rangeJson = rangeBean.getRangeList();
                        if (!TextUtils.isEmpty(rangeJson)) {
                            try {
                                // 解析 JSON 数组 rangeList，提取所有坐标串并转为 List<List<LatLng>>
                                WharfGateRange wharfGateRange = new WharfGateRange();
                                wharfGateRange.setWharfCode(rangeBean.getWharfCode());
                                wharfGateRange.setWharfName(rangeBean.getWharfName());
                                
                                // 创建当前港口的多多边形区域列表
                                List<List<LatLng>> wharfGateRangeList = new ArrayList<>();

                                // rangeList is a JSON array of strings, each string being one
                                // polygon of space-separated coordinate pairs, so one wharf can
                                // carry several polygons.
                                JSONArray arr = new JSONArray(rangeJson);
                                for (int i1 = 0; i1 < arr.length(); i1++) {
                                    String coordStr = arr.optString(i1);
                                    String[] coordArr = coordStr.split(" ");
                                    if (coordArr.length > 0) {
                                        List<LatLng> latLngList = new ArrayList<>();
                                        for (String coord : coordArr) {
                                            // Each pair is written longitude first, so
                                            // "10.5,20.25" becomes LatLng(20.25, 10.5); a pair
                                            // without a comma or with a non-numeric part throws
                                            // out of the loop.
                                            String[] latLngArr = coord.split(",");
                                            double lat = Double.parseDouble(latLngArr[1]);
                                            double lng = Double.parseDouble(latLngArr[0]);
                                            LatLng latLng = new LatLng(lat, lng);
                                            latLngList.add(latLng);
                                        }
                                        // 将每个多边形区域添加到当前港口的区域列表中
                                        wharfGateRangeList.add(latLngList);
                                    }
                                }
                                
                                // 设置当前港口的所有多多边形区域
                                wharfGateRange.setGateRangeList(wharfGateRangeList);
                                rangeList.add(wharfGateRange);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }

                    }
                    // 将rangeList转为JSON字符串并保存
                    String rangeListJson = GsonUtils.toJson(rangeList);
                    AppConfig.saveGateRanges(rangeListJson);
                }
                if (gateRangeRequestCallback != null) {
                    gateRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onFailure(BaseResp error) {
                SDKLog.sdk_log_i("requestGateRange onFailure:" + error.getResultMsg());
                // The lock is released before retrying; otherwise the recursive call would hit the
                // guard and return without sending a request.
                gateRangeLoading = false;
                // 重试3次
                if (retryCount < 3) {
                    requestGateRange(retryCount + 1, gateRangeRequestCallback);
                } else if (gateRangeRequestCallback != null) {
                    gateRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onError(Throwable t) {
                SDKLog.sdk_log_i("requestGateRange onError:" + t.getMessage());
                gateRangeLoading = false;
                // 重试3次
                if (retryCount < 3) {
                    requestGateRange(retryCount + 1, gateRangeRequestCallback);
                } else if (gateRangeRequestCallback != null) {
                    gateRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onComplete() {
                gateRangeLoading = false;
            }
        });
    }

    /**
     * Percent travelled, truncated toward zero: total 1000 and remained 250 give 75, total 300 and
     * remained 200 give 33; it returns 0 when nothing remains or when the total is not larger than
     * the remainder.
     */
    public int getProgressPercent() {
        if (remainedDistance > 0 && totalDistance > remainedDistance) {
            return (int) (((totalDistance - remainedDistance) / totalDistance) * 100);
        }
        return 0;
    }

    /**
     * Same retry scheme as requestGateRange, up to four attempts, but with no lock, so overlapping
     * calls each send their own request.
     */
    public void requestWharfRange(int retryCount, RequestFinishCallback wharfRangeRequestCallback) {
        NavigationReporter.getInstance().requestWharfRange(new RequestCallback<WharfRangeResponseBean>() {
            @Override
            public void onStart(Disposable task) {
                SDKLog.sdk_log_i("requestWharfRange onStart");
            }

            @Override
            public void onSuccess(WharfRangeResponseBean response, String msg, String rawBody) {
                if (response != null && response.getResultData() != null) {
                    for (WharfRangeResponseBean.RangeBean rangeBean : response.getResultData()) {
                        String rangeStr = rangeBean.getRange();
                        if (!TextUtils.isEmpty(rangeStr)) {
                            // 按空格分割多边形点
                            String[] points = rangeStr.split(" ");
                            if (points.length > 0) {
                                List<LatLng> latLngList = new ArrayList<>();
                                for (String point : points) {
                                    String[] latLngArr = point.split(",");
                                    double lng = Double.parseDouble(latLngArr[0]);
                                    double lat = Double.parseDouble(latLngArr[1]);
                                    latLngList.add(new LatLng(lat, lng));
                                }
                                // 存入 wharfRanges
                                if (wharfRanges == null) {
                                    wharfRanges = new HashMap<>();
                                }
                                // Entries are merged by wharf code: a code in the response
                                // overwrites its old polygon, while codes absent from this
                                // response keep their previous polygon.
                                wharfRanges.put(rangeBean.getWharfCode(), latLngList);
                            }
                        }
                    }
                    // The full merged map is persisted, including entries kept from earlier
                    // responses, which is what isInAnyWharfRange reloads when the map is empty.
                    String wharfRangesJson = GsonUtils.toJson(wharfRanges);
                    AppConfig.saveWharfRanges(wharfRangesJson);
                }
                if (wharfRangeRequestCallback != null) {
                    wharfRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onFailure(BaseResp error) {
                SDKLog.sdk_log_i("requestWharfRange onFailure:" + error.getResultMsg());
                if (retryCount < 3) {
                    requestWharfRange(retryCount + 1, wharfRangeRequestCallback);
                } else if (wharfRangeRequestCallback != null) {
                    wharfRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onError(Throwable t) {
                SDKLog.sdk_log_i("requestWharfRange onError:" + t.getMessage());
                if (retryCount < 3) {
                    requestWharfRange(retryCount + 1, wharfRangeRequestCallback);
                } else if (wharfRangeRequestCallback != null) {
                    wharfRangeRequestCallback.onFinish();
                }
            }

            @Override
            public void onComplete() {
                // 请求完成
            }
        });
    }

    /**
     * Copies numeric server settings into AppConfig by code, retrying like the range requests, up
     * to four attempts, before calling onFinish.
     */
    public void requestDistanceConfig(int retryCount, RequestFinishCallback distanceConfigRequestCallback) {
        NavigationReporter.getInstance().requestDistanceConfig(new RequestCallback<DistanceConfigBean>() {
            @Override
            public void onStart(Disposable task) {
            }

            @Override
            public void onSuccess(DistanceConfigBean response, String msg, String rawBody) {
                if (response != null && response.getResultData() != null) {
                    for (DistanceConfigBean.ConfigBean configBean : response.getResultData()) {
                        // Codes are matched exactly and case-sensitively, so "congestion_distance"
                        // must arrive in lower case; unrecognised codes are ignored and their
                        // settings keep their previous values.
                        if ("APPROACH_POINT_DISTANCE".equals(configBean.getCode())) {
                            AppConfig.setApproachPointDistance(configBean.getIntValue());
                        } else if ("ARRIVE_DES_DISTANCE".equals(configBean.getCode())) {
                            AppConfig.setArriveDesDistance(configBean.getIntValue());
                        }else if ("CROSS_TRACK_DISTANCE".equals(configBean.getCode())) {
                            AppConfig.setCrossTrackDistance(configBean.getIntValue());
                        }else if ("congestion_distance".equals(configBean.getCode())) {
                            AppConfig.setCongestionDistance(configBean.getIntValue());
                        }else if ("NOTICE_BRIDGE_LANE_NO_DISTANCE".equals(configBean.getCode())) {
                            AppConfig.setNoticeBridgeLaneNoDistance(configBean.getIntValue());
                        }else if ("TERMINATE_ROUTE_ON_PATH_LESS_DISTANCE".equals(configBean.getCode())) {
                            AppConfig.setTerminateRouteOnPathLessDistance(configBean.getIntValue());
                        }else if ("STOP_FOREGROUND_SERVICE_TIME".equals(configBean.getCode())) {
                            AppConfig.setStopForegroundServiceTime(configBean.getIntValue());
                        }
                    }
                }
                if (distanceConfigRequestCallback != null) {
                    distanceConfigRequestCallback.onFinish();
                }
            }

            @Override
            public void onFailure(BaseResp error) {
                if (retryCount < 3) {
                    requestDistanceConfig(retryCount + 1, distanceConfigRequestCallback);
                } else if (distanceConfigRequestCallback != null) {
                    distanceConfigRequestCallback.onFinish();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (retryCount < 3) {
                    requestDistanceConfig(retryCount + 1, distanceConfigRequestCallback);
                } else if (distanceConfigRequestCallback != null) {
                    distanceConfigRequestCallback.onFinish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Code matching ignores case, and any other code, including null, returns the fallback
     * position at the end.
     */
    public LatLng getWharfPosition(String currentAddr) {
        if ("BLCTMS".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.77416635885362, 122.0032047759676);
        } else if ("BLCT".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.932335, 121.87668);
        } else if ("BLCTZS".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.919, 121.971326);
        } else if ("BLCT3".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.892327, 122.055335);
        } else if ("BLCT2".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.939032, 121.845599);
        } else if ("YZCT".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.995663, 121.858139);
        } else if ("CNTAG".equalsIgnoreCase(currentAddr)) {
            return new LatLng(31.647738, 121.224423);
        } else if ("ZHCT".equalsIgnoreCase(currentAddr)) {
            return new LatLng(29.97318540984185, 121.73876786085692);
        }
        return new LatLng(29.923195, 121.872153);
    }

    public void notifyWharfRangeChanged(final boolean inWharfRange, final MLatLng position) {
        // Autoboxed comparison: a Boolean that differs from the new state, or no previous state at
        // all, counts as a change; repeating the same state does nothing.
        if (lastInWharfRange == null || lastInWharfRange != inWharfRange) {
            SDKLog.sdk_log_i("通知 APP 是否在码头范围内:" + "状态发生变化，" + position.getLng() + "," + position.getLat());
            // Within 10 seconds of the last notification a change is only logged and
            // lastInWharfRange is left alone, so a later call with the same state is sent once the
            // window passes; for example, true sent at 0 s, false at 4 s is skipped, and false
            // again at 12 s is sent.
            if (System.currentTimeMillis() - lastNotifyTime > 10 * 1000) {
                lastNotifyTime = System.currentTimeMillis();
                // Recorded before the runnable runs, so calls that arrive before the UI thread
                // delivers this one already see the new state.
                lastInWharfRange = inWharfRange;
                // Observers are called on the UI thread; the start and end names are read when the
                // runnable runs, not when this method was called.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, LocationObserver> observers = SdkFunctionImp.getInstance().getLocationManager().getLocationObservers();
                        for (Map.Entry<String, LocationObserver> entry : observers.entrySet()) {
                            SDKLog.sdk_log_i("通知 APP 是否在码头范围内" + "(调用观察者:" + entry.getKey() + ")：" + inWharfRange + ", " + position.getLng() + "," + position.getLat() + ", " + entry.getKey());
                            entry.getValue().isInWharfRange(SDKVariableManager.getInstance().getStartName(), SDKVariableManager.getInstance().getEndName(), inWharfRange, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * 请求设备定位配置，判断是否使用设备定位
     */
    public void requestDeviceLocationConfig(RequestFinishCallback callback) {
        // Sets AppConfig's device-location flag from a dictionary entry; the callback is invoked
        // only from onComplete, while onFailure and onError only log and do not retry.
        NavigationReporter.getInstance().requestDictionary(new RequestCallback<DictionaryBean>() {
            @Override
            public void onStart(Disposable task) {

            }

            @Override
            public void onSuccess(DictionaryBean response, String msg, String rawBody) {
                if (response != null && response.getResultData() != null) {
                    for (DictionaryBean.DictionaryEntry entry : response.getResultData()) {
                        // The entry is found by its value, and its code carries the JSON; the loop
                        // handles only the first matching entry and then returns.
                        if ("USE_LOCATION_TYPE_VEHICLE_NOS".equals(entry.getValue())) {
                            String json = entry.getCode();
                            try {
                                // A missing or empty JSON turns device location off.
                                if (json == null || json.isEmpty()) {
                                    AppConfig.setUseDeviceLocation(false);
                                    return;
                                }
                                JSONObject obj = new JSONObject(json);
                                String vehicleTailNumbers = obj.getString("deviceLocation");
                                // contains is a substring test on the comma-free string as stored,
                                // so the vehicle number only has to appear somewhere inside the
                                // deviceLocation text; an empty list always turns device location
                                // off.
                                if (vehicleTailNumbers.isEmpty() || !vehicleTailNumbers.contains(AppConfig.getVehicleNo())) {
                                    AppConfig.setUseDeviceLocation(false);
                                } else {
                                    AppConfig.setUseDeviceLocation(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseResp error) {
                Log.e("设备定位配置", "失败：" + error.toString());
            }

            @Override
            public void onError(Throwable t) {
                Log.e("设备定位配置", "onError：" + t.getMessage());
            }

            @Override
            public void onComplete() {
                // Reached whenever the request library reports completion, independent of which
                // onSuccess branch ran.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
