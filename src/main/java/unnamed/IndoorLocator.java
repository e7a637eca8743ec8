/*
 * Runs indoor positioning on top of a location base by listening for sensor scan events and
 * network location results. The constructor reads an "indoorconfig" JSON object with defaults for
 * timeouts, a Wi-Fi sort key and the Wi-Fi window size. start registers both listeners and stop
 * removes them. Each network result is either skipped or passed to the subclass's isIndoor test;
 * an indoor result is republished as an "indoor" location carrying converted coordinates, and
 * every outcome reports a status code through LogBridge.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import org.json.JSONObject;

public abstract class IndoorLocator extends LocationBase {

    /**
     * 日志TAG
     */
    public String tag = "amap_indoor";

    public final int blNaviTimeout;

    public final int blUnnaTimeout;

    /**
     * Wi-Fi请求时间阈值
     */
    public final int wiReqTimeout;

    /**
     * Wi-Fi scan请求时间阈值
     */
    public final int wiScanTimeout;

    /**
     * Wi-Fi排序策略
     */
    public final String wifiSortStr;

    public IndoorLocator() {
        // 读取室内定位策略配置
        JSONObject jsonObj = ConfigManager.getInstance().optJson("indoorconfig", new JSONObject());
        // 参数超时时间
        blNaviTimeout = jsonObj.optInt("bl_navi_ter", 400);
        blUnnaTimeout = jsonObj.optInt("bl_unna_ter", 800);
        wiReqTimeout = jsonObj.optInt("wi_req_ter", 1000);
        wiScanTimeout = jsonObj.optInt("wi_scan_ter", 1000);
        // wifi排序策略
        wifiSortStr = jsonObj.optString("wifi_sort_str", "rssi");
        // 读取室内定位策略配置
        WifiConfig.windowSize = jsonObj.optInt("wifi_window", 5);
    }

    @Override
    public void setup() {
    }

    @Override
    public boolean isRunning() {
        return isLocating();
    }

    @Override
    public void start() {
        Logger4.log(tag, "req amap indoor");
        SensorRegistry.register(scanListener);
        HttpManager.getInstance().register(networkListener, false, HttpManager.defaultOption());
    }

    @Override
    public void stop() {
        Logger4.log(tag, "remove amap indoor");
        SensorRegistry.unregister(scanListener);
        HttpManager.getInstance().unregister(networkListener);
    }

    public abstract void onScanFinished();

    public ScanCallback scanListener = new ScanCallback() {

        @Override
        public void onEvent(int scanEventCode) {
            // Only event code 4 triggers onScanFinished, matching the type this listener reports
            // from getEventType.
            if (scanEventCode == 4) {
                onScanFinished();
            }
        }

        @Override
        public long getEventType() {
            return 4L;
        }

    };

    public abstract boolean isIndoor(AmapLocationNetwork networkLocation);

    public void handleNetworkLocation(AmapLocationNetwork networkLocation) {
        int code;
        if (isIndoor(networkLocation)) {
            // 解析出高德室内定位
            AmapLocation indoorLocation = new AmapLocation(networkLocation);
            indoorLocation.setProvider("indoor");
            //坐标转化
            double[] gcj = CoordinateConverter2.wgsToGcj(indoorLocation.getLongitude(), indoorLocation.getLatitude());
            //设置hasgcj
            indoorLocation.putOptAttr("hasgcj", true);
            indoorLocation.putOptAttr("gcjlat", gcj[1]);
            indoorLocation.putOptAttr("gcjlng", gcj[0]);
            // The location is dispatched before the status codes are reported; an indoor result
            // reports 100207 and then 102140.
            dispatchLocation(indoorLocation);
            code = 102140;
            // 得到结果通知状态码
            LogBridge.notifyCode(100207);
        } else {
            // A non-indoor result reports 102141, the same code used when a result is skipped.
            code = 102141;
        }
        // 解析状态码
        LogBridge.notifyCode(code);
    }

    public LocationRequestConfig networkListener = new LocationRequestConfig(1024) {
        @Override
        public void requestLocation(AmapLocationNetwork networkLocation, AmapFps fps) {
            if (IndoorLocator.this.shouldSkip(networkLocation)) {
                LogBridge.notifyCode(102141);
                return;
            }
            handleNetworkLocation(networkLocation);

        }
    };

}
