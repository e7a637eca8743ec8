/*
 * Geodesy helpers on the WGS-84 ellipsoid, plus a sanity check for Baidu location fixes.
 * computeDestination solves the direct problem with Vincenty's iterative formula, turning a start
 * point, bearing and distance into an end point. isLocationAbnormal rejects NaN fixes and fixes
 * with latitude below 20 and longitude below 100, and rate-limits its report of the latter through
 * the shared lastWarnTime.
 */
package com.map.sdk.map_lib.utils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import unnamed.NavigationReporter;

public class GeoUtils {

    /**
     * Axes are in meters. These fields are public and non-final, so changing one changes every
     * later computeDestination result.
     */
    public static double semiMajorAxis = 6378137;
    public static double semiMinorAxis = 6356752.3142;
    public static double flattening = 0.0033528106643315515;
    /**
     * Epoch milliseconds of the last offset report. It starts at 0, so the first offset fix is
     * always reported.
     */
    public static long lastWarnTime;

    /**
     * 计算从指定点(lon, lat)出发,沿指定方向(azimuth),指定距离(distance)之后的目标点坐标
     *
     * @param azimuth 角度方向，北偏东牲角度顺时针增大
     * @param fromPoi 起点坐标,arr[0]:longitude; arr[1]:latitude
     * @param distance 距离(m)
     * @return 目标点坐标, arr[0]:longitude; arr[1]:latitude
     */
    public static double[] computeDestination(double azimuth, double[] fromPoi, double distance) {
        double sphereLon = fromPoi[0];
        double sphereLat = fromPoi[1];
        // convert azimuth to radians
        azimuth = MapUtils.degreesToRadians(azimuth);
        double sinAzimuth = Math.sin(azimuth);
        double cosAzimuth = Math.cos(azimuth);
        // convert to reduced latitude(sphere)
        double tanU = (1 - GeoUtils.flattening) * Math.tan(MapUtils.degreesToRadians(sphereLat));
        double cosU = 1 / Math.sqrt(tanU * tanU + 1);
        double sinU = tanU * cosU;
        double sigma1 = Math.atan2(tanU, cosAzimuth);
        double sinAlpha = cosU * sinAzimuth;
        double sinSquareAlpha = sinAlpha * sinAlpha;
        double cosSquareAlpha = 1 - sinSquareAlpha;
        double uSquare = cosSquareAlpha * (GeoUtils.semiMajorAxis * GeoUtils.semiMajorAxis - GeoUtils.semiMinorAxis * GeoUtils.semiMinorAxis) / (GeoUtils.semiMinorAxis * GeoUtils.semiMinorAxis);
        double a = 1 + uSquare / 16384 * (4096 + uSquare * (-768 + uSquare * (320 - 175 * uSquare)));
        double b = uSquare / 1024 * (256 + uSquare * (-128 + uSquare * (74 - 47 * uSquare)));
        // First guess is sigma = s / (b * A). sigmaP starts at 2*pi so the loop below runs at
        // least once, even for distance 0.
        double sigma = distance / (GeoUtils.semiMinorAxis * a);
        double sigmaP = 2 * Math.PI;
        double cos2SigmaM = 0;
        double sinSigma = 0;
        double cosSigma = 0;
        // Repeats until sigma changes by at most 1e-12 rad, roughly 6 micrometers on the ground;
        // there is no iteration cap.
        while (Math.abs(sigma - sigmaP) > 1e-12) {
            cos2SigmaM = Math.cos(2 * sigma1 + sigma);
            sinSigma = Math.sin(sigma);
            cosSigma = Math.cos(sigma);
            double dSigma = b * sinSigma * (cos2SigmaM + b / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - (b / 6) * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
            sigmaP = sigma;
            sigma = distance / (GeoUtils.semiMinorAxis * a) + dSigma;
        }
        double tmp = sinU * sinSigma - cosU * cosSigma * cosAzimuth;
        double latEnd = Math.atan2(sinU * cosSigma + cosU * sinSigma * cosAzimuth, (1 - GeoUtils.flattening) * Math.sqrt(sinSquareAlpha + tmp * tmp));
        double lambda = Math.atan2(sinSigma * sinAzimuth, cosU * cosSigma - sinU * sinSigma * cosAzimuth);
        double c = GeoUtils.flattening / 16 * cosSquareAlpha * (4 + GeoUtils.flattening * (4 - 3 * cosSquareAlpha));
        // final azimuth, result unused
        Math.atan2(sinAlpha, -tmp);
        // L is the longitude difference on the ellipsoid. It is added to the start longitude
        // without wrapping, so a result can fall outside -180..180.
        double L = lambda - (1 - c) * GeoUtils.flattening * sinAlpha * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        //lonEnd
        return new double[]{sphereLon + MapUtils.radiansToDegrees(L), // radian to degree(lon)
                MapUtils.radiansToDegrees(latEnd)}; // radian to degree(lat)
    }


    /**
     * 校验定位数据是否异常
     * @param location 定位点
     * @return true：异常，false：正常
     */
    public static boolean isLocationAbnormal(BDLocation location) {
        // 经纬度或海拔为NaN时视为异常
        if (Double.isNaN(location.getLatitude()) || Double.isNaN(location.getLongitude()) || Double.isNaN(location.getAltitude())) {
            return true;
        }

        // 检测定位数据是否偏移很远，每分钟最多上报一次
        if (location.getLatitude() < 20 && location.getLongitude() < 100) {
            if (System.currentTimeMillis() - lastWarnTime > 60*1000) {
                lastWarnTime = System.currentTimeMillis();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                NavigationReporter.getInstance().startNavigation("B101", "0", latLng, "定位异常：偏移很远");
            }
            return true;
        }
        return false;
    }

}
