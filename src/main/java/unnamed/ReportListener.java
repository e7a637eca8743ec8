/*
 * Callbacks for status changes carrying JSON data, and for data reports carrying raw bytes for a
 * URL.
 */
package unnamed;

import org.json.JSONObject;

public interface ReportListener {
    void onStatusChanged(String uuid, long since, long time, JSONObject data);
    void onDataReport(String url, long since, long time, byte[] data);
}
