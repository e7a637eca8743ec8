package unnamed;

import com.baidu.location.BDLocation;
import com.map.sdk.map_lib.SDKLog;

/**
 * Writes each fix that the report tick handles into the SDK log, which the log upload sends.
 */
public class LocationRecorder {

    private static final LocationRecorder INSTANCE = new LocationRecorder();

    public static LocationRecorder getInstance() {
        return INSTANCE;
    }

    public void record(BDLocation location) {
        if (location == null) {
            return;
        }
        SDKLog.sdk_log_i("LocationRecorder", location.getTime() + "," + location.getLongitude() + "," + location.getLatitude()
                + "," + location.getSpeed() + "," + location.getRadius() + "," + location.getLocType());
    }
}
