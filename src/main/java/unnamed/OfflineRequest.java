/*
 * Plain holder for an offline request: a type byte and WiFi and cell lists set by the constructor,
 * plus headers, body and flags assigned afterwards.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OfflineRequest {
    public byte type;
    public List<Long> wifiList;
    public List<String> cellList;
    public HashMap<String, String> headers;
    public byte[] body;
    public int requestFlags;

    public OfflineRequest(byte type, List<Long> wifiList, List<String> cellList) {
        this.type = type;
        this.wifiList = wifiList;
        this.cellList = cellList;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the body bytes rather than the array reference; requestFlags is
        // not included.
        return "OfflineRequest{mType=" + type + ", mWifiList=" + wifiList + ", mCellList=" + cellList + ", mHeaders=" + headers + ", mBody=" + Arrays.toString(body) + '}';
    }
}
