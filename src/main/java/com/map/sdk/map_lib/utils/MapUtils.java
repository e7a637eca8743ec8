/*
 * Static helpers for Baidu map coordinates: polygon containment by ray casting or by the Baidu
 * SDK, geofence checks against fence polygons parsed from AppConfig JSON, distances, bearings,
 * nearest-point searches, and map style file setup. The only state is the enabled flag and the two
 * fixed polygons. The fence checks re-parse the JSON on every call, and getPerpendicularFoot
 * builds on haversineDistanceKm.
 */
package com.map.sdk.map_lib.utils;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.operation.distance.DistanceOp;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.base.WharfGateRange;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;

public class MapUtils {
    public static boolean enabled = false;
    /**
     * Filled by an anonymous subclass initializer. The last vertex repeats the first so the ring
     * is closed, and the static block below gives fallbackPolygon the same five vertices.
     */
    public static final List<LatLng> presetPolygon = new ArrayList<LatLng>() {
        {
            add(new LatLng(29.77232194873345, 121.99959976984071));
            add(new LatLng(29.76641174289874, 122.00586249453998));
            add(new LatLng(29.79361793017059, 122.04037138573977));
            add(new LatLng(29.802576602055197, 122.0300658990808));
            add(new LatLng(29.77232194873345, 121.99959976984071));
        }
    };

    public static final List<LatLng> fallbackPolygon = new ArrayList<LatLng>();

    public static void setEnabled(boolean enabled) {
        MapUtils.enabled = enabled;
    }

    public static boolean isEnabled() {
        return MapUtils.enabled;
    }

    static {
        fallbackPolygon.add(new LatLng(29.77232194873345, 121.99959976984071));
        fallbackPolygon.add(new LatLng(29.76641174289874, 122.00586249453998));
        fallbackPolygon.add(new LatLng(29.79361793017059, 122.04037138573977));
        fallbackPolygon.add(new LatLng(29.802576602055197, 122.0300658990808));
        fallbackPolygon.add(new LatLng(29.77232194873345, 121.99959976984071));
    }

    /**
     * Each item must be "longitude,latitude". Items without exactly one comma are skipped, but a
     * non-numeric part throws NumberFormatException out of the method.
     */
    public static ArrayList<LatLng> parseLatLngList(List<String> strings) {
        ArrayList<LatLng> latLngList = new ArrayList<>();
        for (String item : strings) {
            String[] split = item.split(",");
            if (split.length == 2) {
                LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                latLngList.add(latLng);
            }
        }
        return latLngList;
    }

    public static boolean containsLetter(String str) {
        // matches() tests the whole string, so the surrounding .* make this true when any ASCII
        // letter appears anywhere, for example in "1.0E-5" or "NaN".
        String reg = ".*[a-zA-Z]+.*";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isInvalidLocation(BDLocation bdLocation) {
        // Both doubles are turned into text. The result is true unless both texts contain a
        // letter, so ordinary values such as 29.77 and 122.0 give true.
        String latitude = bdLocation.getLatitude() + "";
        String longitude = bdLocation.getLongitude() + "";
        boolean containsLetter1 = MapUtils.containsLetter(latitude);
        boolean containsLetter2 = MapUtils.containsLetter(longitude);
        return !containsLetter1 || !containsLetter2;
    }

    /**
     * 判断点是不是在多边形里面
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> pgon) {
        // Ray casting eastward along the point's latitude: each edge crossing toggles pointStatus,
        // so an odd number of crossings means inside. j trails i and starts at the last vertex, so
        // the first pair checked is the edge closing the ring.
        int sides = pgon.size();
        int j = sides - 1;
        boolean pointStatus = false;
        for (int i = 0; i < sides; i++) {
            // 点位于水平边上
            if (pgon.get(i).latitude == pgon.get(j).latitude && point.latitude == pgon.get(i).latitude
                    && (point.longitude < maxOf(pgon.get(i).longitude, pgon.get(j).longitude) && point.longitude > minOf(pgon.get(i).longitude,
                    pgon.get(j).longitude))) {
                // A point lying strictly inside a horizontal edge toggles here; the crossing test
                // below never fires for such an edge, because neither end lies strictly above the
                // other.
                pointStatus = !pointStatus;
            }
            if ((pgon.get(i).latitude > point.latitude) != (pgon.get(j).latitude > point.latitude)) {
                // Interpolates the longitude where edge j-i meets the point's latitude. The
                // straddle test guarantees the two latitudes differ, so the divisor is never zero,
                // and the toggle happens when that crossing lies east of the point.
                if (point.longitude < (pgon.get(j).longitude - pgon.get(i).longitude) * (point.latitude - pgon.get(i).latitude) / (pgon.get(j).latitude - pgon.get(i).latitude) + pgon.get(i).longitude) {
                    pointStatus = !pointStatus;
                }
            }
            j = i;
        }
        return pointStatus;
    }

    public static String formatKilometers(double distance) {
        // The pattern "0.#" keeps at most one decimal, so 1234 m gives "1.2" and 2000 m gives "2";
        // DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(distance / 1000.0);
    }

    public static double maxOf(double a, double b) {
        return Math.max(a, b);
    }

    public static boolean isSameLatLng(LatLng latLng1, LatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return false;
        }
        // Uses exact double equality, so points differing only in the last digit are not the same.
        if (latLng1.latitude == latLng2.latitude && latLng1.longitude == latLng2.longitude) {
            return true;
        }
        return false;
    }

    public static double minOf(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean isPointInPolygonSdk(List<LatLng> polygon, LatLng point) {
        return SpatialRelationUtil.isPolygonContainsPoint(polygon, point);
    }

    public static double getDistance(MLatLng l1, MLatLng l2) {
        LatLng latLng1 = new LatLng(l1.getLat(), l1.getLng());
        LatLng latLng2 = new LatLng(l2.getLat(), l2.getLng());
        return DistanceUtil.getDistance(latLng1, latLng2);
    }

    /**
     * 将距离（米）格式化为带单位的文字
     */
    public static String formatDistance(double meter) {
        // Zero or negative input gives an empty string. 1500 gives "1.5公里", while exactly 1000
        // stays in the metre branch as "1000米", and metres are truncated, so 999.9 gives "999米".
        if (meter <= 0)
            return "";
        if (meter > 1000) {
            DecimalFormat df = new DecimalFormat("0.#");
            return df.format(meter / 1000.0) + ("公里");
        } else {
            return (int) (meter) + ("米");
        }
    }

    public static String extractMapStyle(Context mContext, String styleFileName) {
        try {
            // Copies assets/map_style/<name> into a map_style folder in the app's external files
            // directory and returns the copy's absolute path, or null when any step throws, such
            // as for a missing asset.
            File destStyleFilePath = new File(Utils.getApp().getExternalFilesDir(""), "map_style");
            if (!destStyleFilePath.exists()) {
                destStyleFilePath.mkdirs();
            }
            File file = new File(destStyleFilePath, styleFileName);
            // An existing copy is deleted before rewriting so each call installs the asset's
            // current contents; deleting a file that is not there simply returns false.
            if (destStyleFilePath.exists()) {
                file.delete();
            }

            FileIOUtils.writeFileFromIS(file, Utils.getApp().getAssets().open("map_style/" + styleFileName));
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void setCustomStyle(Context mContext, MapView mBaiduMapView) {
        SDKLog.sdk_log_i("MapUtils-->setCustomStyle");
        // AppConfig.isNightMode() picks night.sty or day.sty. The custom style is set and enabled
        // only when extraction returned a path; otherwise only a log line is written.
        String filePath = extractMapStyle(mContext, AppConfig.isNightMode() ? "night.sty" : "day.sty");
        if (!TextUtils.isEmpty(filePath)) {
            SDKLog.sdk_log_i("MapUtils-->setCustomStyle->" + filePath);
            mBaiduMapView.setMapCustomStylePath(filePath);
            mBaiduMapView.setMapCustomStyleEnable(true);
        } else {
            SDKLog.sdk_log_i("MapUtils-->setCustomStyle->file path is null or empty");
        }
    }

    /**
     * 判断两点是否在同一个电子围栏范围内
     */
    public static boolean isInSameGateRange(LatLng startLatLng, LatLng endLatLng) {
        // The fence JSON is parsed on every call into WharfGateRange entries, each holding
        // polygons. The result is true only when a single polygon contains both points, so two
        // points in different polygons of the same entry give false.
        List<WharfGateRange> wharfGateRangeList = GsonUtils.fromJson(AppConfig.getWharfGateRangeJson(), new TypeToken<List<WharfGateRange>>() {
        }.getType());
        if (wharfGateRangeList == null || wharfGateRangeList.isEmpty()) {
            return false;
        }
        for (WharfGateRange item : wharfGateRangeList) {
            List<List<LatLng>> gateRangeList = item.getGateRangeList();
            if (gateRangeList == null || gateRangeList.isEmpty()) {
                continue;
            }
            for (List<LatLng> gatheringsRangeList : gateRangeList) {
                if (SpatialRelationUtil.isPolygonContainsPoint(gatheringsRangeList, startLatLng) && SpatialRelationUtil.isPolygonContainsPoint(gatheringsRangeList, endLatLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算两点之间的直线距离
     *
     * @param lat1 地点1纬度
     * @param lng1 地点1经度
     * @param lat2 地点2纬度
     * @param lng2 地点2经度
     * @return 两点距离（km）
     */
    public static double haversineDistanceKm(double lat1, double lng1, double lat2, double lng2) {
        // Haversine on a sphere of radius 6371 km: a is the squared half-chord, and atan2 yields
        // half the central angle. The points (0,0) and (0,1), one degree of longitude apart on the
        // equator, give about 111.19 km.
        double R = 6371; // 地球半径
        double radLat1 = Math.toRadians(lat1);
        double radLng1 = Math.toRadians(lng1);
        double radLat2 = Math.toRadians(lat2);
        double radLng2 = Math.toRadians(lng2);
        double a = Math.pow(Math.sin((radLat2 - radLat1) / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLng2 - radLng1) / 2), 2);
        return Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2 * R;
    }


    public static LatLng nearestPointOnLine(List<LatLng> line, LatLng point) {
        // Returns a new LatLng copied from the SDK's nearest point on the polyline, or null when
        // the SDK returns null.
        LatLng latLng = SpatialRelationUtil.getNearestDistancePointFromLine(line, point);
        if (latLng != null) {
            return new LatLng(latLng.latitude, latLng.longitude);
        }
        return null;
    }


    /**
     * 计算两点之间的航向角
     */
    public static float calculateBearing(double lat1, double lon1, double lat2, double lon2) {
        // Initial-bearing formula: theta is measured clockwise from north, and adding 2π and
        // taking the remainder maps it to [0, 360) degrees. The method then returns 360 minus that
        // value, so due east along the equator gives a bearing of 90 and a result of 270, and due
        // north gives 360 rather than 0.
        double dLon = (lon2 - lon1) * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;

        double y = Math.sin(dLon) * Math.cos(radLat2);
        double radLat1 = Math.PI * lat1 / 180.0;
        double x = Math.cos(radLat1) * Math.sin(radLat2) - Math.sin(radLat1) * Math.cos(radLat2) * Math.cos(dLon);
        double thetaRad = Math.atan2(y, x);
        double bearing = (thetaRad + 2 * Math.PI) % (2 * Math.PI) * (180 / Math.PI); // 角度范围 [0, 360)
        if (bearing < 0) {
            bearing += 360.0;
        }
        SDKLog.sdk_log_i("计算航向角：" + lat1 + "," + lon1 + "  " + lat2 + "," + lon2 + "==>" + bearing);
        // 返回反转后的角度
        return 360F - (float) bearing;
    }


    /**
     * 计算两个经纬度点之间的方位角
     */
    public static double calculateAngle(LatLng start, LatLng dest) {
        // Treats the hop as flat. a is the east-west arc, using the start point's parallel radius,
        // and b is the north-south arc, so atan(a/b) is an angle from north in [0, 90] that the
        // branches below move into its quadrant.
        try {
            DmsCoordinate dmsCoordinateX = new DmsCoordinate(start.longitude, start.latitude);
            DmsCoordinate dmsCoordinateY = new DmsCoordinate(dest.longitude, dest.latitude);
            //传入的都必须是角度制的经纬度
            double a = Math.abs((dmsCoordinateY.lngRad - dmsCoordinateX.lngRad) * dmsCoordinateX.radiusCos);// 经线圈上的经度弧长*r*cos(纬度)
            double b = Math.abs((dmsCoordinateY.latRad - dmsCoordinateX.latRad) * dmsCoordinateX.radius);// 经线圈上的纬度弧长
            double angle = Math.atan(a / b) * 180 / Math.PI;
            // North-east keeps the angle (45 when a equals b), south-east gives 180 minus it
            // (135), south-west 180 plus it (225) and north-west 360 minus it (315). Due east has
            // b = 0, so a/b is infinite and the result is 90; due south gives 180 and due west
            // 270. Identical points give 0/0, so NaN is returned.
            if (dmsCoordinateY.longitude - dmsCoordinateX.longitude > 0 && dmsCoordinateY.latitude - dmsCoordinateX.latitude <= 0) {
                angle = 90 - angle + 90;
            } else if (dmsCoordinateY.longitude - dmsCoordinateX.longitude <= 0 && dmsCoordinateY.latitude - dmsCoordinateX.latitude < 0) {
                angle = angle + 180;
            } else if (dmsCoordinateY.longitude - dmsCoordinateX.longitude < 0 && dmsCoordinateY.latitude - dmsCoordinateX.latitude >= 0) {
                angle = 90 - angle + 270;
            }
            return angle;
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when an exception is raised, for example when start or dest is null.
            return -1;
        }
    }

    /**
     * 判断该点经纬度是否在电子围栏范围内
     */
    public static boolean isInGateRange(LatLng latLng) {
        // Reads the same fence source as isInSameGateRange. Returns true as soon as any polygon of
        // any entry contains the point, and false when the JSON yields no entries.
        List<WharfGateRange> wharfGateRangeList = GsonUtils.fromJson(AppConfig.getWharfGateRangeJson(), new TypeToken<List<WharfGateRange>>() {
        }.getType());
        if (wharfGateRangeList == null || wharfGateRangeList.isEmpty()) {
            return false;
        }
        for (WharfGateRange item : wharfGateRangeList) {
            List<List<LatLng>> gateRangeList = item.getGateRangeList();
            if (gateRangeList == null || gateRangeList.isEmpty()) {
                continue;
            }
            for (List<LatLng> gatheringsRangeList : gateRangeList) {
                if (SpatialRelationUtil.isPolygonContainsPoint(gatheringsRangeList, latLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断该点是否有效
     *
     * @param lat 纬度
     * @param lng 经度
     * @return bool
     */
    public static boolean isValidCoordinate(Object lat, Object lng) {
        try {
            // Both values go through toString, so numbers and numeric strings are accepted alike.
            // Only NumberFormatException is caught, so "abc" gives false, and "NaN" parses but
            // fails every range comparison.
            double latDouble = Double.parseDouble(lat.toString());
            double lngDouble = Double.parseDouble(lng.toString());

            if (latDouble >= -90 && latDouble <= 90 && lngDouble >= -180 && lngDouble <= 180) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double radiansToDegrees(double radians) {
        return radians * (180 / Math.PI);
    }

    public static double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    public static LatLng getPerpendicularFoot(LatLng point, List<LatLng> polygon) throws ParseException {
        // Walks every edge, including the closing edge from the last vertex back to the first
        // through the modulo, and keeps the foot with the smallest haversine distance; an empty
        // list returns null.
        double minDistance = Double.MAX_VALUE;
        LatLng footPoint = null;
        for (int i = 0; i < polygon.size(); i++) {
            LatLng start = polygon.get(i);
            LatLng end = polygon.get((i + 1) % polygon.size());
            List<LatLng> lp = new ArrayList<>();
            lp.add(start);
            lp.add(end);

            GeometryFactory geometryFactory = new GeometryFactory();
            WKTReader wktReader = new WKTReader(geometryFactory);
            Point pointInfo = geometryFactory.createPoint(new Coordinate(point.longitude, point.latitude));
            Coordinate[] resultList;
            // 保留上一次的最近垂足，距离未变小时恢复
            LatLng previousFoot = footPoint;
            // JTS works in plane coordinates, with x as longitude and y as latitude, so the
            // nearest point is found in degree space and only the comparison uses kilometres.
            // resultList[0] is the point on the segment.
            Geometry geometryInfo = wktReader.read("LINESTRING(" + start.longitude + " " + start.latitude + "," + end.longitude + " " + end.latitude + ")");
            resultList = DistanceOp.nearestPoints(geometryInfo, pointInfo);
            footPoint = new LatLng(resultList[0].y, resultList[0].x); //计算出来的垂直焦点
            System.out.println("计算垂直焦点:start:" + start.longitude + "," + start.latitude + " end:" + end.longitude + "," + end.latitude + "计算出来的垂直焦点是:" + resultList[0]);
            double distanceToPolygon = haversineDistanceKm(point.latitude, point.longitude, footPoint.latitude, footPoint.longitude);
            if (minDistance > distanceToPolygon) {
                minDistance = distanceToPolygon;
            } else {
                // When this edge is not strictly closer, the earlier foot is restored, so on a tie
                // the first edge found wins.
                footPoint = previousFoot;
            }
        }
        return footPoint;
    }

}
