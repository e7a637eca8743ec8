/*
 * Takes platform GNSS fixes and runs each through a chain of filters (forgery, local algorithm,
 * jump, indoor). Only fixes that pass reach the registered listener. Soft RTK and hms locator
 * fixes skip that chain. start registers the GNSS, satellite and scene listeners and arms two
 * handler timers; each accepted fix in handleLocation re-arms them, so the heartbeat timeout and
 * the soft-algorithm fallback fire only after a gap in accepted fixes. Accepted fixes can also be
 * sent to the network locator as a rate-limited heartbeat whose interval follows the distance
 * moved, and AppContext config read in the constructors decides which optional parts exist.
 */
package unnamed;

import com.amap.ams.gnss.GnssSoftLocator;
import com.amap.location.protocol.aos.RecentLocCache;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.location.LocatorFactory;
import com.amap.location.type.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * gps定位提供者,用来注册gps
 */
public class GnssLocationProvider extends BaseLocationProvider {
    //gps心跳超时
    private int gpsInterval = 10000;
    //软gnss超时
    private int softRtkInterval = 2000;
    //打开定时上报
    private boolean cacheEnabled = false;
    /**
     * Heartbeat interval in ms (5 minutes) used while movement stays under disThreshold; the
     * heartbeat config can override it, along with highFrequency and disThreshold.
     */
    private int defaultCacheInterval = 5 * 60 * 1000;//默认频率
    private int highFrequency = 10 * 1000;//高频频率
    /**
     * Compared with GeoUtils.distance results: a network result at least this far from the last
     * sensor location switches cacheInterval to highFrequency.
     */
    private int disThreshold = 2 * 1000;//距离门槛
    //当前的缓存间隔
    private int cacheInterval = defaultCacheInterval;
    //距离
    private int distance = 0;
    //可以允许的场景
    private String rtkScenes = "#5#1#2#";
    //上次缓存时间
    private long lastCacheTime = 0L;

    private final CacheModule cacheModule;
    /**
     * Told of GPS timeouts by heartbeatTask, and reset on each accepted fix and on stop.
     */
    private final SceneTracker sceneTracker;
    //算法管理
    private final GnssAlgoManager gpsFilter;

    /**
     * Owns the soft-algorithm fallback: softTimeoutTask starts it, and accepted fixes stop it
     * unless keepAlgoSoft is set. Its output goes straight to forwardListener.
     */
    private final RecordManager recordManager;
    //跳点过滤
    private final JumpFilter jumpFilter;
    //伪造定位过滤
    private final ForgeryFilter forgeryFilter;
    //室内gnss过滤
    private final IndoorGnssFilter indoorFilter;
    //心跳回调
    private LocationRequestConfig cacheCallback = new LocationRequestConfig(2) {
        @Override
        public void requestLocation(AmapLocationNetwork result, AmapFps fps) {
            //心跳回调
            LocationManager2.getInstance().onLocationChanged(result);
            // Recomputes distance between the last sensor location and this network result. For
            // example, 2500 against the default threshold of 2000 sets cacheInterval to 10 s,
            // while 800 restores 5 minutes and zeroes distance, so cacheLocation reports 0. If
            // either side is null the interval is left unchanged.
            if (SensorRegistry.getLastLocation() != null && result != null) {
                distance = (int) GeoUtils.distance(SensorRegistry.getLastLocation().getLatitude(), SensorRegistry.getLastLocation().getLongitude(), result.getLatitude(), result.getLongitude());
                if (distance >= disThreshold) {
                    cacheInterval = highFrequency;
                } else {
                    cacheInterval = defaultCacheInterval;
                    distance = 0;
                }
            }
        }
    };
    //监听gps
    private LocationListener2 gpsListener = new LocationListener2("location") {
        @Override
        public void onLocationChanged(AmapLocation loc) {
            try {
                // Exceptions are caught so a failure while filtering one fix is logged instead of
                // propagating out of the listener callback.
                handleLocation(loc);
            } catch (Exception e) {
                Logger4.error("gpsloc", e);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Only disabling the "gps" provider raises the extra event code; every provider change
            // is still sent as a raw frame carrying its name.
            if ("gps".equals(provider)) {
                Logger4.info("gpsloc", "gps closed");
                LogBridge.notifyCode(111);
            }
            LogBridge.sendFrameRaw(110146, ("provider disable:" + provider).getBytes());
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogBridge.sendFrameRaw(110145, ("provider enable:" + provider).getBytes());
        }

        @Override
        public void onStatusChanged(String provider, int status) {
            if (listener != null) {
                listener.onStatusChanged(provider, status);
            }
        }
    };
    //软Rtk
    private LocationBase rtkLocator;
    private boolean softrtkExpansion;
    //Hms
    private HmsLocator hmsLocator;
    //rtk的监听
    private RtkListener rtkListener = new RtkListener() {
        @Override
        public void onFix(AmapLocation location) {

        }

        @Override
        public void onLocationChanged(AmapLocation loc) {
            // Only GNSS-provider fixes of type 14 or 15 are forwarded. While hmsLocator holds a
            // fix younger than its timeout, soft RTK fixes are dropped so the two sources do not
            // both report.
            if (!AmapLocation.isLocationCorrect(loc)) {
                Logger4.warn("gpsloc", "rtk loc is null");
                return;
            }

            //仅上报gnss定位结果
            if ("gps".equals(loc.getProvider())
                    && (loc.getType() == 14 || loc.getType() == 15)) {
                if (hmsLocator != null && hmsLocator.hasFreshLocation()) {
                    return;
                }
                if (listener != null) {
                    listener.onFix(loc);
                }
            }

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status) {

        }
    };

    //只上报结果
    private LocationListener2 forwardListener = new LocationListener2() {
        // Results from RecordManager's soft path reach the listener unfiltered, skipping
        // handleLocation's chain.
        @Override
        public void onLocationChanged(AmapLocation location) {
            if (listener != null) {
                listener.onFix(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status) {

        }
    };

    //gps超时
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Runs only when no accepted fix re-armed it within gpsInterval. It notifies
            // sceneTracker and withdraws the heartbeat network request, and is not armed again
            // until the next accepted fix or start.
            LogBridge.sendFrameRaw(110103, null);
            sceneTracker.onGpsTimeout();
            removeHeartbeat();
        }
    };

    //软gps超时
    private Runnable softTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The soft fallback starts only if the reported state is neither 2 nor 3, the states
            // handleLocation reports for accepted fixes.
            if (2 != GnssStateReporter.getState()
                    && 3 != GnssStateReporter.getState()) {
                Logger4.info("gpsloc", "soft gnss timeout");
                recordManager.startSoft();
            }
        }
    };
    //是否开启软gps
    private boolean softEnabled = false;
    private ListenerConfig config;
    private LocationHandler handler;
    private SatelliteConsumer satelliteConsumer;//卫星监听
    /**
     * Static, so every instance shares it; it is only read from config on chip type 8. When true,
     * the first soft timeout after start waits 100 ms, and accepted fixes leave the soft algorithm
     * running.
     */
    private static boolean keepAlgoSoft = false;
    //卫星监听
    private SatelliteListener satelliteListener = new SatelliteListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onFirstFix(int i) {

        }

        @Override
        public void onSatelliteChanged(int n, float sd, List<AmapSatellite> amapSatelliteList) {
            if (satelliteConsumer != null) {
                // Passes a copy so the consumer holds its own list rather than the caller's.
                satelliteConsumer.onSatelliteChanged(n, sd, new ArrayList<>(amapSatelliteList));
            }
        }
    };
    //场景变化监听
    private ScanCallback sceneListener = new ScanCallback() {
        @Override
        public void onScene(int sceneCode) {
            // Only scene code 2 is acted on. It re-reads the current scene and starts or stops
            // soft RTK and hmsLocator to match, so scene changes while running switch them without
            // a restart.
            switch (sceneCode) {
                case 2:
                    try {
                        //检查场景
                        boolean rtkScene = isRtkScene(SensorRegistry.getScene());
                        if (rtkScene) {
                            if (rtkLocator != null) {
                                rtkLocator.start();
                            }
                        } else {
                            if (rtkLocator != null) {
                                rtkLocator.stop();
                            }
                        }
                        //华为兼容处理
                        if (SensorRegistry.getScene() == 5) {
                            if (hmsLocator != null) {
                                hmsLocator.start();
                            }
                        } else {
                            if (hmsLocator != null) {
                                hmsLocator.stop();
                            }
                        }
                        Logger4.info("gpsloc", "rtk scene:" + SensorRegistry.getScene() + "," + rtkScene);
                    } catch (Exception e) {
                        Logger4.error("gpsloc", e);
                    }
                    break;
            }
        }

        @Override
        public long getInterval() {
            return 2L;
        }
    };

    public GnssLocationProvider(boolean soft, ListenerConfig config) {
        this.softEnabled = soft;
        this.config = config;
        this.handler = HttpManager.getHandlers().create(this.config, null);
        TrackRecorder.getInstance().init(this.config);
        cacheModule = new CacheModule(config);
        //场景变化监听
        sceneTracker = new SceneTracker(config);
        //算法管理
        gpsFilter = new GnssAlgoManager();
        gpsFilter.init(soft);
        //本地算法
        SoftFilterHub.getInstance().init(config, soft);
        // RecordManager and JumpFilter both receive gpsFilter, so it is created and initialised
        // first.
        recordManager = new RecordManager(gpsFilter, forwardListener, config);
        //跳点过滤
        jumpFilter = new JumpFilter(config, gpsFilter);
        //伪造定位过滤
        forgeryFilter = new ForgeryFilter();
        //室内gnss过滤
        indoorFilter = new IndoorGnssFilter();
        //设置
        gpsListener.setMinTime(1000L);
        // These values hold only until start, which replaces the minimum time with getMinTime().
        gpsListener.setMinDistance(0D);
        //软算法打开且芯片类型不为12
        if (soft && DeviceUtils.getChipType() != 12) {
            //初始化rtk
            String rtkType = AppContext.getInstance().getString("rtk_type_soft", "amap");
            rtkScenes = AppContext.getInstance().getString("rtk_type_soft_scene", rtkScenes);
            // Soft RTK is created whenever the configured type string is non-empty, so only a
            // config that sets it empty leaves rtkLocator null.
            if (!StringUtils4.isEmpty(rtkType)) {
                //初始化软rtk
                rtkLocator = new GnssSoftLocator();
                rtkLocator.init();
                rtkLocator.setListener(rtkListener);
            }
            softrtkExpansion = AppContext.getInstance().getBoolean("softrtk_expansion", true);
            String rtkHms = AppContext.getInstance().getString("rtk_type_sys", "");
            // hmsLocator needs both the "hms" config value and a matching device brand; otherwise
            // it stays null and every hms call is skipped.
            if ("hms".equals(rtkHms) && (PhoneBrand.isHuawei() || PhoneBrand.isHonor())) {
                hmsLocator = new HmsLocator();
            }
            // The heartbeat overrides are applied when this command's cancel runs, not at
            // registration. Outside this soft branch, cacheEnabled stays false and cacheLocation
            // never sends anything.
            AppContext.getInstance().registerCommand(new LabeledCommand("heartbeat") {
                @Override
                public void execute() {

                }

                @Override
                public void cancel() {
                    JSONObject heartJson = AppContext.getInstance().getJson("heartbeat", new JSONObject());
                    try {
                        cacheEnabled = heartJson.optBoolean("enable", cacheEnabled);
                        defaultCacheInterval = heartJson.optInt("default_time", defaultCacheInterval);
                        highFrequency = heartJson.optInt("high_frequency", highFrequency);
                        disThreshold = heartJson.optInt("dis_threshold", disThreshold);
                    } catch (Exception e) {

                    }
                }
            }, config);
            if (DeviceUtils.getChipType() == 8) {
                keepAlgoSoft = AppContext.getInstance().getBoolean("keepAlgoSoft", keepAlgoSoft);
            }

        }

    }

    @Override
    public void init() {

    }

    @Override
    public boolean isRunning() {
        // Delegates to the base class's enabled state instead of tracking start and stop here.
        return isEnabled();
    }

    /**
     * 开始gps注册
     */
    @Override
    public void start() {
        // All registration steps share one try block, so an exception leaves the earlier steps in
        // effect and is only logged.
        try {
            //开启gps
            gpsListener.setMinTime(getMinTime());
            HttpManager.getServices().getGnss().requestUpdates(gpsListener, config);
            // Satellite callbacks are delivered on the handler's looper.
            HttpManager.getServices().getGnss().registerSatelliteListener(satelliteListener, handler.getLooper());
            recordManager.start();
            Logger4.info("gpsloc", "req gps update");
            //心跳
            handler.cancel(heartbeatTask);
            handler.schedule(heartbeatTask, gpsInterval);
            //软超时
            handler.cancel(softTimeoutTask);
            handler.schedule(softTimeoutTask, keepAlgoSoft ? 100L : softRtkInterval);
            //初始化-gps过滤器
            if (ModelSettings.enableFilter || ModelSettings.forceFilter) {
                if (gpsFilter != null) {
                    gpsFilter.start();
                }
            }
            //注册场景变化
            SensorRegistry.register(sceneListener);
            // Clears the no-move window; the forgery filter's own last flagged fix is kept.
            forgeryFilter.reset();
            // Only soft RTK is started here; hmsLocator is left for the scene callback to start.
            boolean rtkScene = isRtkScene(SensorRegistry.getScene());
            if (rtkScene) {
                if (rtkLocator != null) {
                    rtkLocator.start();
                }
            }
            Logger4.info("gpsloc", "rtk is in scene:" + SensorRegistry.getScene() + "," + rtkScene);
        } catch (Exception e) {
            Logger4.errorDetail("gpsloc", "gps request error:", e);
        }
    }

    /**
     * 停止gps注册
     */
    @Override
    public void stop() {
        try {
            // The scene listener is removed first so a scene callback cannot restart soft RTK or
            // hmsLocator after they are stopped below.
            SensorRegistry.unregister(sceneListener);
            //remove心跳
            handler.cancel(heartbeatTask);
            //remove软超时
            handler.cancel(softTimeoutTask);
            sceneTracker.reset();
            recordManager.stopSoft();
            //卫星remove
            HttpManager.getServices().getGnss().unregisterSatelliteListener(satelliteListener);
            //移除-gps过滤器
            if (gpsFilter != null) {
                gpsFilter.stop();
            }
            HttpManager.getServices().getGnss().removeUpdates(gpsListener);
            recordManager.release();
            Logger4.info("gpsloc", "remove gps update");

            if (rtkLocator != null) {
                rtkLocator.stop();
                Logger4.info("gpsloc", "remove rkt update");
            }
            if (hmsLocator != null) {
                hmsLocator.stop();
                Logger4.info("gpsloc", "remove hms update");
            }
            TrackRecorder.getInstance().stop();
            //移除室内过滤
            indoorFilter.stopIndoor();
        } catch (Exception e) {
            Logger4.errorDetail("gpsloc", "gps remove error:", e);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setPaused(boolean paused) {

    }

    @Override
    public void release() {

    }

    @Override
    public void onNetworkLocation(AmapLocation location) {
        // Only network results are passed to the algorithm manager; other location types are
        // ignored.
        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork network = (AmapLocationNetwork) location;
            gpsFilter.setLocation(network);
        }
    }

    @Override
    public void setFastMode(boolean fast) {
        // Fast mode shortens both timeouts. Leaving it sets the soft timeout to 10000 ms, not back
        // to the initial 2000.
        gpsInterval = fast ? 5000 : 10000;
        softRtkInterval = fast ? 1200 : 10000;
        gpsFilter.setFastMode(fast);
    }

    /**
     * 是否在rtk场景
     *
     * @param scene
     */
    private boolean isRtkScene(int scene) {
        // The # delimiters make the match exact. With "#5#1#2#", scene 1 finds "#1#", but scene 12
        // looks for "#12#" and misses, even though "1" and "2" both appear.
        return rtkScenes.contains("#" + scene + "#");
    }

    /**
     * 处理gps
     *
     * @param loc
     */
    private void handleLocation(AmapLocation loc) {
        //校验定位结果合法性
        if (!AmapLocation.isLocationCorrect(loc)) {
            Logger4.warn("gpsloc", "gps loc is null");
            return;
        }

        //打点
        LogBridge.notifyCode(SensorRegistry.isAltStat() ? 102212 : 102207);
        if (SensorRegistry.isDetailStat()) {
            LogBridge.notifyCode(SensorRegistry.isAltStat() ? 102312 : 102307);
        }

        // Every valid fix is recorded before filtering, so the track also holds fixes the filters
        // reject.
        TrackRecorder.getInstance().record(loc);
        String locDesc = StringUtils4.formatLocation(loc, null);
        //伪造定位过滤
        int filterType = forgeryFilter.checkForgery(loc);
        if (filterType != -1) {
            GnssStateReporter.reportFiltered(1, 1, softEnabled);
            LogBridge.notifyCode(100261);
            LogBridge.sendFrameRaw(110102, (locDesc + "#" + filterType).getBytes());
            return;
        }

        //本地算法过滤
        int softResult = SoftFilterHub.getInstance().check(loc);
        if (softResult == 1) {
            GnssStateReporter.reportFiltered(1, 2, softEnabled);
            LogBridge.sendFrameRaw(110100, locDesc.getBytes());
            return;
        }

        // The algorithm manager sees the fix before the jump filter, so it also receives fixes
        // that jumpFilter then drops.
        gpsFilter.onLocationChanged(loc);
        //跳点过滤
        int jumpResult = jumpFilter.check(loc);
        if (jumpResult == 1) {
            GnssStateReporter.reportFiltered(1, 3, softEnabled);
            LogBridge.sendFrameRaw(110101, locDesc.getBytes());
            return;
        }
        // The fix is pushed to LocationManager2 before the indoor check, so an indoor-filtered fix
        // is still pushed there but never reported to the listener.
        LocationManager2.getInstance().pushLocation(loc);
        if (indoorFilter.checkIndoor(loc) == 1) {
            GnssStateReporter.reportFiltered(1, 5, softEnabled);
            return;
        }

        if (softResult == 3 || jumpResult == 3) {
            GnssStateReporter.reportState(3, softEnabled);
        } else {
            GnssStateReporter.reportState(2, softEnabled);
        }

        // From here the fix is accepted: the scene tracker and record manager are told, then it is
        // reported, stored and cached.
        sceneTracker.reset();
        recordManager.onGpsLocation(loc);
        //分发结果
        reportLocation(loc);
        //打点
        LogBridge.notifyCode(SensorRegistry.isAltStat() ? 102213 : 102208);
        if (SensorRegistry.isDetailStat()) {
            LogBridge.notifyCode(SensorRegistry.isAltStat() ? 102313 : 102308);
        }
        //记录下结果给实时缓存
        RecentLocCache.getInstance().add(loc);
        //打点
        LogBridge.notifyCode(106);
        //数据缓存
        cacheLocation(loc);
        //移除-软gps
        if (!keepAlgoSoft) {
            // Stopping the soft algorithm on each accepted fix means it only runs during gaps
            // longer than softRtkInterval.
            recordManager.stopSoft();
        }
        //心跳
        handler.cancel(heartbeatTask);
        // Re-arming both timers here makes them measure time since the last accepted fix; rejected
        // fixes do not postpone them.
        handler.schedule(heartbeatTask, gpsInterval);
        //软超时
        handler.cancel(softTimeoutTask);
        handler.schedule(softTimeoutTask, softRtkInterval);
    }

    private void cacheLocation(AmapLocation loc) {
        // cacheEnabled is only set through the heartbeat config.
        if (!cacheEnabled) {
            return;
        }
        if (!AmapLocation.isLocationCorrect(loc)) {
            return;
        }
        // Fixes with a positive pcd type are never cached.
        if (loc.getPcdType() > 0) {
            return;
        }
        //高频频率不校验
        if (cacheInterval == defaultCacheInterval) {
            float speed = loc.getSpeed();
            if (speed * 3.6f > 100) {
                return;
            } else if (loc.getAccuracy() > 20) {
                return;
            }
        }
        long nowTime = HttpManager.getClock().tickMillis();

        // distance is recomputed from the network locator's cached location only when the check
        // below passes; otherwise the value left by cacheCallback or an earlier call is reused.
        Location lastCache = HttpManager.getNetworkLocator().getCachedLocation();
        if (lastCache != null) {
            if (nowTime - lastCache.getLocationTickTime() / 1000 < 3 * 1000) {
                //仅间隔3s以内才计算距离
                distance = (int) GeoUtils.distance(lastCache.getLatitude(), lastCache.getLongitude(), loc.getLatitude(), loc.getLongitude());
            }
        }
        // Rate limit: with the default 300000 ms interval, a fix sent at tick T blocks all others
        // until T + 300000. lastCacheTime starts at 0, so the first eligible fix is sent once
        // nowTime reaches cacheInterval.
        if (nowTime - lastCacheTime < cacheInterval) {
            return;
        }
        //心跳上报
        lastCacheTime = nowTime;
        // Single shot, so each heartbeat is one request. Its result arrives in cacheCallback,
        // which adjusts cacheInterval for the next one.
        cacheCallback.setSingleShot(true);
        HashMap<String, String> extra = new HashMap<>();
        //cacheData
        String cacheData = String.format("%.6f", loc.getLatitude()) + "#"
                + String.format("%.6f", loc.getLongitude()) + "#" + String.format("%.1f", loc.getSpeed()) + "#"
                + String.format("%.1f", loc.getAccuracy()) + "#"
                + (HttpManager.getClock().utcMillis() - loc.getLocationUtcTime()) / 1000 + "#"
                + "2#"
                + distance;
        extra.put("gpscache", cacheData);
        HttpManager.getNetworkLocator().requestWithExtra(cacheCallback, config, extra);
    }

    /**
     * remove心跳
     */
    private void removeHeartbeat() {
        // Withdraws any pending heartbeat request made by cacheLocation.
        HttpManager.getNetworkLocator().remove(cacheCallback);
        Logger4.info("gpsloc", "request-heartbeat remove");
    }

    /**
     * May be set or replaced at any time; satellite callbacks are dropped while it is null.
     */
    public void setSatelliteConsumer(SatelliteConsumer satelliteConsumer) {
        this.satelliteConsumer = satelliteConsumer;
    }

    /**
     * Returns -1 when no check matches, otherwise a code from 1 to 8 naming the matching check;
     * handleLocation drops any fix whose code is not -1.
     */
    private class ForgeryFilter {

        private final NoMoveFilter filter;
        private AmapLocation lastLocation;
        //小米检测
        public boolean xiaomiEnabled = false;
        //vivo检测
        public boolean vivoEnabled = true;
        //公用检测
        public boolean commonEnabled = false;

        private ForgeryFilter() {
            filter = new NoMoveFilter();
            try {
                // Each flagged brand check can be toggled by the forgery config, and by default
                // only vivoEnabled is on. The first brand branch has no flag and always runs on
                // its brands.
                JSONObject forgeryObj = AppContext.getInstance().getJson("forgery", new JSONObject());
                xiaomiEnabled = forgeryObj.optBoolean("xiaomi", xiaomiEnabled);
                vivoEnabled = forgeryObj.optBoolean("vivo", vivoEnabled);
                commonEnabled = forgeryObj.optBoolean("common", commonEnabled);
                Logger4.info("gpsloc", "eanble:" + "," + (xiaomiEnabled ? 1 : 0) + "," + (vivoEnabled ? 1 : 0) + "," + (commonEnabled ? 1 : 0));
            } catch (Exception e) {
                Logger4.printStack(e);
            }
        }

        private int checkForgery(AmapLocation loc) {
            if (loc == null) {
                return -1;
            }
            // When the settings report dimmed location, no check runs and every fix passes.
            if (HttpManager.getServices().getSettings().isLocationDim()) {
                return -1;
            }
            int type = -1;
            // The brand branches form an else-if chain, so at most one brand test runs for a
            // device.
            if (PhoneBrand.isHuawei() || PhoneBrand.isHonor()) {
                if (loc.getSubType() == 768) {
                    type = 1;
                }
            } else if (PhoneBrand.isXiaomi() && xiaomiEnabled) {
                if (loc.getAccuracy() >= 1000) {
                    type = 2;
                } else {
                    type = -1;
                }
            } else if (PhoneBrand.isVivo() && vivoEnabled) {
                int count = loc.getOptAttrInt("satelliteCount", 0);
                // Flags only when satellite count is 1 or 31, altitude is exactly 0, and accuracy
                // is either at least 40 or exactly 25, 29 or 30. For example, count 31, altitude 0
                // and accuracy 29 gives type 3.
                if ((count == 1 || count == 31) && loc.getAltitude() == 0 && (loc.getAccuracy() >= 40 || loc.getAccuracy() == 25 || loc.getAccuracy() == 29 || loc.getAccuracy() == 30)) {
                    type = 3;
                } else {
                    type = -1;
                }
            }
            // Common checks run only when enabled and no brand check matched, and they stop at the
            // first match, tried in order 4 to 7.
            if (commonEnabled && type == -1) {
                int subType = loc.getSubType();
                if (subType == 769) {
                    type = 4;
                } else if (subType == 771 && loc.getAccuracy() > 1000) {
                    type = 5;
                } else if (loc.getOptAttrInt("satelliteCount", 0) == 0
                        && loc.getSpeed() == 0 && loc.getBearing() == 0) {
                    type = 6;
                } else if (isSameLocation(lastLocation, loc)) {
                    type = 7;
                }
            }
            // The no-move check runs last whenever nothing else matched, regardless of
            // commonEnabled.
            if (type == -1) {
                if (filter.isNoMove(loc)) {
                    LogBridge.notifyCode(102410);
                    type = 8;
                }
            }
            if (type != -1) {
                lastLocation = loc;
            }
            return type;
        }

        public void reset() {
            filter.reset();
        }

        private boolean isSameLocation(AmapLocation oldLoc, AmapLocation newLoc) {
            if (oldLoc == null || newLoc == null) {
                return false;
            }
            // Values are scaled by 10^7 and truncated to int, so two fixes count as the same when
            // they agree to seven decimals. For example, latitudes 39.12345671 and 39.12345679
            // both become 391234567.
            int accOldInt = (int) (oldLoc.getAccuracy() * 10000000);
            int latOldInt = (int) (oldLoc.getLatitude() * 10000000);
            int lngOldInt = (int) (oldLoc.getLongitude() * 10000000);
            int accNewInt = (int) (newLoc.getAccuracy() * 10000000);
            int latNewInt = (int) (newLoc.getLatitude() * 10000000);
            int lngNewInt =(int) (newLoc.getLongitude() * 10000000);
            if (accNewInt == accOldInt && latNewInt == latOldInt && lngNewInt == lngOldInt) {
                return true;
            }
            return false;
        }
    }

    /**
     * Flags a fix once it has repeated the previous fix exactly, field for field, windowSize or
     * more times in a row while the reported speed exceeds 5.5.
     */
    private static class NoMoveFilter {
        private final int windowSize;
        private AmapLocation lastLocation;
        private int sameCount = 0;

        private NoMoveFilter() {
            // A size of 0 or less disables the filter, and sizes 1 to 4 are raised to 5, so a
            // configured 3 behaves as 5.
            int test = AppContext.getInstance().getInt("gnssfilter_nmsize", 0);
            if (test > 0 && test < 5) {
                test = 5;
            }
            windowSize = test;
        }

        public void reset() {
            if (windowSize <= 0) {
                return;
            }
            lastLocation = null;
            sameCount = 0;
        }

        /**
         * With windowSize 5 and identical fixes at speed 8, the first only sets lastLocation, the
         * next five raise sameCount to 5, and that sixth fix is the first flagged. Any differing
         * fix, slower fix or null resets the count.
         */
        private boolean isNoMove(AmapLocation location) {
            if (windowSize <= 0) {
                return false;
            }
            Location loc = lastLocation;
            //仅速度大于5.5m/s的时候才采用此过滤
            if (location != null && loc != null && location.getSpeed() > 5.5) {
                if (location.getLatitude() == loc.getLatitude()
                        && location.getLongitude() == loc.getLongitude()
                        && location.getAccuracy() == loc.getAccuracy()
                        && location.getAltitude() == loc.getAltitude()
                        && location.getSpeed() == loc.getSpeed()
                        && location.getBearing() == loc.getBearing()) {
                    sameCount++;
                    if (sameCount >= windowSize) {
                        if (sameCount == windowSize) {
                            Logger4.debug("gpsloc", "gnss-nomove filter:" + sameCount
                                    + "#" + (int) (location.getLatitude() * 1e6) + "#" + (int) (location.getLongitude() * 1e6));
                        }
                        return true;
                    }
                } else {
                    sameCount = 0;
                }
            } else {
                // The recover message is logged only if the run went past windowSize.
                if (sameCount > windowSize) {
                    Logger4.debug("gpsloc", "gnss-nomove recover");
                }
                sameCount = 0;
            }
            lastLocation = location;
            return false;
        }
    }

    /**
     * Drops a stationary GNSS fix when a recent network result of one specific kind lies 50 or
     * more away. It uses a single-shot network request that it starts while stationary and stops
     * otherwise.
     */
    private class IndoorGnssFilter {
        private LocationRequestConfig indoorListener;
        private boolean skipIndoor;
        private AmapLocationNetwork lastIndoorLocation;
        private boolean indoorActive;

        public IndoorGnssFilter() {
            // Network results only update lastIndoorLocation; checkIndoor reads it on later fixes.
            indoorListener = new LocationRequestConfig(256) {
                @Override
                public void requestLocation(AmapLocationNetwork result, AmapFps fps) {
                    if (result != null) {
                        lastIndoorLocation = result;
                        LogBridge.sendFrame(102138, result.getServerTraceId().getBytes());
                    }
                }
            };
            try {
                skipIndoor = AppContext.getInstance().getBoolean("skipIndoorGps", false);
                Logger4.info("gpsloc", "indoor gnss float:" + skipIndoor);
            } catch (Exception e) {
                Logger4.printStack(e);
            }
        }

        public int checkIndoor(AmapLocation loc) {
            // Any failed precondition (option off, non-gps provider, moving, motion state not 1,
            // confidence under 80) returns -1, and every one except the option check also stops
            // the network request.
            if (!skipIndoor) {
                return -1;
            }
            if (loc == null || !"gps".equals(loc.getProvider()) || SensorRegistry.isMoving()) {
                stopIndoor();
                return -1;
            }
            if (SensorRegistry.getMotionState() != 1) {
                stopIndoor();
                return -1;
            }
            if (SensorRegistry.getMotionConfidence() < 80) {
                stopIndoor();
                return -1;
            }
            LogBridge.notifyCode(102136);
            startIndoor();

            // The network result is used only if it is within 5000 ms of now by UTC and carries
            // retype "-1" and resubtype "7"; otherwise the fix passes.
            if (lastIndoorLocation != null
                    && HttpManager.getClock().utcMillis() - lastIndoorLocation.getLocationUtcTime() <= 5 * 1000) {
                String retype = lastIndoorLocation.getRetype();
                String resubtype = lastIndoorLocation.getResubtype();
                if ("-1".equals(retype) && "7".equals(resubtype)) {
                    // Missing Wi-Fi connection info, or network type 1, stops the request and lets
                    // the fix pass.
                    if (HttpManager.getServices().getWifi().getConnectionInfo() == null
                            || HttpManager.getServices().getNetwork().getType() == 1) {
                        stopIndoor();
                        return -1;
                    }
                    //gps与网络定位距离小于50米时不过滤
                    boolean device = GeoUtils.distance(lastIndoorLocation.getLatitude(),
                            lastIndoorLocation.getLongitude(), loc.getLatitude(), loc.getLongitude()) < 50;
                    // A GNSS fix 30 from the network result passes, while one 80 away returns 1
                    // and is dropped; the request keeps running either way.
                    if (device) {
                        return -1;
                    }
                    LogBridge.notifyCode(102137);
                    return 1;
                }

            }
            return -1;
        }

        private void startIndoor() {
            // indoorActive keeps at most one request registered between a start and the next stop.
            if (!indoorActive) {
                indoorListener.setInterval(5 * 1000);
                indoorListener.setSingleShot(true);
                HttpManager.getNetworkLocator().request(indoorListener, false, config);
                indoorActive = true;
            }
        }

        private void stopIndoor() {
            if (indoorActive) {
                HttpManager.getNetworkLocator().remove(indoorListener);
                indoorActive = false;
            }
        }
    }

    /**
     * Wraps a locator from LocatorFactory that runs only while requested and while the device city
     * code is in the configured list. Its type 14/15 GNSS fixes go straight to the outer listener
     * and, while fresh, silence soft RTK fixes.
     */
    private class HmsLocator {
        private LocationBase locator;
        private boolean started;
        private boolean requesting;
        private long timeout = 10 * 1000L;
        private AmapLocation lastLocation;
        private String[] cities;
        private RtkListener listener = new RtkListener() {
            @Override
            public void onFix(AmapLocation location) {

            }

            @Override
            public void onLocationChanged(AmapLocation loc) {
                if (!AmapLocation.isLocationCorrect(loc)) {
                    Logger4.warn("gpsloc", "hms loc is null");
                    return;
                }
                if ("gps".equals(loc.getProvider())
                        && (loc.getType() == 14
                        || loc.getType() == 15)) {
                    // The field named listener here is this class's own RtkListener, so the outer
                    // one is reached through GnssLocationProvider.this. lastLocation is only set
                    // when that outer listener exists.
                    RtkListener outerListener = GnssLocationProvider.this.listener;
                    if (outerListener != null) {
                        outerListener.onFix(loc);
                        lastLocation = loc;
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status) {

            }
        };
        private ScanCallback sceneListener = new ScanCallback() {
            @Override
            public void onScene(int sceneCode) {
                // While requested but not started, any scene callback retries start, which
                // re-checks the city.
                if (requesting) {
                    start();
                }
            }

            @Override
            public long getInterval() {
                return 32L;
            }
        };

        private HmsLocator() {
            //创建hms
            locator = LocatorFactory.getInstance().create("9");
            // If the factory returns null, cities stays null, isCityMatched is false, and start
            // never marks the locator started.
            if (locator != null) {
                locator.init();
                locator.setListener(listener);
                //读取配置
                JSONObject hmsJson = AppContext.getInstance().getJson("hms", new JSONObject());
                timeout = hmsJson.optLong("timeout", timeout);
                String cityStr = hmsJson.optString("city", "");
                // An empty city string splits to one empty entry, which isCityMatched skips, so no
                // city matches.
                cities = cityStr.split(",");
            }
        }

        public void start() {
            if (started) {
                return;
            }
            // requesting is set and the scene listener registered before the city check, so a city
            // mismatch still leaves scene callbacks retrying.
            requesting = true;
            //注册场景监听
            SensorRegistry.register(sceneListener);
            if (!isCityMatched()) {
                return;
            }
            if (locator != null) {
                locator.start();
                started = true;
            }
        }

        public void stop() {
            // Does nothing unless start() was called since the last stop.
            if (!started && !requesting) {
                return;
            }
            // Clears both flags and unregisters the scene listener even when the locator itself
            // never started.
            requesting = false;
            if (started && locator != null) {
                locator.stop();
            }
            //取消场景监听
            SensorRegistry.unregister(sceneListener);
            started = false;
        }

        public boolean hasFreshLocation() {
            // A fix is fresh while it is younger than timeout by UTC (10 s unless the hms config
            // sets it); rtkListener drops soft RTK fixes while this is true.
            return lastLocation != null && HttpManager.getClock().utcMillis() - lastLocation.getLocationUtcTime() < timeout;
        }

        private boolean isCityMatched() {
            if (cities == null) {
                return false;
            }
            for (String city : cities) {
                if (!StringUtils4.isEmpty(city) && city.equals(DeviceUtils.getCityCode())) {
                    return true;
                }
            }
            return false;
        }

    }
}
