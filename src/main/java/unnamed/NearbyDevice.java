package unnamed;

import com.baidu.mapapi.model.LatLng;

/**
 * A device (gantry crane, reach stacker...) near the truck, as the location report's reply lists it.
 */
public class NearbyDevice {

    public String deviceNo;
    public String deviceType;
    public double longitude;
    public double latitude;
    /** Heading of the device in degrees. */
    public float rotate;
    public double speed;
    /** Distance to the truck in metres. */
    public double distance;

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** Null when the reply carries no position. */
    public LatLng getLatLng() {
        if (longitude == 0 && latitude == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }

    public float getAngle() {
        return rotate;
    }
}
