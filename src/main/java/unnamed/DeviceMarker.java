package unnamed;

import com.baidu.mapapi.map.Marker;

/**
 * A nearby device's marker and the token of the last refresh that listed the device.
 */
public class DeviceMarker {

    public final String deviceNo;
    public final Marker marker;
    public long token;

    public DeviceMarker(String deviceNo, Marker marker, long token) {
        this.deviceNo = deviceNo;
        this.marker = marker;
        this.token = token;
    }

    public Marker getMarker() {
        return marker;
    }

    public long getToken() {
        return token;
    }

    public void setToken(long token) {
        this.token = token;
    }
}
