/*
 * Tracks a vehicle against the route held by RoutePlanManager. It finds the nearest route leg,
 * measures how far off route the vehicle is, trims points already passed, and works out turn
 * guidance, remaining distance and spoken region notices. planRouteForMap is the per-fix entry
 * point. It runs the deviation check, which needs three seconds of persistence before it plays a
 * voice prompt, reports and dispatches a replan message. It then trims, builds the drawn polyline
 * into pathOnMap and schedules road-condition notices. updateRemainingDistance and updateGuideInfo
 * read pathOnMap and the current segment, so their results follow the last planRouteForMap call.
 */
package com.map.sdk.map_lib.utils;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.NaviService;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.realtime.RealtimeComputedResult;
import unnamed.AppConfig;
import unnamed.NavigationReporter;
import unnamed.RoutePathInfo;

/**
 * Every member is static, so this state is shared process-wide by all callers. Only
 * planRouteForMap is synchronized, and currentRegion is also written from the IO task started in
 * notifyRoadConditions.
 */
public class RouteDeviationUtil {

    /**
     * Read only through isRunning, which returns its negation; setPaused writes it.
     */
    public static boolean paused;
    /**
     * Region flag most recently adopted by notifyRoadConditions. A notice is spoken only while
     * this differs from the route's first point's flag, and afterwards it is set to that flag, so
     * the same region does not trigger the notice again.
     */
    public static String currentRegion;
    public static String getCurrentRegion(){return currentRegion;}
    /**
     * Returns the value just assigned, so a call can be used inline.
     */
    public static String setCurrentRegion(String value){
        return currentRegion = value;

    }
    public static boolean isRunning() {
        return !paused;
    }
    /**
     * Time in milliseconds when the off-route distance first went over the threshold; 0 means no
     * deviation is being timed. While it is non-zero, getCorrectedPosition returns null, so no
     * corrected point is prepended to the drawn path.
     */
    public static long deviationStartTime = 0l;
    /**
     * Start of the five-second wait used in updateRemainingDistance. Every branch that is not "end
     * at a gate and vehicle outside all wharf ranges" resets it to now, so only an unbroken spell
     * outside counts.
     */
    public static long outOfGateSince = 0l;
    /**
     * Time of the last road-condition check; notifyRoadConditions runs again only after more than
     * 10 seconds.
     */
    public static long lastTtsTime = 0;
    /**
     * Set once a deviation has lasted over three seconds. While true, planRouteForMap returns null
     * at once and updateRemainingDistance sends no callback or report; no code in this class sets
     * it back to false.
     */
    public static boolean deviated =false;
    /**
     * Free text sent with the deviation report. The fallback scan in getDistanceFromRoute
     * overwrites it, and when a destination is set the deviation branch appends to it with +=.
     */
    public static String deviationMessage = "";
    /**
     * True while the vehicle is over the threshold but the three-second wait has not yet passed;
     * it is cleared whenever the deviation check does not apply or the distance is back within the
     * threshold.
     */
    public static boolean deviationPending = false;
    /**
     * Remaining along-route metres, reset to 0 and recomputed on each updateRemainingDistance
     * call, and also pushed to SDKVariableManager.
     */
    public static double totalDistance;
    /**
     * Polyline last built by planRouteForMap. Index 0 is the corrected or projected vehicle
     * position and the last element is the route end; correctLocation, getPathEndPoint and
     * updateRemainingDistance read it.
     */
    public static List<LatLng> pathOnMap;
    /**
     * One DifInfo object, created on the first sendRemainingInfo call and overwritten on each
     * later one before it is dispatched.
     */
    public static RealtimeComputedResult.DifInfo reportData;
    /**
     * Baseline for shouldReport. It is set by the first call and replaced only when a report is
     * judged due.
     */
    public static LastReportInfo lastReport;
    /**
     * updateGuideInfo calls exactly one of these per call when the current segment has at least
     * two points and nothing throws; otherwise it calls none.
     */
    public interface GuideCallback {
        void onTurnUpdate(int direction, double distance, String link_text, String next_road_name);
        void onStraightUpdate(int icon, double distance, String turnText, String destination);
        void onExitUpdate(int icon, double distance, String turnText, String poi, String poiName);
        void onNoGuide();
    }
    /**
     * Called once, in planRouteForMap, at the moment a deviation is confirmed, before the replan
     * message is dispatched.
     */
    public static interface ReplanCallback {
        void onReplanRequired();
    }

    /**
     * updateRemainingDistance passes remaining metres, remaining / 333.333 truncated (1000 m gives
     * 3), and its shouldStop value as the third argument.
     */
    public static interface RemainingCallback {
        void onRemainingUpdate(double remainingDist, int ETA, boolean isDeviated);
    }

    /**
     * Cleared every time updatePathFromResult receives a new result, including a null one.
     */
    public static Map<String, Double> distanceCache = new HashMap<>();


    /**
     * Stores the caller's list reference; updateRemainingDistance copies it before reading.
     */
    public static void setPathOnMap(List<LatLng> path){pathOnMap = path;}

    /**
     * Returns null when no path has been stored or it is empty.
     */
    public static LatLng getPathEndPoint(){
        if(pathOnMap!=null && !pathOnMap.isEmpty()){
            return pathOnMap.get(pathOnMap.size()-1);
        }
        return null;
    }

    /**
     * 获得当前位置到下一个转弯点的距离
     */
    public static double getDistanceToNextTurn(LatLng currentLatLng){
        // Uses getNextPathPoint to find the end point of the leg the vehicle is nearest to. It
        // then walks the segment from index 1 and starts summing at that point: first from the
        // vehicle to it, then between successive points. It returns at the first road crossing
        // whose turn flag is non-zero. Example: 30 m to P2, 40 m to P3, P3 a crossing with flag 2,
        // gives 70. The result is 0 with fewer than two points or when the next point is never
        // matched, and the sum to the end when no turn is found.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        if (currentSegment == null || currentSegment.size() <= 1) {
            return 0;
        }
        double distence = 0;
        LatLng nextLatLng = getNextPathPoint(currentLatLng);
        Log.e("前方路口","开始 当前位置:"+currentLatLng.longitude+","+currentLatLng.latitude);
        boolean isSearchTurn = false;
        for (int i = 1; i < currentSegment.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionDto = currentSegment.get(i);
            // Once the next point is matched, summing stays on for all later points.
            if (nextLatLng != null && MapUtils.isSameLatLng(nextLatLng,positionDto.getMLatLng().getLatLng())){
                //下一个点坐标一样就可以计算了
                isSearchTurn = true;
            }

            if (isSearchTurn) {
                distence  +=  DistanceUtil.getDistance(currentLatLng, positionDto.getMLatLng().getLatLng());
                Log.e("前方路口","计算:"+positionDto.getMLatLng().getLng()+","+positionDto.getMLatLng().getLat());
                Log.e("前方路口","计算distanc是:"+distence);
                // 找到转弯点并返回
                Log.e("前方路口","当前这段路的类型是:"+positionDto.getCoordinateType() + "        是否不等于1:" +(positionDto.getTurnFlag() != 1) +"  是否不等于0:"+(positionDto.getTurnFlag() != 0));
                if (positionDto.isRoadCrossing() && positionDto.getTurnFlag() != 0) { //转弯点
                    return distence;
                }
                // Moves the origin forward so the next addition measures the leg between
                // consecutive route points rather than from the vehicle again.
                currentLatLng = positionDto.getMLatLng().getLatLng();
            }
        }
        Log.e("前方路口","结束:");
        return distence;
    }
    /**
     * Projects loc onto each leg (i, i+1) of the current segment and keeps the index of the
     * closest leg whose projection passes the on-segment test. The first pass stops at a leg whose
     * start point has turn flag 4 or 7. It returns -1 when the list is null, has fewer than two
     * points, or no leg qualifies before any turn node.
     */
    public static int findNearestSegmentIndex(LatLng loc) {
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        double minDist = Double.MAX_VALUE;
        int bestIndex = -1;
        boolean shouldSkip = false;
        boolean isTurnNode = false;
        if (currentSegment != null) {
            for (int i = 0; i < currentSegment.size() - 1; i++) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = currentSegment.get(i);
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = currentSegment.get(i + 1);
                if(start.getTurnFlag() == 4 || start.getTurnFlag() == 7){
                    //转向标记为4或7的节点，停止查找
                    isTurnNode = true;
                    break;
                }
                List<LatLng> segment = new ArrayList<>();
                segment.add(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()));
                segment.add(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()));
                LatLng projLatLng = MapUtils.nearestPointOnLine(segment, loc);
                shouldSkip = Math.abs(DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), projLatLng) + DistanceUtil.getDistance(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()), projLatLng) - DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()))) > 0.500;
                //判断投影点到起点和终点的距离之和与线段长度相差不超过0.5，如果超过则证明垂足在线段外面
                //不在这条线段上，将不再计算
                if (shouldSkip) {
                    continue;
                }
                // 计算车辆位置到该线段的最短距离
                double dist = DistanceUtil.getDistance(loc, projLatLng);
                if (dist < minDist) {
                    minDist = dist;
                    bestIndex = i;
                }
            }
        }
        // The scan stopped at a turn node. If no leg above index 0 won, bestIndex becomes 0, so
        // the second pass starts at the head of the list. This branch is reached only after at
        // least one loop pass, so the list has two or more points.
        if(isTurnNode){
            if(bestIndex>-1 && bestIndex>0){
                LatLng p1 = currentSegment.get(bestIndex).getMLatLng().getLatLng();
                LatLng p2 = currentSegment.get(bestIndex-1).getMLatLng().getLatLng();
            }else{
                LatLng p1 = currentSegment.get(0).getMLatLng().getLatLng();
                if(1<currentSegment.size()){
                    LatLng p2 = currentSegment.get(1).getMLatLng().getLatLng();
                }
                bestIndex = 0;
            }
        }
        // Without a turn node the first-pass index is final and may be -1.
        if(!isTurnNode){
            AppConfig.getDeviationThreshold();
            return bestIndex;
        }
        //遇到转向节点时，从已找到的线段开始重新查找最近线段
        int nextBestIndex = -1;
        double nextMinDist = Double.MAX_VALUE;
        for (int i = bestIndex > -1 ? bestIndex : 0; currentSegment != null && i < currentSegment.size() - 1; i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = currentSegment.get(i);
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = currentSegment.get(i + 1);
            List<LatLng> segment = new ArrayList<>();
            segment.add(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()));
            segment.add(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()));
            LatLng projLatLng = MapUtils.nearestPointOnLine(segment, loc);
            shouldSkip = Math.abs(DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), projLatLng) + DistanceUtil.getDistance(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()), projLatLng) - DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()))) > 0.500;
            if (shouldSkip) {
                continue;
            }
            double dist = DistanceUtil.getDistance(loc, projLatLng);
            if (dist < nextMinDist) {
                nextMinDist = dist;
                nextBestIndex = i;
            }
        }
        // The second pass covers the first winner's leg, so when the first pass found a leg,
        // nextMinDist cannot exceed minDist and the second result is returned. If neither pass
        // found a leg, both minima stay Double.MAX_VALUE; subtracting 5 does not change that
        // value, the test is false, and 0 is returned.
        if (nextMinDist - 5 < minDist) {
            return nextBestIndex;
        }
        return bestIndex;
    }
    /**
     * Same projection scan as findNearestSegmentIndex, but over every leg without stopping at turn
     * nodes. It returns the end point of the closest qualifying leg, or null when the list is
     * null, shorter than two points, or no projection qualifies.
     */
    public static LatLng getNextPathPoint(LatLng loc) {
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        double minDist = Double.MAX_VALUE;
        PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList bestIndex = null;
        boolean shouldSkip = false;
        if (currentSegment != null) {
            for (int i = 0; i < currentSegment.size() - 1; i++) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = currentSegment.get(i);
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = currentSegment.get(i + 1);
                List<LatLng> segment = new ArrayList<>();
                segment.add(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()));
                segment.add(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()));
                LatLng projLatLng = MapUtils.nearestPointOnLine(segment, loc);
                shouldSkip = Math.abs(DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), projLatLng) + DistanceUtil.getDistance(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()), projLatLng) - DistanceUtil.getDistance(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()), new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()))) > 0.500;
                //判断投影点到起点和终点的距离之和与线段长度相差不超过0.5，如果超过则证明垂足在线段外面
                //不在这条线段上，将不再计算
                if (shouldSkip) {
                    continue;
                }
                // 计算车辆位置到该线段的最短距离
                double dist = DistanceUtil.getDistance(loc, projLatLng);
                if (dist < minDist) {
                    minDist = dist;
                    bestIndex = end;
                }
            }
        }
        return bestIndex == null ? null : bestIndex.getMLatLng().getLatLng();
    }

    // 计算车头朝向角度
    public static float getHeadingAngle(LatLng loc) {
        // Adds the distance from loc to each point from index 1 onward, always measured from loc.
        // When the running total first exceeds 0.5 m, it returns 360 minus MapUtils.calculateAngle
        // from loc to that point. Example: point 1 at 0.3 m and point 2 at 0.4 m give a total of
        // 0.7, so the angle toward point 2 is used. It returns -1 when there are fewer than two
        // points or the total never exceeds 0.5.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        if (currentSegment != null && currentSegment.size() > 1) {
            double distance = 0;
            for (int i=1; i < currentSegment.size(); i++) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = currentSegment.get(i);
                distance  += DistanceUtil.getDistance(loc,start.getMLatLng().getLatLng());
                if(distance>0.5){
                    return 360.0F - (float) MapUtils.calculateAngle(loc,start.getMLatLng().getLatLng());
                }
            }
        }
        return -1;
    }


    /**
     * Drops the points before the nearest leg, then any leading points within 0.1 m of their
     * successor, and stores the result with setCurrentPathPoints. An index of 0 or -1 stores the
     * list unchanged, and a null or empty list is stored as it is.
     */
    public static void trimPassedPoints(LatLng loc) {
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        double distance = 0;
        if (currentSegment != null && !currentSegment.isEmpty()) {
            int index = findNearestSegmentIndex(loc);
            if(index>0 && index<currentSegment.size()){
                // subList returns a view of the list from getCurrentSegment, so the remove(0)
                // calls below also remove from that backing list.
                currentSegment = currentSegment.subList(index, currentSegment.size());
                while (currentSegment != null && currentSegment.size() > 1) {
                    PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionDto = currentSegment.get(0);
                    PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionDto2 = currentSegment.get(1);
                    distance = DistanceUtil.getDistance(positionDto.getMLatLng().getLatLng(), positionDto2.getMLatLng().getLatLng());

                    // Stops at the first pair at least 0.1 m apart, and always keeps one point.
                    if (distance < 0.1) {
                        currentSegment.remove(0);  // 移除已走过的点
                    }else{
                        break;
                    }
                }
            }
        }
        //更新路径
        RoutePlanManager.getInstance().setCurrentPathPoints(currentSegment);
    }

    /**
     * If the nearest-leg index has a point on each side in getAllPathPoints, the result is the
     * distance from loc to the line through those two neighbours, which spans two legs. Otherwise
     * it falls back to the minimum distance over every leg of the current segment. It returns -1
     * when no leg exists.
     */
    public static double getDistanceFromRoute(LatLng loc) {
        SDKLog.sdk_log_i("检查是否偏航："+loc.longitude +","+loc.latitude);
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        double distance = 0;
        double minDist = -1;
        int index = findNearestSegmentIndex(loc);
        if(index>-1 ){
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results = RoutePlanManager.getInstance().getAllPathPoints();
            //用最近线段前后两个点构成的线段计算距离
            if(index+1<results.size() && (index-1)>=0){
                LatLng lastPoint = results.get(index+1).getMLatLng().getLatLng();
                LatLng firstPoint = results.get(index-1).getMLatLng().getLatLng();
                List<LatLng> segment = new ArrayList<>();
                segment.add(lastPoint);
                segment.add(firstPoint);
                LatLng lastLatLng = MapUtils.nearestPointOnLine(segment, loc);
                minDist = DistanceUtil.getDistance(loc,lastLatLng);
                SDKLog.sdk_log_i("检查是否偏航距离：distance =》" + minDist +"位置:"+loc.toString() +"   "+lastLatLng.toString());
                return minDist;
            }
        }
        if (currentSegment != null) {
            for (int i = 0; i < currentSegment.size() - 1; i++) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = currentSegment.get(i);
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = currentSegment.get(i + 1);

                // 计算这条线段到车辆位置的最短距离
                List<LatLng> segment = new ArrayList<>();
                segment.add(new LatLng(start.getMLatLng().getLat(), start.getMLatLng().getLng()));
                segment.add(new LatLng(end.getMLatLng().getLat(), end.getMLatLng().getLng()));
                LatLng projLatLng = MapUtils.nearestPointOnLine(segment, loc);
                distance = DistanceUtil.getDistance(loc, projLatLng);

                // 更新最小距离
                if (minDist == -1 || distance < minDist) {
                    // The message is written only when a later leg beats an earlier minimum. If
                    // the first leg is the closest, the message keeps whatever it held before.
                    if (minDist != -1) {
                        deviationMessage = " :当前位置->"+loc.longitude+","+loc.latitude+" 计算线段的起点:"+start.getMLatLng().getLng()+","+start.getMLatLng().getLat()+" 计算线段的结束点:"+end.getMLatLng().getLng()+","+end.getMLatLng().getLat()+" 垂直距离是:"+distance;
                    }
                    minDist = distance;
                }
            }
        }
        SDKLog.sdk_log_i("检查是否偏航距离 minDistance =》："+minDist);
        return minDist;
    }


    /**
     * Returns the first point from index 1 onward that is a road crossing, has a non-zero turn
     * flag and whose coordinate type is not "6" (compared case-insensitively); null when none
     * matches or the list has fewer than two points.
     */
    public static PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList getNextCrossing(LatLng loc) {
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
        if (currentSegment != null && currentSegment.size() > 1) {
            double distance = 0;
            for (int i=1; i<currentSegment.size(); i++) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionDto = currentSegment.get(i);
                distance  = DistanceUtil.getDistance(loc,positionDto.getMLatLng().getLatLng());
                if (!"6".equalsIgnoreCase(positionDto.getCoordinateType())
                        && positionDto.isRoadCrossing() && positionDto.getTurnFlag() !=0) {
                    return positionDto;
                }
            }
        }
        return null;
    }


    /**
     * Only isRunning reads this flag here.
     */
    public static void setPaused(boolean paused) {
        RouteDeviationUtil.paused = paused;
    }

    /**
     * A null result clears all paths. A non-empty list is stored only while SDKVariableManager is
     * not off route; then a location at the first route point, with its heading when positive, is
     * sent to the location observers. An empty list changes nothing beyond clearing the cache.
     */
    public static void updatePathFromResult(PathDt.ResultData.SmartPathStrategyResultInfoList result) {
        distanceCache.clear();
        if (result != null) {
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results = result.getSmartPositionResultList();
            if (!results.isEmpty()) {
                if (!SDKVariableManager.getInstance().isOffRoute()) {
                    try {
                        RoutePlanManager.getInstance().setPathPoints(results);
                        LatLng firstLatLng = results.get(0).getMLatLng().getLatLng();
                        BDLocation bdLocation = new BDLocation();
                        bdLocation.setLatitude(firstLatLng.latitude);
                        bdLocation.setLongitude(firstLatLng.longitude);
                        float heading = getHeadingAngle(new LatLng(firstLatLng.latitude, firstLatLng.longitude));
                        // Skips the -1 "no heading" value from getHeadingAngle; an exact 0 is
                        // skipped too.
                        if (heading > 0) {
                            bdLocation.setDirection(heading);
                        }
                        LocationSubjectImp.getInstance().notifyObserver(bdLocation);
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
            }
        } else {
            RoutePlanManager.getInstance().clearPaths();
        }
    }

    /**
     * Synchronized on the class, so fixes are handled one at a time. It returns null on a
     * confirmed or existing deviation, the built path otherwise, and possibly null if an exception
     * is thrown before the path is built.
     */
    public synchronized static RoutePathInfo planRouteForMap(LatLng loc, LatLng lastLatLng,  ReplanCallback replanCallback) {
        RoutePathInfo pathInfo = null;
        try{
            Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + " 开始");
            if (deviated) {
                Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + " 已偏航，不做处理");
                return null;
            }
            boolean isDeviationChecked = MapUtils.isEnabled();
            boolean isDestinationChecked = !TextUtils.isEmpty(RouteState.getInstance().getDestination()) && RouteState.getInstance().isDestinationChanged();
            boolean isInRange = SDKVariableManager.getInstance().isInAnyWharfRange(loc);
            Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》 A: " + isDeviationChecked + ", " + isDestinationChecked + ", " + isInRange);
            // Deviation is checked only inside a wharf range, outside the gate range, and when
            // checking is enabled or a changed, non-empty destination exists. Outside these cases
            // only the pending flag is cleared; deviationStartTime keeps its value.
            if (isInRange && !MapUtils.isInGateRange(loc) && (isDeviationChecked || isDestinationChecked)) {
                double distanceToPath = getDistanceFromRoute(loc);
                int distanceThreshold = AppConfig.getDeviationThreshold();
                // A value of -1 means getDistanceFromRoute found no leg, and is not treated as off
                // route.
                if (distanceToPath != -1.0 && distanceToPath > distanceThreshold) {
                    //偏航开始时间是0说明是第一次进来，重新赋值
                    if (deviationStartTime == 0) {
                        Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + "设置偏航开始时间");
                        deviationStartTime = System.currentTimeMillis();
                        deviationPending = false;
                    }
                    // Example: first fix over the threshold at t = 0 s starts the timer, a fix at
                    // 2 s only marks it pending, and a fix at 3.5 s confirms the deviation. Any
                    // fix within the threshold in between resets the timer to 0.
                    if ((System.currentTimeMillis() - deviationStartTime) > 3000) {
                        // 触发偏航语音提示
                        deviated = true;
                        TTSHelper.playBasic(R.string.tts_leave_the_way);
                        if (!TextUtils.isEmpty(RouteState.getInstance().getDestination())) {
                            deviationMessage += "未经过" + RouteState.getInstance().getDestination() + "途径点";
                        }
                        NavigationReporter.getInstance().startNavigation("B4", "1", loc, deviationMessage);
                        Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》触发重新规划路径 =》minDistance:" + distanceToPath);
                        if (replanCallback != null) {

                            replanCallback.onReplanRequired();
                        }
                        //发送消息通知重新规划路径
                        Message m = Message.obtain();
                        m.what = 4;
                        m.obj = loc;
                        RealtimeComputedResult.dispatch(m);
                        return null;
                    } else {
                        Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + "偏航，但是时间没到，不做处理");
                        deviationPending = true;
                    }
                } else {
                    Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + "没偏航，重置偏航开始时间为 0");
                    deviationPending = false;
                    deviationStartTime = 0;
                }
            }else{
                deviationPending = false;
            }
            Log.d("LeaveTheWay", "排查偏航问题 --》getRoutePathForMap --》" + "===========");

            // Steps run in order: trim passed points, build the polyline from the remaining route,
            // prepend the corrected position, publish it as pathOnMap, then check road conditions
            // against the same path.
            trimPassedPoints(loc);
            pathInfo = buildRoutePath(loc);
            // buildRoutePath never returns null but may return an empty point list, in which case
            // nothing is prepended.
            if (!pathInfo.getPoints().isEmpty()) {

                LatLng endPoint = pathInfo.getPoints().get(0);
                // Returns null while a deviation is being timed or when lastLatLng is null; the
                // path then starts at the projected point.
                LatLng endLatLng = getCorrectedPosition(endPoint, lastLatLng);
                if (endLatLng != null) {
                    pathInfo.getPoints().add(0, endLatLng);
                }

            }
            RouteDeviationUtil.setPathOnMap(pathInfo.getPoints());
            notifyRoadConditions(pathInfo,loc);
        }catch (Exception x){
            x.printStackTrace();
        }
        return pathInfo;
    }

    /**
     * Sums the legs between consecutive points, so three points 100 m and 50 m apart give 150. It
     * returns -1 for null or fewer than two points.
     */
    public static double getPathLength(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results){
        if(results !=null && results.size()>1){
            double length = 0;
            for(int i = 0;i<results.size()-1;i++){
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = results.get(i);
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = results.get(i+1);
                length +=DistanceUtil.getDistance(start.getMLatLng().getLatLng(), end.getMLatLng().getLatLng());
            }
            return length;
        }
        return -1;

    }

    /**
     * Moves from lastPoint toward locationPoint along their bearing by a shortened distance:
     * between 10 and 20 m it is scaled by 0.4 (15 m becomes 6), below 10 m by 0.5 (8 becomes 4).
     * Exactly 10 m or 20 m and above are kept whole. GeoUtils.computeDestination takes and returns
     * longitude first, hence the swapped order when the LatLng is built. A NaN result or a wrong
     * length gives null.
     */
    public static LatLng getCorrectedPosition(LatLng lastPoint,LatLng locationPoint){
        if(deviationStartTime != 0) return null;
        if(locationPoint !=null){
            double azimuth = MapUtils.calculateAngle(lastPoint,locationPoint);
            double distance = MapUtils.getDistance(new MLatLng(lastPoint.latitude, lastPoint.longitude),new MLatLng(locationPoint.latitude, locationPoint.longitude));
            if(distance >10 && distance <20 ){
                distance = distance *0.4;
            }else if(distance <10){
                distance = distance *0.5;
            }
            double[] endPoint = GeoUtils.computeDestination(azimuth, new double[]{lastPoint.longitude, lastPoint.latitude}, distance);
            if(endPoint.length == 2 && !Double.isNaN(endPoint[0]) && !Double.isNaN(endPoint[1])){
                LatLng endLatLng = new LatLng(endPoint[1], endPoint[0]);
                Log.e("PosDebug","推算出来的坐标:"+endPoint[0] +","+endPoint[1]);
                return endLatLng;
            }
        }
        return null;
    }

    /**
     * A single route point is used as it is. Otherwise point 0 is replaced by loc's projection
     * onto the first leg, followed by points 1 to n-1, and steps come from buildRouteSegments.
     * When getAllPathPoints is null or empty, the result holds an empty point list and no position
     * results.
     */
    public static RoutePathInfo buildRoutePath(LatLng loc) {
        RoutePathInfo routePathInfo = new RoutePathInfo();
        ArrayList<LatLng> allPathPoints = new ArrayList<>();
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results = RoutePlanManager.getInstance().getAllPathPoints();
        if (results != null && !results.isEmpty()) {
            routePathInfo.setPositionResults(results);
            SDKLog.sdk_log_e("排查问题---》路径规划第一个点坐标："+results.get(0).getMLatLng().getLatLng().longitude +","+results.get(0).getMLatLng().getLatLng().latitude);
            if(results.size()==1){
                allPathPoints.add(results.get(0).getMLatLng().getLatLng());
            }else{
                //用当前位置在第一段上的投影点代替已经过去的部分
                List<LatLng> firstSegment = new ArrayList<>();
                firstSegment.add(results.get(0).getMLatLng().getLatLng());
                firstSegment.add(results.get(1).getMLatLng().getLatLng());
                LatLng lastLatLng = MapUtils.nearestPointOnLine(firstSegment, loc);
                if(lastLatLng !=null)allPathPoints.add(new LatLng(lastLatLng.latitude,lastLatLng.longitude));
                for(int i = 1;i<results.size();i++){
                    allPathPoints.add(results.get(i).getMLatLng().getLatLng());
                }
                // 计算线路段
                List<RoutePathInfo.RouteStep> routeSegments = RoutePlanManager.getInstance().buildRouteSegments(results);
                if (routeSegments != null && !routeSegments.isEmpty()) {
                    routePathInfo.setSteps(routeSegments);
                }
            }
        }
        routePathInfo.setPoints(allPathPoints);
        return routePathInfo;
    }

    /**
     * loc is used for distances and the gate test, and currentLatLng for the wharf-range test.
     * shouldStop starts true; a branch that neither stops the service after the five-second wait
     * nor keeps the initial value sets it to bothInGate.
     */
    public static void updateRemainingDistance(LatLng loc, LatLng currentLatLng, RemainingCallback remainingCallback) {
        LatLng lastLatLng = loc;
        List<LatLng> points;
        if (pathOnMap != null) {
            points = new ArrayList<>(pathOnMap);
        } else {
            points = new ArrayList<>();
        }
        totalDistance = 0;
        if (!points.isEmpty()) {
            boolean shouldStop = true;
            double distanceToEnd = DistanceUtil.getDistance(points.get(points.size() - 1), loc);
            boolean bothInGate = false;
            if (points.size() == 1) {
                totalDistance = DistanceUtil.getDistance(points.get(0), loc);
                Log.e("偏航上报结束", " 修改 totalDistance: " + totalDistance + "mPathListOnMap.size() == 1");
            } else {
                List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results = RoutePlanManager.getInstance().getAllPathPoints();
                // Starts at index 1 because loc stands in for point 0, so the first leg is
                // measured from the vehicle.
                for (int i = 1; results != null && i < results.size(); i++) {
                    LatLng pointLatLng = results.get(i).getMLatLng().getLatLng();
                    totalDistance += DistanceUtil.getDistance(lastLatLng, pointLatLng);
                    lastLatLng = pointLatLng;
                }
                Log.e("偏航上报结束", " 修改 totalDistance: " + totalDistance + "theEndPaths这时候长度是:" + results.size());
            }
            SDKVariableManager.getInstance().setTotalDistance(totalDistance);
            // Only without a destination: if the vehicle and the route end are in the same gate
            // range, the navigation service is stopped.
            if (TextUtils.isEmpty(RouteState.getInstance().getDestination())) {
                bothInGate = MapUtils.isInSameGateRange(loc, points.get(points.size() - 1));
                if (bothInGate) {
                    SDKLog.sdk_log_i("定位和路径规划终点都在卡口范围内，调用stopService");
                    NaviService.stopService();
                }
            }
            LatLng endPoint = points.get(points.size() - 1);
            // The route ends in a gate range. The service stops only after the vehicle has been
            // outside every wharf range for over 5 seconds, and the timer is then reset to now.
            // Example: outside at t = 0 and still outside at 5.2 s stops the service.
            if (MapUtils.isInGateRange(points.get(points.size() - 1))) {
                Log.d("NaviDebug", "路径规划终点(" + endPoint.longitude + "," + endPoint.latitude + ")");
                Log.d("NaviDebug", "当前位置(" + currentLatLng.longitude + "," + currentLatLng.latitude + ")");
                if (!SDKVariableManager.getInstance().isInAnyWharfRange(currentLatLng)) {
                    Log.d("NaviDebug", "当前位置在不在码头范围内");
                    if (outOfGateSince == 0) {
                        outOfGateSince = System.currentTimeMillis();
                    }
                    // 离开码头范围超过5秒才停止导航
                    if (System.currentTimeMillis() - outOfGateSince > 5000) {
                        outOfGateSince = System.currentTimeMillis();
                        SDKLog.sdk_log_i("当前位置不在码头范围内，路径规划终点在卡口范围内，调用stopService");
                        NaviService.stopService();
                    } else {
                        shouldStop = bothInGate;
                    }
                } else {
                    outOfGateSince = System.currentTimeMillis();
                    shouldStop = bothInGate;
                }
            } else {
                Log.d("NaviDebug", "路径规划终点不在出门卡口范围内");
                outOfGateSince = System.currentTimeMillis();
                shouldStop = bothInGate;
            }
            double remaining = totalDistance;
            // No callback or report is sent after a deviation. Example: 1000 m remaining gives ETA
            // 3 and 180 seconds for sendRemainingInfo.
            if (remaining >= 0 && !deviated) {
                remainingCallback.onRemainingUpdate(remaining, (int) (remaining / 333.3333333333333), shouldStop);
                double total = totalDistance;
                // directMeters is the straight-line distance from the vehicle to the path's last
                // point; both values are truncated to whole metres.
                sendRemainingInfo((long) total, (long) distanceToEnd, total / 5.555555555555555);
                Log.e("偏航上报结束", "totalDistance:" + totalDistance + "mPathListOnMap的长度是:" + points.size());
            }
        }
    }

    /**
     * Shows no guidance at a crossing or when either of the first two points has coordinate type
     * "2". Otherwise it reports the next crossing with getDistanceToNextTurn. With no crossing
     * ahead it reports straight driving over the whole remaining segment, as an exit when the last
     * point's type is "6" and as the end of the route otherwise.
     */
    public static void updateGuideInfo(LatLng loc, GuideCallback guideCallback) {
        try {
            Log.e("计算剩余距离", "计算下一条路位置坐标:" + loc.longitude + "," + loc.latitude);
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = RoutePlanManager.getInstance().getCurrentSegment();
            if (currentSegment != null && currentSegment.size() > 1) {
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList first = currentSegment.get(0);
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList second = currentSegment.get(1);
                if (first.isRoadCrossing() || "2".equals(second.getCoordinateType())
                        || "2".equals(first.getCoordinateType())) {
                    Log.e("计算剩余距离", "路口平滑曲线部分");
                    guideCallback.onNoGuide();
                    return;
                }
                PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList crossing = getNextCrossing(loc);
                if (crossing != null) {
                    double distance = getDistanceToNextTurn(loc);
                    guideCallback.onTurnUpdate(crossing.getTurnFlagImage(), distance, crossing.getTurnFlagStr(), crossing.getRoadName());
                } else {
                    double distance = 0;
                    if (currentSegment.size() >= 2) {
                        for (int i = 1; i < currentSegment.size(); i++) {
                            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList positionDto = currentSegment.get(i);
                            // Vehicle to point 1, then each following leg, so the sum is the
                            // along-route distance to the last point.
                            distance += DistanceUtil.getDistance(loc, positionDto.getMLatLng().getLatLng());
                            loc = positionDto.getMLatLng().getLatLng();
                        }
                    } else {
                        distance = DistanceUtil.getDistance(loc, currentSegment.get(0).getMLatLng().getLatLng());
                    }
                    PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList last = currentSegment.get(currentSegment.size() - 1);
                    if ("6".equals(last.getCoordinateType())) {
                        guideCallback.onExitUpdate(R.mipmap.zhixing_icon, distance, "直行", last.getPoi(), last.getPoiName());
                    } else {
                        guideCallback.onStraightUpdate(R.mipmap.zhixing_icon, distance, "直行", "终点");
                    }
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * The first call only stores the baseline and returns false. Later calls ask the stored report
     * whether the new one is due; the answer is true only when it is due and MapUtils.isEnabled()
     * holds. The baseline is replaced only on a true answer, so the time gap keeps growing from
     * the last spoken report.
     */
    public static boolean shouldReport(LastReportInfo reportInfo) {
        LastReportInfo previous = lastReport;
        boolean result = false;
        boolean isDue;
        if (previous != null) {
            SDKLog.sdk_log_i("计算是否语音播报（之前的）：" + lastReport);
            SDKLog.sdk_log_i("计算是否语音播报（现在的）：" + reportInfo);
            isDue = lastReport.isDueForReport(reportInfo);
        } else {
            lastReport = reportInfo;
            isDue = false;
        }
        if (!isDue || MapUtils.isEnabled()) {
            result = isDue;
        }
        if (result) {
            lastReport = reportInfo;
        }
        return result;
    }

    /**
     * Converts metres to kilometres rounded to three decimals through DecimalFormat and back, so
     * 2500 becomes 2.5. Time is in buckets: over 60 s gives whole minutes, truncated (450 s gives
     * 7); over 30 s gives 1; above 0 gives 0.5; otherwise 0. Message code 1 carries the shared
     * reportData object.
     */
    public static void sendRemainingInfo(long totalMeters, long directMeters, double seconds) {
        try {
            Message message = Message.obtain();
            message.what = 1;
            if (reportData == null) {
                reportData = new RealtimeComputedResult.DifInfo();
            }
            DecimalFormat format = new DecimalFormat("0.###");
            reportData.dif = Double.parseDouble(format.format(totalMeters / 1000.0));
            reportData.directDistance = Double.parseDouble(format.format(directMeters / 1000.0));
            if (seconds > 60.0) {
                reportData.time = (int) (seconds / 60.0);
            } else if (seconds > 30.0) {
                reportData.time = 1.0;
            } else if (seconds > 0.0) {
                reportData.time = 0.5;
            } else {
                reportData.time = 0.0;
            }
            message.obj = reportData;
            RealtimeComputedResult.dispatch(message);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Changes the given location in place. While off route and a drawn path exists, it is pinned
     * to the path's first point. Otherwise it is snapped with snapToAreaLine, and left unchanged
     * when that returns null.
     */
    public static void correctLocation(BDLocation bdLocation) {
        if (SDKVariableManager.getInstance().isOffRoute()) {
            if (pathOnMap != null && !pathOnMap.isEmpty()) {
                LatLng firstLatLng = pathOnMap.get(0);
                bdLocation.setLatitude(firstLatLng.latitude);
                bdLocation.setLongitude(firstLatLng.longitude);
                return;
            }
        }
        LatLng snapped = RoutePlanManager.getInstance()
                .snapToAreaLine(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        if (snapped != null) {
            bdLocation.setLatitude(snapped.latitude);
            bdLocation.setLongitude(snapped.longitude);
        }
    }

    /**
     * Straight-line distance from the first to the last point, ignoring the route shape; -1 for
     * null or fewer than two points.
     */
    public static double getStraightDistance(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> results) {
        if (results != null && results.size() > 1) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList start = results.get(0);
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList end = results.get(results.size() - 1);
            return DistanceUtil.getDistance(start.getMLatLng().getLatLng(), end.getMLatLng().getLatLng());
        }
        return -1;
    }

    /**
     * Runs at most once every 10 seconds and sets the timestamp before the background work starts.
     * The first route point's region flag is taken as the vehicle's region. The IO task walks
     * about 100 m ahead looking for a region change and produces at most one notice. onSuccess
     * speaks only a non-empty result.
     */
    public static void notifyRoadConditions(RoutePathInfo pathInfo,LatLng currentLatLng){

        if(pathInfo.getPositionResults() != null && !pathInfo.getPositionResults().isEmpty()){
            //10秒执行一次
            if(System.currentTimeMillis() - lastTtsTime <=10 *1000){
                return;
            }
            lastTtsTime = System.currentTimeMillis();
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> points = pathInfo.getPositionResults();
            String regionFlag = points.get(0).getRegionFlag();
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

                @Override
                public String doInBackground() throws Throwable {
                    String notice = null;
                    try {
                        LatLng lastLatLng = currentLatLng;
                        double distence = 0;
                        for (int i = 0; i < points.size(); i++) {
                            // The check runs before the next leg is added, so the last leg counted
                            // can pass 100 m: 90 m followed by a 30-m leg reaches 120 and then
                            // stops.
                            if(distence>=100)break;
                            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList point = points.get(i);
                            LatLng pointLatLng = point.getMLatLng().getLatLng();
                            distence += DistanceUtil.getDistance(lastLatLng, pointLatLng);
                            // The first matching transition wins: leaving X, entering Y, or
                            // entering A. Each notice also requires currentRegion to differ from
                            // regionFlag, so it is spoken only until currentRegion is updated
                            // below.
                            if ("X".equalsIgnoreCase(regionFlag) && !"X".equalsIgnoreCase(point.getRegionFlag())) {
                                if (TextUtils.isEmpty(getCurrentRegion()) || !getCurrentRegion().equalsIgnoreCase(regionFlag)) {
                                    notice = "注意减速，观察好路口情况，注意左侧来车" ;
                                    break;
                                }
                            } else if (!"Y".equalsIgnoreCase(regionFlag) && "Y".equalsIgnoreCase(point.getRegionFlag())) {
                                //引桥
                                if ((!TextUtils.isEmpty(getCurrentRegion()) && !getCurrentRegion().equalsIgnoreCase(regionFlag)) || (!TextUtils.isEmpty(regionFlag) && !regionFlag.equalsIgnoreCase(getCurrentRegion()))) {
                                    notice = "前方上引桥，注意控制车速";
                                    break;
                                }
                            } else if (!"A".equalsIgnoreCase(regionFlag) && "A".equalsIgnoreCase(point.getRegionFlag())) {
                                // 码头内
                                if ((!TextUtils.isEmpty(getCurrentRegion()) && !getCurrentRegion().equalsIgnoreCase(regionFlag)) || (!TextUtils.isEmpty(regionFlag) && !regionFlag.equalsIgnoreCase(getCurrentRegion()))) {
                                    notice = "码头行驶、借道，观察好周围环境，注意工人站位";
                                    break;
                                }
                            }
                            lastLatLng = pointLatLng;
                        }
                        if (TextUtils.isEmpty(notice)) {
                            // Used only when no transition notice was found: entering A relative
                            // to currentRegion gives the 20 km/h notice, and leaving A gives the
                            // 30 km/h notice.
                            if ("A".equalsIgnoreCase(regionFlag) && !regionFlag.equalsIgnoreCase(getCurrentRegion())) {
                                notice = "码头内限速20公里每小时";

                            } else if ("A".equalsIgnoreCase(getCurrentRegion()) && !getCurrentRegion().equalsIgnoreCase(regionFlag)) {
                                notice = "场内限速30公里每小时";
                            }
                        }
                        // Adopts regionFlag whenever it differs from currentRegion; this runs
                        // after the notice is chosen, so the current run still sees the old
                        // region.
                        if ((!TextUtils.isEmpty(getCurrentRegion()) && !getCurrentRegion().equalsIgnoreCase(regionFlag)) || (!TextUtils.isEmpty(regionFlag) && !regionFlag.equalsIgnoreCase(getCurrentRegion()))) {
                            setCurrentRegion(regionFlag);
                        }

                    }catch (Exception x){
                        x.printStackTrace();
                    }

                    return notice;
                }

                @Override
                public void onSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        TTSHelper.playDynamic(result);
                    }
                }
            });

        }
    }

    /**
     * A snapshot of one turn announcement, stamped with its creation time; shouldReport compares
     * these.
     */
    public static class LastReportInfo {
        public Long reportTime;
        public int distance;
        public String linkText;
        public String nextRoadName;
        public LastReportInfo(int distance,String linkText,String nextRoadName){
            this.reportTime = System.currentTimeMillis();
            this.distance = distance;
            this.linkText = linkText;
            this.nextRoadName = nextRoadName;
        }
        /**
         * Due only when the new distance is smaller than the stored one. A new distance above 2
         * and below 50 needs more than 20 s since the stored report; below 2 it needs more than 5
         * s. Exactly 2, or 50 and above, is never due. Example: stored 80 at t0, new 40 at t0 + 25
         * s is due, but at t0 + 10 s it is not.
         */
        public boolean isDueForReport(LastReportInfo newReportInfo){
            if(newReportInfo !=null && this.distance > newReportInfo.distance){
                //距离在2到50米之间，间隔时间足够再报；小于2米时间隔更短
                if(newReportInfo.distance <50 && newReportInfo.distance > 2){
                    SDKLog.sdk_log_i("计算是否语音播报：距离小于50米");
                    if(newReportInfo.reportTime - this.reportTime > 20*1000){
                        SDKLog.sdk_log_i("计算是否语音播报：间隔时间大于30秒");

                        return true;
                    }
                }else if(newReportInfo.distance < 2 && (newReportInfo.reportTime - this.reportTime) > 5 * 1000){
                    SDKLog.sdk_log_i("计算是否语音播报：间隔时间大于30秒");

                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "LastReportInfo{" +
                    "reportTime=" + reportTime +
                    ", distance=" + distance +
                    ", linkText='" + linkText + '\'' +
                    ", nextRoadName='" + nextRoadName + '\'' +
                    '}';
        }
    }
}
