package mdm;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.MdmRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrafficStats;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.AdminReceiver;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMLocationService;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DeviceAlarmManager;
import unnamed.DeviceManager;
import unnamed.WifiConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The MDM client against the stand-in MDM server (MdmRoutes on the stub_server address): the services Android
 * would start are run in turn, as the system would run them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MdmJobsTest {

    private static final String PASSWORD_PROFILE = "com.zywx.mdmfcdafb5e-038d-45eb-8af1-86f994120d94";

    private Application app;
    private StubServer server;
    private MDMService service;
    private DevicePolicyManager dpm;

    @Before
    public void setUp() throws Exception {
        app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "mdm0test0device");
        server = StubServer.start(app.getString(R.string.stub_server));
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
    }

    @After
    public void tearDown() {
        server.stop();
        MDMService.commandsByUuid.clear();
    }

    // ---- harness

    private MDMService mdm() {
        if (service == null) {
            service = Robolectric.buildIntentService(MDMService.class).create().get();
        }
        return service;
    }

    /** Runs the services started so far (and those they start) until none is started for quietMs. */
    private void runServices(long quietMs) throws InterruptedException {
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() - last < quietMs) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
                continue;
            }
            String cls = next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (cls.equals(MDMService.class.getName())) {
                mdm().onHandleIntent(next);
            } else if (cls.equals(MDMLocationService.class.getName())) {
                Robolectric.buildService(MDMLocationService.class, next).create().get().onStartCommand(next, 0, 1);
            }
            last = System.currentTimeMillis();
        }
    }

    private void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            runServices(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String udid() {
        return DeviceManager.getInstance(app).getUdid();
    }

    private MdmRoutes.Device device() {
        return MdmRoutes.state(server).find(udid());
    }

    /** What a host app does to start the client: mdmLogin with the MDM server's address. */
    private void enrol() throws InterruptedException {
        Intent login = new Intent("mdmLogin").setClass(app, MDMService.class)
                .putExtra("appId", "nbport").putExtra("appKey", "k")
                .putExtra("mdm_host", app.getString(R.string.stub_server));
        app.startService(login);
        runServices(500);
        assertTrue(unnamed.LogWriter.history(), device() != null && device().enrolled);
    }

    /** Queues the command, wakes the client as the server's push does, and returns its acknowledgement. */
    private NSDictionary command(NSDictionary command) throws InterruptedException {
        enrol();
        String uuid = MdmRoutes.queue(server, udid(), command);
        app.sendBroadcast(new Intent("zywx.mdm").setPackage(app.getPackageName())
                .putExtra("mdmtoken", DeviceManager.getInstance(app).getToken()));
        shadowOf(Looper.getMainLooper()).idle();
        awaitTrue(() -> device().sent.containsKey(uuid));
        runServices(300);
        return device().acks.get(uuid);
    }

    private static NSDictionary cmd(String type, Object... keysAndValues) {
        NSDictionary d = new NSDictionary();
        d.put("RequestType", type);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            d.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return d;
    }

    private static String str(NSDictionary d, String key) {
        NSObject v = d.get(key);
        return v == null ? null : v.toString();
    }

    private static NSData profile(NSDictionary payload, String identifier) throws Exception {
        NSDictionary root = new NSDictionary();
        root.put("PayloadIdentifier", identifier);
        root.put("PayloadContent", new NSArray(payload));
        return new NSData(root.toXMLPropertyList().getBytes(StandardCharsets.UTF_8));
    }

    // ---- jobs

    @Test
    public void registersAndLogsIn() throws Exception {
        enrol();
        assertTrue(device().authenticated);
        assertEquals(DeviceManager.getInstance(app).getSoftToken(), device().softToken);
        assertNotNull(shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "org.sytavik.wbpalmstar.plugin.uexMDM.cbLogin".equals(i.getAction()))
                .findFirst().orElse(null));
    }

    @Test
    public void deviceLock() throws Exception {
        NSDictionary ack = command(cmd("DeviceLock"));
        assertEquals("Acknowledged", str(ack, "Status"));
        assertEquals("true", str(ack, "Result"));
    }

    @Test
    public void deviceLockPassword() throws Exception {
        command(cmd("DeviceLockPwd", "lockPass", "8642"));
        assertEquals("8642", shadowOf(dpm).getLastSetPassword());
    }

    @Test
    public void clearPasscode() throws Exception {
        NSDictionary ack = command(cmd("ClearPasscode"));
        assertEquals("Acknowledged", str(ack, "Status"));
        assertEquals("", shadowOf(dpm).getLastSetPassword());
    }

    @Test
    public void alarmAndCancel() throws Exception {
        command(cmd("DeviceAlerm"));
        assertTrue(DeviceAlarmManager.getInstance(app).isWarning());
        command(cmd("DeviceCancelAlerm"));
        assertFalse(DeviceAlarmManager.getInstance(app).isWarning());
    }

    @Test
    public void rebootIsFetched() throws Exception {
        command(cmd("DeviceReboot"));
        assertEquals(0, device().queue.size());
    }

    @Test
    public void installApplication() throws Exception {
        String base = app.getString(R.string.stub_server);
        NSDictionary asset = new NSDictionary();
        asset.put("kind", "software-package");
        asset.put("url", base + "mdmIn/download/file?name=truck.apk");
        NSDictionary item = new NSDictionary();
        item.put("assets", new NSArray(asset));
        NSDictionary manifest = new NSDictionary();
        manifest.put("items", new NSArray(item));
        MdmRoutes.state(server).files.put("truck.plist", manifest.toXMLPropertyList().getBytes(StandardCharsets.UTF_8));
        MdmRoutes.state(server).files.put("truck.apk", "PK-apk".getBytes(StandardCharsets.UTF_8));
        enrol();
        String uuid = MdmRoutes.queue(server, udid(),
                cmd("InstallApplication", "ManifestURL", base + "mdmIn/download/file?name=truck.plist"));
        app.startService(new Intent("mdmRequstcommand").setClass(app, MDMService.class));
        awaitTrue(() -> device().acks.containsKey(uuid));
        assertEquals("true", str(device().acks.get(uuid), "Result"));
        assertEquals(1, app.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void removeApplication() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.oldtool";
        shadowOf(app.getPackageManager()).installPackage(info);
        NSDictionary ack = command(cmd("RemoveApplication", "Identifier", "com.example.oldtool"));
        assertEquals("true", str(ack, "Result"));
        assertNotNull(shadowOf(app.getPackageManager().getPackageInstaller())
                .getLastUninstalledStatusReceiver("com.example.oldtool"));
    }

    @Test
    public void installAndRemovePasswordProfile() throws Exception {
        NSDictionary policy = new NSDictionary();
        policy.put("PayloadType", "com.apple.mobiledevice.passwordpolicy");
        policy.put("minLength", 6);
        policy.put("maxFailedAttempts", 5);
        NSDictionary ack = command(cmd("InstallProfile", "Payload", profile(policy, PASSWORD_PROFILE)));
        assertEquals("true", str(ack, "Result"));
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        assertEquals(6, dpm.getPasswordMinimumLength(admin));
        assertEquals(5, dpm.getMaximumFailedPasswordsForWipe(admin));

        ack = command(cmd("RemoveProfile", "Identifier", PASSWORD_PROFILE));
        assertEquals("true", str(ack, "Result"));
        assertEquals(0, dpm.getPasswordMinimumLength(admin));
    }

    @Test
    public void installedApplicationList() throws Exception {
        NSDictionary ack = command(cmd("InstalledApplicationList"));
        NSArray apps = (NSArray) ack.get("InstalledApplicationList");
        boolean found = false;
        for (NSObject o : apps.getArray()) {
            found |= app.getPackageName().equals(str((NSDictionary) o, "Identifier"));
        }
        assertTrue(found);
    }

    @Test
    public void deviceInformation() throws Exception {
        NSDictionary ack = command(cmd("DeviceInformation"));
        assertEquals(udid(), str((NSDictionary) ack.get("QueryResponses"), "UDID"));
    }

    @Test
    public void systemLog() throws Exception {
        NSDictionary ack = command(cmd("GetSyslog"));
        assertTrue(str(ack, "Syslog").contains("sendCommandRequest"));
    }

    @Test
    public void locationCommandAndReport() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.94);
        here.setLongitude(121.88);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        NSDictionary ack = command(cmd("Location"));
        assertEquals("29.94", str(ack, "Latitude"));
        assertTrue(device().locations.get(0).startsWith("29.94,121.88"));
    }

    @Test
    public void settings() throws Exception {
        NSDictionary roaming = new NSDictionary();
        roaming.put("Item", "DataRoaming");
        roaming.put("Enabled", true);
        NSDictionary ack = command(cmd("Settings", "Settings", new NSArray(roaming)));
        assertEquals("true", str(ack, "DataRoaming"));
        assertEquals("notset", str(ack, "VoiceRoaming"));
    }

    @Test
    public void eraseDevice() throws Exception {
        command(cmd("EraseDevice"));
        assertEquals(1, shadowOf(dpm).getWipeCalledTimes());
    }

    @Test
    public void reportsTraffic() throws Exception {
        enrol();
        ShadowTrafficStats.setMobileRxBytes(1000);
        ShadowTrafficStats.setMobileTxBytes(0);
        app.startService(new Intent("mdmRecordNetworkTraffic").setClass(app, MDMService.class));
        runServices(100);
        ShadowTrafficStats.setMobileRxBytes(1000 + 2 * 1024 * 1024);
        app.startService(new Intent("mdmRecordNetworkTraffic").setClass(app, MDMService.class));
        app.startService(new Intent("mdmReportNetworkTraffic").setClass(app, MDMService.class));
        awaitTrue(() -> !device().traffic.isEmpty());
        assertEquals("2.0", device().traffic.get(0));
    }

    @Test
    public void backsUpAndRestoresContacts() throws Exception {
        FakeContacts contacts = Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        enrol();
        app.startService(new Intent("mdmBackupContacts").setClass(app, MDMService.class));
        awaitTrue(() -> device().contactsBackup != null);
        assertTrue(device().contactsBackup.contains("FN:王师傅"));
        // The vCards never pass through shared storage, where other apps could read them.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mdm").exists());

        app.startService(new Intent("mdmRestoreContacts").setClass(app, MDMService.class));
        awaitTrue(() -> contacts.inserted.size() >= 3);
        assertTrue(contacts.inserted.toString().contains("13900000001"));
    }

    @Test
    public void appliesWifiProfile() throws Exception {
        NSDictionary wifi = new NSDictionary();
        wifi.put("PayloadType", "com.apple.wifi.managed");
        wifi.put("SSID_STR", "PortGate");
        wifi.put("EncryptionType", "WPA2");
        wifi.put("Password", "gate2024");
        wifi.put("AutoJoin", false);
        NSDictionary ack = command(cmd("InstallProfile", "Payload", profile(wifi, "com.melvavio.wifi")));
        assertEquals("true", str(ack, "Result"));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean added = false;
        for (WifiConfiguration c : wm.getConfiguredNetworks()) {
            added |= "\"PortGate\"".equals(c.SSID);
        }
        assertTrue(added);
        assertTrue(WifiConfigManager.getInstance(app).isSsidRestricted("\"PortGate\""));
    }

    /** The phone's contacts: one contact with a number; records what a restore inserts. */
    public static class FakeContacts extends ContentProvider {
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"王师傅", "13900000001"});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
