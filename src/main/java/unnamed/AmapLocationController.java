/*
 * Singleton that runs a location SDK on its own worker thread and relays its results to the app.
 * The first init call starts a HandlerThread whose looper setup builds the SDK, statistics, the
 * outdoor locator wired to mMainListener, and the session managers, then sets isInit and notifies
 * the connection listener. Later public commands check isInit and mostly post their work to
 * mHandler, so locator and session calls run in order on that one thread. Main and sub results go
 * through mMainListener, which records them, forwards them to the app's mLocationCallback and logs
 * them. Network and semantics results go through their own listeners to mNetworkCallback and
 * mSemanticsCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.amap.location.sdk.api.AutoNaviLocationParam;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import org.json.JSONObject;

public class AmapLocationController {


    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    public static volatile AmapLocationController sLocationController = null;
    /**
     * Written only at the end of worker setup and read on caller threads; since it is volatile, a
     * thread that sees true also sees mHandler and mOutdoorLocator, which were assigned before it.
     */
    public volatile boolean isInit = false;
    /**
     * Set and cleared on the caller thread but read in callbacks, so each reader copies it to a
     * local before the null check.
     */
    public LocateBaseListener mLocationCallback;
    public final static Object lockObj = new Object();

    public HandlerThread mWorkThread;
    public Handler mHandler;

    public ConnectionListener mConnectionListener;
    public OutdoorLocator mOutdoorLocator;
    /**
     * Once true it stays true; requestLocationUpdates passes its negation to the locator, so only
     * starts made before any main result get true.
     */
    public volatile boolean hasLocation = false;//是否收到过主定位结果
    /**
     * Holds only results whose semantics were non-null and non-empty; it is updated even when no
     * semantics callback is set.
     */
    public AmapLocationNetwork mLastAmapLocationNetwork;

    public StatisticsManager mStatisticsManager;

    public final LocateBaseListener mMainListener = new LocateBaseListener("alocmain") {
        @Override
        public void onLocationChanged(AmapLocation amapLocation) {
            // A null result is dropped with no recording, forwarding or logging.
            if (amapLocation != null) {
                //记录定位结果
                hasLocation = true;
                SensorRegistry.recordLocation(amapLocation);
                //收到gps定位
                if ("gps".equals(amapLocation.getProvider())) {
                    SensorRegistry.recordGpsLocation(amapLocation);
                }
                //传递给调用方
                LocateBaseListener listener = mLocationCallback;
                if (listener != null) {
                    listener.onLocationChanged(amapLocation);
                }
                LogBridge.notifyCode(100767);
                LogBridge.sendFrameWithLength(110123, ("get main-loc callback:"
                        + StringUtils4.describeWithPrefix(amapLocation, "")).getBytes(), 60000);
                Logger4.info("alocmain", "get main-loc callback:" + formatLocation(amapLocation));
            }
        }

        @Override
        public void onProviderDisabled(String phoneInfo) {
            LocateBaseListener listener = mLocationCallback;
            if (listener != null) {
                listener.onProviderDisabled(phoneInfo);
            }
        }

        @Override
        public void onProviderEnabled(String phoneInfo) {
            LocateBaseListener listener = mLocationCallback;
            if (listener != null) {
                listener.onProviderEnabled(phoneInfo);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            LocateBaseListener listener = mLocationCallback;
            if (listener != null) {
                listener.onStatusChanged(provider, status);
            }
        }

        @Override
        public void onSubLocationReport(AmapLocation amapLocation) {
            if (amapLocation != null) {
                LocateBaseListener listener = mLocationCallback;
                if (listener != null) {
                    // In location mode 0 a sub result reaches the app as an ordinary location
                    // change; in any other mode it goes through onSubLocationReport.
                    if (DeviceUtils.getLocationMode() == 0) {
                        listener.onLocationChanged(amapLocation);
                    } else {
                        listener.onSubLocationReport(amapLocation);
                    }
                }
                Logger4.info("alocmain", "get sub-loc callback:" + formatLocation(amapLocation));
            }
        }
    };

    public final LocationRequestConfig mNetworkListener = new LocationRequestConfig(16) {
        @Override
        public void requestLocation(AmapLocationNetwork amapLocationChild, AmapFps distance) {
            // Results failing isCorrect are dropped before the network callback sees them.
            if (amapLocationChild != null && amapLocationChild.isCorrect()) {
                LocateBaseListener listener = mNetworkCallback;
                if (listener != null) {
                    listener.onLocationChanged(amapLocationChild);
                }
            }
        }
    };

    public final LocationRequestConfig mSemanticsListener = new LocationRequestConfig(32) {
        @Override
        public void requestLocation(AmapLocationNetwork amapLocationChild, AmapFps distance) {
            // The semantics check is stricter than the network one: the result must also carry a
            // non-empty semantics value.
            if (amapLocationChild != null && amapLocationChild.isCorrect() && amapLocationChild.getSemantics() != null
                    && !amapLocationChild.getSemantics().isEmpty()) {
                //记录语义结果
                mLastAmapLocationNetwork = amapLocationChild;
                //传递给调用方
                LocateBaseListener listener = mSemanticsCallback;
                if (listener != null) {
                    listener.onLocationChanged(amapLocationChild);
                }
            }
        }
    };
    public LocateBaseListener mNetworkCallback;
    public LocateBaseListener mSemanticsCallback;


    /**
     * Used by requestLocationUpdates to translate the caller's scene; for example 1 gives 2, 2
     * gives 1, 3 and 4 both give 7, and 0, negatives and all other values give 0.
     */
    public final int mapSceneType(int scene) {
        // 将外部场景编号映射为定位器使用的场景值
        switch (scene) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
            case 4:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Logs a warning on every call made before init finishes, so each gated command silently does
     * nothing in that case.
     */
    public final boolean checkInitState() {
        if (!isInit) {
            Logger4.warn("alocmain", "invoke error as not init");
        }
        return isInit;
    }


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static AmapLocationController getInstance() {
        if (sLocationController == null) {
            synchronized (lockObj) {//加锁
                if (sLocationController == null) {
                    sLocationController = new AmapLocationController();//实例化对象
                }
            }
        }
        return sLocationController;
    }

    /**
     * sdk初始化方法
     */
    public synchronized void init(Context context, AutoNaviLocationParam amapLocationOption, ConnectionListener connectionListener) {
        // Stored on every call, even when the thread already exists, so a later init only replaces
        // the listener that the setup code reads when it finishes.
        mConnectionListener = connectionListener;
        final AutoNaviLocationParam option = amapLocationOption.clone();
        // Only the first call builds and starts the worker; later calls do not rerun setup with a
        // new option.
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("alocmain") {
                @Override
                public void onLooperPrepared() {
                    //在此处构建SDK依赖的参数
                    long start = SystemClock.elapsedRealtime();

                    // The handler must exist before isInit is set, because every posting command
                    // uses it as soon as the flag reads true.
                    mHandler = new Handler(getLooper());
                    SdkInitializer.initialize(context, option, getLooper());

                    LogBridge.notifyCode(100228);
                    mStatisticsManager = new StatisticsManager(getLooper());
                    mStatisticsManager.start();
                    LogBridge.sendFrameRaw(110126, ("basic cloud: " + ConfigManager.getBasicConfig().toString())
                            .getBytes());
                    // The locator delivers main results to mMainListener; setInstance makes this
                    // instance the shared one.
                    mOutdoorLocator = new OutdoorLocator(mMainListener, true, HttpManager.getSettings().isBackgroundAllowed());
                    OutdoorLocator.setInstance(mOutdoorLocator);
                    mOutdoorLocator.setLocationSink(null);

                    SessionManager2.getInstance().start(HttpManager.getSettings().isBackgroundAllowed());
                    // The indoor session starts only when option.h is false.
                    if (!option.h) {
                        IndoorSessionHolder.start(option.i, HttpManager.getSettings().isBackgroundAllowed());
                    }
                    // Set after all components exist, so gated commands never see a missing
                    // locator or handler.
                    isInit = true;
                    Logger4.debug("alocmain", "init and consume：" + (SystemClock.elapsedRealtime() - start)
                            + ",uuid:" + option.a);
                    //通知连接监听者
                    ConnectionListener listener = mConnectionListener;
                    // The connection listener is called on the worker thread, not on the thread
                    // that called init.
                    if (listener != null) {
                        listener.onConnected();
                        StatusNotifier.notifyConnected(listener);
                    }
                }
            };
            mWorkThread.start();
        }
    }

    public boolean isLocationDimmed() {
        if (checkInitState()) {
            // Returns false before init instead of reading the state snapshot.
            return HttpManager.getCurrentState().getSnapshot().isLocationDim();
        }
        return false;
    }

    /**
     * 是否为驾车场景
     *
     * @param scene 场景id
     * @return true：场景为5、6、7或11
     */
    public final boolean isDriveSceneCode(int scene) {
        // Drive scenes are 5, 6, 7 and 11; for example 6 gives true and 8 gives false.
        return scene == 5 || scene == 11 || scene == 6 || scene == 7;
    }

    /**
     * 上报定位场景
     *
     * @param scene 场景类型
     */
    public void reportLocScene(final int scene) {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SensorRegistry.recordEvent("loc_scene", scene, 0, null);
                    // A JSON failure is logged and does not stop the drive-scene update below.
                    try {
                        JSONObject data = new JSONObject();
                        data.put("loc_scene", scene);
                        SessionManager2.getInstance().handleData(data);
                    } catch (Exception e) {
                        Logger4.error(e);
                    }
                    //drive
                    boolean driveScene = isDriveSceneCode(scene);
                    // The XOR is true only when the drive state changes: scene 5 after 6 changes
                    // nothing, while scene 1 after 5 sets the locator non-passive and records
                    // cmdnavi 0.
                    if (HttpManager.driveScene ^ driveScene) {
                        mOutdoorLocator.setPassive(driveScene);
                        SensorRegistry.recordEvent("cmdnavi", driveScene ? 1 : 0, 0, null);
                    }
                    // Stored after the comparison so the next call compares against this scene's
                    // result.
                    HttpManager.driveScene = driveScene;
                }
            });
        }
    }

    /**
     * 设置app的前后台状态
     *
     * @param background 是否在后台
     */
    public void setAppForeground(final boolean background) {
        // The parameter means background: true is recorded as 1 and passed to applyGpsSwitch
        // unchanged.
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The state is refreshed first so the dim check reads a current snapshot.
                    HttpManager.getCurrentState().refresh();
                    if (HttpManager.getCurrentState().getSnapshot().isLocationDim()) {
                        LogBridge.notifyCode(100710);
                    }
                    SensorRegistry.recordEvent("cmdappstatus", background ? 1 : 0, 0, null);
                    mOutdoorLocator.applyGpsSwitch(background);
                }
            });
        }
    }

    /**
     * app退出时的处理
     */
    public void onAppExit() {
        // Queued behind earlier commands; it stops the locator, schedules, session and sensors,
        // then flushes statistics and destroys the indoor session.
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOutdoorLocator.stop();
                    ScheduleManager.getInstance().stop();
                    SessionManager2.getInstance().pause();
                    SensorCollector.getInstance().stop();

                    mStatisticsManager.flush();
                    IndoorSessionHolder.destroy();
                    SensorRegistry.recordEvent("cmdappexit", 1, 0, null);
                }
            });
        }
    }

    /**
     * 前台的操作
     */
    public void onAppForeground() {
        // Resumes the session and sensor collection that onAppExit paused, and stops the indoor
        // session holder.
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SessionManager2.getInstance().resume();
                    SensorCollector.getInstance().start();
                    IndoorSessionHolder.stop();
                }
            });
        }
    }


    /**
     * 设置app/sdk的apiKey
     */
    public void setApiKey(final String apiKey) {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.setApiKey(apiKey);
                }
            });
        }
    }

    /**
     * 设置app/sdk的渠道
     */
    public void setChannel(String channel) {
        if (checkInitState()) {
            // Unlike the other setters, this runs at once on the calling thread instead of being
            // posted.
            DeviceUtils.setChannel(channel);
        }
    }

    /**
     * 设置地理信息使用权限
     */
    public void setGeoInfoAllowed(final boolean isAllow) {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger4.info("alocmain", "设置允许使用地理信息：" + isAllow);
                    DeviceUtils.setGeoInfoAllowed(isAllow);
                }
            });
        }
    }

    /**
     * 设置gps监听
     */
    public void setLocationOptions(final SatelliteConsumer locationOptions) {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOutdoorLocator.setGnssListener(locationOptions);
                }
            });
        }
    }

    /**
     * 设置云端配置监听
     */
    public void setCloudConfig(final SensorListener cloudConfig) {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOutdoorLocator.registerCallback(cloudConfig);
                }
            });
        }
    }

    /**
     * 设置定位策略接收定位结果
     */
    public void requestLocationUpdates(final int scene, final long minTimeMS, final float minDistanceM,
                                       final boolean netOnly, LocateBaseListener listener) {
        if (checkInitState()) {
            // Assigned before the start is queued, so results from a locator that is already
            // running go to the new listener at once.
            mLocationCallback = listener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The last argument stays true until the first main result arrives.
                    mOutdoorLocator.start(mapSceneType(scene), minTimeMS, minDistanceM, netOnly
                            , !hasLocation);
                }
            });
        }
    }

    /**
     * 停止定位
     */
    public void stopLocationUpdates() {
        if (checkInitState()) {
            // Cleared at once, so results that arrive before the queued stop runs are still
            // recorded and logged but no longer forwarded.
            mLocationCallback = null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOutdoorLocator.stop();
                }
            });
        }
    }


    /**
     * 刷新日志
     */
    public void flushStatistics() {
        if (checkInitState()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogBridge.flush();
                }
            });
        }
    }

    /**
     * Gives the base description plus the drive flag, then gcjlat and gcjlng only when the hasgcj
     * attribute is true, with 0 for a missing coordinate; a null location gives an empty string.
     */
    public final String formatLocation(AmapLocation location) {
        if (location != null) {
            StringBuilder sb = new StringBuilder(StringUtils4.describe(location));
            sb.append(" drive:").append(HttpManager.driveScene);
            if (location.getOptAttrBoolean("hasgcj", false)) {
                sb.append(" gcjlat:").append(location.getOptAttrDouble("gcjlat", 0))
                        .append(" gcjlng:").append(location.getOptAttrDouble("gcjlng", 0));
            }
            return sb.toString();
        }
        return "";
    }

    public void setConfigableApiValues(int type, int code, long data1, long data2, String data3) {
        // Passed straight through with no init check, so it works before init too.
        StatsReporter.report(type, code, data1, data2, data3);
    }
}
