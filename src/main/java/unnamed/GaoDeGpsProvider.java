package unnamed;

import com.map.sdk.map_lib.model.GaoDeGpsData;

/**
 * Holds the latest AMap fix handed to the SDK, so the location report can carry it.
 */
public class GaoDeGpsProvider {

    private static final GaoDeGpsProvider INSTANCE = new GaoDeGpsProvider();

    private volatile GaoDeGpsData gpsData;

    public static GaoDeGpsProvider getInstance() {
        return INSTANCE;
    }

    public void setGpsData(GaoDeGpsData gpsData) {
        this.gpsData = gpsData;
    }

    public GaoDeGpsData getGpsData() {
        return gpsData;
    }
}
