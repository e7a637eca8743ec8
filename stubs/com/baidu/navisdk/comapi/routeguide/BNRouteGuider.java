// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeguide.BNRouteGuider (not served): removing a
// route clears the stand-in engine's plan.
package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public boolean removeRoute(int index) {
        return BaiduNaviManagerFactory.getRoutePlanManager().removeRoutes();
    }

    private int rotateMode;

    public void setRotateMode(int mode) {
        rotateMode = mode;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    private volatile int addDist;

    /** Distance driven since guidance began, in metres (the stand-in engine sets it). */
    public int getAddDist() {
        return addDist;
    }

    public void setAddDist(int dist) {
        addDist = dist;
    }

    /** The engine's A/B switch for green-wave data (1 hands it to the engine's own view); 0 here. */
    public int getACEABTag() {
        return 0;
    }

    /** The engine's uniform route info (none in the stand-in: the bundle stays empty). */
    public boolean getRouteInfoInUniform(int infoType, android.os.Bundle out) {
        return false;
    }

    /** The lanes at the next junction, as the engine last sent them (RouteGuideApi.notifyLaneLine). */
    public LaneInfo getLaneInfo() {
        return new LaneInfo(com.baidu.navisdk.api.routeguide.RouteGuideRegistry.GreenWaveManager.api.getLastLaneLine());
    }

    public static final class LaneInfo {
        private final com.baidu.navisdk.api.common.data.laneline.LaneLineData data;

        LaneInfo(com.baidu.navisdk.api.common.data.laneline.LaneLineData data) {
            this.data = data;
        }

        public com.baidu.navisdk.api.common.data.laneline.RGLineItem[] getItems() {
            if (data == null) return null;
            java.util.List<com.baidu.navisdk.api.common.data.laneline.LaneLineData.Lane> lanes = data.getLanes();
            com.baidu.navisdk.api.common.data.laneline.RGLineItem[] items = new com.baidu.navisdk.api.common.data.laneline.RGLineItem[lanes.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = new com.baidu.navisdk.api.common.data.laneline.RGLineItem(lanes.get(i).arrow, lanes.get(i).recommended);
            }
            return items;
        }
    }

    private volatile double[] lastGps;

    /** A location fix for guidance (coordinates x100000); the stand-in keeps the last one. */
    public void triggerGPSDataChange(int lonE5, int latE5, float speed, float direction, float accuracy, float altitude,
                                     int satellites, int locType, long locTime, int source, int gpsType, String json) {
        lastGps = new double[]{lonE5 / 100000.0, latE5 / 100000.0, speed, direction};
    }

    /** {longitude, latitude, speed, direction} of the last fix given, or null. */
    public double[] getLastGps() {
        return lastGps;
    }

    /** A raster image of the enlarged junction map by name (type 1 background, 2 arrow): none in the stand-in. */
    public byte[] getRasterExpandMapImage(String name, int type) {
        return null;
    }

    private volatile int rasterShownAddDist = -1;

    /** Tells the engine the enlarged map at that route distance is shown (status 1). */
    public boolean setRasterExpandMapInfoStatus(int addDist, int status) {
        rasterShownAddDist = status == 1 ? addDist : -1;
        return true;
    }

    private volatile boolean browseStatus;

    /** The car's heading on the map (degrees); none known here. */
    public double GetCarRotateAngle() {
        return 0;
    }

    /** The car's position (vehicle_stPosX/Y, longitude/latitude) from the engine; false when it has none. */
    public boolean getVehicleInfo(android.os.Bundle out) {
        return false;
    }

    public void setBrowseStatus(boolean browsing) {
        browseStatus = browsing;
    }

    public boolean isBrowseStatus() {
        return browseStatus;
    }
}
