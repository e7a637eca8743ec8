/*
 * Takes in location fixes, keeps the latest fix plus timing data on accuracy and source, and
 * passes each fix on to registered observers. notifyObserver is the entry point. It drops abnormal
 * fixes, stores copies and arms a main-looper Handler that reports the car position about once a
 * second. It also moves the car marker directly or, while SDKVariableManager reports isOffRoute
 * and RouteDeviationUtil is running, starts a background thread for route correction,
 * remaining-distance, guide and midway-point updates. Each Handler run reports only fresh fixes
 * taken off-route or inside a wharf range, then checks congestion ahead and refreshes the red dot.
 * Only the report's callback (while NaviService runs) or checkHandleIsRun schedules the next
 * Handler run. The two observer maps are static, so every instance shares them.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationObserver;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanManager;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanObserver;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.uiview.UIViewModel;
import com.map.sdk.map_lib.utils.ClickGuard;
import com.map.sdk.map_lib.utils.GeoUtils;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses supply addObserver and removeObserver. All other state is per instance, except the
 * two static observer maps.
 */
public abstract class NaviLocationManager {
    /**
     * Serializes each accepted fix once into the JSON string given to every LocationObserver.
     */
    private final Gson mGson = new Gson();
    /**
     * Static and shared by all instances. Unlike mObserverMap, these observers get the BDLocation
     * object and speed rather than JSON, and ConcurrentHashMap lets the notify loops iterate while
     * other threads add or remove entries.
     */
    public static Map<String, InnerLocationObserver> innerObserverMap = new ConcurrentHashMap<>();
    /*定位监听器集合*/
    public static Map<String, LocationObserver> mObserverMap = new ConcurrentHashMap<>();
    /*定位信息对象*/
    private BDLocation location;
    // 路径规划的最后一次定位信息
    private LatLng pathLastLocation;
    // 百度原始定位信息
    private BDLocation originalBDLocation = null;
    // 百度原始定位信息更新时间
    private long originalBDLocationUpdateTime = 0;
    // 每次定位数据更新时间
    private long updateLocationTime = 0;
    // 上次请求路径规划时间
    private long difT = 0;
    // 获取百度定位时间
    private long locationTimeFromBDLocation = System.currentTimeMillis();
    /*上一次定位精度*/
    private float lastRadius = 0;
    // 定位精度低于50m开始时间
    private long lastRadiusLess50Time = 0;
    // 百度定位类型
    private int lastLocType = 0;
    // 百度定位类型是网络定位的开始时间
    private long lastNetworkLocTypeTime = 0;
    /*调整前的原始数据*/
    private BDLocation lastOriginalBDLocation = null;
    /*上次GPS定位信息*/
    private Location currGpsLocation = null;
    /**
     * Set at the start of every Handler run, and also by checkHandleIsRun when it restarts the
     * loop, so a gap of more than 5000 ms means the loop has stopped.
     */
    private long lastHandleRunTime = 0L;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts;
     * only message what 0 is used, and every poster removes pending 0 messages first so at most
     * one is queued.
     */
    private final Handler locationHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lastHandleRunTime = System.currentTimeMillis();
            // Reads lastOriginalBDLocation, which never expires, rather than
            // getOriginalBDLocation, which returns null after 5000 ms, so a run still has a fix
            // after updates pause.
            BDLocation location = getLastOriginalBDLocation();
            if (location != null) {
                LocationRecorder.getInstance().record(location);
                boolean isOffRoute = SDKVariableManager.getInstance().isOffRoute();
                // Stale means the time last passed to setLocationTimeFromBDLocation is over 60000
                // ms old; until that setter is called the value is the construction time.
                boolean isStale = System.currentTimeMillis() - getLocationTimeFromBDLocation() > 60 * 1000;
                // 判断是否在任一码头范围内
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                boolean isInWharfRange = SDKVariableManager.getInstance().isInAnyWharfRange(currentLatLng);
                // Only this branch leads to reportCarLocation, whose onFinish posts the next run;
                // the other branch posts nothing, so the loop stops until notifyObserver or
                // checkHandleIsRun re-arms it.
                if (!isStale && (isOffRoute || isInWharfRange)) {
                    try {
                        Location gpsLocation = getCurrGpsLocation();
                        // Sends the stored current fix, the copy taken before any later changes to
                        // that fix, and the GPS fix last passed to setCurrGpsLocation.
                        reportCarLocation(NaviLocationManager.this.location, location, gpsLocation);
                        LatLng myLocation = new LatLng(NaviLocationManager.this.location.getLatitude(), NaviLocationManager.this.location.getLongitude());
                        checkFrontRoadCongestion(myLocation);
                    } catch (Exception e) {
                        // Clearing the copy makes the next notifyObserver take its null path,
                        // which schedules the Handler again.
                        originalBDLocation = null;
                    }
                } else {
                    // Same reset as the catch block: with no report there is no onFinish, so the
                    // next fix must restart the loop.
                    originalBDLocation = null;
                }
                // Runs whether or not a report was sent, and uses the stored current fix rather
                // than the copy read at the start of this run.
                SDKVariableManager.getInstance().notifyWharfRangeChanged(isInWharfRange,new MLatLng(NaviLocationManager.this.location.getLatitude(), NaviLocationManager.this.location.getLongitude()));
                /*检测用户是否对地图进行拖动行为*/
                checkUserMoveMap();
            }
        }
    };

    /**
     * End point of the last announced congestion; requestRoutePlan resets it so a new route can
     * announce the same point again.
     */
    private LatLng lastCongestionLatLng = null;
    /**
     * Carries the level found by the scan in checkFrontRoadCongestion to the announcement; the
     * loop-local degree shadows it.
     */
    private int degree = 0;

    /**
     * Walks the route from index 1, adding distances from myLatLng along clear points (degree 0)
     * until the sum passes the configured check distance. At the first congested point after some
     * distance, it records that level and takes the point just before the next clear point as the
     * end. Example: three clear points 100 m apart, then points 4–6 at level 2, then point 7 clear
     * gives end = point 6 and a serious-congestion announcement. Congestion that runs to the last
     * point, or that starts before any distance builds up, leaves no end point and no
     * announcement.
     */
    private void checkFrontRoadCongestion(LatLng myLatLng) {
        // Scans only while RoutePlanManager reports a turn detected.
        if (!RoutePlanManager.getInstance().isTurnDetected()) {
            return;
        }
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> pathPointsList = RoutePlanManager.getInstance().getAllPathPoints();
        // Index 0 is never read, so at least two points are needed; the current position takes its
        // place as the first segment start.
        if (pathPointsList.size() <= 1) return;

        int totalDist = 0;
        LatLng currentPoint = myLatLng;
        LatLng peakPoint = null;

        for (int i = 1; i < pathPointsList.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList point = pathPointsList.get(i);
            LatLng latLng = point.getMLatLng().getLatLng();
            int degree = point.getDegree();

            if (degree == 0) {
                totalDist += (int) DistanceUtil.getDistance(currentPoint, latLng);
                currentPoint = latLng;

                // The check comes after adding the segment, so the point that crosses the limit is
                // still counted.
                if (totalDist > AppConfig.getCongestionCheckDistance()) {
                    break;
                }
                continue;
            }

            // 遇到非0拥堵等级
            if (totalDist > 0) {
                // 1. 先计算段距离
                int segDist = (int) DistanceUtil.getDistance(currentPoint, latLng);

                // 记录当前等级
                this.degree = degree;

                // 找下一个0，找到就以它前一个点作为终点
                for (int j = i + 1; j < pathPointsList.size(); j++) {
                    if (pathPointsList.get(j).getDegree() == 0) {
                        peakPoint = pathPointsList.get(j - 1).getMLatLng().getLatLng();
                        break;
                    }
                }
                break;
            }
        }

        // 去重判断
        if (peakPoint != null) {
            // Skips a repeat announcement for the same end point, so steady congestion is spoken
            // once until a new route plan clears lastCongestionLatLng.
            if (lastCongestionLatLng != null && MapUtils.isSameLatLng(peakPoint, lastCongestionLatLng)) {
                // 同一个坐标，跳过不播报
                return;
            }
        } else {
            // 没有拥堵点坐标，直接退出，不播报
            return;
        }

        // 播报
        if (this.degree == 1) {
            TTSHelper.playDynamic(R.string.tts_front_road_congestion);
            SDKLog.sdk_log_e("语音播报轻微拥堵");
        } else if (this.degree == 2) {
            TTSHelper.playDynamic(R.string.tts_front_road_seriousness_congestion);
            SDKLog.sdk_log_e("语音播报严重拥堵");
        }
        lastCongestionLatLng = peakPoint;  // 记录本次播报点
    }

    /**
     * Called on every accepted fix. If the Handler has not run for more than 5000 ms, it queues
     * one run after 1000 ms. Stamping lastHandleRunTime here stops the following fixes within 5 s
     * from queuing again.
     */
    private void checkHandleIsRun() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastHandleRunTime > 5000) {
            lastHandleRunTime = currentTimeMillis;
            locationHandle.removeMessages(0);
            locationHandle.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /*检测用户是否对地图进行拖动行为*/
    private void checkUserMoveMap() {
        // While off-route, the red dot shows ClickGuard.isClickBlocked; otherwise it is hidden.
        // Nothing happens if the "my_fragment" observer is not a UIViewModel.
        boolean value = ClickGuard.isClickBlocked;
        RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
        if (cb instanceof UIViewModel) {
            UIViewModel uiViewModel = (UIViewModel) cb;
            if (SDKVariableManager.getInstance().isOffRoute()) {
                uiViewModel.setRedDotVisible(value);
            } else {
                uiViewModel.setRedDotVisible(false);
            }
        }
    }

    /**
     * Returns the copy only if it was set within the last 5000 ms; otherwise clears it, so the
     * next notifyObserver also reschedules the Handler.
     */
    public BDLocation getOriginalBDLocation() {
        if (System.currentTimeMillis() - originalBDLocationUpdateTime < 5000) {
            return originalBDLocation;
        } else {
            originalBDLocation = null;
            return null;
        }

    }

    /**
     * Source time for the 60-second freshness check in the Handler; only the setter below changes
     * it.
     */
    public long getLocationTimeFromBDLocation() {
        return locationTimeFromBDLocation;
    }

    /**
     * Set on every fix that passes the abnormality check in notifyObserver, even when no map
     * exists.
     */
    public long getUpdateLocationTime() {
        return updateLocationTime;
    }

    public void setLocationTimeFromBDLocation(long locationTimeFromBDLocation) {
        this.locationTimeFromBDLocation = locationTimeFromBDLocation;
    }

    /**
     * Records when the source first switched to network location; further network fixes keep that
     * start and any other type resets it to 0. Example: network at t=0 s and t=4 s keeps start
     * t=0; a GPS fix at t=6 s clears it.
     */
    public void setLastLocType(int lastLocType) {
        if (lastLocType == BDLocation.TypeNetWorkLocation) {
            if (this.lastLocType != BDLocation.TypeNetWorkLocation) {
                lastNetworkLocTypeTime = System.currentTimeMillis();
            }
        } else {
            lastNetworkLocTypeTime = 0;
        }
        this.lastLocType = lastLocType;
    }

    /**
     * Records when accuracy radius first reached 50 m or more; further such values keep the start
     * and anything below 50 resets it to 0. Since lastRadius starts at 0, the first value of 50 or
     * more starts the timer. Example: 30, then 60 at t=0 s, then 80 at t=3 s gives start t=0; a
     * later 40 clears it.
     */
    public void setLastRadius(float lastRadius) {
        if (lastRadius >= 50) {
            if (this.lastRadius < 50) {
                lastRadiusLess50Time = System.currentTimeMillis();
            }
        } else {
            lastRadiusLess50Time = 0;
        }

        this.lastRadius = lastRadius;
    }

    /**
     * Weak when either the 50-m-or-more radius run or the network-source run has lasted more than
     * 10000 ms. Example: radius at 60 m since 12 s ago returns true even with a GPS source.
     */
    public boolean isGpsSignalWeak() {
        if (lastRadiusLess50Time > 0) {
            if (System.currentTimeMillis() - lastRadiusLess50Time > 10000) {
                return true;
            }
        }
        if (lastNetworkLocTypeTime > 0) {
            if (System.currentTimeMillis() - lastNetworkLocTypeTime > 10000) {
                return true;
            }
        }
        return false;
    }

    /*通知观察者，更新定位数据*/
    public void notifyObserver(final BDLocation newLocation) {
        //1. 判断实时定位是否有异常
        if (GeoUtils.isLocationAbnormal(newLocation)) {
            // Abnormal fixes are dropped before any field changes, so timestamps, the Handler and
            // observers never see them.
            return;
        }
        //2.重置避免长时间没有定位
        if (originalBDLocation == null) {
            // A null copy means the first fix, an expiry or a reset by the Handler, so the loop
            // may have stopped; it is rescheduled for 1000 ms later. A separate BDLocation is
            // built so the stored copy is kept apart from the object handed on.
            originalBDLocation = new BDLocation(newLocation);
            originalBDLocationUpdateTime = System.currentTimeMillis();
            locationHandle.removeMessages(0);
            locationHandle.sendEmptyMessageDelayed(0, 1000);
        } else {
            // The loop is assumed to be running here, so only the copy and its time are refreshed.
            originalBDLocation = new BDLocation(newLocation);
            originalBDLocationUpdateTime = System.currentTimeMillis();
        }
        // lastOriginalBDLocation is never cleared in this class, so the Handler keeps the last
        // accepted fix.
        lastOriginalBDLocation = originalBDLocation;
        /*设置定位信息*/
        this.location = newLocation;
        this.updateLocationTime = System.currentTimeMillis();

        // Runs after the fields above are updated, so a restarted Handler run reads this fix.
        checkHandleIsRun();

        /*地图为空，停止任何操作*/
        if (MapInit.getInstance().getBaiduMap() == null) {
            // Returning here also skips the observer notifications at the end, so without a map no
            // observer receives fixes.
            return;
        }
        // 3.判断当前之前是否偏航
        if (!SDKVariableManager.getInstance().isOffRoute()) {
            // Logging only; no state changes in this branch.
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> originPathList = RoutePlanSubjectImp.getInstance().getOriginPathList();
            if (null != originPathList && !originPathList.isEmpty()) {
                SDKLog.sdk_log_e("当前不在导航中,但是存在路径规划");
            }
        }
        //4.如果当前偏航
        if (SDKVariableManager.getInstance().isOffRoute() && RouteDeviationUtil.isRunning()) {
            // Off-route with deviation running: the work moves to a new thread, and pausing is set
            // before the thread starts and cleared in its finally block.
            Log.d("LeaveTheWay", "排查偏航问题 --》收到定位（" + newLocation.getLongitude() + "," + newLocation.getLatitude() + "），执行更新光轨计算线程");
            RouteDeviationUtil.setPaused(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BDLocation startPos;
                    // originalBDLocation is read when the thread runs and may have been cleared by
                    // then, in which case the fix passed in is used.
                    if (originalBDLocation == null) {
                        startPos = newLocation;
                        Log.d("originalBDLocation", "originalBDLocation --》null");
                    } else {
                        startPos = originalBDLocation;
                        Log.d("originalBDLocation", "originalBDLocation --》not null");
                    }
                    try {
                        // Plans from the start position toward pathLastLocation, which may be
                        // null. On a required replan, the callback clears the path, unpauses and
                        // calls requestRoutePlan, which throttles itself to one call per 700 ms.
                        RoutePathInfo routePathInfo = RouteDeviationUtil.planRouteForMap(new LatLng(startPos.getLatitude(), startPos.getLongitude()), pathLastLocation, new RouteDeviationUtil.ReplanCallback() {
                            @Override
                            public void onReplanRequired() {
                                RouteDeviationUtil.updatePathFromResult((PathDt.ResultData.SmartPathStrategyResultInfoList) null);
                                RouteDeviationUtil.setPaused(false);
                                requestRoutePlan();
                            }
                        });
                        // While a deviation awaits replanning, only the location is corrected; the
                        // early return still passes through finally.
                        if (RouteDeviationUtil.deviationPending) {
                            // 偏航还在等待重规划，不使用路线规划结果
                            RouteDeviationUtil.correctLocation(location);
                            return;
                        }
                        // Both branches correct the location and move the marker, but only a
                        // non-empty point list redraws the route line; a null result skips both.
                        if (routePathInfo != null) {
                            ArrayList<LatLng> points = routePathInfo.getPoints();
                            if (points != null && !points.isEmpty()) {
                                RouteDeviationUtil.correctLocation(location);
                                CarMarkerController.getInstance().onLocationChanged(location);
                                RoutePlanSubjectImp.getInstance().drawRouteLine(routePathInfo);
                            } else {
                                RouteDeviationUtil.correctLocation(location);
                                CarMarkerController.getInstance().onLocationChanged(location);
                            }
                        }


                        // 如果偏航并且没有提示过，才计算剩余距离时间
                        if (SDKVariableManager.getInstance().isOffRoute()) {
                            // Three cases: if MapUtils is not yet enabled, the first start
                            // announcement runs; if the destination is non-empty and flagged as
                            // changed, a waypoint announcement runs; otherwise the remaining and
                            // bridge info are refreshed without speech.
                            if (!MapUtils.isEnabled()) {
                                SDKLog.sdk_log_e("存在路径规划,没有提示过：开始导航，全程....");
                                RouteDeviationUtil.updateRemainingDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(startPos.getLatitude(), startPos.getLongitude()), new RouteDeviationUtil.RemainingCallback() {
                                    @Override
                                    public void onRemainingUpdate(double distTotal, int timeTotal, boolean isWait) {
                                        RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                        if (cb instanceof UIViewModel) {
                                            UIViewModel uiViewModel = (UIViewModel) cb;
                                            uiViewModel.updateRemainInfo((int) distTotal, timeTotal);
                                            uiViewModel.onArriveDestination(distTotal, isWait, null);
                                            // Rechecked because the callback can arrive after the
                                            // off-route state has changed.
                                            if (SDKVariableManager.getInstance().isOffRoute()) {
                                                /*标记地图规划*/
                                                MapUtils.setEnabled(true);
                                                //导航开始上报
                                                StringBuilder lastReportInfo = new StringBuilder();
                                                lastReportInfo.append("当前位置：");
                                                lastReportInfo.append(location.getLongitude()).append(",").append(location.getLatitude()).append(" ");
                                                // 获取终点位置
                                                LatLng endPos = RouteDeviationUtil.getPathEndPoint();
                                                lastReportInfo.append("目标位置：");
                                                if (endPos != null) {
                                                    lastReportInfo.append(endPos.longitude).append(",").append(endPos.latitude);
                                                } else {
                                                    lastReportInfo.append("未知");
                                                }
                                                // 使用百度定位的位置信息上报导航开始
                                                NavigationReporter.getInstance().startNavigation("A1", "3", new LatLng(startPos.getLatitude(), startPos.getLongitude()), lastReportInfo.toString());

                                                // Example: timeTotal 12 speaks the formatted total
                                                // and "剩余12分钟"; 0 or less speaks "即将到达". Only this
                                                // call passes true to playBasic.
                                                if (timeTotal > 0) {
                                                    TTSHelper.playBasic("开始导航，全程" + MapUtils.formatDistance(distTotal) + "，剩余" + timeTotal + "分钟", true);
                                                } else {
                                                    TTSHelper.playBasic("开始导航，全程" + MapUtils.formatDistance(distTotal) + "，即将到达");
                                                }
                                            }
                                        }
                                    }
                                });
                            } else if (!TextUtils.isEmpty(RouteState.getInstance().getDestination()) && RouteState.getInstance().isDestinationChanged()) {
                                // 途经点添加成功
                                SDKLog.sdk_log_e("存在路径规划,没有提示过：途经点添加成功，开始导航....");
                                RouteDeviationUtil.updateRemainingDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(startPos.getLatitude(), startPos.getLongitude()), new RouteDeviationUtil.RemainingCallback() {
                                    @Override
                                    public void onRemainingUpdate(double distTotal, int timeTotal, boolean isWait) {
                                        RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                        if (cb instanceof UIViewModel) {
                                            UIViewModel uiViewModel = (UIViewModel) cb;
                                            uiViewModel.updateRemainInfo((int) distTotal, timeTotal);
                                            uiViewModel.onArriveDestination(distTotal, isWait, null);
                                            if (SDKVariableManager.getInstance().isOffRoute()) {
                                                /*标记地图规划*/
                                                MapUtils.setEnabled(true);
                                                // Clearing the flag sends later fixes to the silent
                                                // update case.
                                                RouteState.getInstance().setDestinationChanged(false); // 重置状态
                                                if (timeTotal > 0) {
                                                    TTSHelper.playBasic("途经点添加成功，开始导航，全程" + MapUtils.formatDistance(distTotal) + "，剩余" + timeTotal + "分钟");
                                                } else {
                                                    TTSHelper.playBasic("途经点添加成功，开始导航，全程" + MapUtils.formatDistance(distTotal) + "，即将到达");
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                SDKLog.sdk_log_e("存在路径规划,并且已经提示过：开始导航全程....");
                                // 更新剩余时间和距离
                                RouteDeviationUtil.updateRemainingDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(startPos.getLatitude(), startPos.getLongitude()), new RouteDeviationUtil.RemainingCallback() {
                                    @Override
                                    public void onRemainingUpdate(double distTotal, int timeTotal, boolean isWait) {
                                        RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                        if (cb instanceof UIViewModel) {
                                            UIViewModel uiViewModel = (UIViewModel) cb;
                                            uiViewModel.updateRemainInfo((int) distTotal, timeTotal);
                                            uiViewModel.updateBridgeInfo((int) distTotal);
                                            uiViewModel.onArriveDestination(distTotal, isWait, null);

                                        }
                                    }
                                });
                            }
                        }

                        if (SDKVariableManager.getInstance().isOffRoute()) {
                            // 更新导航引导信息
                            RouteDeviationUtil.updateGuideInfo(new LatLng(location.getLatitude(), location.getLongitude()), new RouteDeviationUtil.GuideCallback() {
                                @Override
                                public void onTurnUpdate(int turnType, double destDist, String destRoad, String destType) {
                                    SDKLog.sdk_log_i("计算下一路段信息(终点信息)：");
                                    RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                    if (cb instanceof UIViewModel) {
                                        UIViewModel uiViewModel = (UIViewModel) cb;
                                        if (SDKVariableManager.getInstance().isOffRoute()) {
                                            // shouldReport decides whether the destination hint is
                                            // spoken.
                                            boolean shouldSpeak = RouteDeviationUtil.shouldReport(new RouteDeviationUtil.LastReportInfo((int) destDist, destRoad, destType));
                                            uiViewModel.showDestArrival(turnType, destDist, destRoad, destType, shouldSpeak);
                                        }
                                    }
                                }

                                @Override
                                public void onStraightUpdate(int nextTurnType, double nextDist, String nextRoad, String nextType) {
                                    SDKLog.sdk_log_i("计算下一路段信息(文本信息)：" + nextDist + ", " + nextRoad + ", " + nextType);
                                    RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                    if (cb instanceof UIViewModel) {
                                        UIViewModel uiViewModel = (UIViewModel) cb;
                                        if (SDKVariableManager.getInstance().isOffRoute()) {
                                            uiViewModel.showTurnInfo(nextTurnType, nextDist, nextRoad, nextType);
                                        }
                                    }
                                }

                                @Override
                                public void onNoGuide() {
                                    SDKLog.sdk_log_i("更新路口距离为马上");
                                    RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                    if (cb instanceof UIViewModel) {
                                        UIViewModel uiViewModel = (UIViewModel) cb;
                                        if (SDKVariableManager.getInstance().isOffRoute()) {
                                            uiViewModel.showTurnNow();
                                        }
                                    }
                                }

                                @Override
                                public void onExitUpdate(int exitExitTurn, double exitDist, String exitExitRoad, String exitExitType, String midNodeRoadName) {
                                    SDKLog.sdk_log_i("MidwayPoint", "调用onUpdateMidwayPoint()方法--》distance = " + exitDist + ", poiType = " + exitExitType + ", nextRoadName = " + midNodeRoadName);
                                    RoutePlanObserver cb = RoutePlanSubjectImp.getInstance().getRoutePlanObserver("my_fragment");
                                    if (cb instanceof UIViewModel) {
                                        SDKLog.sdk_log_i("MidwayPoint", "onUpdateMidwayPoint()方法中进入 IF 判断");
                                        UIViewModel uiViewModel = (UIViewModel) cb;
                                        if (SDKVariableManager.getInstance().isOffRoute()) {
                                            boolean shouldSpeak = RouteDeviationUtil.shouldReport(new RouteDeviationUtil.LastReportInfo((int) exitDist, exitExitRoad, midNodeRoadName));
                                            // 如果距离小于阈值，执行后续重置操作
                                            if (exitDist < AppConfig.getMidwayArriveDistance()) {
                                                RoutePlanManager.getInstance().removePoiPoint(exitExitType);
                                                // Captured after removePoiPoint, then passed as the
                                                // final display flag.
                                                boolean lastTurnDetectedState = RoutePlanManager.getInstance().isTurnDetected();
                                                String originalPoiPoint = RouteState.getInstance().getDestination();
                                                SDKLog.sdk_log_i("MidwayPoint", "onUpdateMidwayPoint()方法中 oldPoiDisplay = " + originalPoiPoint);
                                                String removedPoi = RoutePlanManager.getInstance().cutPoiDisplay2(originalPoiPoint, exitExitType);
                                                SDKLog.sdk_log_i("MidwayPoint", "onUpdateMidwayPoint()方法中 removedPoi = " + removedPoi);
                                                // 上报【经过途径点】事件
                                                BDLocation tempBDLocation = getLocation();
                                                // The A6 event is skipped when no current fix is
                                                // stored.
                                                if (tempBDLocation != null) {
                                                    LatLng tempBDLatLng = new LatLng(tempBDLocation.getLatitude(), tempBDLocation.getLongitude());
                                                    SDKLog.sdk_log_i("MidwayPoint", "onUpdateMidwayPoint()方法中上报【经过途径点】事件 = " + removedPoi);
                                                    NavigationReporter.getInstance().reportNavigationEvent(0, "A6", "0", tempBDLatLng, "经过途径点：" + removedPoi, removedPoi, exitExitType, null);
                                                }
                                                // 多个停靠点中的地址通过exitExitType进行删除
                                                if (!mObserverMap.isEmpty()) {
                                                    for (Map.Entry<String, LocationObserver> item : mObserverMap.entrySet()) {
                                                        item.getValue().poiPointFinish(exitExitType);
                                                    }
                                                }
                                                uiViewModel.showMidDestArrival(exitExitTurn, exitDist, exitExitRoad, midNodeRoadName, lastTurnDetectedState);
                                            } else {
                                                uiViewModel.showMidDestArrival(exitExitTurn, exitDist, exitExitRoad, midNodeRoadName, shouldSpeak);
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        // Changes pathLastLocation only when it is null or both latitude and
                        // longitude differ from the new fix. It becomes null when
                        // deviationStartTime is 0, otherwise this fix.
                        if (pathLastLocation == null || (pathLastLocation.latitude != newLocation.getLatitude() && pathLastLocation.longitude != newLocation.getLongitude())) {
                            if (RouteDeviationUtil.deviationStartTime == 0) {
                                pathLastLocation = null;
                            } else {
                                pathLastLocation = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                            }
                        }
                    } finally {
                        // Always unpauses, even after the early return or an exception.
                        RouteDeviationUtil.setPaused(false);
                    }
                }
            }).start();
        } else { //定位数据
            // Not off-route or deviation idle: correct and move the marker on the calling thread.
            RouteDeviationUtil.correctLocation(location);
            CarMarkerController.getInstance().onLocationChanged(location);
        }
        /*通知监听器，发生变化*/
        String content = mGson.toJson(newLocation);
        if (!mObserverMap.isEmpty()) {
            for (Map.Entry<String, LocationObserver> item : mObserverMap.entrySet()) {
                item.getValue().locationNotifyDataChange(content, newLocation.getSpeed());
            }
        }
        if (!innerObserverMap.isEmpty()) {
            for (Map.Entry<String, InnerLocationObserver> item : innerObserverMap.entrySet()) {
                item.getValue().onLocationChanged(newLocation, newLocation.getSpeed());
            }
        }
    }


    /**
     * Returns true after sending "定位数据为空" to every LocationObserver when the fix is null, false
     * otherwise.
     */
    private boolean notifyCarLocation(BDLocation newLocation) {
        if (newLocation == null) {
            notifyErrorData("定位数据为空");
            return true;
        }
        return false;
    }

    /*通知观察者，处理定位异常信息*/
    private void notifyErrorData(String locationErrorContent) {
        // With no observers, the error is dropped silently.
        if (null == mObserverMap || mObserverMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, LocationObserver> item : mObserverMap.entrySet()) {
            item.getValue().locationError(locationErrorContent);
        }
    }


    public BDLocation getLocation() {
        return location;
    }

    /**
     * Sets the fix directly, without the timestamps or the Handler scheduling done by
     * notifyObserver.
     */
    public void setLocation(BDLocation location) {
        this.location = location;
    }

    private void reportCarLocation(BDLocation bdLocation, BDLocation orgBdLocation, Location gpsLocation) {
        // Hands the live static observer map to the report manager before every report.
        LocationReportManager.getInstance().setObservers(mObserverMap);
        // onFinish schedules the next Handler run only while NaviService is running, so once the
        // service stops the loop ends after the current report.
        LocationReportManager.getInstance().reportLocation(bdLocation, orgBdLocation, gpsLocation, new RequestFinishCallback() {
            @Override
            public void onFinish() {
                if (ServiceUtils.isServiceRunning(NaviService.class)) {
                    locationHandle.removeMessages(0);
                    locationHandle.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });
        // Called as soon as reportLocation returns, not from the callback.
        SDKVariableManager.getInstance().checkWharfRange();
    }
    //请求路径规划信息
    private void requestRoutePlan() {
        // Allows at most one request per 700 ms. The time is stamped only when a manager exists,
        // and the congestion dedup point is cleared so the new route can announce again.
        if (System.currentTimeMillis() - difT > 700) {
            if (SdkFunctionImp.getInstance().getRoutePlanManager() != null) {
                difT = System.currentTimeMillis();
                SdkFunctionImp.getInstance().getRoutePlanManager().requestRoutePlan();
                lastCongestionLatLng = null;
            }
        }
    }

    /*添加定位监听器*/
    public abstract void addObserver(String key, LocationObserver observer);

    /*移除定位监听器*/
    public abstract void removeObserver(String key);

    /*获取定位状态*/
    public boolean isGpsSignalFromNetwork(long delayed) {
        // True when the network-source run has lasted longer than delayed ms. Example: delayed
        // 3000 with a run that started 5 s ago returns true; a non-network fix makes it false.
        return lastNetworkLocTypeTime > 0 && System.currentTimeMillis() - lastNetworkLocTypeTime > delayed;
    }

    /*获取定位数据采集器定位*/
    public Location getCurrGpsLocation() {
        // The GPS fix last set from outside, sent with each Handler report; it may be null.
        return currGpsLocation;
    }

    public void setCurrGpsLocation(Location currGpsLocation) {
        this.currGpsLocation = currGpsLocation;
    }

    /*获取定位调整前的原始数据*/
    public BDLocation getLastOriginalBDLocation() {
        // Unlike getOriginalBDLocation, this never expires and is never cleared here.
        return lastOriginalBDLocation;
    }

    /*获取集合定位集合*/
    public Map<String, LocationObserver> getLocationObservers() {
        // Returns the shared static map itself, so changes made through it reach every instance.
        return mObserverMap;
    }
}
