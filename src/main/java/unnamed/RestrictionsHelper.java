package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.util.Map;

/**
 * The restrictions of a com.apple.applicationaccess payload (each allowX key; absent means allowed), and
 * the restrictions each installed profile set, saved as MDMRestrctions_<profile>_<item>. An item (Camera,
 * Wifi, BlueTooth) is allowed only while no installed profile forbids it.
 */
public class RestrictionsHelper {

    static final String PREFS = "mdm_restrictions";

    public boolean allowCamera = true;
    public boolean allowWifi = true;
    public boolean allowBluetooth = true;
    public boolean allowUsbDebugging = true;
    public boolean allowUsbStorage = true;
    public boolean allowSdCard = true;
    public boolean allowTethering = true;
    public boolean allowVpn = true;
    public boolean allowMicrophone = true;
    public boolean allowNfc = true;
    public boolean allowClipboard = true;
    public boolean allowSettingsChanges = true;
    public boolean allowFactoryReset = true;
    public boolean allowBackup = true;
    public boolean allowOtaUpgrade = true;
    public boolean allowScreenCapture = true;
    public boolean allowWifiDirect = true;
    public boolean allowStatusBarExpansion = true;

    public static RestrictionsHelper parse(NSDictionary dict) {
        RestrictionsHelper r = new RestrictionsHelper();
        r.allowCamera = allowed(dict, "allowCamera");
        r.allowWifi = allowed(dict, "allowWifi");
        r.allowBluetooth = allowed(dict, "allowBluetooth");
        r.allowUsbDebugging = allowed(dict, "allowUsbDebugging");
        r.allowUsbStorage = allowed(dict, "allowUsbStorage");
        r.allowSdCard = allowed(dict, "allowSdCard");
        r.allowTethering = allowed(dict, "allowTethering");
        r.allowVpn = allowed(dict, "allowVpn");
        r.allowMicrophone = allowed(dict, "allowMicrophone");
        r.allowNfc = allowed(dict, "allowNfc");
        r.allowClipboard = allowed(dict, "allowClipboard");
        r.allowSettingsChanges = allowed(dict, "allowSettingsChanges");
        r.allowFactoryReset = allowed(dict, "allowFactoryReset");
        r.allowBackup = allowed(dict, "allowBackup");
        r.allowOtaUpgrade = allowed(dict, "allowOtaUpgrade");
        r.allowScreenCapture = allowed(dict, "allowScreenCapture");
        r.allowWifiDirect = allowed(dict, "allowWifiDirect");
        r.allowStatusBarExpansion = allowed(dict, "allowStatusBarExpansion");
        return r;
    }

    private static boolean allowed(NSDictionary dict, String key) {
        NSObject value = dict.get(key);
        return value == null || !"false".equalsIgnoreCase(value.toString());
    }

    public static void saveRestriction(String key, boolean allowed, Context context) {
        prefs(context).edit().putBoolean(key, allowed).commit();
    }

    /** item: "Camera", "Wifi" or "BlueTooth". */
    public static boolean isAllowed(String item, Context context) {
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            if (e.getKey().endsWith("_" + item) && Boolean.FALSE.equals(e.getValue())) {
                return false;
            }
        }
        return true;
    }

    /** Whether any installed profile has said something about the item. */
    public static boolean isRestricted(String item, Context context) {
        for (String key : prefs(context).getAll().keySet()) {
            if (key.endsWith("_" + item)) {
                return true;
            }
        }
        return false;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
