package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the Samsung Knox licence of this device. The licence key comes from the server (re-activation
 * answer); Samsung's licence service answers with the edm.intent.action.license.status broadcast, which
 * LicenseReceiver passes to MDMService: only a "success" there enables Knox. Error codes as in
 * LicenseReceiver (203: licence terminated).
 */
public class KnoxManager {

    private static final String PREFS = "mdm_knox";
    private static final int LICENSE_TERMINATED = 203;

    private final SharedPreferences prefs;

    KnoxManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("activated", false);
    }

    public boolean isDeactivated() {
        return getEnableStatus() == LICENSE_TERMINATED;
    }

    /** The last error code of the licence service, -1 when it has not answered. */
    public int getEnableStatus() {
        return prefs.getInt("errorCode", -1);
    }

    public String getActivatedUid() {
        return prefs.getString("activatedUid", null);
    }

    public void setActivatedUid(String uid) {
        prefs.edit().putString("activatedUid", uid).commit();
    }

    /** Keeps the licence key the server sent, for the licence service's activation of this device. */
    public void setActivationData(String licenseKey) {
        prefs.edit().putString("licenseKey", licenseKey).commit();
    }

    public String getActivationData() {
        return prefs.getString("licenseKey", null);
    }

    public void setActivated(boolean activated) {
        prefs.edit().putBoolean("activated", activated).commit();
    }

    public void setErrorCode(int errorCode) {
        prefs.edit().putInt("errorCode", errorCode).commit();
    }

    public void onActivationSucceeded() {
        prefs.edit().putInt("errorCode", 0).commit();
        LogWriter.logTagged("KNOX", "licence activated");
    }
}
