/*
 * Listens to high-precision location updates from HDLocationManager from onCreate until onDestroy.
 * For each update whose JSON contains "hd_loc_result", it takes the last normal GPS fix and
 * dead-reckons it forward by speed times the time since GPSLocationManager's last location. It
 * then stamps the result with the HD fix's source and type and gpsType 6, and passes it to
 * BNRouteGuider. Updates without the marker, or arriving when no last GPS fix is returned, send
 * nothing.
 */
package com.baidu.navisdk.submodule.routeexplain.location;

import com.baidu.navisdk.api.location.core.LocationCenter;
import com.baidu.navisdk.api.location.interfaces.ILocationChangeListener;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.datastruct.GpsStatusData;
import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;
import com.baidu.navisdk.pronavi.logic.base.RGLogicContext;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.logic.GPSLocationManager;
import com.baidu.navisdk.util.logic.HDLocationManager;

import kotlin.text.StringsKt;

/**
 * 高精定位相关的逻辑
 */
public final class RGHDLocationService<C extends RGLogicContext> extends RGBaseLogicService<C> {

    /**
     * Only location changes are acted on; onGpsStatusChange does nothing and onGpsStatusChanged
     * defers to the interface's default implementation.
     */
    private final ILocationChangeListener hdLocationListener = new ILocationChangeListener() {
        @Override
        public void onGpsStatusChange(boolean enabled, boolean available) {
        }

        @Override
        public void onGpsStatusChanged(int status, GpsStatusData statusData) {
            ILocationChangeListener.DefaultImpls.onGpsStatusChanged(this, status, statusData);
        }

        @Override
        public void onLocationChange(LocData locData) {
            // Forwards every HD update to the outer service, which decides whether it is sent on.
            RGHDLocationService.this.triggerHdLocChange(locData);
        }

    };

    public RGHDLocationService(C context) {
        super(context);
    }

    private final void addHdLocationListener() {
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "addHDLocationListener");
        }
        // The same listener instance is removed in onDestroy, so this field must keep referring to
        // one object for removal to match.
        HDLocationManager.getInstance().addLocationListener(hdLocationListener);
    }

    private final void removeHdLocationListener() {
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "removeHDLocationListener");
        }
        HDLocationManager.getInstance().removeLocationListener(hdLocationListener);
    }

    private final void triggerHdLocChange(LocData gps) {
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine longitude:" + gps.longitude + ", latitude:" + gps.latitude
                    + ", locType:" + gps.locType+", satellitesNum:" + gps.satellitesNum+", json=" + gps.getJsonData());
        }
        // The marker check is a case-sensitive substring search on the JSON text, and a null JSON
        // skips the update entirely.
        if(gps.getJsonData() != null && StringsKt.contains(gps.getJsonData(),"hd_loc_result", false)){
            if (LogUtil.GPS.isLoggable()) {
                LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine has HD loc get predict gps");
            }
            // A null result means there is no last GPS fix to predict from, so the HD update is
            // dropped without sending anything.
            LocData lastGps = LocationCenter.getInstance().getGpsLocationSource().getLastLocation(1, 1000);
            if(lastGps == null) {
                if (LogUtil.GPS.isLoggable()) {
                    LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine last GPS is null, return");
                }
                return;

            }else {
                if (LogUtil.GPS.isLoggable()) {
                    LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine last GPS longitude:" + lastGps.longitude + ", latitude:" +
                            lastGps.latitude + ", locType:" + lastGps.locType + ", satellitesNum:" +
                            lastGps.satellitesNum+",speed="+lastGps.speed+",direction="+lastGps.direction);
                }
                // The predicted fix replaces the HD one, so the engine receives the normal GPS
                // position moved forward rather than the HD coordinates.
                gps = predictGps(gps, lastGps);
                sendGpsData(gps);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "onCreate");
        }

        addHdLocationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "onDestroy");
        }

        removeHdLocationListener();
    }

    /**
     * Starts from a clone of normalGps and takes only locSource and locType from hdgps, so hdgps's
     * own coordinates are never used.
     */
    private final LocData predictGps(LocData hdgps, LocData normalGps) {
        LocData currentGps = normalGps.clone();
        double lat,lon;
        double speed = currentGps.speed;
        double bearing = currentGps.direction;
        // Prediction only runs while speed exceeds 0.1 and direction is positive; a direction of
        // exactly 0 also leaves the position as it was.
        if(speed > 0.1F && bearing > 0.0F) {
            // Distance is speed times elapsed milliseconds times 0.001. For example, speed 10 with
            // 500 ms elapsed gives dis = 5, which getLatLon treats as metres.
            double dis = speed * (System.currentTimeMillis() - GPSLocationManager.getInstance().getLastLocationTime())* 0.001F;
            // Shifts of 1 or less are not applied, so the clone keeps the last fix's coordinates.
            if(dis > 1.0F) {
                double[] latlon = getLatLon(currentGps.latitude,currentGps.longitude,dis,bearing);
                lat = latlon[0];
                lon = latlon[1];
            } else {
                // -1 marks "no prediction" and is checked after the branches.
                lat = -1.0F;
                lon = -1.0F;
            }
        } else {
            lat = -1.0F;
            lon = -1.0F;
        }
        // Both coordinates are replaced together, only when a prediction was computed.
        if(lat != -1.0F && lon != -1.0F) {
            currentGps.latitude = lat;
            currentGps.longitude = lon;
            if (LogUtil.GPS.isLoggable()) {
                LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine predict GPS longitude:" + currentGps.longitude + ", latitude:" + currentGps.latitude);
            }
        }
        // Whether or not the position moved, the result carries the HD fix's source and type with
        // gpsType forced to 6.
        currentGps.locSource = hdgps.locSource;
        currentGps.locType = hdgps.locType;
        currentGps.gpsType = 6;
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine predict GPS result-> longitude:" + currentGps.longitude + ", latitude:" + currentGps.latitude + ", locType:" + currentGps.locType + ",gpsType="+currentGps.gpsType
                    + ", satellitesNum:" + currentGps.satellitesNum+",speed="+currentGps.speed+",direction="+currentGps.direction+",json="+currentGps.getJsonData());
        }
        return currentGps;
    }

    // 根据起点经纬度、距离(米)和方向(度)推算目标点经纬度
    private final double[] getLatLon(double lat,double lon,double mDist,double s) {
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine predict GPS getLatLon distance:" + mDist + ", direction:" + s);
        }
        // Despite its name, this array returns the destination as {latitude, longitude} in
        // degrees.
        double[] bearing = new double[2];
        // This is the WGS-84 equatorial radius in metres; mDist / R is the angular distance in
        // radians.
        double R = 6378137;
        double lat1 = Math.toRadians(lat);
        double lon1 = Math.toRadians(lon);
        double bearing_rad = Math.toRadians(s);
        // This is the spherical destination-point formula for latitude. At the equator with
        // bearing 90 and mDist 111319, the angle is about 0.01745 rad and lat2 stays 0.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(mDist / R) + Math.cos(lat1) * Math.sin(mDist / R) * Math.cos(bearing_rad));
        double x = Math.cos(mDist / R) - Math.sin(lat1) * Math.sin(lat2);
        double y = Math.sin(bearing_rad) * Math.sin(mDist / R) * Math.cos(lat1);
        // Continuing that example, x = cos δ and y = sin δ, so atan2 gives δ and longitude grows
        // by about 1 degree.
        double lon2 = lon1 + Math.atan2(y, x);
        bearing[0] = Math.toDegrees(lat2);
        bearing[1] = Math.toDegrees(lon2);
        if (LogUtil.GPS.isLoggable()) {
            LogUtil.GPS.e(tag, "triggerHdLocChangeForEngine predict GPS getLatLon lat:" + bearing[0] + ", lon:" + bearing[1]);
        }
        return bearing;
    }

    /**
     * Longitude and latitude are scaled by 100000 and truncated to int, so 116.123456 becomes
     * 11612345, and altitude is narrowed to float.
     */
    private final void sendGpsData(final LocData jlocation) {
        // guide logic 相关 BNRouteGuider
        BNRouteGuider.getInstance().triggerGPSDataChange((int) (jlocation.longitude * 100000),
                (int) (jlocation.latitude * 100000), jlocation.speed,
                jlocation.direction, jlocation.accuracy, (float) jlocation.altitude, jlocation.satellitesNum,
                jlocation.locType, jlocation.locTime, 2, jlocation.gpsType, jlocation.getJsonData());
    }

    @Override
    public String getTag() {
        return "RGHDLocationService";
    }
}
