/*
 * Takes real-time navigation and location-report results and sends them through one background
 * Handler thread, then on to registered listeners or to speech output. Callers post a Message to
 * dispatch(). Its handler switches on what and calls a forward method, and each forward method
 * hands off to a notify, handle or play method. The notify methods read the observer map from
 * SetRealtimeComputeObserver and post a loop over it to the UI thread. Location reports also
 * update shared map state and push the first wait task to location observers. Repeated violation
 * alerts are throttled per rule code through the static violationTimes map.
 */
package app.realtime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.resp.RepostLocationResult;
import com.map.sdk.map_lib.model.http.resp.report.NavVehiclePositionVO;
import com.map.sdk.map_lib.model.http.resp.report.SmartArealnOutinfoListItem;
import com.map.sdk.map_lib.model.http.resp.report.SmartElectronicFenceInfo;
import com.map.sdk.map_lib.model.http.resp.report.SmartViolationRulesInfoListItem;
import com.map.sdk.map_lib.model.http.resp.report.VehicleWaitTaskInfo;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.subscribe.realtime.RealtimeComputedListener;
import com.map.sdk.map_lib.subscribe.realtime.SetRealtimeComputeObserver;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationObserver;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.utils.MapUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MapLevelUpdater;
import unnamed.NearbyDeviceManager;
import unnamed.VehiclePositionManager;

public class RealtimeComputedResult {

    /**
     * Records, in System.currentTimeMillis() milliseconds, the last time each violation rule code
     * was forwarded. The what == 3 branch reads and writes it to suppress repeats within 10
     * seconds.
     */
    public static Map<String, Long> violationTimes = new HashMap<>();

    /**
     * Both fields are set by dispatch() and cleared by release(). Both of those methods are static
     * synchronized, so each change happens under the class lock.
     */
    public static HandlerThread handlerThread;
    public static Handler handler;

    /**
     * Payload for what == 1, logged as remaining distance, straight-line distance and remaining
     * time, and passed unchanged to every listener's dif().
     */
    public static class DifInfo implements Serializable {
        public double dif;

        public double directDistance;

        public double time;

        @Override
        public String toString() {
            return "Dif{" +
                    "dif=" + dif +
                    ", directDistance=" + directDistance +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * Payload for what == 0. speedLimit is an int here but is widened to double when it is passed
     * to forwardSpeeding and the listeners.
     */
    public static class SpeedInfo implements Serializable {

        public double speed;

        public int speedLimit;

        public boolean overSpeed;

        public String tag;

    }


    /**
     * Created on the first location report that reaches handleLocationReport and kept across later
     * calls. release() does not reset it.
     */
    public static VehiclePositionManager vehiclePositionManager;

    /**
     * Created lazily on first use, under the class lock (the main thread and the location workers
     * dispatch at once; a thread another caller has not started yet has no looper). Every message
     * runs serially on one background thread. The expected obj depends on what: 0 is SpeedInfo, 1
     * is DifInfo, 2 has no obj, 3 is RepostLocationResult and 4 is LatLng. After release() the next
     * call builds a new thread and handler.
     */
    public static synchronized void dispatch(Message message) {

        // The thread and the handler are checked separately. If only the handler is missing, the
        // existing thread is reused; after release() both are null, so both are rebuilt.
        if (handlerThread == null) {
            SDKLog.sdk_log_e("实时计算结果类 , 初始化 HandlerThread");
            handlerThread = new HandlerThread("ShiShiJiSuan");
            handlerThread.start();
        }

        if (handler == null) {
            SDKLog.sdk_log_e("实时计算结果类 , 初始化 Handler");
            // The handler is bound to the background looper, so handleMessage and every forward
            // method it calls run off the UI thread. The notify methods post back to the UI thread
            // themselves.
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(final Message msg) {

                    // Branches are tested in order, and a what value outside 0 to 4 is dropped
                    // without any action.
                    if (msg.what == 0) {
                        SpeedInfo speedInfo = (SpeedInfo) msg.obj;
                        forwardSpeeding(speedInfo.speed, speedInfo.speedLimit, speedInfo.overSpeed, speedInfo.tag);
                    } else if (msg.what == 1) {
                        DifInfo difInfo = (DifInfo) msg.obj;
                        SDKLog.sdk_log_i("实时计算的结果  通知 APP 剩余距离/时间：" + difInfo.toString());
                        forwardDif(difInfo.dif, difInfo.directDistance, difInfo.time);
                    } else if (msg.what == 2) {
                        // 导航完成了
                        forwardNavigationFinished(true);
                    } else if (msg.what == 3) {
                        // 定位上报的结果
                        SDKLog.sdk_log_i("实时计算的结果  收到上报定位结果了");
                        RepostLocationResult result = (RepostLocationResult) msg.obj;

                        // A result with no resultData forwards nothing: no report handling, no
                        // violation alerts and no area voice.
                        if (result.getResultData() != null) {

                            forwardLocationReport(result);

                            List<SmartViolationRulesInfoListItem> smartViolationRulesInfoList = result.getResultData().getSmartViolationRulesInfoList();
                            if (smartViolationRulesInfoList != null && !smartViolationRulesInfoList.isEmpty()) {
                                for (SmartViolationRulesInfoListItem smartItem : smartViolationRulesInfoList) {
                                    // Only items flagged Y, in any case, are alerted. The
                                    // timestamp is written only when an alert goes out, so
                                    // suppressed repeats do not extend the window. Example: code
                                    // B2 is forwarded at 0 ms. It is dropped at 8000 ms because
                                    // 8000 is not over 10000. It is forwarded and stamped again at
                                    // 12000 ms.
                                    if ("Y".equalsIgnoreCase(smartItem.getViolationRulesFlag())) {
                                        Long violationTime = getViolationTimes().get(smartItem.getViolationRulesCode());
                                        if (violationTime == null || (System.currentTimeMillis() - violationTime > 10000)) {
                                            getViolationTimes().put(smartItem.getViolationRulesCode(), System.currentTimeMillis());
                                            forwardViolationRule(smartItem);
                                        }
                                    }
                                }
                            }
                            List<SmartArealnOutinfoListItem> smartAreaInOutInfoList = result.getResultData().getSmartAreaInOutInfoList();
                            if (smartAreaInOutInfoList != null && !smartAreaInOutInfoList.isEmpty()) {
                                // Only non-empty lists are passed on, and playAreaVoice relies on
                                // this because it reads index 0 without a size check.
                                forwardAreaVoice(smartAreaInOutInfoList);
                            }
                        }

                    } else if (msg.what == 4) {
                        // If obj is not a LatLng, the cast throws ClassCastException here; it is
                        // printed and swallowed instead of escaping handleMessage.
                        try {
                            // 计算偏航 ->  车辆偏离
                            LatLng latLng = (LatLng) msg.obj;
                            if (latLng != null) {
                                forwardOffCourse(latLng);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        handler.sendMessage(message);

    }


    /**
     * Speaks server-supplied text only when both the text and its priority are non-null and
     * non-empty. Otherwise nothing is played or logged.
     */
    public static void playTtsText(String ttsTxt, String ttsPriority) {
        if (ttsTxt != null && ttsPriority != null && (!ttsTxt.isEmpty()) && (!ttsPriority.isEmpty())) {
            TTSHelper.playWithPriority(ttsTxt, ttsPriority);
            SDKLog.sdk_log_e("服务端给的文本：" + ttsTxt + "服务端给的优先级：" + ttsPriority);
        }
    }

    /**
     * Stops the looper, clears queued messages and nulls both fields, so the next dispatch()
     * starts a new thread with an empty queue.
     */
    public static synchronized void release() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 移除所有 Runnable 和 Message
            handler = null;
        }
        SDKLog.sdk_log_i("RealtimeComputedResult", "销毁实时计算结果线程");

    }

    /**
     * Each forward method is a single-call delegate invoked from the handler. It passes its
     * arguments to the matching notify, handle or play method on the calling thread.
     */
    public static void forwardDif(double dif, double directDistance, double time) {
        notifyDif(dif, directDistance, time);
    }

    public static void forwardSpeeding(double speed, double speedLimit, boolean isSpeeding, String limitType) {
        notifySpeeding(speed, speedLimit, isSpeeding, limitType);
    }


    public static void forwardOffCourse(LatLng latLng) {
        notifyOffCourse(latLng);
    }

    public static void forwardLocationReport(RepostLocationResult result) {
        handleLocationReport(result);
    }

    public static void forwardViolationRule(SmartViolationRulesInfoListItem item) {
        notifyViolationRule(item);
    }

    public static void forwardAreaVoice(List<SmartArealnOutinfoListItem> smartItem) {
        playAreaVoice(smartItem);
    }


    public static void forwardNavigationFinished(boolean finish) {
        notifyNavigationFinished(finish);
    }


    /**
     * The observer map is read on the calling thread, and nothing is posted if it is empty at that
     * moment. The Runnable captures the map reference, so the UI-thread loop iterates whatever the
     * map holds when the Runnable runs.
     */
    public static void notifyDif(final double dif, final double directDistance, final double time) {

        SDKLog.sdk_log_i("通知APP1：剩余距离： " + dif + "，直线距离：" + directDistance + "，剩余时间：" + time);
        final Map<String, RealtimeComputedListener> observers = SetRealtimeComputeObserver.getInstance().getObserverMap();
        if (observers != null && !observers.isEmpty()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<String, RealtimeComputedListener> entry : observers.entrySet()) {
                        RealtimeComputedListener value = entry.getValue();
                        SDKLog.sdk_log_i("通知APP2：剩余距离： " + dif + "，直线距离：" + directDistance + "，剩余时间：" + time);
                        value.dif(dif, directDistance, time);
                    }
                }
            });
        }
    }

    /**
     * Follows the same pattern as notifyDif: each observer gets speeding() on the UI thread, and
     * tag is carried through as the limit type.
     */
    public static void notifySpeeding(final double speed, final double speedLimit, final boolean overSpeed, final String tag) {
        final Map<String, RealtimeComputedListener> observers = SetRealtimeComputeObserver.getInstance().getObserverMap();
        if (observers != null && observers.size() > 0) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<String, RealtimeComputedListener> entry : observers.entrySet()) {
                        RealtimeComputedListener value = entry.getValue();
                        value.speeding(speed, speedLimit, overSpeed, tag);
                    }
                }
            });
        }
    }

    /**
     * Off-course is reported through the same onBreakTrafficRule callback as violations and is
     * marked by the fixed code 0B. The LatLng is converted to MLatLng once per observer.
     */
    public static void notifyOffCourse(final LatLng latLng) {
        final Map<String, RealtimeComputedListener> observers = SetRealtimeComputeObserver.getInstance().getObserverMap();
        if (observers != null && !observers.isEmpty()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<String, RealtimeComputedListener> entry : observers.entrySet()) {
                        RealtimeComputedListener value = entry.getValue();
                        MLatLng mLatLng = MLatLng.fromLatLng(latLng);
                        value.onBreakTrafficRule(mLatLng, "0B");
                        SDKLog.sdk_log_i("违章信息 -> 将车辆偏航信息发送给APP：" + mLatLng.toString());
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread, which is the handler thread when reached through dispatch. Only
     * the fence check is posted to the UI thread; the map-state updates, wait-task notice and TTS
     * after it run here, in order. Exceptions in this part are logged and swallowed. The posted
     * Runnable runs later, outside this try.
     */
    public static void handleLocationReport(final RepostLocationResult result) {

        try {
            SDKLog.sdk_log_i(TAG, "定位上报成功，开始处理相关内容");

            // The current location is read before the null checks. When it is null, only the fence
            // notification is skipped, and everything from the vehicle positions onward still
            // runs.
            final BDLocation location = LocationSubjectImp.getInstance().getLocation();

            if (result == null || result.getResultData() == null) {
                return;
            }

            if (location != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (result.getResultData().getSmartElectronicFenceInfoList() != null && !result.getResultData().getSmartElectronicFenceInfoList().isEmpty()) {
                            boolean isCity = false;

                            // 只判断第一个电子围栏
                            Iterator<SmartElectronicFenceInfo> iterator = result.getResultData().getSmartElectronicFenceInfoList().iterator();
                            // Only the first fence is tested against the current location. Each
                            // listener then gets exactly one in or out message built from the
                            // vehicle number.
                            if (iterator.hasNext()) {
                                SmartElectronicFenceInfo item = iterator.next();
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                List<LatLng> poly = MapUtils.parseLatLngList(item.getFenceList());
                                isCity = MapUtils.isPointInPolygon(latLng, poly);
                            }

                            for (Map.Entry<String, RealtimeComputedListener> entry : SetRealtimeComputeObserver.getInstance().getObserverMap().entrySet()) {
                                RealtimeComputedListener value = entry.getValue();
                                if (isCity) {
                                    value.inElectronicFence(result.getResultData().getVehicleNo() + "当前车辆已进入某个电子围栏区域，请关注。");
                                } else {
                                    value.outElectronicFence(result.getResultData().getVehicleNo() + "当前车辆行驶在正常区域");
                                }
                            }
                        }
                    }
                });
            }

            List<NavVehiclePositionVO> navVehiclePositionVOArrayList = result.getResultData().getNavVehiclePositionVOArrayList();

            if (vehiclePositionManager == null) {
                vehiclePositionManager = new VehiclePositionManager();
            }

            vehiclePositionManager.update(navVehiclePositionVOArrayList);

            NearbyDeviceManager.getInstance().updateMarkers(result.getResultData().getNearbyDevices());

            MapLevelUpdater.updateElectronicFence(
                    result.getResultData().getSmartElectronicFenceInfoList()
            );

            MapLevelUpdater.updateTrafficLights(
                    result.getResultData().getSmartTrafficLightInfoList(),
                    result.getResultData().getSmartGjTrafficLightInfoList()
            );

            // The wait-task notice and server TTS come last, so an exception in any earlier update
            // skips them through the catch below.
            notifyWaitTasks(result);

            playTtsText(result.getResultData().getTtsTxt(), result.getResultData().getTtsPriority());


        } catch (Exception e) {
            SDKLog.sdk_log_e("执行: computedElectronicFence 发生错误:" + e.getMessage());
        }


    }


    /**
     * The voice alert plays at once on the calling thread, and then the listener callbacks are
     * posted. Listeners are called only when the item has a position and its flag is Y; this
     * method checks the flag again on its own.
     */
    public static void notifyViolationRule(final SmartViolationRulesInfoListItem item) {
        SDKLog.sdk_log_i("违章信息 -> 将车辆违章信息发送给APP，" + item.toString());


        playViolationTts(item.getViolationRulesCode(), item.getTip());


        final Map<String, RealtimeComputedListener> observers = SetRealtimeComputeObserver.getInstance().getObserverMap();
        if (observers != null && !observers.isEmpty()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<String, RealtimeComputedListener> entry : observers.entrySet()) {
                        RealtimeComputedListener value = entry.getValue();
                        MLatLng mLatLng = item.getMLatLng();
                        if (mLatLng != null && "Y".equalsIgnoreCase(item.getViolationRulesFlag())) {
                            value.onBreakTrafficRule(mLatLng, item.getViolationRulesCode());
                            SDKLog.sdk_log_i("违章信息 -> 将车辆违章信息发送给APP，" + item.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * B1 speaks the server tip when it is non-empty. B2, B3, B5 and B6 speak fixed string
     * resources. Any other code, including null, plays nothing.
     */
    public static void playViolationTts(String code, String tip) {

        if ("B1".equalsIgnoreCase(code)) {
            if (tip != null && !tip.isEmpty()) {
                TTSHelper.playNotice(tip);
            }
        } else if ("B2".equalsIgnoreCase(code)) {
            TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_break_rule_banned_traffic));
        } else if ("B3".equalsIgnoreCase(code)) {
            TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_break_rule_drive_opposite));
        } else if ("B5".equalsIgnoreCase(code)) {
            TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_break_rule_stop_illegality));
        } else if ("B6".equalsIgnoreCase(code)) {
            TTSHelper.playNotice(Utils.getApp().getString(R.string.tts_break_rule_red_light));
        }

    }

    /**
     * Speaks only the first item's voice message, through playDynamic. The list must be non-empty,
     * and the handler checks this before calling.
     */
    public static void playAreaVoice(List<SmartArealnOutinfoListItem> smartItem) {
        SmartArealnOutinfoListItem item = smartItem.get(0);
        if (item != null && (!TextUtils.isEmpty(item.getVoiceMessage()))) {
            TTSHelper.playDynamic(item.getVoiceMessage());
        }

    }

    /**
     * The flag goes to each listener's computeLocation(). The handler's what == 2 branch always
     * passes true.
     */
    public static void notifyNavigationFinished(final boolean navigationFinished) {
        SDKLog.sdk_log_i(TAG, " 导航完成 是否完成 " + navigationFinished);
        final Map<String, RealtimeComputedListener> observers = SetRealtimeComputeObserver.getInstance().getObserverMap();
        if (observers != null && observers.size() > 0) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Map.Entry<String, RealtimeComputedListener> entry : observers.entrySet()) {
                        RealtimeComputedListener value = entry.getValue();
                        value.computeLocation(navigationFinished);
                    }
                }
            });
        }
    }


    /**
     * Sends only the first wait task, on the UI thread, to every location observer registered with
     * the SDK's location manager. A null or empty list sends nothing.
     */
    public static void notifyWaitTasks(RepostLocationResult result) {
        RepostLocationResult.ResultData resultData = result.getResultData();
        if (resultData != null) {

            final List<VehicleWaitTaskInfo> waitTaskInfoList = resultData.getVehicleWaitTaskInfoList();

            if (waitTaskInfoList != null && !waitTaskInfoList.isEmpty()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VehicleWaitTaskInfo toAppWaitTaskInfo = waitTaskInfoList.get(0);
                        Map<String, LocationObserver> locationObservers = SdkFunctionImp.getInstance().getLocationManager().getLocationObservers();
                        for (Map.Entry<String, LocationObserver> observer : locationObservers.entrySet()) {
                            LocationObserver locationObserver = observer.getValue();
                            locationObserver.toLocationTips(toAppWaitTaskInfo);
                        }
                        SDKLog.sdk_log_i("将车辆等待信息发送给APP" + toAppWaitTaskInfo.toString());
                    }
                });
            }

        }
    }

    private static final String TAG = "RealtimeComputedResult";

    /**
     * Returns the live static map itself, so any change a caller makes affects the violation
     * throttle.
     */
    public static Map<String, Long> getViolationTimes() {
        return violationTimes;
    }
}
