/*
 * Holds mutable location request options, read and written through plain getters and setters, and
 * leaves requestLocation to subclasses. Both constructors set httpTimeout to 3000 and
 * locationTimeout to 10000 and differ only in locateType. interval starts at 86400000 and every
 * boolean field starts at false. getEffectiveInterval is the only derived value.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public abstract class LocationRequestConfig {
    public int locateType;
    public int locationTimeout;
    public boolean sensorEnabled;
    public abstract void requestLocation(AmapLocationNetwork request, AmapFps ref);
    /**
     * Shared default for both constructors; setInterval changes it, but the change only reaches
     * getEffectiveInterval while singleShot is true.
     */
    public int interval = 86400000;
    public long lastTime;
    public boolean singleShot;

    public boolean passiveEnabled;
    public int getAccuracy() {
        return accuracy;
    }
    /**
     * Starts at 0; no method of this class writes it, so only direct assignment to this public
     * field changes it.
     */
    public int accuracy;
    public int httpTimeout;
    public boolean cellEnabled;

    public LocationRequestConfig() {
        this.locateType = 0;
        this.httpTimeout = 3000;
        this.locationTimeout = 10000;
    }

    public LocationRequestConfig(int type) {
        this.httpTimeout = 3000;
        this.locationTimeout = 10000;
        this.locateType = type;
    }

    public long getEffectiveInterval() {
        // Single-shot caps the interval at 1000: interval 500 gives 500 and interval 5000 gives
        // 1000; otherwise 86400000 is returned whatever interval holds.
        return this.singleShot ? (long) Math.min(this.interval, 1000) : 86400000L;
    }

    public int getInterval() {
        return this.interval;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public boolean isSingleShot() {
        return this.singleShot;
    }

    public int getLocateType() {
        return this.locateType;
    }

    public int getLocationTimeout() {
        return this.locationTimeout;
    }

    public int getHttpTimeout() {
        return this.httpTimeout;
    }

    public boolean isSensorEnabled() {
        return this.sensorEnabled;
    }

    public void setSensorEnabled(boolean isSensorEnabled) {
        this.sensorEnabled = isSensorEnabled;
    }

    public boolean isPassiveEnabled() {
        return this.passiveEnabled;
    }

    public boolean isCellEnabled() {
        return this.cellEnabled;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setSingleShot(boolean bIsSingle) {
        this.singleShot = bIsSingle;
    }

    public void setPassiveEnabled(boolean z) {
        this.passiveEnabled = z;
    }

    public void setCellEnabled(boolean isCellEnabled) {
        this.cellEnabled = isCellEnabled;
    }

    public void setLocationTimeout(int locationTimeout) {
        this.locationTimeout = locationTimeout;
    }

    public void setHttpTimeout(int httpTimeout) {
        this.httpTimeout = httpTimeout;
    }
}
