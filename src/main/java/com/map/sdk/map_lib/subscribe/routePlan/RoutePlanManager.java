/*
 * Holds the planned route in one static instance and hands it out a segment at a time.
 * setPathPoints loads the full point list into fullPathPoints. getCurrentSegment cuts the prefix
 * up to the first coordinate type "6" point into currentPathPoints and keeps the rest, starting at
 * that same point, in fullPathPoints; crossing search, end-point listing, merging and POI removal
 * then read or rewrite those two lists. The target box supplies a polygon for containment checks
 * and an area line for snapping, and is dropped once a snapped point lands near the end of that
 * line. Two static flags record whether turn detection applies to the route and whether the
 * current segment turns.
 */
package com.map.sdk.map_lib.subscribe.routePlan;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.subscribe.routePlan.bean.TargetBoxBean;
import com.map.sdk.map_lib.utils.LatLngParser;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteSnapper;
import com.map.sdk.map_lib.utils.RouteState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AppConfig;
import unnamed.RoutePathInfo;

/**
 * 路线规划管理类
 */
public class RoutePlanManager {

    /**
     * Created once in the static initializer, so getInstance returns this same object once the
     * class is loaded.
     */
    public static RoutePlanManager instance;
    /**
     * 目标区域相关信息
     */
    public TargetBoxBean targetBox;

    /**
     * 路线规划请求，返回的全量点数据（前端拆分路段后，除第一段外，规划的其他路段就被推入fullPathPoints开头，等待拆分）
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> fullPathPoints = new ArrayList<>();

    /**
     * 路线规划请求，逐段拆分后，推入的当前规划路段的数据
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentPathPoints = new ArrayList<>();

    /**
     * 是否需要检测转向
     */
    public static boolean routeNeedsTurnCheck = false;

    /**
     * 是否刚转过向
     */
    public static boolean turnDetected = false;


    public void setTargetBox(TargetBoxBean targetBox) {
        this.targetBox = targetBox;
    }

    /**
     * A non-empty list passed here is returned unchanged by getCurrentSegment, which then does no
     * splitting and leaves the turn flags as they are.
     */
    public void setCurrentPathPoints(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentPathPoints) {
        this.currentPathPoints = currentPathPoints;
    }

    public static RoutePlanManager getInstance() {
        return instance;
    }

    static {
        instance = new RoutePlanManager();
    }

    /**
     * 获取每段的终点点位集合
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> getSegmentEndPoints() {
        // Points come from getAllPathPoints, current segment first. A split leaves the segment's
        // end point at both the end of currentPathPoints and the head of fullPathPoints, so it is
        // listed twice: current [A, B, C(6)] and remainder [C(6), D, E(6)] give [C, C, E].
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> list = new ArrayList<>();
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> allPathPoints = getAllPathPoints();
        for (int i = 0; i < allPathPoints.size(); i++) {
            if ("6".equals(allPathPoints.get(i).getCoordinateType())) {
                list.add(allPathPoints.get(i));
            }
        }
        return list;
    }

    /**
     * 获取直到并包括下一个终点的路径数据
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> getCurrentSegment() {
        // Same list object as fullPathPoints, not a copy.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> remainingPoints = fullPathPoints;
        // An existing segment wins, so splitting only happens after currentPathPoints has been
        // emptied, as setPathPoints, clearPaths, mergeSegments and removePoiPoint do.
        if (!currentPathPoints.isEmpty()) {
            return currentPathPoints;
        }
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = new ArrayList<>();
        if (remainingPoints.isEmpty()) {
            return currentSegment;
        }
        int endIndex = -1;
        // Points are copied up to and including the first point of coordinate type "6".
        for (int i = 0; i < remainingPoints.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList p = remainingPoints.get(i);
            currentSegment.add(p);
            if ("6".equals(p.getCoordinateType())) {
                endIndex = i;
                break;
            }
        }
        if (endIndex > -1) {
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> newList = new ArrayList<>();
            // The remainder starts at endIndex, not after it, so the end point is kept: [A, B,
            // C(6), D, E(6)] gives segment [A, B, C] and remainder [C, D, E].
            for (int i = endIndex; i < remainingPoints.size(); i++) {
                newList.add(remainingPoints.get(i));
            }
            fullPathPoints = newList;
        } else {
            // With no type "6" point, the whole list becomes the segment and the list object
            // itself is emptied; setPathPoints stores the caller's list by reference, so the
            // caller's list is emptied too.
            fullPathPoints.clear();
        }
        currentPathPoints = currentSegment;
        // While the route needs turn checks, turnDetected shows whether any point in this segment
        // has a non-zero degree. The first segment with none switches the check off until
        // setPathPoints runs again, and after that each new split sets turnDetected to false.
        if (routeNeedsTurnCheck) {
            turnDetected = hasDegreeTurn(currentSegment);
            if (!isTurnDetected()) {
                routeNeedsTurnCheck = false;
            }
        } else {
            turnDetected = false;
        }
        return currentSegment;
    }



    /**
     * 获取目标位置框的方向
     */
    public String getTargetBoxDirection() {
        if (targetBox != null) {
            return targetBox.getTargetBoxDirectionStr();
        }
        // With no target box the result is null, not an empty string.
        return null;
    }

    public final List<LatLng> getRegionPoints() {
        List<LatLng> polygon = new ArrayList<>();
        if (targetBox != null) {
            String region = targetBox.getRegion();
            if (!TextUtils.isEmpty(region)) {
                // The region string is split on commas and each piece is parsed on its own; pieces
                // the parser rejects with null are skipped, so the polygon can have fewer vertices
                // than there are pieces.
                String[] split = region.split(",");
                for (String s : split) {
                    LatLng maplatlon = LatLngParser.parseLatLng(s);
                    if (maplatlon != null) {
                        polygon.add(maplatlon);
                    }
                }
            }
        }
        return polygon;
    }

    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> getAllPathPoints() {
        // Builds a fresh list with the current segment first and then the remainder; changing it
        // leaves both fields alone, though the point objects are shared.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> newPoints = new ArrayList<>();
        if (currentPathPoints != null) {
            newPoints.addAll(currentPathPoints);
        }
        if (fullPathPoints != null) {
            newPoints.addAll(fullPathPoints);
        }
        return newPoints;
    }

    public boolean isTurnDetected() {
        return turnDetected;
    }

    public boolean mergeSegments() {
        int endPointCount = 0;
        for (int i = 0; i < currentPathPoints.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList smartPositionResultList = currentPathPoints.get(i);
            if ("6".equals(smartPositionResultList.getCoordinateType())) {
                endPointCount++;
            }
        }
        // With at most one type "6" point in the segment, its first point is kept, the segment is
        // emptied, the next segment is split from fullPathPoints and the kept point is put in
        // front of it, and the method returns true. With two or more, nothing changes and it
        // returns false.
        if (endPointCount <= 1) {
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> list = new ArrayList<>();
            if(currentPathPoints!=null && !currentPathPoints.isEmpty()){
                list.add(currentPathPoints.get(0));
            }
            if(currentPathPoints!=null){
                currentPathPoints.clear();
            }
            // getCurrentSegment only splits because the clear above emptied currentPathPoints; it
            // also assigns currentPathPoints itself, which the next line replaces.
            list.addAll(getCurrentSegment());
            currentPathPoints = list;
            return true;
        }
        return false;
    }

    /**
     * @return 返回移除的途经点名字
     */
    public String cutPoiDisplay2(String oldDisplay, String newDisplay) {
        // If either display is null or empty, the method returns "" and changes nothing.
        if (TextUtils.isEmpty(oldDisplay) || TextUtils.isEmpty(newDisplay)) {
            return "";
        }

        // 1. 按"-"分割原字符串
        String[] oldParts = oldDisplay.split("-");
        List<String> remainingParts = new ArrayList<>();
        Collections.addAll(remainingParts, oldParts);

        // 2. 删除与 newDisplay 匹配的部分
        String matched = null;
        Iterator<String> iterator = remainingParts.iterator();
        while (iterator.hasNext()) {
            String part = iterator.next();
            // Matching is by substring: only the first part found anywhere in newDisplay is
            // removed, so "A-B-C" with "xBy" removes "B" and leaves "A-C". An empty part, as in
            // "A--C", matches any newDisplay, since every string contains "".
            if (newDisplay.contains(part)) {
                matched = part;
                iterator.remove();
                break;
            }
        }
        StringBuilder resultBuilder = new StringBuilder();
        for (String part : remainingParts) {
            if (resultBuilder.length() > 0) {
                resultBuilder.append("-");
            }
            resultBuilder.append(part);
        }
        // Only the current segment is searched, and only the first point whose poi equals the
        // removed part is cleared; its coordinateType becomes "", so it no longer passes any type
        // test.
        for (PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList smartPositionResultList : currentPathPoints) {
            if (matched != null && matched.equals(smartPositionResultList.getPoi())) {
                smartPositionResultList.setCoordinateType("");
                smartPositionResultList.setPoi("");
                smartPositionResultList.setPoiName("");
                break;
            }
        }
        // The rejoined text is stored even when nothing matched; String.split drops trailing empty
        // parts, so "A-B-" is stored as "A-B".
        RouteState.getInstance().setDestination(resultBuilder.toString());
        SDKLog.sdk_log_i("MidwayPoint", "cutPoiDisplay()方法中更新途径点 = " + resultBuilder);
        // Returns null when no part matched, and the removed part otherwise.
        return matched;
    }

    /**
     * 清空当前路径数据
     */
    public void clearPaths() {
        // Clears both list objects in place, which also empties any list handed to setPathPoints
        // or setCurrentPathPoints; the target box and the turn flags stay as they are.
        fullPathPoints.clear();
        currentPathPoints.clear();
    }

    /**
     * 设置新完整路线规划点数据
     *
     * @param points 路线规划完整点（没有拆分路段）
     */
    public void setPathPoints(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> points) {
        //统一处理：是否需要检测转向:是否存在点位degree不为0，如果有，则节点自动转向检测
        routeNeedsTurnCheck = hasDegreeTurn(points);
        //设置point路由点
        fullPathPoints = points;
        // Emptying the current segment makes the next getCurrentSegment split from the new list.
        currentPathPoints.clear();
        // The total distance is computed once here, over the whole route and before any splitting.
        SDKVariableManager.getInstance().setTotalDistance(RouteDeviationUtil.getPathLength(points));
    }


    /**
     * 是附近 当前路段 的路口点
     */
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> findNearbyCrossing(LatLng currentLocation) {

        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> list = new ArrayList<>();
        // This call may split a new segment off fullPathPoints and update the turn flags as a side
        // effect.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> currentSegment = getCurrentSegment();
        // A segment of zero or one point gives null, and so does any result that does not hold
        // exactly three points.
        if (currentSegment == null || currentSegment.size() <= 1) {
            return null;
        }
        //coordinateType=5&&距离路线点<50米,加入list，然后查看是否是岔路口，是的话，纳入list
        for (int i = 0; i < currentSegment.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList point = currentSegment.get(i);
            // Scanning stops at the first crossing point, so only type "5" points before it count.
            if (point.isRoadCrossing()) {
                break;
            }
            if ("5".equals(point.getCoordinateType())) {
                double distance = DistanceUtil.getDistance(currentLocation, point.getMLatLng().getLatLng());
                // DistanceUtil returns metres. Each type "5" point within 50 m replaces what was
                // collected, so the last one wins. Its next two points are added only if both
                // exist and lie more than 1 m apart, which gives the three-point result. Example:
                // matches at i=3 and i=6, with points 7 and 8 four metres apart, give [p6, p7,
                // p8].
                if (distance < 50) {
                    list.clear();
                    list.add(point);
                    if (i + 2 < currentSegment.size()) {
                        PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList nextPoint = currentSegment.get(i + 1);
                        PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList pointAfterNext = currentSegment.get(i + 2);
                        double dis = DistanceUtil.getDistance(nextPoint.getMLatLng().getLatLng(), pointAfterNext.getMLatLng().getLatLng());
                        if (dis > 1) {
                            list.add(nextPoint);
                            list.add(pointAfterNext);
                        }
                    }
                }
            }
        }
        if (list.size() == 3) {
            return list;
        }
        return null;
    }

    public List<RoutePathInfo.RouteStep> buildRouteSegments(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> points) {
        // Reverses the caller's list in place, so after the call the caller sees it in reverse
        // order.
        Collections.reverse(points);
        List<RoutePathInfo.RouteStep> segments = new ArrayList<>();
        RoutePathInfo.RouteStep current = null;
        // Starting at -1 makes the first point open a step unless its own degree is -1.
        int degree = -1;
        for (int i = 0; i < points.size(); i++) {
            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList p = points.get(i);
            // The last point closes an open step with its own index and position; if no step is
            // open, it is dropped.
            if (i == points.size() - 1) {
                //最后一个点，结束当前路段
                if (current == null) {
                    continue;
                }
                // setLength receives the closing point's index i, just as setCount received the
                // opening index.
                current.setLength(i);
                current.setEndPoint(p.getMLatLng().getLatLng());
                segments.add(current);
                current = null;
                continue;
            }
            // Points are compared against the degree of the last opened step, which closing does
            // not change. Example with reversed degrees [10, 10, 20, 20, 30]: a step opens at 0
            // with index 10 and closes at 2, then a step opens at 3 with index 20 and the last
            // point closes it at 4.
            if (degree == p.getDegree()) {
                continue;
            }
            if (current == null) {
                current = new RoutePathInfo.RouteStep();
                current.setCount(i);
                current.setStartPoint(p.getMLatLng().getLatLng());
                current.setIndex(p.getDegree());
                degree = p.getDegree();
            } else {
                current.setLength(i);
                current.setEndPoint(p.getMLatLng().getLatLng());
                segments.add(current);
                current = null;
            }
        }
        return segments;
    }

    /**
     * 是否在目标框范围内
     */
    public boolean isInsideTargetBox(LatLng vehicleLocation) {

        List<LatLng> polygon = getRegionPoints();
        // With fewer than three parsed vertices there is no polygon, so the answer is false
        // without running the polygon test.
        if (polygon.size() < 3) {
            return false;
        }
        return MapUtils.isPointInPolygonSdk(polygon, vehicleLocation);
    }

    /**
     * 判断方向是否有变化
     */
    public static boolean hasDegreeTurn(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> points) {
        boolean hasTurn = false;
        // An empty list gives false; the first non-zero degree ends the scan.
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getDegree() != 0) {
                hasTurn = true;
                break;
            }
        }
        return hasTurn;
    }

    public void removePoiPoint(String removePosPOI) {
        // Reads and changes fullPathPoints of the shared instance from getInstance in place, while
        // currentPathPoints below is this object's own field.
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> point = getInstance().fullPathPoints;
        if (point.isEmpty()) {
            return;
        }
        for (int i = 0; i < point.size(); i++) {
            // Only the remainder is searched, and only the first point whose poi equals the
            // argument is removed; emptying currentPathPoints makes the next getCurrentSegment
            // split again from the changed list.
            if (getInstance().fullPathPoints.get(i).getPoi().equals(removePosPOI)) {
                point.remove(i);
                currentPathPoints.clear();
                getInstance().fullPathPoints = point;
                break;
            }
        }
    }

    /**
     * 重置路线规划管理类
     */
    public void reset() {
        // Goes through setPathPoints, so it also empties the current segment, sets
        // routeNeedsTurnCheck to false and recomputes the total distance for an empty route;
        // turnDetected is not reset here.
        setPathPoints(new ArrayList<>());
        targetBox = null;
    }

    /**
     * 面的收边动作
     */
    public LatLng snapToAreaLine(LatLng destination) {
        final int maxInitPointCount = 2;
        try {
            if(targetBox !=null) {
                List<LatLng> lineString = new ArrayList<>();
                List<String> areaLine = targetBox.getAreaLine();
                // The area line needs at least two entries, and entries the parser rejects are
                // then dropped.
                if (areaLine.size() < maxInitPointCount) {
                    return null;
                }
                for (String areaLineCoor : areaLine) {
                    LatLng latLng = LatLngParser.parseLatLng(areaLineCoor);
                    if (latLng != null) {
                        lineString.add(latLng);
                    }
                }
                // 查找最近的路线点
                LatLng nearestPoint = RouteSnapper.findNearestRoutePoint(destination, lineString, AppConfig.getSnapConfig());
                if (nearestPoint != null) {
                    double distance = DistanceUtil.getDistance(nearestPoint, lineString.get(lineString.size() - 1));
                    // When the snapped point is within 5 m of the line's last parsed point, the
                    // target box is dropped, so later calls return null and the region polygon
                    // becomes empty; this call still returns the snapped point.
                    if (distance <= 5.0) {
                        targetBox = null;
                    }
                    return nearestPoint;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
