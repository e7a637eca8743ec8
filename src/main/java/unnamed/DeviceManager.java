package unnamed;

import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;

import org.sytavik.wbpalmstar.platform.mdmnative.data.MDMPasswordConfigInfo;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.AdminReceiver;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

/**
 * The device as the MDM client sees it: its identity (UDID, soft token, IMEI), and what the server's
 * commands do to it through DevicePolicyManager (AdminReceiver is the device admin) and the other Android
 * services: lock, passwords and password policy, wipe, applications, restrictions, device information.
 * A command that needs the device admin fails (false) while the admin is not active.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class DeviceManager {

    private static final String PREFS = "mdm_device";
    private static DeviceManager instance;

    private final Context context;
    private final DevicePolicyManager dpm;
    private final ComponentName admin;
    private final SharedPreferences prefs;
    private KnoxManager knoxManager;

    private DeviceManager(Context context) {
        this.context = context.getApplicationContext();
        dpm = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = new ComponentName(this.context, AdminReceiver.class);
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        CertificateSettings.setContext(this.context);
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    // ---- identity

    /** This device's id towards the server (40 hex digits), made once and kept. */
    public synchronized String getUdid() {
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            String androidId = getDeviceId();
            String seed = (androidId == null || androidId.isEmpty() ? UUID.randomUUID().toString() : androidId)
                    + context.getPackageName();
            udid = hex(digest("SHA-1", seed));
            prefs.edit().putString("udid", udid).commit();
        }
        return udid;
    }

    /** The token the server sends back in its "zywx.mdm" wake-up broadcasts, made once and kept. */
    public synchronized String getSoftToken() {
        String token = prefs.getString("softToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("softToken", token).commit();
        }
        return token;
    }

    public String getToken() {
        return getSoftToken();
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Whether the device is rooted. */
    public boolean isCrossed() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** A short stable id of the given parts (the Knox activation they belong to). */
    public static String buildKnoxUid(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part == null ? "" : part).append('|');
        }
        return hex(digest("MD5", sb.toString()));
    }

    public KnoxManager getKnoxManager() {
        if (knoxManager == null) {
            knoxManager = new KnoxManager(context);
        }
        return knoxManager;
    }

    // ---- device admin

    public boolean isAdminActive() {
        return dpm != null && dpm.isAdminActive(admin);
    }

    /** Asks the user to make the MDM client a device admin. */
    public void activateAdmin() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
        String explanation = CertificateSettings.getString("plugin_mdm_device_admin");
        if (explanation != null) {
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogWriter.logException("activateAdmin", e);
        }
    }

    public boolean lockScreen() {
        if (!isAdminActive()) {
            return false;
        }
        try {
            dpm.lockNow();
            return true;
        } catch (Exception e) {
            LogWriter.logException("lockScreen", e);
            return false;
        }
    }

    public boolean clearPassword() {
        return resetPassword("");
    }

    public boolean resetPassword(String password) {
        if (!isAdminActive()) {
            return false;
        }
        try {
            return dpm.resetPassword(password == null ? "" : password, 0);
        } catch (Exception e) {
            LogWriter.logException("resetPassword", e);
            return false;
        }
    }

    public boolean wipeData() {
        if (!isAdminActive()) {
            return false;
        }
        try {
            dpm.wipeData(0);
            return true;
        } catch (Exception e) {
            LogWriter.logException("wipeData", e);
            return false;
        }
    }

    /** Restarts the device (only a device owner may). */
    public boolean reboot() {
        try {
            dpm.reboot(admin);
            return true;
        } catch (Exception e) {
            LogWriter.logException("reboot", e);
            return false;
        }
    }

    /** Applies the password policy of an InstallProfile command, then acknowledges the command. */
    public void installPasswordPolicy(MDMPasswordConfigInfo info, String commandUUID) {
        boolean success = false;
        if (isAdminActive()) {
            try {
                int quality = DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
                if (info.forcePin == 1) {
                    quality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
                }
                if (info.allowSimple == 0) {
                    quality = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX;
                }
                if (info.requireAlphanumeric == 1) {
                    quality = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
                }
                if (info.minComplexChars > 0) {
                    quality = DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
                }
                dpm.setPasswordQuality(admin, quality);
                if (info.minComplexChars > 0) {
                    dpm.setPasswordMinimumSymbols(admin, info.minComplexChars);
                }
                if (info.minLength >= 0) {
                    dpm.setPasswordMinimumLength(admin, info.minLength);
                }
                if (info.maxPinAgeInDays >= 0) {
                    dpm.setPasswordExpirationTimeout(admin, info.maxPinAgeInDays * 24L * 3600L * 1000L);
                }
                if (info.maxInactivity >= 0) {
                    dpm.setMaximumTimeToLock(admin, info.maxInactivity * 60L * 1000L);
                }
                if (info.maxFailedAttempts >= 0) {
                    dpm.setMaximumFailedPasswordsForWipe(admin, info.maxFailedAttempts);
                }
                if (info.pinHistory >= 0) {
                    dpm.setPasswordHistoryLength(admin, info.pinHistory);
                }
                success = true;
            } catch (Exception e) {
                LogWriter.logException("installPasswordPolicy", e);
            }
        }
        ack(commandUUID, success, true);
    }

    /** Takes the password policy away again. */
    public boolean removeProfileSettings() {
        if (!isAdminActive()) {
            return false;
        }
        try {
            dpm.setPasswordQuality(admin, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
            dpm.setPasswordMinimumLength(admin, 0);
            dpm.setPasswordMinimumSymbols(admin, 0);
            dpm.setPasswordExpirationTimeout(admin, 0);
            dpm.setMaximumTimeToLock(admin, 0);
            dpm.setMaximumFailedPasswordsForWipe(admin, 0);
            dpm.setPasswordHistoryLength(admin, 0);
            return true;
        } catch (Exception e) {
            LogWriter.logException("removeProfileSettings", e);
            return false;
        }
    }

    // ---- information

    public NSDictionary getDeviceInfo() {
        NSDictionary info = new NSDictionary();
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        info.put("DeviceName", new NSString(name == null ? Build.MODEL : name));
        info.put("OSVersion", new NSString(Build.VERSION.RELEASE));
        info.put("BuildVersion", new NSString(Build.DISPLAY));
        info.put("Model", new NSString(Build.MODEL));
        info.put("ModelName", new NSString(Build.MANUFACTURER));
        info.put("ProductName", new NSString(Build.PRODUCT));
        info.put("UDID", new NSString(getUdid()));
        info.put("IMEI", new NSString(getImei()));
        info.put("systype", new NSString("Android"));
        info.put("IsCrossed", new NSString(isCrossed() ? "true" : "false"));
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            info.put("DeviceCapacity", new NSString(String.valueOf(stat.getTotalBytes() / (1024f * 1024f * 1024f))));
            info.put("AvailableDeviceCapacity",
                    new NSString(String.valueOf(stat.getAvailableBytes() / (1024f * 1024f * 1024f))));
        } catch (Exception e) {
            LogWriter.logException("getDeviceInfo: storage", e);
        }
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (bm != null) {
            info.put("BatteryLevel", new NSString(String.valueOf(
                    bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f)));
        }
        return info;
    }

    public NSArray getInstalledApplications() {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        NSArray list = new NSArray(packages.size());
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            NSDictionary app = new NSDictionary();
            app.put("Identifier", new NSString(p.packageName));
            ApplicationInfo ai = p.applicationInfo;
            app.put("Name", new NSString(ai == null ? p.packageName : String.valueOf(ai.loadLabel(pm))));
            app.put("Version", new NSString(p.versionName == null ? "" : p.versionName));
            list.setValue(i, app);
        }
        return list;
    }

    /** The device's log (logcat), or the MDM client's own log lines when logcat can not be read. */
    public static String getSyslog(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "-t", "500"});
            BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } finally {
                r.close();
            }
        } catch (Exception e) {
            sb.setLength(0);
        }
        return sb.length() > 0 ? sb.toString() : LogWriter.history();
    }

    // ---- applications

    /** Asks the system to remove the application, then acknowledges the command (false: not installed). */
    public void uninstallApplication(String packageName, String commandUUID) {
        boolean success = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            Intent result = new Intent("org.sytavik.wbpalmstar.plugin.uexMDM.uninstallResult")
                    .setPackage(context.getPackageName());
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            context.getPackageManager().getPackageInstaller().uninstall(packageName, pi.getIntentSender());
            success = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogWriter.log("uninstallApplication: " + packageName + " is not installed");
        } catch (Exception e) {
            LogWriter.logException("uninstallApplication", e);
        }
        ack(commandUUID, success, false);
    }

    private void ack(String commandUUID, boolean success, boolean install) {
        MdmCommand command = (MdmCommand) MDMService.commandsByUuid.get(commandUUID);
        if (command == null) {
            return;
        }
        if (install) {
            command.setInstallResult(success);
        } else {
            command.setRemoveResult(success);
        }
        Intent ackIntent = new Intent("mdmAckcommand");
        ackIntent.putExtra("commandUUID", commandUUID);
        ackIntent.setClass(context, MDMService.class);
        context.startService(ackIntent);
    }

    // ---- restrictions

    public void setCameraEnabled(boolean enabled) {
        if (isAdminActive()) {
            dpm.setCameraDisabled(admin, !enabled);
        }
    }

    public void setWifiEnabled(boolean enabled) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            wm.setWifiEnabled(enabled);
        }
    }

    public void setBluetoothEnabled(boolean enabled) {
        userRestriction(UserManager.DISALLOW_BLUETOOTH, enabled);
        if (!enabled) {
            BluetoothRestrictionManager.getInstance(context).applyRestriction();
        }
    }

    public void setUsbDebuggingAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES, allowed);
    }

    public void setUsbStorageAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_USB_FILE_TRANSFER, allowed);
    }

    public void setSdCardAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA, allowed);
    }

    public void setTetheringAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_CONFIG_TETHERING, allowed);
    }

    public void setVpnAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_CONFIG_VPN, allowed);
    }

    public void setMicrophoneAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_UNMUTE_MICROPHONE, allowed);
    }

    public void setNfcAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_OUTGOING_BEAM, allowed);
    }

    public void setClipboardAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE, allowed);
    }

    public void setSettingsChangesAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_CONFIG_DATE_TIME, allowed);
        userRestriction(UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS, allowed);
        userRestriction(UserManager.DISALLOW_CONFIG_CREDENTIALS, allowed);
    }

    public void setFactoryResetAllowed(boolean allowed) {
        userRestriction(UserManager.DISALLOW_FACTORY_RESET, allowed);
    }

    public void setBackupAllowed(boolean allowed) {
        try {
            if (isAdminActive()) {
                dpm.setBackupServiceEnabled(admin, allowed);
            }
        } catch (Exception e) {
            LogWriter.logException("setBackupAllowed", e);
        }
    }

    public void setOtaUpgradeAllowed(boolean allowed) {
        try {
            if (isAdminActive()) {
                dpm.setSystemUpdatePolicy(admin,
                        allowed ? null : android.app.admin.SystemUpdatePolicy.createPostponeInstallPolicy());
            }
        } catch (Exception e) {
            LogWriter.logException("setOtaUpgradeAllowed", e);
        }
    }

    public void setScreenCaptureAllowed(boolean allowed) {
        try {
            if (isAdminActive()) {
                dpm.setScreenCaptureDisabled(admin, !allowed);
            }
        } catch (Exception e) {
            LogWriter.logException("setScreenCaptureAllowed", e);
        }
    }

    public void setWifiDirectAllowed(boolean allowed) {
        userRestriction("no_wifi_direct", allowed);
    }

    public void setStatusBarExpansionAllowed(boolean allowed) {
        try {
            if (isAdminActive()) {
                dpm.setStatusBarDisabled(admin, !allowed);
            }
        } catch (Exception e) {
            LogWriter.logException("setStatusBarExpansionAllowed", e);
        }
    }

    /** Sets or clears a user restriction; only a device or profile owner may, so others just log it. */
    private void userRestriction(String key, boolean allowed) {
        if (!isAdminActive()) {
            return;
        }
        try {
            if (allowed) {
                dpm.clearUserRestriction(admin, key);
            } else {
                dpm.addUserRestriction(admin, key);
            }
        } catch (Exception e) {
            LogWriter.log("user restriction " + key + " not set: " + e);
        }
    }

    // ---- util

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
