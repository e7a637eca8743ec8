/*
 * Bluetooth backend contract: support and enabled checks, starting and stopping scans, connecting,
 * pairing checks, and listing devices by an integer filter.
 */
package unnamed;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;

import java.util.List;

public interface BluetoothProvider {
    boolean connect(BluetoothTarget mac, ListenerConfig config);
    boolean stopScan(EventController config);
    boolean startScan(EventController config, ListenerConfig params);
    List<AmapBluetooth> getDevices(int filter);
    boolean isScanning();
    boolean isPaired(BluetoothTarget mac);
    boolean isEnabled();
    boolean isSupported();
}
