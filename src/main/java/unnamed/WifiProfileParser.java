package unnamed;

import android.net.wifi.WifiConfiguration;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

/**
 * Turns a com.apple.wifi.managed payload (SSID_STR, HIDDEN_NETWORK, AutoJoin, EncryptionType WEP/WPA/WPA2/
 * Any/None, Password) into a WifiConfig; null without an SSID.
 */
public class WifiProfileParser {

    @SuppressWarnings("deprecation")
    public static WifiConfig parse(NSDictionary dict) {
        String ssid = string(dict, "SSID_STR");
        if (ssid == null || ssid.length() == 0) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = "true".equals(string(dict, "HIDDEN_NETWORK"));
        String encryption = string(dict, "EncryptionType");
        String password = string(dict, "Password");
        if (encryption == null || "None".equalsIgnoreCase(encryption) || password == null) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if ("WEP".equalsIgnoreCase(encryption)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }
        String autoJoin = string(dict, "AutoJoin");
        int autoJoinMode = autoJoin == null ? 2 : ("true".equals(autoJoin) ? 1 : 0);
        return new WifiConfig(config, autoJoinMode);
    }

    private static String string(NSDictionary dict, String key) {
        NSObject value = dict.get(key);
        return value == null ? null : value.toString();
    }
}
