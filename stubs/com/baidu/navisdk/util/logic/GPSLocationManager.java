// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.logic.GPSLocationManager (not served): the GPS
// location manager; when the last fix came (wall-clock ms, set by the host).
package com.baidu.navisdk.util.logic;

public final class GPSLocationManager {
    private static final GPSLocationManager INSTANCE = new GPSLocationManager();
    private volatile long lastLocationTime;

    public static GPSLocationManager getInstance() {
        return INSTANCE;
    }

    public long getLastLocationTime() {
        return lastLocationTime;
    }

    public void setLastLocationTime(long time) {
        lastLocationTime = time;
    }
}
