/*
 * Decides whether a Wi-Fi scan paired with a location is worth using, and returns a cleaned copy
 * when it is. A scan is used only when it is valid, recent and non-empty, and only if one of three
 * holds: there is no earlier accepted location, the device moved past a speed-dependent distance,
 * or the scan shares less than half its access points with the last accepted one.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LocationWifiFilter {
    private static final int MAX_WIFI_COUNT = 40;
    private static final int MAX_SSID_LEN = 32;

    public List<AmapWifi> lastWifis = new ArrayList<>();
    public AmapLocation lastLocation;

    /**
     * 同时有位置和wifi数据
     */
    public List<AmapWifi> filter(AmapLocation location, List<AmapWifi> rawWifis, boolean valid, long checkInTime, long currentTime) {
        // Returns the shared filteredWifis list, which the next accepted scan overwrites, or null
        // when the scan is skipped.
        if (shouldUpdate(location, rawWifis, valid, checkInTime, currentTime)) {
            copyTopWifis(filteredWifis, rawWifis);
            lastWifis.clear();
            // The raw list, not the filtered one, is kept for the next similarity test.
            lastWifis.addAll(rawWifis);
            lastLocation = location;

            return filteredWifis;
        }
        return null;
    }

    // 位置在有效时间内，且距离上一次有效位置超过阈值或wifi集合相似度小于50%，为可用
    public final boolean shouldUpdate(AmapLocation location, List<AmapWifi> rawWifis, boolean valid, long checkInTime, long currentTime) {
        if (!valid) {
            return false;
        }

        if (isRecentScan(location, checkInTime, currentTime)  && null != rawWifis && rawWifis.size() > 0) {
            if (lastLocation != null) {
                return isMovedBeyondThreshold(location) ||
                        !isSimilarWifiSet(rawWifis, lastWifis, 0.5d);
            }
            return true;
        }

        return false;
    }

    public final boolean isMovedBeyondThreshold(AmapLocation location) {
        // Speed above 10 needs more than 200, above 2 more than 50, and otherwise more than 10, in
        // the units of distanceTo.
        float distThreshold = 10f;
        if (location.getSpeed() > 10) {
            distThreshold = 200;
        } else if (location.getSpeed() > 2) {
            distThreshold = 50;
        }
        return location.distanceTo(lastLocation) > distThreshold;
    }

    public final boolean isRecentScan(AmapLocation location, long checkInTime, long currentTime) {
        int scanThreshold = 3500;
        // 速度较快时缩短位置有效时间
        if (location.getSpeed() >= 10) {
            scanThreshold = 2000;
        }
        // A checkInTime of 0 or less is never recent. At speed 10 or more the window shrinks from
        // 3500 to 2000.
        return checkInTime > 0 && currentTime - checkInTime < scanThreshold;
    }

    // wifi去重，取top40
    public ArrayList<AmapWifi> filteredWifis = new ArrayList<>();

    public void copyTopWifis(List<AmapWifi> dest, List<AmapWifi> wifis) {
        dest.clear();

        if(wifis != null) {
            List<AmapWifi> list = removeDuplicateByRssi(wifis);
            sortByRssiDesc(list);
            int size = list.size() > MAX_WIFI_COUNT ? MAX_WIFI_COUNT : list.size();
            for (int i = 0; i < size; i++) {
                // Entries are deduplicated by mac, sorted by strongest signal and cut to 40. Each
                // SSID is cut to 32 characters on a clone, so the caller's entry keeps its SSID,
                // and a null SSID becomes empty.
                AmapWifi wifi = (AmapWifi) list.get(i).clone();
                if (wifi.ssid != null) {
                    wifi.ssid = wifi.ssid.substring(0, Math.min(MAX_SSID_LEN, wifi.ssid.length()));
                } else {
                    wifi.ssid = "";
                }

                dest.add(wifi);
            }
        }
    }

    public final List<AmapWifi> removeDuplicateByRssi(List<AmapWifi> wifis) {
        ArrayList<AmapWifi> merged = new ArrayList<>();
        HashMap<String, AmapWifi> map = new HashMap<>();
        for (int i = 0; i < wifis.size(); i++) {
            AmapWifi wifi = wifis.get(i);
            // Keyed by mac, so entries with equal mac collapse to the one with the strongest rssi. HashMap
            // order is arbitrary, which is why the list is sorted afterwards.
            AmapWifi old = map.get(wifi.mac);
            if (old == null || wifi.rssi > old.rssi) {
                map.put(wifi.mac, wifi);
            }
        }
        merged.addAll(map.values());
        return merged;
    }

    public final List<AmapWifi> sortByRssiDesc(List<AmapWifi> wifis) {
        Collections.sort(wifis, new Comparator<AmapWifi>() {
            public int compare(AmapWifi o1, AmapWifi o2) {
                return o2.rssi - o1.rssi;
            }
        });
        return wifis;
    }

    public final boolean isSimilarWifiSet(List<AmapWifi> wifis1, List<AmapWifi> wifis2, double minSim) {
        if (wifis1 == null || wifis2 == null) {
            return false;
        }

        // Overlap is 2 * shared / total size. Scans of 10 and 6 sharing 4 macs give 8 >= 16 * 0.5,
        // so they count as similar.
        int total = wifis1.size() + wifis2.size();
        List<AmapWifi> large = wifis1.size() > wifis2.size() ? wifis1 : wifis2;
        List<AmapWifi> small = wifis1.size() > wifis2.size() ? wifis2 : wifis1;
        HashMap<String, Integer> map = new HashMap<>(large.size());
        for (int i = 0; i < large.size(); i++) {
            map.put(large.get(i).mac, 1);
        }
        int same = 0;
        for (int i = 0; i < small.size(); i++) {
            Integer result = map.get(small.get(i).mac);
            if (result != null) {
                same++;
            }
        }

        return same * 2.0 >= total * minSim;
    }
}
