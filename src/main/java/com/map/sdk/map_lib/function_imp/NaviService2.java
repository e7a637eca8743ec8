/*
 * Runs a started Android service that keeps a Baidu LocationClient producing one location per
 * second, plus a separate GPSManager feed, and passes adjusted locations to LocationSubjectImp
 * observers. Static helpers send intents whose extras onStartCommand reads to show or drop the
 * foreground notification, restart the client, or rebuild it in a new location mode.
 * MyLocationListener handles each reading: it records its time, smooths heading and stationary
 * jitter, toggles the notification when entering or leaving a wharf range, and rate-limits error
 * reports. onCheckIsForeground, scheduleServiceTimeout and cancelTimeout track how long the app
 * has been in the background against AppConfig's timeout. The static flags isShowForeground and
 * isForegroundNotificationNeeded carry the notification choice between calls.
 */
package com.map.sdk.map_lib.function_imp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;

import java.lang.ref.WeakReference;

import unnamed.AppConfig;
import unnamed.NavigationReporter;
import androidx.core.app.NotificationCompat;
import com.blankj.utilcode.util.TimeUtils;

public class NaviService2 extends Service {

    /**
     * Used as the notification id passed to startForeground, not as a channel id; the channel
     * itself is named by NOTIFICATION_CHANNEL_ID.
     */
    private static int CHANNEL_ID = 1;
    private static String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
    private static String NOTIFICATION_CHANNEL_NAME = "CHANNEL_NAME";
    private NotificationChannel notificationChannel;
    private NotificationManager notificationManager;

    public LocationClient mMLocationClient;
    /**
     * Last FOREGROUND_NOTIFICATION value read in onStartCommand; static so restartLocation() can
     * resend it, and left as is when the start intent is null.
     */
    private static boolean isForegroundNotificationNeeded;

    public MyLocationListener myLocationListener = null;

    /**
     * Set by startService and restartLocation(Boolean) before their intent is sent, and read by
     * MyLocationListener to detect wharf-range transitions.
     */
    private static boolean isShowForeground = false;
    private Notification notification;
    private NotificationCompat.Builder notifyBuilder;


    public NaviService2() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stopping the Baidu client here ends its updates; the GPSManager feed is stopped
        // separately in stopService.
        mMLocationClient.stop();
        mMLocationClient = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            isForegroundNotificationNeeded = intent.getBooleanExtra("FOREGROUND_NOTIFICATION", false);
        }
        // Runs on every start command, so each intent decides the notification again; an intent
        // without the extra reads false and drops it through stopForeground(true).
        if (isForegroundNotificationNeeded) {
            showNotification();
        } else {
            stopForeground(true);
        }
        if (mMLocationClient != null) {
            boolean restart = intent.getBooleanExtra("restart", false);
            boolean updateDeviceLocationMode = intent.getBooleanExtra("updateDeviceLocationMode", false);

            // A mode change stops and nulls the client rather than applying the edited option, so
            // the block below builds a new client whose option is read again from AppConfig; if
            // the mode already matches, the running client is left alone. The restart extra is
            // only honoured when no mode update was asked for.
            if (updateDeviceLocationMode) {
                LocationClientOption mLocationClientOption = mMLocationClient.getLocOption();
                if (AppConfig.isDeviceSensorMode()) {
                    if (mLocationClientOption.getLocationMode() != LocationClientOption.LocationMode.Device_Sensors) {
                        SDKLog.sdk_log_i("更新定位模式:      更新为设备定位模式");
                        mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
                        mMLocationClient.stop();
                        mMLocationClient = null;
                    }
                }

                if (!AppConfig.isDeviceSensorMode()) {
                    if (mLocationClientOption.getLocationMode() != LocationClientOption.LocationMode.Hight_Accuracy) {
                        SDKLog.sdk_log_i("更新定位模式:      更新为高精度定位模式");
                        mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                        mMLocationClient.stop();
                        mMLocationClient = null;
                    }
                }

            } else if (restart) {
                mMLocationClient.restart();
            }
        }
        // Reached on first start and after a mode change; the listener object is reused across
        // clients, so its last position and bearing survive a rebuild.
        if (mMLocationClient == null) {
            try {
                mMLocationClient = new LocationClient(getApplicationContext());
                LocationClientOption option = getLocationClientOption();
                SDKLog.sdk_log_i("更新定位模式  " + "启动定位服务:" + option.getLocationMode());
                mMLocationClient.setLocOption(option);
                if (myLocationListener == null) {
                    myLocationListener = new MyLocationListener(NaviService2.this);
                }
                mMLocationClient.registerLocationListener(myLocationListener);
                mMLocationClient.start();
            } catch (Exception e) {
                // Any failure while creating or starting the client is rethrown unchecked, so the
                // start command fails instead of running without location.
                throw new RuntimeException(e);
            }
        }

        // Called on every start command, restarts included; its readings go straight to
        // LocationSubjectImp through gpsReceiveListener, apart from the Baidu path.
        GPSManager.getInstance().start(getApplicationContext(), gpsReceiveListener);

        return super.onStartCommand(intent, flags, startId);
    }

    private final GpsLocationListener gpsReceiveListener = new GpsLocationListener() {
        @Override
        public void onLocationUpdate(Location location) {
            //更新地图定位点信息
            LocationSubjectImp.getInstance().setCurrGpsLocation(location);
        }
    };

    /**
     * When AppUtils.isAppForeground() is false, the first call stores the current time and arms the alarm. Later
     * calls stop the service once getTimeoutMinutes() has passed, for example 10 minutes, which is
     * 600000 ms. When AppUtils.isAppForeground() is true, it clears the time and cancels the alarm.
     */
    public void onCheckIsForeground() {
        if (!AppUtils.isAppForeground()) {
            long lastTime = SDKVariableManager.getInstance().getLocationTime();
            if (lastTime > 0) {
                int timeoutMinutes = AppConfig.getTimeoutMinutes();
                // The 60L keeps the product in long arithmetic before it is compared with the
                // elapsed time.
                if (System.currentTimeMillis() - lastTime > (timeoutMinutes * 60L * 1000L)) {
                    SDKLog.sdk_log_i("用户切换到了后台并且时间超过了预定时间" + timeoutMinutes + "分钟，调用stopService");
                    stopService();
                }
            } else {
                SDKVariableManager.getInstance().setLocationTime(System.currentTimeMillis());
                scheduleServiceTimeout();
            }
        } else {
            SDKVariableManager.getInstance().setLocationTime(0);
            cancelTimeout();
        }
    }

    /**
     * Forces a client restart in two cases: LocationSubjectImp reports the signal as
     * network-sourced for the 60-second window, or the last time recorded by MyLocationListener is
     * over 60 s old, e.g. a reading stamped 65 s ago gives 65000 > 60000 and triggers a restart.
     */
    public void onCheckIsFromNetworkLocation() {
        Log.d("onCheckIsFromNetworkLocation", "--> A");
        long lastGpsTime = LocationSubjectImp.getInstance().getLocationTimeFromBDLocation();
        if (LocationSubjectImp.getInstance().isGpsSignalFromNetwork(60 * 1000L)) {
            Log.d("onCheckIsFromNetworkLocation", "--> B");
            restartLocation();
        } else if (System.currentTimeMillis() - lastGpsTime > 60 * 1000L) {
            Log.d("onCheckIsFromNetworkLocation", "--> C");
            restartLocation();
        }
    }


    /**
     * Cancels the alarm first so no timeout broadcast stays pending, stops the raw GPS feed, then
     * stops the service, whose onDestroy stops the Baidu client; being static, it needs only the
     * application context.
     */
    public static void stopService() {
        SDKLog.sdk_log_i("执行了，调用stopService");
        cancelTimeout();
        GPSManager.getInstance().stop();
        Intent mIntent = new Intent(Utils.getApp(), NaviService2.class);
        Utils.getApp().stopService(mIntent);
    }

    public static void scheduleServiceTimeout() {
        try {
            SDKLog.sdk_log_i("闹钟--》开启闹钟");
            Intent intent = new Intent(Utils.getApp(), TimeoutReceiver.class);
            int requestCode = 0;
            // Request code 0 and this receiver target must stay the same as in cancelTimeout,
            // which looks this PendingIntent up to cancel it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            // Minutes to milliseconds: 5 minutes gives 5 * 60 * 1000 = 300000, and the alarm is
            // set for wall-clock now plus that, waking the device even while idle.
            long triggerAtMillis = AppConfig.getTimeoutMinutes() * 60 * 1000;
            SDKLog.sdk_log_i("闹钟--》闹钟时间-》" + triggerAtMillis);
            ((AlarmManager) Utils.getApp().getSystemService(Context.ALARM_SERVICE)).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
            SDKLog.sdk_log_i("闹钟--》设置闹钟异常 -》" + e.getMessage());
        }
    }

    public static void cancelTimeout() {
        Intent intent = new Intent(Utils.getApp(), TimeoutReceiver.class);
        int requestCode = 0;
        // FLAG_NO_CREATE returns null when no matching alarm intent exists, so cancelling without
        // an armed alarm does nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(Utils.getApp(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) Utils.getApp().getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }


    /**
     * Builds the option anew each call, reading AppConfig for the mode so it matches the
     * comparison in onStartCommand; a scan span of 1000 ms asks for one reading per second,
     * returned as bd09ll coordinates.
     */
    private static LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);

        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02

        option.setScanSpan(1000);

//北斗
        option.setIsEnableBeidouMode(true);
        option.setIsNeedAddress(true);

        if (AppConfig.isDeviceSensorMode()) {
            option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        } else {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        }


        option.setNeedDeviceDirect(true);
        option.setLocationNotify(true);
        option.setOpenGnss(true);
        option.setIgnoreKillProcess(true);
        return option;
    }

    public static class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Held weakly so the listener, which outlives client rebuilds, does not keep a destroyed
         * service alive; it is only checked for null before a reading is processed.
         */
        public WeakReference<NaviService2> serviceRef;


        /**
         * Previous processed reading, already snapped and with its heading filled in; the
         * stationary check measures against it.
         */
        public BDLocation lastLocation = null;
        /**
         * Last heading that was neither 0 nor 360, reused when a reading has no usable direction.
         */
        public float lastBearing = 0;
        public long lastLogTime = 0;
        /**
         * Shared with onLocDiagnosticMessage, so both error paths throttle together; it starts at
         * 0, so the first error type is reported at once.
         */
        public int lastLocType = 0;//最近一次上报的异常定位类型
        public long lastDiagnosticTime = 0;//收到定位异常时，上报的时间，用于限制上报的频率
        public long lastReceiveTime = 0;

        public MyLocationListener(NaviService2 service) {
            SDKLog.sdk_log_i("实时定位，初始化成功。");
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (System.currentTimeMillis() - lastReceiveTime > 500) {
                lastReceiveTime = System.currentTimeMillis();
            }
            // Only GPS and network readings are processed and passed on; every other type goes to
            // the rate-limited error report below.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // Any exception while recording the time, radius or type is swallowed, so the
                // reading is still processed; the stored time is what onCheckIsFromNetworkLocation
                // ages against 60 s.
                try {
                    String lastGpsTimeUtc = location.getTime();
                    SDKLog.sdk_log_i("收到定位数据-->记录时间："+lastGpsTimeUtc);
                    //记录一下当前时间
                    long lastGpsTime = TimeUtils.string2Millis(lastGpsTimeUtc);
                    LocationSubjectImp.getInstance().setLocationTimeFromBDLocation(lastGpsTime);
                    LocationSubjectImp.getInstance().setLastRadius(location.getRadius());
                    LocationSubjectImp.getInstance().setLastLocType(location.getLocType());
                } catch (Exception e) {
                }
                if (serviceRef.get() != null) {
                    // This gate covers all processing below, observer notification included, so a
                    // reading arriving within 300 ms of the last processed one is dropped
                    // entirely.
                    if (System.currentTimeMillis() - lastLogTime > 300) {//限制写日志的频率
                        String locSource = "NULL";
                        if ("bd_beidou".equals(location.getGnssProvider())) {
                            locSource = "该定位点由北斗定位";
                        } else if ("system".equals(location.getGnssProvider())) {
                            locSource = "该定位点由系统综合定位";
                        }
                        SDKLog.sdk_log_e("收到定位数据：" + location.getLongitude() + "," + location.getLatitude() + ", Heading：" + location.getDirection() + ", LocType：" + location.getLocType() + ", 定位来源：" + location.getGnssProvider() + ", 提供者：   " + locSource);
                        lastLogTime = System.currentTimeMillis();
                        //计算最新的航向角度

                        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());


                        // A positive heading from RouteDeviationUtil for this point overrides the
                        // SDK direction; 0 or below keeps the SDK value.
                        float currHeading2 = RouteDeviationUtil.getHeadingAngle(point);
                        if (currHeading2 > 0) {
                            location.setDirection(currHeading2);
                        }


                        //如果速度很慢,且移动距离小于0.5米，则固定经纬度
                        if (lastLocation != null) {
                            // Snaps jitter while nearly still by reusing lastLocation's
                            // coordinates; since lastLocation then holds the snapped point, drift
                            // is measured from it: after two 0.3 m steps the first is snapped, the
                            // second is 0.6 m from the held point and is kept.
                            if (location.getSpeed() < 0.5) {
                                LatLng ptCurr = new LatLng(location.getLatitude(), location.getLongitude());
                                LatLng ptLast = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                                double distance = DistanceUtil.getDistance(ptLast, ptCurr);
                                if (distance < 0.5) {
                                    location.setLongitude(lastLocation.getLongitude());
                                    location.setLatitude(lastLocation.getLatitude());
                                }
                            }
                        }


                        // Example: stopping after moving at heading 87.5, a reading with direction
                        // 0 is given 87.5; a later reading of 90 replaces the stored bearing.
                        if (location.getDirection() != 0 && location.getDirection() != 360) {   // 返回0表示定位点速度未达到门限，不能有效解析方向，360表示正北方向
                            lastBearing = location.getDirection();
                        } else {
                            location.setDirection(lastBearing);
                        }
                        lastLocation = location;
                        // Receives the final heading, after the override and fill-in above.
                        SDKVariableManager.getInstance().setMapScale(location.getDirection());
                        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        // Leaving wharf range while in the foreground restarts without the
                        // notification. Entering it restarts with the notification, but only when
                        // AppUtils.isAppForeground() is false.
                        if (!SDKVariableManager.getInstance().isInAnyWharfRange(currentLatLng) && isShowForeground) {
                            // restartLocation(Boolean) sets isShowForeground at once, so each
                            // transition fires only once; entering a range while the app is in the
                            // foreground is tried again on later readings.
                            NaviService2.restartLocation(false);
                        }
                        if (SDKVariableManager.getInstance().isInAnyWharfRange(currentLatLng) && !isShowForeground) {
                            if (!AppUtils.isAppForeground()){
                                NaviService2.restartLocation(true);
                            }
                        }

                        // Observers get the reading after snapping and heading fill-in, not the
                        // raw SDK values.
                        LocationSubjectImp.getInstance().notifyObserver(location);
                    }
                }
            } else {
                // 定位异常上报，类型不变时60s内只上报一次
                if (lastLocType != location.getLocType()) {
                    // Example: a new error type at t=0 is reported; the same type at 30 s is
                    // skipped, and at 61 s it is reported again and the timer resets.
                    lastLocType = location.getLocType();
                    lastDiagnosticTime = System.currentTimeMillis();
                    LatLng errorLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Reported with the reading's own coordinates, unlike onLocDiagnosticMessage,
                    // which sends null.
                    NavigationReporter.getInstance().startNavigation("B101", "0", errorLatLng, "定位异常Code：" + location.getLocType());
                } else if (System.currentTimeMillis() - lastDiagnosticTime > (60 * 1000L)) {
                    lastDiagnosticTime = System.currentTimeMillis();
                    LatLng errorLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    NavigationReporter.getInstance().startNavigation("B101", "0", errorLatLng, "定位异常Code：" + location.getLocType());
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {

            // Ignored for GPS and network types, the same ones onReceiveLocation treats as good
            // readings.
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                // 如果是定位结果
                return;
            }
            // 定位类型变化时立即上报，类型不变时60s内只上报一次
            if (lastLocType != locType) {
                lastLocType = locType;
                lastDiagnosticTime = System.currentTimeMillis();
                // Sent with no position and the SDK's diagnostic text appended to the type.
                NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
            } else {
                if (System.currentTimeMillis() - lastDiagnosticTime > (60 * 1000L)) {
                    lastDiagnosticTime = System.currentTimeMillis();
                    NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
                }
            }
        }


    }


    /**
     * Uses startService even when a notification is wanted; the flag travels in the intent and is
     * also stored for the listener.
     */
    public static void startService(Boolean isShowForegroundNotification) {
        isShowForeground = isShowForegroundNotification;
        Intent intent = new Intent(Utils.getApp(), NaviService2.class);
        intent.putExtra("FOREGROUND_NOTIFICATION", isShowForegroundNotification);
        Utils.getApp().startService(intent);
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel is required; creating one with an existing id is allowed,
            // so this runs on every call, at high importance with the sound turned off.
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            //Set the notification content visibility
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            //Disable the notification sound
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);

        }


        Intent innerIntent = new Intent(this, NaviService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, innerIntent, PendingIntent.FLAG_IMMUTABLE);

        String contentText = "正在为您导航";


        notifyBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppUtils.getAppIconId())
                .setContentTitle(contentText)
                .setSubText(AppUtils.getAppName())
                .setContentIntent(pendingIntent);
        notification = notifyBuilder.build();

        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(CHANNEL_ID, notification);
    }

    public static void restartLocation(Boolean isShowForegroundNotification) {
        isShowForeground = isShowForegroundNotification;
        Intent intent = new Intent(Utils.getApp(), NaviService2.class);
        intent.putExtra("FOREGROUND_NOTIFICATION", isShowForegroundNotification);
        intent.putExtra("restart", true);
        // From Android O a service started with startForegroundService must call startForeground
        // soon; onStartCommand does so through showNotification because the same flag is true in
        // the intent.
        if (isShowForegroundNotification && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.getApp().startForegroundService(intent);
        } else {
            Utils.getApp().startService(intent);
        }

    }

    public static void restartLocation() {
        // Runs on the IO pool rather than the caller's thread, resending the stored notification
        // choice and leaving isShowForeground unchanged; failures are only logged.
        ThreadUtils.getIoPool().execute(() -> {
            try {
                Intent intent = new Intent(Utils.getApp(), NaviService2.class);
                intent.putExtra("FOREGROUND_NOTIFICATION", isForegroundNotificationNeeded);
                intent.putExtra("restart", true);
                Utils.getApp().startService(intent);

            } catch (Exception e) {
                SDKLog.sdk_log_e("重启定位异常："+e.getMessage());
            }
        });
    }

    public static void updateDeviceLocationMode() {
        Intent intent = new Intent(Utils.getApp(), NaviService2.class);
        // Carries no FOREGROUND_NOTIFICATION extra, so onStartCommand reads false and removes any
        // foreground notification; with no restart extra, only the mode check runs.
        intent.putExtra("updateDeviceLocationMode", true);
        Utils.getApp().startService(intent);

    }


}
