/*
 * Precomputes, from one longitude and latitude pair in decimal degrees, the degree, minute and
 * second parts, the radian values, and an earth radius that varies with latitude. All results are
 * kept in public fields, which MapUtils.calculateAngle reads to turn coordinate differences into
 * arc lengths.
 */
package com.map.sdk.map_lib.utils;

public class DmsCoordinate {
    //度
    public double lngDegrees;
    public double latDegrees;
    //分
    public double lngMinutes;
    public double latMinutes;
    //秒
    public double lngSeconds;
    public double latSeconds;
    //经纬度
    public double longitude;
    public double latitude;
    //弧度
    public double lngRad;
    public double latRad;
    //半径
    public double radius;
    public double radiusCos;

    public DmsCoordinate(double lng, double lat) {
        //换算为度分秒
        lngDegrees = (int) lng;
        // Casting truncates toward zero: 121.5 gives 121 degrees, 30 minutes and 0 seconds, and
        // -121.5 gives -121, -30 and 0, so all three parts share the sign of the input.
        lngMinutes = (int) (60 * (lng - lngDegrees));
        lngSeconds = 3600 * (lng - lngDegrees - lngMinutes / 60.0);

        latDegrees = (int) lat;
        latMinutes = (int) (60 * (lat - latDegrees));
        latSeconds = 3600 * (lat - latDegrees - latMinutes / 60.0);

        //赋值经纬度
        longitude = lng;
        latitude = lat;

        //换算为弧度
        lngRad = Math.PI * lng / 180;
        latRad = Math.PI * lat / 180;

        //换算为半径
        radius = 6356725 + 21412 * (90 - Math.abs(lat)) / 90;

        // radius runs linearly from 6378137 at the equator to 6356725 at either pole, for example
        // 6367431 at latitude 45. radiusCos is the radius of the parallel circle at this latitude.
        radiusCos = radius * Math.cos(latRad);
    }

}
