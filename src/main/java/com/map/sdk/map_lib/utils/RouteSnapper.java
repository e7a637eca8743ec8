/*
 * Snaps a location onto a route polyline by returning the end vertex of the closest segment within
 * a distance limit. It uses MapUtils.nearestPointOnLine for the foot on each segment and
 * DistanceUtil for all distances.
 */
package com.map.sdk.map_lib.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteSnapper {

    /**
     * 寻找经纬度外最近的路线点
     *
     * @param latLngs       真实的经纬度
     * @param route         路线的点的集合
     * @param maxSnapMeters 最大距离（米）
     * @return 最近路段的终点
     */
    public static LatLng findNearestRoutePoint(LatLng latLngs, List<LatLng> route, int maxSnapMeters) {
        // Fewer than two points form no segment, so null is returned.
        if (route.size() < 2) {
            return null;
        }
        LatLng result = null;
        double smallestDistance = Double.MAX_VALUE;

        for (int i = 0; i < route.size() - 1; i++) {
            LatLng latLng1 = route.get(i);
            LatLng latLng2 = route.get(i + 1);
            List<LatLng> list = new ArrayList<>();
            list.add(latLng1);
            list.add(latLng2);
            LatLng perpendicularFoot = MapUtils.nearestPointOnLine(list, latLngs);
            // When the foot lies on the segment, its distances to the two ends add up to the
            // segment length. A sum more than 0.5 m over that length means the foot is off the
            // segment, so the segment is skipped.
            double distance = Math.abs(DistanceUtil.getDistance(latLng1, perpendicularFoot) + DistanceUtil.getDistance(latLng2, perpendicularFoot) - DistanceUtil.getDistance(latLng1, latLng2));
            if (distance > 0.5) {
                continue;
            }
            distance = DistanceUtil.getDistance(latLngs, perpendicularFoot);
            // Only distances strictly below maxSnapMeters qualify. The kept value is latLng2, the
            // segment's end vertex rather than the foot, and the result stays null when no segment
            // qualifies.
            if (distance < maxSnapMeters && distance < smallestDistance) {
                smallestDistance = distance;
                result = latLng2;
            }
        }

        return result;
    }


}
