/*
 * Declares a Wi-Fi source: scan results, enabled, connection and scan state, connected network,
 * count, and listener add and update.
 */
package unnamed;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public interface WifiSource {
    List<AmapWifi> getScanResults();

    boolean isWifiEnabled();

    boolean isConnected();

    AmapWifi getConnectedWifi();

    boolean addWifi(WifiListener listener);

    boolean updateWifi(WifiListener listener, ListenerConfig config);

    boolean isScanning();

    int getWifiCount();
}
