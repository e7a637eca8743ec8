/*
 * Runs a started Android service that keeps two Baidu location clients alive, one in device-sensor
 * mode and one in high-accuracy mode, plus a GPSManager feed, optionally as a foreground service
 * with an ongoing notification. Each client's listener drops error fixes and fixes that arrive too
 * close together, smooths the rest (heading override, stationary snapping, direction carry-over),
 * and pushes them to LocationSubjectImp observers and to a broadcast. Two Handler loops run while
 * the service lives: one starts or cancels a background timeout (an alarm plus an elapsed-time
 * check that calls stopService), and the other restarts location when fixes look network-derived
 * or stale. The static flags isShowForeground and isForegroundNotificationNeeded are shared by the
 * static entry points, the listeners and onStartCommand. The first onStartCommand creates the
 * clients; later start intents only restart them when they carry the "restart" extra.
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
import unnamed.BroadcastHelper;
import com.blankj.utilcode.util.TimeUtils;
import unnamed.NavigationReporter;
import androidx.core.app.NotificationCompat;

public class NaviService extends Service {
    /**
     * Carries the two delayed check messages that onCreate posts and that the check methods
     * re-post; onDestroy clears every message it holds, which ends both loops.
     */
    private final NaviServiceHandler handler = new NaviServiceHandler(this);

    /**
     * Passed to startForeground as the notification id, not as a channel id; reusing it on each
     * showNotification call replaces the ongoing notification instead of adding another.
     */
    private static int CHANNEL_ID = 1;
    /**
     * Notification mode last requested through startService or restartLocation(Boolean); the
     * listeners compare it with the wharf-range state to decide when to switch modes. Being
     * static, it outlives any one service instance.
     */
    private static boolean isShowForeground;
    /**
     * Last FOREGROUND_NOTIFICATION value taken from a start intent; a null intent keeps the
     * previous value, and the no-argument restartLocation re-sends it unchanged.
     */
    private static boolean isForegroundNotificationNeeded;
    /**
     * Wall-clock ms of the last accepted device fix or the last reported device error; it drives
     * the 300 ms throttle, the one-minute error-report limit and the network listener's yield
     * check.
     */
    private long lastDeviceLocationTime;
    /**
     * Same role as lastDeviceLocationTime, but for the high-accuracy client only.
     */
    private long lastNetWorkLocationTime;
    private static String NOTIFICATION_CHANNEL_ID = "CHANNEL_ID";
    private static String NOTIFICATION_CHANNEL_NAME = "CHANNEL_NAME";
    private Notification notification;
    private NotificationCompat.Builder notifyBuilder;
    private NotificationManager notificationManager;
    private NotificationChannel notificationChannel;
    /**
     * Both clients stay null until the first onStartCommand, and onDestroy nulls them again so
     * that the next start builds fresh ones.
     */
    public LocationClient netWorkLocationClient;
    public LocationClient deviceLocationClient;
    public NetWorkLocationListener netWorkLocationListener;
    public DeviceLocationListener deviceLocationListener;
    /**
     * Action of the broadcast sent for each accepted fix; the extra keyed by
     * Navi_Service_Location_Value carries the BDLocation itself.
     */
    public static final String NAVI_SERVICE_LOCATION_TAG = "NAVI_SERVICE_LOCATION_TAG";
    public static final String Navi_Service_Location_Value = "NAVI_SERVICE_LOCATION_VALUE";


    /**
     * The lookup has to match scheduleServiceTimeout's PendingIntent (request code 0, same
     * receiver component), or no alarm is found. FLAG_NO_CREATE returns null when none exists, so
     * a call with no alarm set does nothing.
     */
    public static void cancelTimeout() {
        Intent timeoutIntent = new Intent(Utils.getApp(), TimeoutReceiver.class);
        PendingIntent timeoutPendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, timeoutIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
        );
        if (timeoutPendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) Utils.getApp().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(timeoutPendingIntent);
            // Cancelling the PendingIntent as well as the alarm makes a later FLAG_NO_CREATE
            // lookup return null until the alarm is scheduled again.
            timeoutPendingIntent.cancel();
        }
    }

    /**
     * Both clients share these settings and differ only in mode: bd09ll coordinates, a 1000 ms
     * scan span (about one callback per second), address and device direction included.
     */
    private static LocationClientOption getLocationClientOption(LocationClientOption.LocationMode mode) {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        locationOption.setScanSpan(1000);
        locationOption.setIsEnableBeidouMode(true);
        locationOption.setIsNeedAddress(true);
        locationOption.setLocationMode(mode);
        locationOption.setNeedDeviceDirect(true);
        locationOption.setLocationNotify(true);
        locationOption.setOpenGnss(true);
        locationOption.setIgnoreKillProcess(true);
        return locationOption;
    }

    /**
     * Runs on the IO pool and reuses the current isForegroundNotificationNeeded, so the
     * notification mode stays as it is. It does not touch isShowForeground. The "restart" extra
     * makes onStartCommand call restart() on clients that already exist, and a failure is only
     * logged.
     */
    public static void restartLocation() {
        ThreadUtils.getIoPool().execute(() -> {
            try{
                SDKLog.sdk_log_e("重启定位服务");
                Intent startIntent = new Intent(Utils.getApp(), NaviService.class);
                startIntent.putExtra("FOREGROUND_NOTIFICATION", isForegroundNotificationNeeded);
                startIntent.putExtra("restart", true);
                Utils.getApp().startService(startIntent);
            }catch (Exception e){
                SDKLog.sdk_log_e("重启定位异常："+e.getMessage());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both check loops first fire 10 s after creation; after that each check method sets its
        // own next delay.
        handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_FOREGROUND, 10 * 1000);
        handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_NETWORK_LOCATION, 10 * 1000);
    }

    @Override
    public void onDestroy() {
        // Clearing the messages first keeps a pending check from running against a service whose
        // clients are already stopped.
        handler.removeCallbacksAndMessages(null);
        deviceLocationClient.stop();
        netWorkLocationClient.stop();
        deviceLocationClient = null;
        netWorkLocationClient = null;
        super.onDestroy();
    }

    /**
     * AppConfig.getTimeoutMinutes() is read as minutes; for example, 30 gives 30 * 60 * 1000 = 1,800,000 ms. The
     * product is computed in int, so it is exact only up to 35791 minutes. The same PendingIntent
     * identity as cancelTimeout means a new call replaces the pending alarm instead of adding one.
     */
    public static void scheduleServiceTimeout() {
        try {
            SDKLog.sdk_log_i("闹钟--》开启闹钟");
            Intent timeoutIntent = new Intent(Utils.getApp(), TimeoutReceiver.class);
            PendingIntent timeoutPendingIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, timeoutIntent,
                    PendingIntent.FLAG_IMMUTABLE
            );
            long triggerAtMillis = AppConfig.getTimeoutMinutes() * 60 * 1000;
            SDKLog.sdk_log_i("闹钟--》闹钟时间-》" + triggerAtMillis);

            AlarmManager alarmManager = (AlarmManager) Utils.getApp().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time, even while the
            // device is idling, and delivers the broadcast to TimeoutReceiver.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, timeoutPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
            SDKLog.sdk_log_i("闹钟--》设置闹钟异常 -》" + e.getMessage());
        }
    }

    /**
     * Called on every start intent that asks for foreground mode. Tapping the notification sends a
     * start intent with FOREGROUND_NOTIFICATION true back to this service, which re-runs
     * onStartCommand.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0及以上系统，需要创建channel
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setSound(null, null); // 关闭通知音效
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(this, NaviService.class);
        notificationIntent.putExtra("FOREGROUND_NOTIFICATION", true);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notifyBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppUtils.getAppIconId())
                .setContentText("正在为您导航")
                .setContentTitle(AppUtils.getAppName())
                .setContentIntent(pendingIntent);
        notification = notifyBuilder.build();
        // FLAG_NO_CLEAR keeps the user from swiping the ongoing notification away.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(CHANNEL_ID, notification);
    }

    public static void startService(Boolean isForegroundNotification) {
        SDKLog.sdk_log_e("启动定位服务");
        // The flag is set before the intent is sent, so the listeners see the new mode at once,
        // even before onStartCommand runs.
        isShowForeground = isForegroundNotification;
        Intent startIntent = new Intent(Utils.getApp(), NaviService.class);
        startIntent.putExtra("FOREGROUND_NOTIFICATION", isForegroundNotification);
        Utils.getApp().startService(startIntent);
    }

    /**
     * Called from the location callbacks when the wharf-range state crosses over. Unlike the
     * no-argument overload it runs on the caller's thread and updates isShowForeground right away,
     * so the next fix does not trigger the same switch again.
     */
    public static void restartLocation(Boolean isForegroundNotification){
        SDKLog.sdk_log_e("重启定位服务："+isForegroundNotification);
        isShowForeground = isForegroundNotification;
        Intent startIntent = new Intent(Utils.getApp(), NaviService.class);
        startIntent.putExtra("FOREGROUND_NOTIFICATION", isForegroundNotification);
        startIntent.putExtra("restart", true);
        // Starting a service from the background may throw on Android 8+; the location callbacks
        // that call this must not crash.
        try {
            Utils.getApp().startService(startIntent);
        } catch (Exception e) {
            SDKLog.sdk_log_e("重启定位异常："+e.getMessage());
        }
    }

    /**
     * Cancels the alarm and stops GPSManager first; the Baidu clients are stopped later in
     * onDestroy, once the system tears the service down. The static flags are left as they are.
     */
    public static void stopService() {
        SDKLog.sdk_log_e("停止定位服务");
        cancelTimeout();
        GPSManager.getInstance().stop();
        Intent stopIntent = new Intent(Utils.getApp(), NaviService.class);
        Utils.getApp().stopService(stopIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * locationTime serves as a background timer, with 0 meaning "not timing". Example with a
     * 30-minute timeout: the app goes to the background at T, the first check stores T and
     * schedules the alarm, and later checks every 10 s compare the elapsed time with 1,800,000 ms.
     * The first check after T+30 min calls stopService. A return to the foreground resets the
     * timer to 0 and cancels the alarm.
     */
    public void onCheckIsForeground() {

        if (AppUtils.isAppForeground()) {                                        // 检测app是否在前台（用户正在使用）
            SDKVariableManager.getInstance().setLocationTime(0);         //若app在前台，则重置定位计时器
            cancelTimeout();                                          //app在前台，取消闹钟
        } else {
            long logTime = SDKVariableManager.getInstance().getLocationTime();
            if (logTime > 0) {                                           //如果定位计时器开始计时了，则检测是否已经超过定时分钟数没有返回前台了
                int min = AppConfig.getTimeoutMinutes();
                long disTime = System.currentTimeMillis() - logTime;
                // 60L makes the product long arithmetic, so large minute values do not wrap as
                // they would in int.
                if (disTime > min * 60L * 1000L) {
                    SDKLog.sdk_log_i("用户切换到了后台并且时间超过了预定时间"+min+"分钟，调用stopService");
                    stopService();
                }
            } else {                                               //如果定位计时器没有开始计时了，则开始计时
                SDKVariableManager.getInstance().setLocationTime(System.currentTimeMillis());
                scheduleServiceTimeout();                                          //app不在前台，开启闹钟
            }
        }
        // Removing first means repeated calls never leave more than one pending check; after
        // stopService, the removeCallbacksAndMessages in onDestroy ends the loop.
        handler.removeMessages(NaviServiceHandler.MSG_CHECK_FOREGROUND);       //防止重复发送消息
        handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_FOREGROUND, 10 * 1000); //定时检测
    }

    /**
     * Removing the pending message first keeps exactly one check queued, whichever branch re-posts
     * it.
     */
    public void onCheckIsFromNetworkLocation() {
        handler.removeMessages(NaviServiceHandler.MSG_CHECK_NETWORK_LOCATION);
        long dateTime = LocationSubjectImp.getInstance().getLocationTimeFromBDLocation();
        // When LocationSubjectImp reports the signal as network-sourced within a 60 s window,
        // location is restarted and the next check waits 60 s, so restarts occur at most once a
        // minute.
        boolean isNetworkLocation = LocationSubjectImp.getInstance().isGpsSignalFromNetwork(60 * 1000);
        if (isNetworkLocation) {
            restartLocation();
            handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_NETWORK_LOCATION, 60 * 1000);
        } else {
            //如果距离上次定位超过1分钟，重启定位
            long disTime = System.currentTimeMillis() - dateTime;
            // dateTime is the last BDLocation time recorded by a listener. Example: last fix at T
            // and now at T+65,000 ms gives 65,000 > 60,000, so location restarts; at T+40,000 ms
            // the check simply repeats in 10 s.
            if(disTime > 60 * 1000){
                restartLocation();
                handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_NETWORK_LOCATION, 60 * 1000);
            }else {
                handler.sendEmptyMessageDelayed(NaviServiceHandler.MSG_CHECK_NETWORK_LOCATION, 10 * 1000);
            }
        }
    }

    /**
     * Raw Android fixes from GPSManager are only stored in LocationSubjectImp; they skip the
     * filtering and broadcasting that the Baidu listeners apply.
     */
    private final GpsLocationListener gpsReceiveListener = new GpsLocationListener() {

        @Override
        public void onLocationUpdate(Location loc) {
            LocationSubjectImp.getInstance().setCurrGpsLocation(loc);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service.onStartCommand's default result allows the system to restart the service with a
        // null intent; in that case the previous notification mode is kept.
        if (intent != null) {
            isForegroundNotificationNeeded = intent.getBooleanExtra("FOREGROUND_NOTIFICATION", false);
        }
        // Every start intent either posts the ongoing notification or removes it, so the intent's
        // extra alone decides the mode.
        if (isForegroundNotificationNeeded) {
            showNotification();
        } else {
            stopForeground(true);
        }
        //启动定位
        if (deviceLocationClient == null) {
            try {
                deviceLocationClient = new LocationClient(getApplicationContext());
                LocationClientOption realTimeOption = getLocationClientOption(LocationClientOption.LocationMode.Device_Sensors);
                deviceLocationClient.setLocOption(realTimeOption);
                deviceLocationListener = new DeviceLocationListener(this);
                deviceLocationClient.registerLocationListener(deviceLocationListener);
                deviceLocationClient.start();
            } catch (Exception e) {
                // Any failure in creating or starting the client is rethrown unchecked, so it
                // propagates out of onStartCommand.
                throw new RuntimeException(e);
            }
        } else {
            Boolean isRestart = intent.getBooleanExtra("restart", false);
            if (isRestart) {
                deviceLocationClient.restart();
            }
        }
        //启动网络定位
        if(netWorkLocationClient == null){
            try {
                netWorkLocationClient = new LocationClient(getApplicationContext());
                LocationClientOption realTimeOption = getLocationClientOption(LocationClientOption.LocationMode.Hight_Accuracy);
                netWorkLocationClient.setLocOption(realTimeOption);
                netWorkLocationListener = new NetWorkLocationListener(this);
                netWorkLocationClient.registerLocationListener(netWorkLocationListener);
                netWorkLocationClient.start();
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        }else {
            Boolean isRestart = intent.getBooleanExtra("restart", false);
            if (isRestart) {
                netWorkLocationClient.restart();
            }
        }

        //启动GPS定位
        GPSManager mGps = GPSManager.getInstance();
        // GPSManager.start is called on every start command, not only the first.
        mGps.start(getApplicationContext(), gpsReceiveListener);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The listeners write the shared timestamps through these setters and read the fields
     * directly.
     */
    public void setLastDeviceLocationTime(long time) {
        this.lastDeviceLocationTime = time;
    }
    public void setLastNetWorkLocationTime(long time){this.lastNetWorkLocationTime = time;}

    /**
     * Holds the service weakly, so the listener does not keep a destroyed service alive.
     * lastLocation, lastDirection and lastLocType belong to this listener only and are not shared
     * with the network listener.
     */
    public static class DeviceLocationListener extends BDAbstractLocationListener {
        public WeakReference<NaviService> serviceRef;
        public BDLocation lastLocation = null;
        public float lastDirection = 0;
        public int lastLocType = 0;
        public long lastUpdateTime = 0;

        public DeviceLocationListener(NaviService context) {
            this.serviceRef = new WeakReference<>(context);
            SDKLog.sdk_log_i("实时定位，初始化成功。");
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            long lastDeviceLocationTime = serviceRef.get().lastDeviceLocationTime;
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
                if (lastLocType != locType) {
                    lastLocType = locType;
                    serviceRef.get().setLastDeviceLocationTime(System.currentTimeMillis());
                    NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
                } else {
                    if ((System.currentTimeMillis() - lastDeviceLocationTime) > (1 * 60 * 1000)) {
                        serviceRef.get().setLastDeviceLocationTime(System.currentTimeMillis());
                        NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
                    }
                }
            }
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            //当前时间
            long currTime = System.currentTimeMillis();
            long lastDeviceLocationTime = serviceRef.get().lastDeviceLocationTime;

            if ((currTime - lastUpdateTime) > (500L)) {
                lastUpdateTime = currTime;
            }

            // Only GPS and network fix types are processed as positions; every other type goes to
            // the error-report branch below.
            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                try {
                    //记录定位时间
                    long locTime = TimeUtils.string2Millis(bdLocation.getTime());
                    LocationSubjectImp.getInstance().setLocationTimeFromBDLocation(locTime);
                    //记录百度定位设备的可信度
                    LocationSubjectImp.getInstance().setLastRadius(bdLocation.getRadius());
                    LocationSubjectImp.getInstance().setLastLocType(bdLocation.getLocType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //避免定位更新过频
                if (serviceRef.get() != null && (currTime - lastDeviceLocationTime > 300L)) {
                    String gnssProvider = bdLocation.getGnssProvider();
                    String srcStr = "NULL";
                    if ("bd_beidou".equals(gnssProvider)) {
                        srcStr = "该定位点由北斗定位";
                    } else if ("system".equals(gnssProvider)) {
                        srcStr = "该定位点由系统综合定位";
                    }
                    SDKLog.sdk_log_e("收到定位数据：" + bdLocation.getLongitude() + "," + bdLocation.getLatitude() + ", Heading：" + bdLocation.getDirection() + ", LocType：" + bdLocation.getLocType() + ", 定位来源：" + bdLocation.getGnssProvider() + ", 提供者：   " + srcStr);
                    // The stamp is set before processing, so the network listener's 5 s yield
                    // check sees this fix at once.
                    serviceRef.get().setLastDeviceLocationTime(currTime);
                    //计算方向角，大于0时使用
                    float calHeading = RouteDeviationUtil.getHeadingAngle(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    // The computed heading replaces the SDK direction only when it is positive; a
                    // result of 0 or below leaves the SDK value.
                    if (calHeading > 0) {
                        bdLocation.setDirection(calHeading);
                    }
                    //速度和位移都很小时认为点静止，沿用上一个位置
                    if (lastLocation != null
                            && bdLocation.getSpeed() < 0.5
                            && DistanceUtil.getDistance(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())
                            , new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) < 0.5) {
                        double lon = lastLocation.getLongitude();
                        double lat = lastLocation.getLatitude();
                        bdLocation.setLongitude(lon);
                        bdLocation.setLatitude(lat);
                    }
                    //若定位点方向为0或360度，则使用最近一个有效角度
                    if (bdLocation.getDirection() != 0 && bdLocation.getDirection() != 360) {
                        lastDirection = bdLocation.getDirection();
                    } else {
                        bdLocation.setDirection(lastDirection);
                    }
                    // lastLocation points to the same mutated object that is delivered below, so
                    // the pinned coordinates and the carried-over direction are what the next
                    // comparison uses.
                    lastLocation = bdLocation;
                    SDKVariableManager.getInstance().setMapScale(bdLocation.getDirection());
                    LatLng currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                    // Leaving every wharf range while in foreground mode drops the notification.
                    // Entering a range while not in foreground mode posts it, but only if the app
                    // is in the background. Since restartLocation(Boolean) updates
                    // isShowForeground at once, each crossing triggers a single switch.
                    if ( !SDKVariableManager.getInstance().isInAnyWharfRange(currentLocation) && NaviService.isShowForeground){
                        NaviService.restartLocation(false);
                    }
                    if (SDKVariableManager.getInstance().isInAnyWharfRange(currentLocation) && !NaviService.isShowForeground && !AppUtils.isAppForeground()) {
                        NaviService.restartLocation(true);
                    }

                    // Observers are notified first and the broadcast goes out second, both
                    // carrying the same BDLocation.
                    LocationSubjectImp.getInstance().notifyObserver(bdLocation);
                    Intent intent = new Intent();
                    intent.setAction(NaviService.NAVI_SERVICE_LOCATION_TAG);
                    intent.putExtra(Navi_Service_Location_Value, bdLocation);
                    BroadcastHelper.getInstance(serviceRef.get()).sendBroadcast(intent);
                }
            } else {
                // A fix with a new error type is reported at once, with its coordinates. A
                // repeated type is reported again only after one minute past
                // lastDeviceLocationTime, and that report advances the stamp.
                if (lastLocType != bdLocation.getLocType()) {
                    lastLocType = bdLocation.getLocType();
                    LatLng lastPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    NavigationReporter.getInstance().startNavigation("B101", "0", lastPoint, "定位异常Code：" + bdLocation.getLocType());
                } else {
                    if ((System.currentTimeMillis() - lastDeviceLocationTime) > (1 * 60 * 1000)) {
                        serviceRef.get().setLastDeviceLocationTime(System.currentTimeMillis());
                        LatLng lastPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        NavigationReporter.getInstance().startNavigation("B101", "0", lastPoint, "定位异常Code：" + bdLocation.getLocType());
                    }
                }
            }

        }
    }

    /**
     * Mirrors DeviceLocationListener, but uses lastNetWorkLocationTime and its own per-listener
     * state, and steps aside while device fixes are fresh.
     */
    public static class NetWorkLocationListener extends BDAbstractLocationListener {
        public WeakReference<NaviService> serviceRef;
        public BDLocation lastLocation = null;
        public float lastDirection = 0;
        public int lastLocType = 0;
        public long lastUpdateTime = 0;

        public NetWorkLocationListener(NaviService context) {
            this.serviceRef = new WeakReference<>(context);
            SDKLog.sdk_log_i("实时定位，初始化成功。");
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            long lastNetWorkLocationTime = serviceRef.get().lastNetWorkLocationTime;
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
                if (lastLocType != locType) {
                    lastLocType = locType;
                    serviceRef.get().setLastNetWorkLocationTime(System.currentTimeMillis());
                    NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
                } else {
                    if ((System.currentTimeMillis() - lastNetWorkLocationTime) > (1 * 60 * 1000)) {
                        serviceRef.get().setLastNetWorkLocationTime(System.currentTimeMillis());
                        NavigationReporter.getInstance().startNavigation("B101", "0", null, "定位异常Code：" + locType + "-->" + diagnosticMessage);
                    }
                }
            }
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            //当前时间
            long currTime = System.currentTimeMillis();
            //如果设备定位信号持续有效，直接return
            if (currTime - serviceRef.get().lastDeviceLocationTime < 5 * 1000 && !AppConfig.isDeviceSensorMode()) {
                return;
            }
            long lastNetWorkLocationTime = serviceRef.get().lastNetWorkLocationTime;

            if ((currTime - lastUpdateTime) > (500L)) {
                lastUpdateTime = currTime;
            }

            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                try {
                    //记录定位时间
                    long locTime = TimeUtils.string2Millis(bdLocation.getTime());
                    LocationSubjectImp.getInstance().setLocationTimeFromBDLocation(locTime);
                    //记录百度定位设备的可信度
                    LocationSubjectImp.getInstance().setLastRadius(bdLocation.getRadius());
                    LocationSubjectImp.getInstance().setLastLocType(bdLocation.getLocType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //避免定位更新过频
                if (serviceRef.get() != null && (currTime - lastNetWorkLocationTime > 300L)) {
                    String gnssProvider = bdLocation.getGnssProvider();
                    String srcStr = "NULL";
                    if ("bd_beidou".equals(gnssProvider)) {
                        srcStr = "该定位点由北斗定位";
                    } else if ("system".equals(gnssProvider)) {
                        srcStr = "该定位点由系统综合定位";
                    }
                    SDKLog.sdk_log_e("收到定位数据：" + bdLocation.getLongitude() + "," + bdLocation.getLatitude() + ", Heading：" + bdLocation.getDirection() + ", LocType：" + bdLocation.getLocType() + ", 定位来源：" + bdLocation.getGnssProvider() + ", 提供者：   " + srcStr);
                    serviceRef.get().setLastNetWorkLocationTime(currTime);
                    //计算方向角，大于0时使用
                    float calHeading = RouteDeviationUtil.getHeadingAngle(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    if (calHeading > 0) {
                        bdLocation.setDirection(calHeading);
                    }
                    //速度和位移都很小时认为点静止，沿用上一个位置
                    if (lastLocation != null
                            && bdLocation.getSpeed() < 0.5
                            && DistanceUtil.getDistance(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())
                            , new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())) < 0.5) {
                        double lon = lastLocation.getLongitude();
                        double lat = lastLocation.getLatitude();
                        bdLocation.setLongitude(lon);
                        bdLocation.setLatitude(lat);
                    }
                    //若定位点方向为0或360度，则使用最近一个有效角度
                    if (bdLocation.getDirection() != 0 && bdLocation.getDirection() != 360) {
                        lastDirection = bdLocation.getDirection();
                    } else {
                        bdLocation.setDirection(lastDirection);
                    }
                    lastLocation = bdLocation;
                    SDKVariableManager.getInstance().setMapScale(bdLocation.getDirection());
                    LatLng currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                    // The same wharf-range switch as in the device listener; whichever listener
                    // sees the crossing first makes the switch.
                    if ( !SDKVariableManager.getInstance().isInAnyWharfRange(currentLocation) && NaviService.isShowForeground){
                        NaviService.restartLocation(false);
                    }
                    if (SDKVariableManager.getInstance().isInAnyWharfRange(currentLocation) && !NaviService.isShowForeground && !AppUtils.isAppForeground()) {
                        NaviService.restartLocation(true);
                    }

                    LocationSubjectImp.getInstance().notifyObserver(bdLocation);
                    Intent intent = new Intent();
                    intent.setAction(NaviService.NAVI_SERVICE_LOCATION_TAG);
                    intent.putExtra(Navi_Service_Location_Value, bdLocation);
                    BroadcastHelper.getInstance(serviceRef.get()).sendBroadcast(intent);
                }
            } else {
                // The error path is the same as the device listener's, but rate-limited with
                // lastNetWorkLocationTime.
                if (lastLocType != bdLocation.getLocType()) {
                    lastLocType = bdLocation.getLocType();
                    LatLng lastPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    NavigationReporter.getInstance().startNavigation("B101", "0", lastPoint, "定位异常Code：" + bdLocation.getLocType());
                } else {
                    if ((currTime - lastNetWorkLocationTime) > (1 * 60 * 1000)) {
                        serviceRef.get().setLastNetWorkLocationTime(currTime);
                        LatLng lastPoint = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        NavigationReporter.getInstance().startNavigation("B101", "0", lastPoint, "定位异常Code：" + bdLocation.getLocType());
                    }
                }
            }

        }
    }

}
