/*
 * Runs location data collection and upload. scheduleCollection starts a task whose onConfig
 * callback keeps the listener config, builds the Uploader and creates the controller handler, then
 * starts the Collector unless a cached silent switch is set. The Collector reports each fix to
 * locationListener, and processLocation encodes it for the uploader, first through
 * collectAndUpload and otherwise through the GnssLocationTracker. timeListener starts and stops
 * the collector as the scheduler reports foreground or background, pause and restart do the same
 * on request, and CollectionStateCallback tears everything down and reruns the task. lock and
 * pendingStart let triggerCollect be called before the controller exists.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.util.CloudSdkUtils;
import com.amap.location.support.util.GZipUtils;
import com.amap.location.type.location.LocationMatch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectionManager {
    private static final String TAG = "CollectionManager";
    public CollectConfig settings;
    /**
     * Null until onConfig runs, so a collector started before then is built with a null config.
     */
    public ListenerConfig config;
    public Collector collector;
    /**
     * Created lazily by processLocation the first time the track path runs; satellite updates are
     * dropped until then.
     */
    public GnssLocationTracker trackBuilder;
    public Uploader uploader;
    public LocationFilter filter;
    public SensorTask collectionTask;
    /**
     * volatile so that reads outside the lock, in onPointResult, getCachedPoint and the state
     * callback, see the handler written in onConfig.
     */
    public volatile LooperHandler controller;
    /**
     * Guarded by lock; records a triggerCollect that arrived before the controller existed and is
     * consumed once in onConfig.
     */
    public boolean pendingStart = false;
    public final Object lock = new Object();
    public Collector.Listener locationListener = new Collector.Listener() {
        @Override
        public void onLocation(AmapLocation location, LocationProvider.LocationInfo info) {
            processLocation(location, info);
        }
        @Override
        public void onSatelliteUpdate(int i, float f, List<AmapSatellite> list) {
            if (trackBuilder != null) {
                trackBuilder.onSatelliteUpdate(i, f, list);
            }
        }
    };
    public TimeListener timeListener = new TimeListener() {
        @Override
        public void onTick(long j, JSONObject jSONObject) {
            // Ticks for other listeners are ignored; this listener answers only to the id 32
            // returned by getId.
            if (j == getId()) {
                // In foreground the collector starts, reusing an existing one; in background it is
                // stopped and released. Both happen only while collect is enabled, the same
                // condition under which onConfig registers this listener.
                if (HttpManager.getHub().getScheduler().isForeground()) {
                    if (settings.isCollectEnabled()) {
                        startCollector();
                    }
                } else if (settings.isCollectEnabled()) {
                    stopCollector();
                }
            }
        }
        @Override
        public long getId() {
            return 32;
        }
    };

    public CollectionManager(CollectConfig collectConfig) {
        settings = collectConfig;
    }

    public void scheduleCollection() {
        // With both GNSS collection and the track level off, no task is created and onConfig never
        // runs.
        if (!isCollectionEnabled()) {
            return;
        }
        collectionTask = HttpManager.getClient().createTask("collection", 0, new ClientCallback() {
            @Override
            public void onConfig(ListenerConfig listenerConfig) {
                try {
                    config = listenerConfig;
                    // A repeated onConfig keeps the first Uploader, built with the first config,
                    // but init runs every time.
                    if (uploader == null) {
                        uploader = new Uploader(config, settings);
                    }
                    uploader.init();
                    // Creating the handler and reading pendingStart under the same lock as
                    // triggerCollect means a trigger is either sent directly there or picked up
                    // here, never lost.
                    synchronized (lock) {
                        controller = HttpManager.getClient().createHandler(config, new CollectionStateCallback());
                        if (pendingStart) {
                            pendingStart = false;
                            controller.sendEmptyMessage(1);
                        }
                    }
                    loadHotAreaConfig();
                    if (((CollectConfig.HotAreaConfig) null).isEnabledFlag()) {
                        filter = new LocationFilter(config);
                    }
                    // When collect is enabled the timer listener takes over; in background
                    // onConfig returns here and the collector waits for a foreground tick.
                    if (settings.isCollectEnabled()) {
                        HttpManager.getHub().getScheduler().registerTimeListener(timeListener, config);
                        if (!HttpManager.getHub().getScheduler().isForeground()) {
                            return;
                        }
                    }
                    // The stored silent switch, false by default, blocks only this initial start;
                    // later ticks and restart can still start the collector.
                    if (!CacheStore.getBoolean("sp_silent_switch", false)) {
                        startCollector();
                    }
                } catch (Throwable th) {
                    String str = TAG;
                    Logger4.error(str, th);
                }
            }
        });
        collectionTask.start();
    }

    /**
     * Does nothing without a listener; an existing collector is reused rather than rebuilt.
     */
    public final void startCollector() {
        if (locationListener != null) {
            try {
                if (collector == null) {
                    // Built with whatever config holds at this moment.
                    collector = new Collector(settings.getUploadConfig(), locationListener, config);
                }
                collector.start();
            } catch (Throwable th) {
                String str = TAG;
                Logger4.error(str, th);
            }
        }
    }

    public final void stopCollector() {
        try {
            if (locationListener != null && collector != null) {
                // Stop, then release, then drop the reference; SensorUtils.release runs only when
                // a collector was actually torn down.
                collector.stop();
                collector.release();
                // After this, startCollector and restart build a new collector.
                collector = null;
                SensorUtils.release();
            }
        } catch (Throwable th) {
            String str = TAG;
            Logger4.error(str, th);
        }
    }

    public final void processLocation(AmapLocation location, LocationProvider.LocationInfo info) {
        // Stays false unless collectAndUpload enqueued a point, which lets the track path below
        // act as the fallback.
        boolean collected = false;
        try {
            if (settings.getUploadConfig().isCollectGnss()) {
                if (((CollectConfig.HotAreaConfig) null).isEnabledFlag()) {
                    updateSpeedRatio(location);
                }
                // With filterEnabled off every fix goes through, even a null one; with it on, the
                // fix must be non-null, have nonzero accuracy, latitude and longitude each at
                // least 1e-7 in magnitude, and must not combine accuracy over 30 with zero speed,
                // altitude and bearing. Example: accuracy 50, speed 0, altitude 0, bearing 0 is
                // rejected; the same fix with speed 1.2 passes.
                if (!CollectParams.filterEnabled || (location != null && ((!(location.getAccuracy() > 30.0f) || location.getSpeed() != 0.0f || location.getAltitude() != 0.0d || location.getBearing() != 0.0f) && !(Math.abs(location.getLatitude()) < 1.0E-7d) && !(Math.abs(location.getLongitude()) < 1.0E-7d) && location.getAccuracy() != 0.0f))) {
                    collected = collectAndUpload(info);
                }
            }
            // Track encoding runs only when the track level is on and the GNSS path did not
            // enqueue, so one fix yields at most one enqueued point here.
            if (settings.getLevelConfig().isEnabled() && !collected) {
                if (trackBuilder == null) {
                    trackBuilder = new GnssLocationTracker(settings.getLevelConfig());
                }
                TaggedBytes encodeLocation = trackBuilder.encodeLocation(location);
                if (encodeLocation != null && uploader != null) {
                    // The payload is gzipped first and then encoded with the device key, the same
                    // order as in collectAndUpload.
                    encodeLocation.setData(PayloadCodec.encode(DeviceUtils.getDeviceKey(), GZipUtils.a(encodeLocation.getData())));
                    uploader.enqueue(encodeLocation);
                }
            }
        } catch (Throwable th) {
            String str = TAG;
            Logger4.error(str, th);
        }
    }

    public void onPointResult(boolean success, TaggedBytes tb) {
        // Results are forwarded only once onConfig has created both the controller and the
        // uploader; earlier ones are dropped.
        if (tb != null && controller != null && uploader != null) {
            uploader.submitResult(success, tb);
        }
    }

    public final boolean collectAndUpload(LocationProvider.LocationInfo info) throws Exception {
        // Returns false without enqueueing when the provider yields nothing for this info or no
        // uploader exists yet, so processLocation can fall back to the track path.
        TaggedBytes encode = LocationProvider.getInstance().encode(info);
        if (encode == null || uploader == null) {
            return false;
        }
        encode.setData(PayloadCodec.encode(DeviceUtils.getDeviceKey(), GZipUtils.a(encode.getData())));
        uploader.enqueue(encode);
        if (DeviceUtils.getApiLevel() == 8) {
            CloudSdkUtils.a("fps_collect");
        }
        // Code 100755 is reported for every enqueued point, and 100756 in addition when
        // SensorRegistry is not ready.
        LogBridge.notifyCode(100755);
        if (!SensorRegistry.isReady()) {
            LogBridge.notifyCode(100756);
        }
        return true;
    }

    public final void updateSpeedRatio(AmapLocation location) {
        if (location != null) {
            try {
                int networkType = SensorRegistry.getNetworkType();
                // -10 remains the road class when there is no road match.
                byte roadClass = -10;
                LocationMatch match = SensorRegistry.getMatch();
                if (match != null) {
                    roadClass = match.getRoadClass();
                }
                // Without a filter every location is treated as not accepted.
                boolean accept = filter != null ? filter.accept(location) : false;
                double d = CollectParams.scale * 1.0d;
                if (accept) {
                    Map<Integer, Integer> grid = ((CollectConfig.HotAreaConfig) null).getGridMap();
                    if (grid != null && grid.containsKey(Integer.valueOf(roadClass))) {
                        ((CollectConfig.HotAreaConfig) null).setRatio(d / ((double) grid.get(Integer.valueOf(roadClass)).intValue()));
                        return;
                    }
                    ((CollectConfig.HotAreaConfig) null).setRatio(d / ((double) ((CollectConfig.HotAreaConfig) null).getWeights()[1]));
                } else if (networkType == 2) {
                    ((CollectConfig.HotAreaConfig) null).setRatio(d / ((double) ((CollectConfig.HotAreaConfig) null).getWeights()[3]));
                } else {
                    ((CollectConfig.HotAreaConfig) null).setRatio(d / ((double) ((CollectConfig.HotAreaConfig) null).getWeights()[2]));
                }
            } catch (Throwable th) {
                Logger4.error(TAG, th);
            }
        }
    }

    public class CollectionStateCallback implements EventCallback {
        @Override
        public void onEvent(int i, int i2, int i3, Object obj) {
            // Only event 1 is handled. Teardown order: ticks are unregistered before the collector
            // is stopped, then the handler's callbacks and the upload queue are cleared, and only
            // after that is the task rerun through the controller.
            if (i == 1) {
                HttpManager.getHub().getScheduler().unregisterTimeListener(timeListener);
                CollectionManager.this.stopCollector();
                controller.removeCallbacks(null);
                if (uploader != null) {
                    uploader.clear();
                }
                controller.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Errors from the rerun are logged where the posted runnable runs
                            // instead of reaching onEvent's caller.
                            collectionTask.execute();
                        } catch (Throwable th) {
                            String tag = TAG;
                            Logger4.error(tag, th);
                        }
                    }
                });
            }
        }
    }

    public void triggerCollect() {
        // Shares lock with onConfig: before the controller exists the request is only flagged, and
        // onConfig sends message 1 once it has built the handler.
        synchronized (lock) {
            if (controller != null) {
                controller.sendEmptyMessage(1);
            } else {
                pendingStart = true;
            }
        }
    }

    public TaggedBytes getCachedPoint() {
        // Returns null until onConfig has built both the controller and the uploader.
        if (controller != null && uploader != null) {
            return uploader.getCachedPoint();
        }
        return null;
    }

    public void restart() {
        // Because stopCollector nulls the collector, this builds a fresh one after pause.
        startCollector();
        if (uploader != null) {
            uploader.resume();
        }
    }

    public void pause() {
        // Releases the collector entirely rather than suspending it, then pauses the uploader.
        stopCollector();
        if (uploader != null) {
            uploader.pause();
        }
    }

    public final boolean isCollectionEnabled() {
        String str = TAG;
        Logger4.info(str, "fps open:" + settings.getUploadConfig().isCollectGnss() + " track open:" + settings.getLevelConfig().isEnabled());
        // Either source enables collection: GNSS upload through isCollectGnss or the track level
        // config.
        if (settings.getUploadConfig().isCollectGnss() || settings.getLevelConfig().isEnabled()) {
            return true;
        }
        return false;
    }

    public final void loadHotAreaConfig() {
        try {
            JSONObject object2 = ConfigManager.getInstance().getObject("c", new JSONObject()).optJSONObject("hot_area");
            // An absent hot_area object ends the method with nothing changed.
            if (object2 == null) {
                return;
            }
            boolean optBoolean = object2.optBoolean("enable", false);
            ((CollectConfig.HotAreaConfig) null).setEnabledFlag(optBoolean);
            if (optBoolean) {
                ((CollectConfig.HotAreaConfig) null).setUrl(object2.optString("url_prefix", "https://aloc-gnss-eph.amap.com/collect-hot-grid"));
                String optString = object2.optString("scene_dist", "");
                if (!StringUtils4.isEmpty(optString)) {
                    String[] split = optString.split(";");
                    ((CollectConfig.HotAreaConfig) null).parseWeights(split);
                }
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                for (int i = 0; i <= 10; i++) {
                    hashMap.put(Integer.valueOf(i), Integer.valueOf(((CollectConfig.HotAreaConfig) null).getWeights()[0]));
                }
                // road_dist is a ';'-separated list of 'key,value' integer pairs; for example
                // '3,5;7,2' puts 3 to 5 and 7 to 2 over the defaults for keys 0 to 10. Pairs
                // without exactly two parts are skipped, and non-numeric parts throw
                // NumberFormatException, which the catch below logs.
                String optString2 = object2.optString("road_dist", "");
                if (!StringUtils4.isEmpty(optString2)) {
                    String[] split2 = optString2.split(";");
                    if (split2.length > 0) {
                        for (String str : split2) {
                            String[] split3 = str.split(",");
                            if (split3.length == 2) {
                                hashMap.put(Integer.valueOf(split3[0]), Integer.valueOf(split3[1]));
                            }
                        }
                    }
                }
                ((CollectConfig.HotAreaConfig) null).setGridMap(hashMap);
                ((CollectConfig.HotAreaConfig) null).setTtlHours(object2.optInt("model_timeout", 168));
            }
        } catch (Exception e) {
            Logger4.error(TAG, e);
        }
    }
}
