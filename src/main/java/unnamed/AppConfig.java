package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings of the in-port navigation (map_lib): SDK credentials and token, display and voice
 * modes, the distance thresholds the server sends (SDKVariableManager), and the cached wharf and
 * gate ranges, which are kept across starts.
 */
public final class AppConfig {

    public static boolean debugMode = false;
    public static String accessToken = "";

    public static String appId = "";
    public static String appKey = "";
    public static String salt = "";
    public static String sign = "";

    public static boolean nightMode;
    public static int naviMode;
    public static int silenceMode;
    public static int muteMode;
    public static boolean showAroundTrucks = true;
    public static boolean showNaviProgressBar = true;
    public static boolean useDeviceLocation;
    public static int mode;
    public static String voicePackCode = "0";
    public static String wharfCode = "";
    public static String defaultWharf = "";
    public static String parkCode = "";
    public static String dataFrom = "app";

    // 距离阈值（米），由服务端配置下发
    public static int approachPointDistance = 100;
    public static int arriveDesDistance = 50;
    public static int crossTrackDistance = 30;
    public static int congestionDistance = 200;
    public static int noticeBridgeLaneNoDistance = 500;
    public static int terminateRouteOnPathLessDistance = 30;
    public static int snapMeters = 50;
    // 前台服务超时（分钟）
    public static int stopForegroundServiceTime = 30;

    public static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("map_app_config", Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token == null ? "" : token;
    }

    public static void setAppId(String value) {
        appId = value;
    }

    public static void setAppKey(String value) {
        appKey = value;
    }

    public static void setSalt(String value) {
        salt = value;
    }

    public static void setSign(String value) {
        sign = value;
    }

    public static String getBaseUrl() {
        return MyApplication.getInstance().getString(R.string.baseUrl);
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean value) {
        nightMode = value;
    }

    public static int getNaviMode() {
        return naviMode;
    }

    public static void setNaviMode(int value) {
        naviMode = value;
    }

    public static int getSilenceMode() {
        return silenceMode;
    }

    public static void setSilenceMode(int value) {
        silenceMode = value;
    }

    public static int getMuteMode() {
        return muteMode;
    }

    public static void setMuteMode(int value) {
        muteMode = value;
    }

    public static boolean isShowAroundTrucks() {
        return showAroundTrucks;
    }

    public static void setShowAroundTrucks(boolean value) {
        showAroundTrucks = value;
    }

    public static boolean isShowNaviProgressBar() {
        return showNaviProgressBar;
    }

    public static boolean isNaviProgressShown() {
        return showNaviProgressBar;
    }

    public static void setShowNaviProgressBar(boolean value) {
        showNaviProgressBar = value;
    }

    public static boolean isScrollGesturesEnabled() {
        return true;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isDeviceSensorMode() {
        return useDeviceLocation;
    }

    public static void setUseDeviceLocation(boolean value) {
        useDeviceLocation = value;
    }

    public static String getVoicePackCode() {
        return voicePackCode;
    }

    public static void setVoicePackCode(String code) {
        voicePackCode = code == null ? "0" : code;
    }

    public static String getVoicePack() {
        return voicePackCode;
    }

    public static String getVoicePer() {
        return voicePackCode;
    }

    public static String getWharfCode() {
        return wharfCode;
    }

    public static String getDefaultWharf() {
        return defaultWharf;
    }

    public static String getParkCode() {
        return parkCode;
    }

    public static String getDataFrom() {
        return dataFrom;
    }

    public static String getTruckNo() {
        return PrefsStore.getTruckNo(MyApplication.getInstance());
    }

    public static String getTruckLicense() {
        return PrefsStore.getTruckLicense(MyApplication.getInstance());
    }

    public static String getVehicleNo() {
        return getTruckLicense();
    }

    public static String getFileSuffix() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static String getWharfRanges() {
        return prefs().getString("wharfRanges", "");
    }

    public static void saveWharfRanges(String json) {
        prefs().edit().putString("wharfRanges", json).apply();
    }

    public static String getGateRanges() {
        return prefs().getString("gateRanges", "");
    }

    public static String getWharfGateRangeJson() {
        return getGateRanges();
    }

    public static void saveGateRanges(String json) {
        prefs().edit().putString("gateRanges", json).apply();
    }

    public static void setApproachPointDistance(int value) {
        approachPointDistance = value;
    }

    public static int getMidArriveDistance() {
        return approachPointDistance;
    }

    public static int getMidwayArriveDistance() {
        return approachPointDistance;
    }

    public static void setArriveDesDistance(int value) {
        arriveDesDistance = value;
    }

    public static int getFinishDistance() {
        return arriveDesDistance;
    }

    public static void setCrossTrackDistance(int value) {
        crossTrackDistance = value;
    }

    public static int getDeviationThreshold() {
        return crossTrackDistance;
    }

    public static void setCongestionDistance(int value) {
        congestionDistance = value;
    }

    public static int getCongestionCheckDistance() {
        return congestionDistance;
    }

    public static void setNoticeBridgeLaneNoDistance(int value) {
        noticeBridgeLaneNoDistance = value;
    }

    public static int getBridgeShowDistance() {
        return noticeBridgeLaneNoDistance;
    }

    public static void setTerminateRouteOnPathLessDistance(int value) {
        terminateRouteOnPathLessDistance = value;
    }

    public static int getSnapConfig() {
        return snapMeters;
    }

    public static void setStopForegroundServiceTime(int value) {
        stopForegroundServiceTime = value;
    }

    public static int getTimeoutMinutes() {
        return stopForegroundServiceTime;
    }
}
