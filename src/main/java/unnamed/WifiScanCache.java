/*
 * Supplies ScanCache with the fields of AmapWifi entries, casting each Object target, and takes
 * its age limits from CacheTimes. A null target reads as rssi -113, last update 0 and an empty
 * key, and setLastUpdate skips it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.amap.location.support.bean.wifi.AmapWifi;

/**
 * WIFI扫描缓存
 */
public final class WifiScanCache extends ScanCache {

	/**
	 * 생성자
	 *
	 * @param context 컨텍스트 개체
	 * @param looper 메시지 핸들러
	 */
	public WifiScanCache(Context context, String threadName, Handler looper) {
		super(context, threadName, looper);
	}

	@Override
	public int getRssi(Object target) {
		AmapWifi wifi = (AmapWifi) target;
		if (wifi == null) {
			return -113;
		}
		return wifi.rssi;
	}

	@Override
	public long getMaxAge() {
		return CacheTimes.MAX_AGE;
	}

	@Override
	public void setLastUpdate(Object target, long lastUpdate) {
		AmapWifi wifi = (AmapWifi) target;
		if (wifi != null) {
			wifi.lastUpdateUtcMills = lastUpdate;
		}
	}

	@Override
	public long getMinInterval() {
		return CacheTimes.MIN_INTERVAL;
	}

	@Override
	public long getLastUpdate(Object target) {
		AmapWifi wifi = (AmapWifi) target;
		return wifi == null ? 0 : wifi.lastUpdateUtcMills;
	}

	@Override
	public String getKey(Object target) {
		// The cast selects the AmapWifi overload at compile time, so this does not call itself; a
		// non-AmapWifi target throws ClassCastException.
		return getKey((AmapWifi) target);
	}

	public String getKey(AmapWifi wifi) {
		return wifi == null ? "" : wifi.getKey();
	}
}
