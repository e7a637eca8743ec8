/*
 * Keeps a foreground service streaming location fixes from an AMap client. onCreate builds the
 * client and enters the foreground, but only after privacy consent and privacy initialisation
 * succeed. onStartCommand then copies the upload parameters from the intent into fields and calls
 * startLocating. startLocating starts the client, arms a 20-minute restart alarm and starts a
 * watchdog timer. Each AMap fix is handed to SdkFunctionImp as GaoDeGpsData and, when xinTongFlag
 * is set, uploaded through ApiRequests. The watchdog checks every 3 s and, once the app has been
 * out of the foreground for 3 minutes, releases the clients and stops the service.
 */
package com.melvavio.nbport.tools;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.GaoDeGpsData;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.ApiRequests;
import unnamed.NetworkUtils2;
import unnamed.PermissionUtils3;
import unnamed.PrefsStore;
import unnamed.StringUtils;
import unnamed.VolleyRequester;

/**
 * 持续定位服务
 */
public class ContinueLocationService extends Service {

    private AMapLocationClientOption clientOption = null;
    private AMapLocationClient aMapClient;
    private LocationClientOption baiduOption;
    private LocationClient baiduClient = null;
    private NotificationManager notificationManager = null;
    private boolean channelCreated = false;
    private Timer timer;
    /**
     * Gates gaodeListener: fixes are dropped until startLocating has actually started aMapClient
     * and set this to true.
     */
    private Boolean enabled = false;
    /**
     * Absolute deadline in epoch ms for the watchdog shutdown; null while the app is in the
     * foreground or before the first background tick.
     */
    private Long stopTime = null;
    /**
     * Upload parameters set by onStartCommand from the intent, filled lazily by the listeners and
     * written back into the restart alarm intent by scheduleAlarm.
     */
    private String clientId;
    private String truckLicense;
    private String source;
    private boolean xinTongFlag;

    /**
     * 高德定位回调
     */
    private AMapLocationListener gaodeListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Fixes that arrive before startLocating has run are discarded.
            if (ContinueLocationService.this.enabled) {
                if (aMapLocation != null) {
                    // 补全缺省的上报参数
                    if(StringUtils.b(clientId))clientId = PrefsStore.getTruckNo(MyApplication.getInstance());
                    if(StringUtils.b(truckLicense))truckLicense = PrefsStore.getTruckLicense(MyApplication.getInstance());
                    if(StringUtils.b(source))source = "BLCTMS";

                    // 将高德地图的格式化成GaoDeGpsData
                    GaoDeGpsData gaoDeGpsData = new GaoDeGpsData(System.currentTimeMillis(),
                            aMapLocation.getLongitude(), aMapLocation.getLatitude(),
                            aMapLocation.getAccuracy(),
                            aMapLocation.getSpeed(), aMapLocation.getBearing(),
                            aMapLocation.getLocationType(),
                            String.valueOf(aMapLocation.getErrorCode()));
                    // 传给百度的SDK
                    SdkFunctionImp.getInstance().setGaoDeGpsData(gaoDeGpsData);
                    Log.i("continueLocationService", "百度SDK传入高德定位成功");

                    // 上传到服务器
                    // 判断是否是信通导航
                    if(xinTongFlag) {
                        // The server response is only logged; a failed upload is not retried, and
                        // the next fix about one second later is sent independently.
                        ApiRequests.uploadLocation(getApplicationContext(),
                                aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getAccuracy(),
                                aMapLocation.getAltitude(), aMapLocation.getSpeed(), clientId, source, truckLicense,
                                new VolleyRequester.ResponseCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        Log.i("continueLocationService", "信通导航数据发送成功：" + s);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        Log.e("continueLocationService", "信通导航数据发送失败：" + error);
                                    }
                                }, MyApplication.getInstance().getRequestQueue()
                        );
                    }
                }
            }
        }
    };

    /**
     * 百度定位回调
     */
    private BDLocationListener baiduListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                // 补全缺省的上报参数
                if(StringUtils.b(clientId))clientId = PrefsStore.getTruckNo(MyApplication.getInstance());
                if(StringUtils.b(truckLicense))truckLicense = PrefsStore.getTruckLicense(MyApplication.getInstance());
                if(StringUtils.b(source))source = "BLCTMS";

                // 判断是否是信通导航
                if(xinTongFlag) {
                    ApiRequests.uploadLocation(getApplicationContext(),
                            location.getLongitude(), location.getLatitude(), location.getRadius(),
                            location.getAltitude(), location.getSpeed(), clientId, source, truckLicense,
                            new VolleyRequester.ResponseCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    Log.i("continueLocationService", "信通导航数据发送成功：" + s);
                                }

                                @Override
                                public void onError(String error) {
                                    Log.e("continueLocationService", "信通导航数据发送失败：" + error);
                                }
                            }, MyApplication.getInstance().getRequestQueue()
                    );
                }
            }
        }
    };


    /**
     * 用于判断app是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        // Fails open: a null or empty process list, or a null entry, counts as foreground, so the
        // watchdog keeps the service alive in those cases. Only a process whose name equals the
        // package is judged, and FOREGROUND or VISIBLE importance both count; if no process
        // matches, the result is false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p == null) return true;
            else if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                        p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
            }
        }
        return false;
    }

    /**
     * On Android O and later the notification needs a channel. The channel (id = package name +
     * "001") is registered once per service instance, tracked by channelCreated; older versions
     * use the channel-less builder.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        "Location", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("港内导航")
                .setContentText("持续为您服务中！")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }

    /**
     * Throws when NetworkUtils2.initAMapPrivacy fails, so startForeground is reached only after aMapClient
     * exists. The client is created here but not started.
     */
    private void initLocation() throws Exception {
        if (!NetworkUtils2.initAMapPrivacy(this)) {
            throw new IllegalStateException("高德隐私状态初始化失败");
        }
        aMapClient = new AMapLocationClient(getApplicationContext());
        // The option is also stored in clientOption so that releaseClients can clear it together
        // with the client.
        aMapClient.setLocationOption(clientOption = createOption());
        aMapClient.setLocationListener(gaodeListener);
        // 前台通知
        startForeground(2004, buildNotification());
    }

    /**
     * 创建高德AMap定位的常规配置（适合持续上报轨迹）
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 高精度模式：GPS + 网络
        option.setGpsFirst(true);                                               // GPS优先，提高轨迹精度
        option.setHttpTimeOut(30000);                                           // HTTP超时时间（ms）
        // With a 1000 ms interval and continuous mode, gaodeListener, and the upload when
        // xinTongFlag is set, runs about once per second.
        option.setInterval(1000);                                               // 定位间隔（ms）
        option.setNeedAddress(false);                                           // 不需要逆地理（提升速度）
        option.setOnceLocation(false);                                          // 持续定位
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it applies process-wide rather than to this option
        // object alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 使用HTTP协议
        option.setSensorEnable(false);                                          // 不启用传感器
        option.setWifiScan(true);                                               // Wi-Fi扫描辅助定位
        option.setLocationCacheEnable(false);                                   // 不使用定位缓存
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);    // 默认语言
        return option;
    }

    /**
     * 启动看门狗定时器，若退出前台超过一定时间则释放资源并停服
     */
    public void scheduleWatchdog() {
        // The null check keeps repeated startLocating calls (every onStartCommand, including alarm
        // restarts) from stacking timers; a new one is only created after the watchdog has
        // cancelled and cleared the old one.
        if (null == timer) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean isInForeground = isAppInForeground(ContinueLocationService.this.getApplicationContext());
                    if (!isInForeground) {
                        if (null == stopTime) {
                            // The deadline is fixed on the first background tick and not extended
                            // by later ticks. Example: backgrounded at T, deadline T+180000; ticks
                            // run every 3000 ms after a 1000 ms delay, so the first tick past
                            // T+180000 shuts down.
                            stopTime = System.currentTimeMillis() + 180_000L;
                        }
                        Long timeLeft = stopTime - System.currentTimeMillis();
                        if (timeLeft < 0) {
                            // 退出前台 3分钟后销毁定位接口
                            Log.i("continueLocationService", "定时位置服务即将销毁");
                            // Clients are released before the service stops, and timer is nulled
                            // so a later scheduleWatchdog creates a fresh one and onDestroy skips
                            // the cancel.
                            releaseClients();
                            ContinueLocationService.this.stopForeground(true);
                            ContinueLocationService.this.stopSelf();
                            timer.cancel();
                            timer = null;
                        } else {
                            // The remaining ms are shown as whole seconds, e.g. timeLeft 59500
                            // logs 59.
                            Log.i("continueLocationService", "定时位置服务将在" + (int) TimeUnit.MILLISECONDS.toSeconds(timeLeft) + "秒后被销毁");
                        }
                    } else {
                        // 若前台状态，重置销毁时间，继续正常运行
                        stopTime = null;
                        Log.i("continueLocationService", "定时位置服务恢复前台执行");
                    }
                }
            }, 1000L, 3000L);
        }
    }

    /**
     * 安排下一次 Alarm
     */
    public void scheduleAlarm() {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call refreshes
        // its extras, and setting an alarm with the same PendingIntent replaces the earlier one.
        // Every start therefore pushes the restart 20 minutes further out.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, ContinueLocationService.class);
        i.putExtra("clientId", this.clientId);
        i.putExtra("truckLicense", this.truckLicense);
        i.putExtra("source", this.source);
        i.putExtra("XinTongFlag", this.xinTongFlag);
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // 间隔 20 分钟重启
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 20 * 60 * 1000, pi);
    }

    /**
     * 启动定位，结合闹钟调度和看门狗
     */
    private void startLocating() {
        scheduleAlarm();
        boolean locatingStarted = false;
        // enabled and the success log depend only on aMapClient existing; the alarm and the
        // watchdog are scheduled either way.
        if (null != aMapClient) {
            aMapClient.startLocation();
            enabled = true;
            locatingStarted = true;
            Log.i("continueLocationService", "高德定位服务启动成功");
        }
        if (!locatingStarted) {
            Log.i("continueLocationService", "高德定位服务启动失败");
        }
        scheduleWatchdog();
    }

    /**
     * 释放所有定位客户端
     */
    private void releaseClients() {
        // Each client is nulled after teardown, so a second call (watchdog shutdown followed by
        // onDestroy) does nothing.
        if (null != aMapClient) {
            aMapClient.disableBackgroundLocation(true);
            aMapClient.stopLocation();
            aMapClient.unRegisterLocationListener(gaodeListener);
            aMapClient.onDestroy();
            aMapClient = null;
            clientOption = null;
        }
        if (null != baiduClient) {
            baiduClient.disableAssistantLocation();
            baiduClient.stop();
            baiduClient.unRegisterLocationListener(baiduListener);
            baiduOption = null;
            baiduClient = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Boolean isAgreed = PermissionUtils3.isPrivacyAgreed(this);
        if (isAgreed) {
            try {
                initLocation();
            } catch (Exception e) {
                Log.e("continueLocationService", "定位服务初始化失败", e);
                // Without a client, later onStartCommand calls also refuse to start because they
                // check aMapClient.
                this.stopSelf();
            }
        } else {
            Log.i("continueLocationService", "隐私政策未同意，拒绝创建定位服务");
            this.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is read once into a local because the watchdog thread may set timer to null
        // concurrently.
        Timer t = timer;
        if (null != t) {
            t.cancel();
        }
        releaseClients();
    }

    /**
     * Carries no members; a bound caller only receives a token and cannot reach the service
     * through it.
     */
    public class LocalBinder extends Binder {
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is returned only while PermissionUtils3.isPrivacyAgreed holds; otherwise binding gets null.
        if (PermissionUtils3.isPrivacyAgreed(this)) {
            return binder;
        } else {
            return null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both conditions are required: privacy consent now, and a client successfully built in
        // onCreate.
        if (PermissionUtils3.isPrivacyAgreed(this) && null != aMapClient) {
            // A null intent comes from a system restart of a sticky service; the fields keep their
            // previous values in that case.
            if (null == intent) {
                startLocating();
                return super.onStartCommand(intent, flags, startId);
            } else {
                try {
                    // Missing extras overwrite the fields with null (or false for the flag); the
                    // listeners then refill the strings from PrefsStore.
                    this.clientId = intent.getStringExtra("clientId");
                    this.truckLicense = intent.getStringExtra("truckLicense");
                    this.source = intent.getStringExtra("source");
                    this.xinTongFlag = intent.getBooleanExtra("XinTongFlag", false);
                    startLocating();
                    return super.onStartCommand(intent, flags, startId);
                } catch (Exception e) {
                    // Even if reading the extras fails, locating still starts with whatever the
                    // fields hold.
                    e.printStackTrace();
                    startLocating();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
        } else {
            Log.i("continueLocationService", "隐私政策未同意或定位未就绪，拒绝启动定位服务");
            // stopSelf(startId) stops only if no newer start request has arrived since this one.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
    }
}
