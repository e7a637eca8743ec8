package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Wi-Fi networks the MDM profile manages. SSIDs are kept in their quoted form (as WifiConfiguration.SSID
 * and WifiInfo.getSSID give them): all managed ones, those that join automatically and those that must not
 * be joined (the Wi-Fi receiver drops a connection to a restricted SSID).
 */
@SuppressWarnings("deprecation")
public class WifiConfigManager {

    private static final String PREFS = "mdm_wifi";
    private static WifiConfigManager instance;

    private final Context context;
    private final WifiManager wifiManager;
    private final SharedPreferences prefs;

    private WifiConfigManager(Context context) {
        Context app = context.getApplicationContext();
        this.context = app;
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized WifiConfigManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiConfigManager(context);
        }
        return instance;
    }

    /** The SSIDs installed by the profile so far (SSID -> SSID). */
    public HashMap<String, String> getManagedNetworks() {
        return toMap(prefs.getStringSet("ssids", new HashSet<String>()));
    }

    /** Adds (or updates) the network; its network id, -1 when the system refused it. */
    @SuppressWarnings("MissingPermission")
    public int addNetwork(WifiConfig config) {
        WifiConfiguration wc = config.getWifiConfiguration();
        int networkId = -1;
        WifiConfiguration existing = find(wc.SSID);
        if (existing != null) {
            wc.networkId = existing.networkId;
            networkId = wifiManager.updateNetwork(wc);
        }
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(wc);
        }
        if (networkId != -1) {
            if (config.getAutoJoinMode() == 1) {
                wifiManager.enableNetwork(networkId, false);
            } else if (config.getAutoJoinMode() == 0) {
                wifiManager.disableNetwork(networkId);
            }
            wifiManager.saveConfiguration();
        }
        return networkId;
    }

    public boolean removeNetwork(String ssid) {
        WifiConfiguration existing = find(ssid);
        if (existing == null) {
            return false;
        }
        boolean removed = wifiManager.removeNetwork(existing.networkId);
        wifiManager.saveConfiguration();
        return removed;
    }

    public void saveSsids(HashMap ssids) {
        save("ssids", ssids);
    }

    public void saveEnabledSsids(HashMap ssids) {
        save("enabled", ssids);
    }

    public void saveDisabledSsids(HashMap ssids) {
        save("disabled", ssids);
    }

    /** true: the profile asks to switch to its networks now. */
    public void setExecuteSwitch(boolean executeSwitch) {
        prefs.edit().putBoolean("executeSwitch", executeSwitch).commit();
        if (executeSwitch) {
            wifiManager.reconnect();
        }
    }

    public boolean isSsidRestricted(String ssid) {
        return prefs.getStringSet("disabled", new HashSet<String>()).contains(ssid);
    }

    @SuppressWarnings("MissingPermission")
    private WifiConfiguration find(String ssid) {
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        if (networks != null && ssid != null) {
            for (WifiConfiguration wc : networks) {
                if (ssid.equals(wc.SSID)) {
                    return wc;
                }
            }
        }
        return null;
    }

    private void save(String key, Map ssids) {
        Set<String> set = new HashSet<String>();
        for (Object ssid : ssids.keySet()) {
            set.add(String.valueOf(ssid));
        }
        prefs.edit().putStringSet(key, set).commit();
    }

    private static HashMap<String, String> toMap(Set<String> set) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String s : set) {
            map.put(s, s);
        }
        return map;
    }
}
