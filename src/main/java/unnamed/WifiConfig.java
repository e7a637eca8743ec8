package unnamed;

import android.net.wifi.WifiConfiguration;

/**
 * One network of a com.apple.wifi.managed payload (WifiProfileParser): the Android configuration and how
 * the device may join it (getAutoJoinMode: 1 AutoJoin true, 0 AutoJoin false, 2 not said).
 */
public class WifiConfig {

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
