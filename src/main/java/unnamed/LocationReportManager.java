/*
 * Reports the current position through NavigationReporter and feeds the reply back to the app.
 * reportLocation derives a heading from the previous and current points. It then builds a
 * LocationUpdateInfo from the current task, vehicle data, GaoDeGpsProvider data and buffered
 * history points, and sends it with the shared RepostCallback. That callback's onStart sets the
 * static reportPaused flag and its onComplete clears it, so calls arriving in between are skipped.
 * A success dispatches the result, clears the history and may speak its TTS text; failures go to
 * every registered LocationObserver.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.location.Location;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.realtime.RealtimeComputedResult;
import com.baidu.location.BDLocation;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.model.GaoDeGpsData;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.HistoryLocation2;
import com.map.sdk.map_lib.model.http.base.LocationUpdateInfo;
import com.map.sdk.map_lib.model.http.resp.RepostLocationResult;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationObserver;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上报位置接口 封装
 */
public class LocationReportManager {

    /**
     * Shared instance returned by getInstance. reportPaused is static, so it is shared by any
     * other instance too.
     */
    public static final LocationReportManager INSTANCE = new LocationReportManager();
    /**
     * Buffered history points. Each report sends a copy of this list, and only a successful reply
     * clears it.
     */
    public List<HistoryLocation2> historyLocations = new ArrayList<>();
    public BDLocation originalLocation = null;
    /**
     * The previous current location, used as the start point of the next bearing calculation.
     */
    public BDLocation lastLocation = null;
    public Map<String, LocationObserver> observers;
    public RequestFinishCallback callback = null;
    /**
     * True from a request's onStart to its onComplete. While it is set, reportLocation sends
     * nothing.
     */
    public static boolean reportPaused = false;
    public RepostCallback repostCallback;
    /**
     * updateInfo and vehicleInfoList are reused by every build. Each call returns the same object
     * with its single entry replaced, so a caller holding an earlier result sees it change.
     */
    public final LocationUpdateInfo updateInfo = new LocationUpdateInfo();
    public final ArrayList<LocationUpdateInfo.SmartVehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * Set in onStart and used by onSuccess and onFailure to measure the round trip in
     * milliseconds.
     */
    public long lastRequestTime = 0;

    /**
     * Creates the one RepostCallback that every report from this instance shares.
     */
    public LocationReportManager() {
        if (repostCallback == null) {
            repostCallback = new RepostCallback();
        }
    }

    public void setObservers(Map<String, LocationObserver> observers) {
        this.observers = observers;
    }

    /**
     * Fills one SmartVehicleInfo. Positions are stored as "longitude,latitude" strings, and angle
     * is stored both as the text direction and as the heading. Speed, location id and altitude
     * come from originalLocation, while coordinate type and radius come from currentLocation.
     */
    public final LocationUpdateInfo buildLocationUpdateInfo(BDLocation currentLocation,
                                                            BDLocation originalLocation, Location gpsLocation, double angle) {
        ReceiptInfo info = RouteState.getInstance().getReceiptInfo();
        ReceiptInfo.TaskInfo taskInfo = null;
        if (info != null) {
            // The task is picked by the route state's last update time. Without receipt info, the
            // task id and target position stay unset.
            taskInfo = info.getCurrTask(RouteState.getInstance().getLastUpdateTime());
        }

        if (!vehicleInfoList.isEmpty()) {
            vehicleInfoList.clear();
        }
        LocationUpdateInfo.SmartVehicleInfo smartVehicleInfo = new LocationUpdateInfo.SmartVehicleInfo();
        String vehicleNo;
        if (info != null) {
            vehicleNo = info.getTruckNo();
        } else {
            vehicleNo = "";
        }
        // Falls back to AppConfig when the receipt is missing or carries an empty truck number.
        // Without a receipt, the license then repeats this number.
        if (TextUtils.isEmpty(vehicleNo))
            vehicleNo = AppConfig.getTruckNo();
        // 车辆剩余距离
        smartVehicleInfo.setResidueDist(RouteDeviationUtil.totalDistance);
        // 车辆号
        smartVehicleInfo.setVehicleNo(vehicleNo);
        if (info != null) {
            // 车牌号
            smartVehicleInfo.setTruckLicense(info.getTruckLicense());
            smartVehicleInfo.setDataFrom(info.getSourceCode());
        } else {
            smartVehicleInfo.setTruckLicense(vehicleNo);
            smartVehicleInfo.setDataFrom(AppConfig.getDataFrom());
        }
        // 司机当前位置
        smartVehicleInfo.setVehiclePosition(currentLocation.getLongitude() + "," + currentLocation.getLatitude());
        // 原始位置
        smartVehicleInfo.setOriginalPoint(originalLocation.getLongitude() + "," + originalLocation.getLatitude());
        // 车头方向
        smartVehicleInfo.setVehicleDirection(angle + "");
        smartVehicleInfo.setHeading(angle);
        Log.e("上报定位问题排查", "angle C = " + angle);
        // 当前速度
        smartVehicleInfo.setSpeed((double) originalLocation.getSpeed());
        smartVehicleInfo.setCoorType(String.valueOf(currentLocation.getLocType()));
        // 原始定位ID
        smartVehicleInfo.setLocationID(originalLocation.getLocationID());
        smartVehicleInfo.setRadius(currentLocation.getRadius());
        smartVehicleInfo.setTrucks(MapInit.getInstance().isShowAroundTrucks() ? "Y" : "N");
        // Rounds to two places, half up: 12.345 becomes 12.35.
        double altitude = BigDecimal.valueOf(originalLocation.getAltitude()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        smartVehicleInfo.setAltitude(altitude);
        if (taskInfo != null) {
            smartVehicleInfo.setTaskId(taskInfo.getTaskId());
            smartVehicleInfo.setTargetPosition(taskInfo.getPosition());
        }
        smartVehicleInfo.setTime(System.currentTimeMillis());
        // "1" when the SDK reports the vehicle off route, otherwise "2".
        smartVehicleInfo.setGuidingStatus(SDKVariableManager.getInstance().isOffRoute() ? "1" : "2");
        // 高德定位信息
        GaoDeGpsData gaDeData = GaoDeGpsProvider.getInstance().getGpsData();
        if (gaDeData != null) {
            smartVehicleInfo.setTimestampGd(gaDeData.getTimestamp());
            smartVehicleInfo.setLongitudeGd(gaDeData.getLongitude());
            smartVehicleInfo.setLatitudeGd(gaDeData.getLatitude());
            smartVehicleInfo.setAccuracyGd(gaDeData.getAccuracy());
            smartVehicleInfo.setSpeedGd(gaDeData.getSpeed());
            smartVehicleInfo.setBearingGd(gaDeData.getBearing());
            smartVehicleInfo.setLocationTypeGd(gaDeData.getLocationType());
            smartVehicleInfo.setErrorCodeGd(gaDeData.getErrorCode());
        }
        // A new list, so clearing historyLocations after a successful reply does not empty the
        // list inside this report.
        List<HistoryLocation2> historyLocation2s = new ArrayList<>();
        if (historyLocations != null && !historyLocations.isEmpty()) {
            for (HistoryLocation2 location2 : historyLocations) {
                historyLocation2s.add(location2);
            }
        }
        smartVehicleInfo.setHistoryLocationList(historyLocation2s);
        if (gpsLocation != null) {
            smartVehicleInfo.setGpsLocation(gpsLocation.getLongitude() + "," + gpsLocation.getLatitude());
        }
        vehicleInfoList.add(smartVehicleInfo);
        updateInfo.setSmartVehicleInfoList(vehicleInfoList);
        return updateInfo;
    }


    public void reportLocation(BDLocation currentLocation, BDLocation originalLocation, Location gpsLocation,
                               RequestFinishCallback callback) {
        // Both locations are required. If either is null the call returns without reporting and
        // without finishing callback.
        if (originalLocation == null || currentLocation == null) return;
        if (!reportPaused) {
            this.callback = callback;
            if (lastLocation != null) {
                // Bearing from the previous point to the current one. NaN, 0 and 360 are skipped
                // so the stored value keeps its last accepted reading; a bearing of 90 stores 270.
                float angle = MapUtils.calculateBearing(lastLocation.getLatitude(), lastLocation.getLongitude(),
                        currentLocation.getLatitude(), currentLocation.getLongitude());
                if (!Double.isNaN(angle) && angle != 0 && angle != 360) {
                    SDKVariableManager.getInstance().setCurrentDistance(360 - angle);
                }
            }
            // Updated only on calls that are not paused, so the next bearing starts from the last
            // point actually reported.
            lastLocation = currentLocation;
            this.originalLocation = originalLocation;
            // getCurrentDistance is read after the update above, so it is either the new 360 -
            // bearing or the value stored earlier.
            NavigationReporter.getInstance().reportLocation(buildLocationUpdateInfo(currentLocation, originalLocation, gpsLocation, SDKVariableManager.getInstance().getCurrentDistance()), repostCallback);
        } else {
            // While a request is in flight this call is dropped and its own callback finishes at
            // once. The stored callback still belongs to the pending request.
            callback.onFinish();
        }
    }

    /**
     * observers is null until setObservers is called, so it must be set before any error is
     * dispatched.
     */
    public final void dispatchLocationError(String message) {
        if (!observers.isEmpty()) {
            for (Map.Entry<String, LocationObserver> entry : observers.entrySet()) {
                entry.getValue().locationError(message);
            }
        }
    }

    /**
     * An inner class, so it updates the enclosing manager's pause flag, request time, history and
     * stored callback.
     */
    public class RepostCallback extends RequestCallback<RepostLocationResult> {

        @Override
        public void onSuccess(RepostLocationResult result, String url, String paramsJson) {
            // The delay level gets the milliseconds elapsed since onStart.
            SDKVariableManager.getInstance().updateDelayLevel(System.currentTimeMillis() - lastRequestTime);
            if (result != null) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = result;
                RealtimeComputedResult.dispatch(message);
                // Only a non-null result clears the history, so after a failure the buffered
                // points go out again with the next report.
                historyLocations.clear();
                Log.e("历史定位", "历史定位:" + historyLocations.size());
                String ttsText = result.getResultData().getTtsText();
                if (!TextUtils.isEmpty(ttsText)) {
                    TTSHelper.playDynamic(ttsText);
                }
            }
        }

        @Override
        public void onStart(Disposable task) {
            reportPaused = true;
            lastRequestTime = System.currentTimeMillis();
        }

        @Override
        public void onFailure(BaseResp resp) {
            SDKVariableManager.getInstance().updateDelayLevel(System.currentTimeMillis() - lastRequestTime);
            dispatchLocationError(resp.getResultMsg());
        }

        @Override
        public void onError(Throwable ex) {
            // Errors pass -1 in place of an elapsed time.
            SDKVariableManager.getInstance().updateDelayLevel(-1);
            dispatchLocationError(ex.getMessage());
        }

        @Override
        public void onComplete() {
            // Unpauses reporting and finishes the callback stored by the reportLocation call that
            // started this request.
            reportPaused = false;
            callback.onFinish();
        }

    }

    public static LocationReportManager getInstance() {
        return INSTANCE;
    }
}
