/*
 * Mutable holder that pairs a string key with a map Marker and a timestamp that callers can
 * update.
 */
package unnamed;

import com.baidu.mapapi.map.Marker;

public class MapMarkerItem {
    public String key;
    public Marker marker;
    public long timestamp;

    public MapMarkerItem(String key, Marker marker, long timestamp) {
        this.key = key;
        this.marker = marker;
        this.timestamp = timestamp;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
