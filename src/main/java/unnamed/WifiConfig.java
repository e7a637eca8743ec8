package unnamed;

import android.net.wifi.WifiConfiguration;

/**
 * One network of a com.apple.wifi.managed payload (WifiProfileParser): the Android configuration and how
 * the device may join it (getAutoJoinMode: 1 AutoJoin true, 0 AutoJoin false, 2 not said).
 */
public class WifiConfig {

    /** Settings of the location engine's Wi-Fi and Bluetooth scans (RequestDataBuilder, WifiScanner, IndoorLocator,
     * LocationScheduler): the device id sent with a request, "mix" to sort Bluetooth beacons by time, the shortest
     * time between two scans in ms (0: no limit), the Wi-Fi sort order ("rssi" or "age") and the indoor window. */
    public static String deviceId;
    public static String bluetoothMode;
    public static long minScanInterval;
    public static String priority = "rssi";
    public static int windowSize = 5;

    private final WifiConfiguration wifiConfiguration;
    private final int autoJoinMode;

    public WifiConfig(WifiConfiguration wifiConfiguration, int autoJoinMode) {
        this.wifiConfiguration = wifiConfiguration;
        this.autoJoinMode = autoJoinMode;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public int getAutoJoinMode() {
        return autoJoinMode;
    }
}
