/*
 * Global location timing and freshness settings, each overridable by one short key in a JSON
 * object. A missing or unreadable key keeps the current value, and a null object changes nothing.
 */
package unnamed;

import org.json.JSONObject;

public class RemoteConfig {

    public static int wifiLocateTimeout = 60000;
    public static int wifiLocateInterval = 1 * 1000;
    public static int cellLocateTimeout = 60000 * 10;
    public static int cellLocateInterval = 100;
    public static boolean freshEnabled = true;

    public static void applyFromJson(JSONObject json) {
        if (json == null) return;
        try {
            wifiLocateTimeout = json.optInt("wlt", wifiLocateTimeout);
            wifiLocateInterval = json.optInt("wls", wifiLocateInterval);
            cellLocateTimeout = json.optInt("clt", cellLocateTimeout);
            cellLocateInterval = json.optInt("cls", cellLocateInterval);
            RemoteConfig.freshEnabled = json.optBoolean("fresh", RemoteConfig.freshEnabled);
        } catch (Throwable e) {
        }
    }

}
