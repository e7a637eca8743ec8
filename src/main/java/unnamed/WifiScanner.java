/*
 * Wi-Fi source that answers queries through the WifiManagerProxy singleton. It registers with the
 * proxy only while it has listeners and posts scan results to its own message handling.
 * isWifiEnabled is rate-limited by WifiConfig.minScanInterval.
 */
package unnamed;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.List;

public class WifiScanner extends BaseWifiSource implements WifiSource, WifiListener {
    /**
     * Clock time of the last isWifiEnabled call that reached the proxy.
     */
    public long lastScanTime;

    @Override
    public int getWifiCount() {
        return WifiManagerProxy.getInstance().getWifiCount();
    }

    @Override
    public boolean isConnected() {
        return WifiManagerProxy.getInstance().isConnected();
    }

    @Override
    public boolean isScanning() {
        return WifiManagerProxy.getInstance().isScanning();
    }

    @Override
    public boolean isWifiEnabled() {
        // With a positive interval, a call too soon returns false without asking the proxy. For
        // example, with interval 1000 and lastScanTime 5000, a call at 5600 returns false, while
        // one at 6000 queries the proxy and sets lastScanTime to 6000.
        if (!(WifiConfig.minScanInterval <= 0 || Clock.getInstance().now() - this.lastScanTime >= WifiConfig.minScanInterval)) {
            return false;
        }
        this.lastScanTime = Clock.getInstance().now();
        return WifiManagerProxy.getInstance().isWifiEnabled();
    }

    public BaseDispatcher<WifiListener> newRequest(WifiListener wifiListener, ListenerConfig listenerConfig) {
        return new WifiRequest(wifiListener, listenerConfig);
    }

    @Override
    public void onWifiResult(List<AmapWifi> list, boolean z) {
        // Posts the list with code 1 and z encoded as 1 or 0.
        this.sendMessage(1, z ? 1 : 0, 0, list);
    }

    @Override
    public void updateRegistration() {
        // The first listener triggers the proxy's updateWifi, whose result decides registered.
        // With no listeners left, registered is cleared and the proxy's addWifi is called with
        // this source.
        if (this.getListenerCount() > 0 && !this.registered) {
            this.registered = WifiManagerProxy.getInstance().updateWifi(this, Clock.getListenerConfig());
        } else if (this.getListenerCount() == 0 && this.registered) {
            this.registered = false;
            WifiManagerProxy.getInstance().addWifi(this);
        }
    }

    @Override
    public boolean addWifi(WifiListener wifiListener) {
        // addWifi maps to the base unregister and updateWifi to register, tying the interface's
        // names to the base listener bookkeeping.
        return unregister(wifiListener);
    }

    @Override
    public BaseDispatcher createRequest(Object obj, ListenerConfig listenerConfig) {
        return this.newRequest((WifiListener) obj, listenerConfig);
    }

    @Override
    public AmapWifi getConnectedWifi() {
        return WifiManagerProxy.getInstance().getConnectedWifi();
    }

    @Override
    public List<AmapWifi> getScanResults() {
        return WifiManagerProxy.getInstance().getScanResults();
    }

    @Override
    public boolean updateWifi(WifiListener wifiListener, ListenerConfig listenerConfig) {
        return register(wifiListener, listenerConfig);
    }
}
