/*
 * Throttles incoming locations and encodes each accepted one, together with the satellites
 * reported most recently, into tagged bytes. onSatelliteUpdate stores the filtered satellite list,
 * its timestamp, a scaled accuracy and a status byte. encodeLocation reads those fields, empties
 * the satellite list when it is stale or the config is inactive, and refills the shared
 * gpsLocation before handing everything to the encoder.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GnssLocationTracker {
    public long lastRequestTime;
    public CollectConfig.LevelConfig config;
    public GnssDataEncoder packer;
    public AmapLocation lastLocation;
    public List<AmapSatellite> satellites = new ArrayList();
    public long lastSatelliteTime;
    /**
     * Stays at Short.MAX_VALUE until the first satellite update arrives.
     */
    public short scaledAccuracy = Short.MAX_VALUE;
    public byte statusCode = 0;
    /**
     * A single instance is reused and overwritten by GnssLocationFiller on every accepted
     * location.
     */
    public AmapLocation gpsLocation = new AmapLocation("gps", 0, -999);
    /**
     * These thresholds are static and mutable, so a change applies to every tracker.
     */
    public static long minIntervalMs = 2000L;
    public static int minDistanceMeters = 5;

    public GnssLocationTracker(CollectConfig.LevelConfig config) {
        this.config = config;
        this.packer = new GnssDataEncoder();
    }

    public TaggedBytes encodeLocation(AmapLocation location) {
        long now = HttpManager.getClock().elapsedRealtime();
        // The first location always passes because lastLocation is null. After that, a location is
        // dropped if it arrives less than 2000 ms after the last accepted one or lies under 5 m
        // from it; for example, one arriving 1500 ms later returns null however far it moved.
        if (this.lastLocation != null && (now - this.lastRequestTime < minIntervalMs || location.distanceTo(this.lastLocation) < (float) minDistanceMeters)) {
            return null;
        } else {
            // The timestamp and reference location advance only on accepted calls, so dropped
            // locations never reset the throttle.
            this.lastRequestTime = now;
            this.lastLocation = location;
            // satellites are only kept when they were reported recently
            boolean keepSatellites = this.config.isActive() && this.lastSatelliteTime != 0L && now - this.lastSatelliteTime <= 3000L;
            // Suppose satellites were reported at 10000 ms and a location arrives at 13500 ms:
            // 3500 exceeds 3000, so the list is cleared. It then stays empty for later calls until
            // the next satellite update refills it.
            if (!keepSatellites) {
                this.satellites.clear();
            }

            GnssLocationFiller.fill(this.gpsLocation, this.scaledAccuracy, this.statusCode, location, HttpManager.getClock().currentTimeMillis());
            byte[] encoded = this.packer.encode(this.gpsLocation, this.satellites, this.config.getLevel());
            // A null from the encoder is returned as null, just as for a throttled call.
            return encoded != null ? new TaggedBytes(1, encoded) : null;
        }
    }

    public void onSatelliteUpdate(int status, float accuracy, List<AmapSatellite> list) {
        // This timestamp is what encodeLocation compares against its 3000 ms freshness limit.
        this.lastSatelliteTime = HttpManager.getClock().elapsedRealtime();
        this.satellites.clear();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            AmapSatellite satellite = (AmapSatellite) iterator.next();
            // Keeps svid 1 to 32 inclusive.
            if (satellite.getSvid() >= 1 && satellite.getSvid() <= 32) {
                this.satellites.add(satellite);
            }
        }

        // Accuracy is stored in hundredths, so 3.456 becomes 346.
        this.scaledAccuracy = (short) Math.round(accuracy * 100.0F);
        // Values above 127 are clamped to Byte.MAX_VALUE, while values at or below 127 are cast
        // directly.
        this.statusCode = status <= 127 ? (byte) status : Byte.MAX_VALUE;
    }
}
