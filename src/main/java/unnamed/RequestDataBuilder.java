/*
 * Turns a scan snapshot of cells, WiFi access points and Bluetooth beacons, together with history
 * and recent fixes, GPS state and device details, into one nested request message assembled
 * through builders. buildRequest is the entry point: it calls each section builder in turn,
 * attaches only non-empty radio lists, and ends with two clock readings. Section builders also
 * read shared singletons and static fields, such as the recent-location cache, the network locator
 * parameters, the pending payload, config and device utilities. The clamp and pack helpers turn
 * readings into fixed-range integers and replace out-of-range values with sentinels such as 65535,
 * 99 or -113.
 */
package unnamed;

import android.os.SystemClock;

import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.bluetooth.AmapBluetoothIBeacon;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.protocal.HistoryLocation;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.type.location.Location;
import com.loc.o6;
import com.loc.p6;
import com.loc.q6;
import com.loc.w6;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds protobuf request data for the location protocol.
 *
 * Assembles device info, cell towers, WiFi APs, Bluetooth beacons,
 * location results and app info into protobuf messages.
 */
public class RequestDataBuilder {

    /**
     * Sorts by descending RSSI, strongest first, because the second argument is compared against
     * the first; buildWifiList uses it to keep the 25 strongest.
     */
    public static final Comparator<AmapWifi> WIFI_RSSI_COMPARATOR =
            (wifi1, wifi2) -> Integer.compare(wifi2.rssi, wifi1.rssi);
    /**
     * Newest first by last wall-clock update time.
     */
    public static final Comparator<AmapWifi> WIFI_TIME_COMPARATOR =
            (wifi1, wifi2) -> Long.compare(wifi2.lastUpdateUtcMills, wifi1.lastUpdateUtcMills);
    /**
     * Strongest beacon first; buildBluetoothList uses it outside mix mode.
     */
    public static final Comparator<AmapBluetooth> BLUETOOTH_RSSI_COMPARATOR =
            (bt1, bt2) -> Integer.compare(bt2.rssi, bt1.rssi);
    /**
     * Most recent tick first; in mix mode this keeps the newest sightings within the 50-entry cap.
     */
    public static final Comparator<AmapBluetooth> BLUETOOTH_TIME_COMPARATOR =
            (bt1, bt2) -> Long.compare(bt2.systemTickTime, bt1.systemTickTime);

    /**
     * Builds the complete request.
     */
    public static o6 buildRequest(AmapFps fps, byte[] pdr, List<HistoryLocation> historyLocations,
                                   String nlpParams, String receivedNlpParams, boolean usePdr,
                                   boolean disableGps, boolean requestHistory, int maxRecentLocations) {
        o6.a otaq = o6.q();
        otaq.a(buildDeviceInfo(usePdr, disableGps));

        // An empty radio list is not attached at all, so that field stays unset instead of holding
        // an empty list.
        List<com.loc.t6> cells = buildCellList(fps);
        if (!cells.isEmpty()) {
            otaq.b(cells);
        }

        List<com.loc.a7> wifiAps = buildWifiList(fps);
        if (!wifiAps.isEmpty()) {
            otaq.c(wifiAps);
        }

        List<com.loc.r6> bluetoothList = buildBluetoothList(fps);
        if (!bluetoothList.isEmpty()) {
            otaq.a(bluetoothList);
        }

        // Building this section clears the shared network locator parameters, so a second
        // buildRequest call will not send them again.
        otaq.a(buildLocationPayload(fps, historyLocations, pdr, requestHistory, maxRecentLocations));
        otaq.a(buildAppInfo(nlpParams, receivedNlpParams, fps.networkOperator));

        otaq.a(buildLastLocation());

        // Both the time since boot and the wall-clock time are read after every section has been
        // built.
        long elapsedMillis = SystemClock.elapsedRealtime();
        long systemTimeMillis = System.currentTimeMillis();
        otaq.a(elapsedMillis);
        otaq.b(systemTimeMillis);

        return otaq.g();
    }

    /**
     * Builds the location payload with history cells, history locations and recent locations.
     */
    public static com.loc.v6 buildLocationPayload(AmapFps fps, List<HistoryLocation> historyLocations,
                                           byte[] pdr, boolean requestHistory, int maxRecentLocations) {
        com.loc.v6.a oloc = com.loc.v6.q();

        // The pending bytes are read but not cleared here, so each payload carries them for as
        // long as they stay set.
        byte[] magBuffer = PendingPayload.data;
        if (magBuffer != null) {
            oloc.b(com.loc.l4.a(magBuffer));
        }

        // toStringAndClear consumes the shared parameters, so they appear in only one payload; an
        // empty result leaves the field unset.
        String nlpParams = NetworkLocatorParam.getInstance().toStringAndClear();
        if (!StringUtils4.isEmpty(nlpParams)) {
            oloc.a(com.loc.l4.a(nlpParams.getBytes(StandardCharsets.UTF_8)));
        }

        // The pdr bytes are attached only when history is requested, and a null array is skipped
        // either way.
        if (requestHistory && pdr != null) {
            oloc.c(com.loc.l4.a(pdr, 0, pdr.length));
        }

        if (fps.historyCells != null) {
            // Each section has its own catch that drops the exception, so a failure in history
            // cells still lets history and recent locations be added.
            try {
                oloc.a(buildHistoryCellList(fps));
            } catch (Exception e) {
            }
        }

        if (historyLocations != null && !historyLocations.isEmpty()) {
            try {
                long systemTimeMillis = System.currentTimeMillis();
                // At most the first 127 history entries are sent; a list of 300 sends indices 0 to
                // 126.
                int historyCount = Math.min(127, historyLocations.size());
                for (int i = 0; i < historyCount; i++) {
                    HistoryLocation historyLocation = historyLocations.get(i);
                    q6.a locationUnit = q6.q();
                    // Age is whole seconds since the fix, for example 90500 ms ago gives 90; the
                    // last field is the 16-bit value from packCellInfo.
                    locationUnit.c(historyLocation.lon).b(historyLocation.lat).d(historyLocation.radius)
                            .a((int) ((systemTimeMillis - historyLocation.time) / 1000)).e(packCellInfo(historyLocation.locType, historyLocation.retype, historyLocation.subretype));
                    // Each entry is added as soon as it is built, so entries from before an
                    // exception stay in the payload.
                    oloc.a(locationUnit.g());
                }
            } catch (Exception e) {
            }
        }

        List<AmapLocation> recentLocations = RecentLocCache.getInstance().getRecentLocations(maxRecentLocations);
        if (recentLocations != null) {
            try {
                long systemTimeMillis = System.currentTimeMillis();
                for (AmapLocation recentLocation : recentLocations) {
                    q6.a locationUnit = q6.q();
                    // Degrees become integer micro-degrees, for example 116.397128 gives
                    // 116397128; accuracy is rounded, then clamped to 0 to 65535.
                    locationUnit.c((int) (recentLocation.getLongitude() * 1000000.0d)).b((int) (recentLocation.getLatitude() * 1000000.0d)).d(clampToUint16(Math.round(recentLocation.getAccuracy())))
                            .a((int) ((systemTimeMillis - recentLocation.getLocationUtcTime()) / 1000));
                    // Recent fixes go to a different list field than history locations and carry
                    // no packed type value.
                    oloc.b(locationUnit.g());
                }
            } catch (Exception e2) {
            }
        }
        return oloc.g();
    }

    /**
     * Builds device info section.
     */
    public static p6 buildDeviceInfo(boolean usePdr, boolean disableGps) {
        p6.a deviceInfo = p6.q();

        deviceInfo.e(NetworkTypeUtil.getNetworkType());
        deviceInfo.d(0);
        deviceInfo.c(0);
        // flags: bit0=usePdr, bit1=!disableGps
        int flags = (usePdr ? 1 : 0) | (!disableGps ? 2 : 0);
        // For example usePdr true with disableGps false gives 1 | 2 = 3, while usePdr false with
        // disableGps true gives 0.
        deviceInfo.g(flags);
        deviceInfo.d(NetworkTypeUtil.getNetworkTypeName());
        deviceInfo.c(nullToEmpty(DeviceUtils.getCountryCode()));
        deviceInfo.b(nullToEmpty(DeviceUtils.getMnc()));
        deviceInfo.e(nullToEmpty(WifiConfig.deviceId));
        deviceInfo.a(nullToEmpty(DeviceUtils.getAndroidId()));

        // GPS position
        AmapLocation gpsLocation = RecentLocCache.getInstance().getLastGpsLoc();
        // GPS fields are set only when the cached fix passes isLocationCorrect; otherwise they
        // stay unset.
        if (AmapLocation.isLocationCorrect(gpsLocation)) {
            // Coordinates are micro-degrees held as long, and the int casts below truncate toward
            // zero, so an accuracy of 4.9 becomes 4.
            deviceInfo.b((long) (gpsLocation.getLongitude() * 1000000.0d));
            deviceInfo.a((long) (gpsLocation.getLatitude() * 1000000.0d));
            deviceInfo.f((int) gpsLocation.getAccuracy());
            deviceInfo.h((int) gpsLocation.getSpeed());
            deviceInfo.b((int) gpsLocation.getBearing());
            deviceInfo.a((int) gpsLocation.getAltitude());
        }

        return deviceInfo.g();
    }

    /**
     * Builds app info.
     */
    public static com.loc.u6 buildAppInfo(String nlpParams, String receivedNlpParams, String networkOperator) {
        com.loc.u6.a appInfo = com.loc.u6.q();
        appInfo.e(nullToEmpty(DeviceUtils.getPackageName()));
        appInfo.h(nullToEmpty("android" + DeviceUtils.getOsVersion()));
        String[] httpVerParts = DeviceUtils.getHttpVersionParts();
        String httpVersion = "";
        // With fewer than three parts the version string stays empty; parts {"a","b","c"} with SDK
        // 30 give "ca,30".
        if (httpVerParts.length >= 3) {
            httpVersion = httpVerParts[2] + httpVerParts[0] + "," + DeviceUtils.getSdkVersion();
        }
        // A non-empty nlpParams is appended after a "*", as in "ca,30*xyz"; otherwise only the
        // version string is sent.
        String userIdentity = nullToEmpty(!StringUtils4.isEmpty(nlpParams) ? httpVersion + "*" + nlpParams : httpVersion);
        appInfo.a(userIdentity);
        appInfo.c(nullToEmpty(DeviceUtils.getModel()));
        appInfo.d(nullToEmpty(DeviceUtils.getManufacturer()));
        String mac = DeviceUtils.getMacAddress();
        // A missing MAC is sent as an all-zero address rather than an empty string.
        appInfo.j(StringUtils4.isEmpty(mac) ? "00:00:00:00:00:00" : mac);
        appInfo.i(nullToEmpty(DeviceUtils.getDeviceName()));
        appInfo.b(nullToEmpty(DeviceUtils.getBrand()));
        appInfo.l(nullToEmpty(receivedNlpParams));
        appInfo.k(nullToEmpty(DeviceUtils.getResolution()));
        appInfo.g(nullToEmpty(DeviceUtils.getLanguage()));
        appInfo.f(nullToEmpty(networkOperator));
        return appInfo.g();
    }

    /**
     * Builds the last location section.
     */
    public static w6 buildLastLocation() {
        w6.a lastLocation = w6.q();
        Location lastLoc = SensorRegistry.getLastLocation();
        // Only include if location is recent (within 20 seconds)
        if (lastLoc != null && System.currentTimeMillis() - lastLoc.getLocationUtcTime() < 20000) {
            lastLocation.f((int) (lastLoc.getLongitude() * 1000000.0d));
            lastLocation.e((int) (lastLoc.getLatitude() * 1000000.0d));
            lastLocation.g(clampToUint16(Math.round(lastLoc.getAccuracy())));
            lastLocation.k(0);
            // Speed and bearing are scaled by one million like the coordinates, so a bearing of
            // 270.5 becomes 270500000, which still fits in an int.
            lastLocation.h((int) (lastLoc.getSpeed() * 1000000.0d));
            lastLocation.c((int) (lastLoc.getBearing() * 1000000.0d));
            lastLocation.a((int) lastLoc.getAltitude());
            long tickTime = lastLoc.getLocationTickTime();
            long epochTime = lastLoc.getLocationUtcTime();
            long utcTime = lastLoc.getLocationUtcTime();
            // The epoch field falls back to the tick time when the UTC time is zero or negative,
            // while utcTime keeps the raw value.
            if (epochTime <= 0) {
                epochTime = tickTime;
            }
            lastLocation.b(tickTime);
            lastLocation.a(epochTime);
            lastLocation.c(utcTime);
            int locationType = lastLoc.getSubType();
            // Only the low seven bits of the subtype are kept, so 130 becomes 2.
            lastLocation.j(locationType & 127);
            lastLocation.i(0);
            lastLocation.d(0);
            lastLocation.b(0);
        }
        // Returned even when no field was set, because the fix was missing or 20 seconds or older,
        // so buildRequest always gets this section.
        return lastLocation.g();
    }

    /**
     * Returns empty string instead of null.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Encodes SSID for transmission, replacing asterisks and checking length.
     */
    public static String encodeSsid(String ssid, boolean isErpki, int index) {
        // An empty SSID gives an empty string before the flag is checked.
        if (StringUtils4.isEmpty(ssid)) {
            return "";
        }
        if (!isErpki) {
            // With the flag off, the position index stands in for the SSID, so index 4 gives "4".
            return String.valueOf(index);
        }
        String encoded = ssid.replace("*", ".");
        try {
            // A dotted SSID whose UTF-8 form is 32 bytes or longer is replaced by its index.
            return encoded.getBytes(StandardCharsets.UTF_8).length >= 32 ? String.valueOf(index) : encoded;
        } catch (Exception e) {
            Logger4.error("RequestDataBuilderV59", "SSID encode failed", e);
            return String.valueOf(index);
        }
    }

    /**
     * Builds cell tower list.
     */
    public static List<com.loc.t6> buildCellList(AmapFps fps) {
        List<com.loc.t6> cellList = new ArrayList<>();
        // A null cell list gives an empty list, which buildRequest then leaves out.
        if (fps.cells == null) {
            return cellList;
        }
        long systemTimeMillis = System.currentTimeMillis();

        for (AmapCell cell : fps.cells) {
            com.loc.t6.a cellEntry = com.loc.t6.q();
            // Age in whole seconds from the wall-clock update time: 12500 ms ago gives 12, and a
            // future timestamp gives a negative age.
            int ageSeconds = (int) ((systemTimeMillis - cell.lastUpdateUtcMills) / 1000);
            cellEntry.b(ageSeconds);
            int cellType;
            if (cell instanceof AmapCellGsm) {
                // Type codes for the flags byte: GSM 1, CDMA 2, LTE 3, WCDMA 4, NR 5, any other
                // class 0.
                cellType = 1;
                AmapCellGsm gsm = (AmapCellGsm) cell;
                fillCellFields(cellEntry, gsm.getMccInt(), gsm.getMncInt(), (long) gsm.cid, gsm.lac, gsm.signalStrength, ageSeconds, gsm.timingAdvance, gsm.bsic, gsm.arfcn);
            } else if (cell instanceof AmapCellCdma) {
                cellType = 2;
                AmapCellCdma cdma = (AmapCellCdma) cell;
                // CDMA sets only MCC, signal and age at the top level; its network ids and
                // base-station position go into a nested entry.
                cellEntry.e(cdma.getMccInt());
                cellEntry.h(clampSignal(cdma.signalStrength, 99));
                cellEntry.b(ageSeconds);
                com.loc.s6.a cdmaEntry = com.loc.s6.q();
                cdmaEntry.e(cdma.sid).d(cdma.nid).a(cdma.bid).b(cdma.latitude).c(cdma.longitude);
                cellEntry.a(cdmaEntry.g());
            } else if (cell instanceof AmapCellWcdma) {
                cellType = 4;
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                // WCDMA has no timing advance here, so 0 is passed.
                fillCellFields(cellEntry, wcdma.getMccInt(), wcdma.getMncInt(), (long) wcdma.cid, wcdma.lac, wcdma.signalStrength, ageSeconds, 0, wcdma.psc, wcdma.uarfcn);
            } else if (cell instanceof AmapCellLte) {
                cellType = 3;
                AmapCellLte lte = (AmapCellLte) cell;
                fillCellFields(cellEntry, lte.getMccInt(), lte.getMncInt(), (long) lte.ci, lte.tac, lte.signalStrength, ageSeconds, lte.timingAdvance, lte.pci, lte.earfcn);
            } else if (cell instanceof AmapCellNr) {
                cellType = 5;
                AmapCellNr nr = (AmapCellNr) cell;
                // NR passes its identity as a long directly and Integer.MAX_VALUE as the timing
                // advance.
                fillCellFields(cellEntry, nr.getMccInt(), nr.getMncInt(), nr.nci, nr.tac, nr.signalStrength, ageSeconds, Integer.MAX_VALUE, nr.pci, nr.nrarfcn);
            } else {
                // An unrecognized cell class keeps only its age and is still added with type 0.
                cellType = 0;
            }
            // newApi and main fill the two low bits, so an LTE cell with newApi true and main
            // false gives 12 | 2 = 14.
            cellEntry.c(packCellFlags((byte) cellType, cell.newApi ? 1 : 0, cell.main ? 1 : 0));
            cellList.add(cellEntry.g());
        }
        return cellList;
    }

    /**
     * Fills common cell entry fields from per-RAT values.
     * Integer.MAX_VALUE in mcc, mnc or pci is sent as 65535.
     */
    public static void fillCellFields(com.loc.t6.a cellEntry, int mcc, int mnc, long psc, int pci,
                                       int signalStrength, int ageSeconds, int timingAdvance, int tac, int pci2) {
        // Values go in by position: callers pass the cell identity as psc, the lac or tac as pci,
        // and the bsic, psc or pci as tac, so the checks below act on those values.
        cellEntry.e(mcc == Integer.MAX_VALUE ? 65535 : mcc);
        cellEntry.f(mnc == Integer.MAX_VALUE ? 65535 : mnc);
        cellEntry.a(psc);
        cellEntry.d(pci == Integer.MAX_VALUE ? 65535 : pci);
        // A signal outside -128 to 127 is sent as 99.
        cellEntry.h(clampSignal(signalStrength, 99));
        cellEntry.b(ageSeconds);
        cellEntry.i(timingAdvance);
        // The value in tac is clamped, not mapped, so Integer.MAX_VALUE also ends up as 65535, and
        // negatives become 0.
        cellEntry.g(clampLongToUint16(tac));
        cellEntry.a(pci2);
    }

    /**
     * Returns the value if it fits in a signed byte, otherwise {@code missing}.
     */
    public static int clampSignal(int value, int missing) {
        // With missing 99, -140 gives 99, while -85 is kept.
        return (value > 127 || value < -128) ? missing : value;
    }

    /**
     * Packs cell entry flags: type << 2 | servingFlag << 1 | neighborFlag.
     */
    public static byte packCellFlags(byte type, int servingFlag, int neighborFlag) {
        // Type 5 becomes 20 after the shift, so every type code fits in the byte together with the
        // two flag bits.
        return (byte) ((type << 2) | 0 | (servingFlag << 1) | neighborFlag);
    }

    /**
     * Clamps an int to unsigned 16-bit range.
     */
    public static int clampToUint16(int value) {
        if (value < 0) {
            return 0;
        }
        return value > 65535 ? 65535 : value;
    }

    /**
     * Packs wifi entry flags: 1 | rc << 2 | wifiAppType << 4.
     */
    public static int packBitFlags(int rc, int wifiAppType) {
        // rc 1 with wifiAppType 2 gives 4 | 32 | 1 = 37; bit 0 is always set.
        return (rc << 2) | (wifiAppType << 4) | 1;
    }

    /**
     * Packs location type info into 16 bits: locType << 13 | (retype + 64) << 6 | subretype.
     * Out-of-range values are replaced by 0 (locType, subretype) or 63 (retype).
     */
    public static int packCellInfo(int locType, int retype, int subretype) {
        // For example locType 2, retype -1 and subretype 5 give 16384 | 4032 | 5 = 20421.
        int safeLocType = (locType < 0 || locType > 7) ? 0 : locType;
        int safeRetype = (retype < -64 || retype > 63) ? 63 : retype;
        int safeSubretype = (subretype < 0 || subretype > 63) ? 0 : subretype;
        // Within range the largest result is 57344 | 8128 | 63 = 65535, so the mask leaves valid
        // values unchanged.
        return (((safeLocType << 13) | ((safeRetype + 64) << 6)) | safeSubretype) & 65535;
    }

    /**
     * Clamps a long to the 0-65535 range.
     */
    public static int clampLongToUint16(long value) {
        // -5 gives 0 and 70000 gives 65535.
        return (int) Math.min(65535, Math.max(0, value));
    }

    /**
     * Builds WiFi AP list. Main WiFi first, then up to 25 APs sorted by RSSI.
     */
    public static List<com.loc.a7> buildWifiList(AmapFps fps) {
        List<com.loc.a7> wifiList = new ArrayList<>();
        long systemTimeMillis = System.currentTimeMillis();

        // The connected AP goes first and is the only entry with a flags field; it always carries
        // its SSID.
        if (fps.mainWifi != null) {
            com.loc.a7.a wifiEntry = com.loc.a7.q();
            wifiEntry.a(fps.mainWifi.mac);
            // RSSI outside a signed byte is sent as -113.
            wifiEntry.d(clampSignal(fps.mainWifi.rssi, -113));
            wifiEntry.a((int) ((systemTimeMillis - fps.mainWifi.lastUpdateUtcMills) / 1000));
            wifiEntry.c(fps.mainWifi.frequency);
            wifiEntry.a(nullToEmpty(fps.mainWifi.ssid));
            // The flag bits come from the current config, so erpki enabled with app type 2 gives
            // 37.
            int erpkiValue = HttpManager.getConfigManager().getRequestConfig().isErpkiEnabled() ? 1 : 0;
            int wifiType = HttpManager.getConfigManager().getWifiSettings().getWifiAppType();
            wifiEntry.b(packBitFlags(erpkiValue, wifiType));
            wifiList.add(wifiEntry.g());
        }

        List<AmapWifi> scanResults = fps.wifis;
        if (scanResults != null && !scanResults.isEmpty()) {
            // Sorting a copy keeps fps.wifis in its original order.
            List<AmapWifi> sortedWifis = new ArrayList<>(fps.wifis);
            Collections.sort(sortedWifis, WIFI_RSSI_COMPARATOR);
            // The list holds at most 26 entries, the connected AP plus the 25 strongest scanned,
            // and the connected AP is not removed from the scan list.
            int apCount = Math.min(25, sortedWifis.size());
            for (int i = 0; i < apCount; i++) {
                AmapWifi wifi = sortedWifis.get(i);
                com.loc.a7.a wifiEntry = com.loc.a7.q();
                wifiEntry.a(wifi.mac);
                wifiEntry.d(clampSignal(wifi.rssi, -113));
                wifiEntry.a((int) ((systemTimeMillis - wifi.lastUpdateUtcMills) / 1000));
                wifiEntry.c(wifi.frequency);
                // Only the ten strongest scanned APs carry an SSID; encodeSsid is called with the
                // flag on, so each one gets the dotted SSID or its index.
                if (i < 10) {
                    wifiEntry.a(nullToEmpty(encodeSsid(wifi.ssid, true, i)));
                }
                wifiList.add(wifiEntry.g());
            }
        }
        return wifiList;
    }

    /**
     * Builds Bluetooth list.
     * Sort by time or RSSI depending on config mode.
     * mode == "mix" → sort by time + include duration in beacon entry.
     * mode != "mix" → sort by RSSI.
     */
    public static List<com.loc.r6> buildBluetoothList(AmapFps fps) {
        List<com.loc.r6> btList = new ArrayList<>();
        List<AmapBluetooth> scanResults = fps.bluetooths;
        if (scanResults != null && !scanResults.isEmpty()) {
            List<AmapBluetooth> sortedBts = new ArrayList<>(fps.bluetooths);
            // The mode is read once and decides both the sort order and whether a duration is
            // sent.
            boolean isMixMode = "mix".equals(WifiConfig.bluetoothMode);
            if (isMixMode) {
                Collections.sort(sortedBts, BLUETOOTH_TIME_COMPARATOR);
            } else {
                Collections.sort(sortedBts, BLUETOOTH_RSSI_COMPARATOR);
            }
            // Durations subtract systemTickTime from elapsedRealtime, so entries 65000 ms apart
            // give 65 seconds.
            long systemTimeMillis = SystemClock.elapsedRealtime();

            // The 50-entry cap applies before filtering: non-iBeacon entries among the first 50
            // are skipped, so fewer than 50 may be sent.
            int btCount = Math.min(50, sortedBts.size());
            for (int i = 0; i < btCount; i++) {
                AmapBluetooth bt = sortedBts.get(i);
                if (bt instanceof AmapBluetoothIBeacon) {
                    AmapBluetoothIBeacon beacon = (AmapBluetoothIBeacon) bt;
                    com.loc.r6.a btEntry = com.loc.r6.q();
                    btEntry.a(beacon.mac);
                    String uuid = beacon.uuid;
                    btEntry.a(uuid != null ? com.loc.l4.a(uuid.getBytes(StandardCharsets.UTF_8)) : com.loc.l4.b);
                    btEntry.c(beacon.major);
                    btEntry.d(beacon.minor);
                    // RSSI outside a signed byte is sent as 127.
                    btEntry.f(clampSignal(beacon.rssi, 127));
                    int durationSeconds = isMixMode ? (int) ((systemTimeMillis - beacon.systemTickTime) / 1000) : 0;
                    btEntry.e(durationSeconds);
                    btEntry.a(nullToEmpty(beacon.name));
                    btEntry.h(beacon.type);
                    btEntry.a(beacon.connected ? 1 : 0);
                    btEntry.b(beacon.mainDeviceType);
                    btEntry.g(beacon.subDeviceType);
                    btList.add(btEntry.g());
                }
            }
        }
        return btList;
    }

    /**
     * Builds history cell list.
     */
    public static List<com.loc.t6> buildHistoryCellList(AmapFps fps) {
        List<com.loc.t6> cellList = new ArrayList<>();
        List<AmapCell> historyCells = fps.historyCells;
        if (historyCells != null && !historyCells.isEmpty()) {
            // Ages here come from the configured clock and lastUpdateSystemMills, unlike
            // buildCellList, which uses wall-clock time and lastUpdateUtcMills.
            long systemTimeMillis = HttpManager.getClock().getSystemTimeMillis();

            for (AmapCell cell : fps.historyCells) {
                com.loc.t6.a cellEntry = com.loc.t6.q();
                int ageSeconds = (int) ((systemTimeMillis - cell.lastUpdateSystemMills) / 1000);
                cellEntry.b(ageSeconds);
                // Fields are filled per type as in buildCellList, but no type flags byte is set,
                // and an unknown class keeps only its age.
                if (cell instanceof AmapCellGsm) {
                    AmapCellGsm gsm = (AmapCellGsm) cell;
                    fillCellFields(cellEntry, gsm.getMccInt(), gsm.getMncInt(), (long) gsm.cid, gsm.lac, gsm.signalStrength, ageSeconds, gsm.timingAdvance, gsm.bsic, gsm.arfcn);
                } else if (cell instanceof AmapCellCdma) {
                    AmapCellCdma cdma = (AmapCellCdma) cell;
                    cellEntry.e(cdma.getMccInt());
                    cellEntry.h(clampSignal(cdma.signalStrength, 99));
                    cellEntry.b(ageSeconds);
                    com.loc.s6.a cdmaEntry = com.loc.s6.q();
                    cdmaEntry.e(cdma.sid).d(cdma.nid).a(cdma.bid).b(cdma.latitude).c(cdma.longitude);
                    cellEntry.a(cdmaEntry.g());
                } else if (cell instanceof AmapCellWcdma) {
                    AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                    fillCellFields(cellEntry, wcdma.getMccInt(), wcdma.getMncInt(), (long) wcdma.cid, wcdma.lac, wcdma.signalStrength, ageSeconds, 0, wcdma.psc, wcdma.uarfcn);
                } else if (cell instanceof AmapCellLte) {
                    AmapCellLte lte = (AmapCellLte) cell;
                    fillCellFields(cellEntry, lte.getMccInt(), lte.getMncInt(), (long) lte.ci, lte.tac, lte.signalStrength, ageSeconds, lte.timingAdvance, lte.pci, lte.earfcn);
                } else if (cell instanceof AmapCellNr) {
                    AmapCellNr nr = (AmapCellNr) cell;
                    fillCellFields(cellEntry, nr.getMccInt(), nr.getMncInt(), nr.nci, nr.tac, nr.signalStrength, ageSeconds, Integer.MAX_VALUE, nr.pci, nr.nrarfcn);
                }
                cellList.add(cellEntry.g());
            }
        }
        return cellList;
    }
}
