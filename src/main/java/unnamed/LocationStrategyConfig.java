/*
 * Holds the location strategy settings. Setters flip the flags, and the constructor overrides the
 * timing defaults with values from ConfigManager's "forceOnline" and "sdkLocationStrategy" JSON.
 * The query methods combine these flags: GPS needs online mode and no navigation, cell locating
 * stops during navigation, and the location interval and smoothing factor depend on the navigating
 * and indoor state. The remaining getters return fixed values.
 */
package unnamed;

import org.json.JSONObject;

public class LocationStrategyConfig implements LocationStrategy {

	public boolean cellLocating = true;
	public boolean gpsEnabled = true;
	public boolean indoor = false;
	public boolean online;
	public boolean navigating = false;
	public boolean offlineMode = false;
	public boolean gpsPreferred = false;
	public boolean extraFlag = false;

	/**
	 * The default is 10000 ms. The constructor replaces it with sdkLocationStrategy's "cellFresh"
	 * value, which keeps this default when the key is missing or not numeric.
	 */
	public int cellFreshMs = 10 * 1000;

	public boolean wifiEnabled = true;

	public LocationStrategyConfig(boolean isOnline) {
		online = isOnline;
		// Field initializers run before this body, including the two delay fields declared at the
		// end of the class, so 20000 and 5000 are the fallbacks here.
		applyForceOnline(ConfigManager.getInstance().getConfig("forceOnline", new JSONObject()));
		JSONObject locationStrategy = ConfigManager.getInstance().getConfig("sdkLocationStrategy", new JSONObject());
		cellFreshMs = locationStrategy.optInt("cellFresh", cellFreshMs);
	}

	/**
	 * Both keys are optional. "onNavi" sets naviDelayMs and "noNavi" sets noNaviDelayMs, and a
	 * missing or non-numeric value keeps the current one.
	 */
	public final void applyForceOnline(JSONObject forceOnline) {
		try {
			naviDelayMs = forceOnline.optInt("onNavi", naviDelayMs);
			noNaviDelayMs = forceOnline.optInt("noNavi", noNaviDelayMs);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void setGpsEnabled(boolean enabled) {
		gpsEnabled = enabled;
	}

	public void setNavigating(boolean isNavigating) {
		this.navigating = isNavigating;
	}

	public void setOfflineMode(boolean offline) {
		offlineMode = offline;
	}

	@Override
	public boolean isOfflineMode() {
		return offlineMode;
	}

	public void setWifiEnabled(boolean wifiEnabled) {
		this.wifiEnabled = wifiEnabled;
	}

	public void setGpsPreferred(boolean gpsPreferred) {
		this.gpsPreferred = gpsPreferred;
	}

	@Override
	public boolean isGpsUsable() {
		// This is true only when GPS is enabled, the object was built with isOnline true, and
		// navigation is not running.
		return gpsEnabled && !navigating && online;
	}

	@Override
	public boolean isTargetDevice() {
		// The device type is read twice, once for each accepted value.
		return DeviceUtils.getDeviceType() == 2
				|| DeviceUtils.getDeviceType() == 7;
	}

	@Override
	public boolean isTargetDeviceForCell() {
		return DeviceUtils.getDeviceType() == 2
				|| DeviceUtils.getDeviceType() == 7;
	}

	@Override
	public boolean isLocationAllowed() {
		return true;
	}

	@Override
	public boolean isCellLocatingEnabled() {
		// Navigation turns cell locating off even when cellLocating is true.
		return cellLocating && !navigating;
	}

	public void setCellLocating(boolean enabled) {
		cellLocating = enabled;
	}

	@Override
	public int getCellFreshMs() {
		return cellFreshMs;
	}

	@Override
	public boolean isAutoFallbackEnabled() {
		return true;
	}

	@Override
	public boolean isCacheEnabled() {
		return true;
	}

	@Override
	public boolean isWifiEnabled() {
		return wifiEnabled;
	}

	@Override
	public boolean isGpsPreferred() {
		return gpsPreferred;
	}

	@Override
	public boolean isBackgroundAllowed() {
		return true;
	}

	@Override
	public long getLocationIntervalMs() {
		// Not navigating and not indoor gives noNaviDelayMs, 20000 by default. Navigating or
		// indoor gives naviDelayMs, 5000 by default.
		long l = !navigating && !indoor ? (long) noNaviDelayMs : naviDelayMs;
		return l;
	}

	@Override
	public int getGpsIntervalMs() {
		return 1500;
	}

	@Override
	public long getFirstFixTimeoutMs() {
		return 3000L;
	}

	@Override
	public long getTimeoutMs() {
		return 20000L;
	}

	@Override
	public long getFallbackTimeoutMs() {
		return 12000L;
	}

	@Override
	public long getMaxWaitMs() {
		return Long.MAX_VALUE;
	}

	@Override
	public int getMaxAgeMs() {
		// 36000000 ms is ten hours.
		return 36000000;
	}

	@Override
	public int getMaxBearing() {
		return 360;
	}

	@Override
	public double getSmoothingFactor() {
		return navigating ? 1.0 : 0.618;
	}

	public void setIndoor(boolean indoor) {
		this.indoor = indoor;
		// The log line is written on every call, even if the value has not changed.
		Logger4.info("SdkLocationStrategy", "updateIndoorStatus:" + indoor);
	}

	public int noNaviDelayMs = 20 * 1000;  //非导航时的最小时间间隔；
	public int naviDelayMs = 5 * 1000;  //导航时的最小时间间隔；
}
