/*
 * Runs GNSS-based algorithms on their own looper thread. init creates the thread, and once its
 * looper is prepared the handler, FusionAlgo and GameRotationRecorder are built, the JSON configs
 * are loaded and started becomes true. Public entry points do nothing until then; after that they
 * post messages through sendMessage to AlgoEventListener, which starts or stops raw measurements
 * and adds or removes AlgoRequests keyed by an integer type. Each raw measurement batch joins a
 * bounded event list and triggers dispatchToAlgos, which hands the latest location, timing and
 * satellite state to at most one algorithm per call.
 */
package unnamed;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

public class GnssAlgoManager {

    /**
     * This flag is static, so every instance shares it. It is true from startGnss until stopGnss,
     * and it stops listeners from being registered or unregistered twice.
     */
    public static boolean running = false;
    /**
     * It is volatile because it is set at the end of the looper setup callback and read by the
     * public entry points, which may run on other threads.
     */
    public volatile boolean started = false;
    /**
     * sendMessage holds the read lock while it reads handler and posts through it.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Chooses 1 s or 5 s for the refresh period, the refreshTask code base and the sampleCount
     * step. setFastMode also updates the measurement interval.
     */
    public boolean fastMode = false;

    public ListenerConfig looper;
    public LooperHandler handler;
    public SensorTask algoThread;

    public GpsAlgo gpsAlgo;
    public SignalAlgo signalAlgo;
    public FusionAlgo fusionAlgo;
    public GnssAlgoReporter positionAlgo;
    public GameRotationRecorder motionAlgo;
    public S3dmaAlgo s3dmaAlgo;
    // 静态漂移检测
    public GnssDriftReporter sigAlgo;
    // gnss raw数据
    public List<AmapGnssMeasurementsEvent> events = new CopyOnWriteArrayList<>();

    /**
     * Holds the result of the raw GNSS manager's start. dispatchToAlgos goes ahead only when it is
     * 1, and stopGnss resets it to 0.
     */
    public int measurementState;
    // 卫星信息
    public List<AmapSatellite> satellites;
    /**
     * Tick time of the last satellite update, which hasFreshEvent compares with event tick times;
     * elapsedTime holds the matching UTC time.
     */
    public long satelliteTime;
    public long elapsedTime;
    // 用户定位点
    public AmapLocation location;
    /**
     * UTC milliseconds of the last onLocationChanged call. It is 0 until then, and 0 exempts
     * requests from the type 2 staleness check.
     */
    public long locationTime;
    // 定位点更新时的tick时间
    public long tickTime;
    /**
     * Set by setLocation and stamped with the UTC time of that call; it is passed to requests
     * separately from location.
     */
    public AmapLocation pendingLocation;
    // 算法请求列表
    public HashMap<Integer, AlgoRequest> algoRequests = new HashMap<>();

    /**
     * True while a type 1 request keeps refreshTask reposting; removeAlgo(1) clears it.
     */
    public boolean requesting;
    /**
     * Grows by the posting delay in seconds on each run, so it roughly counts seconds since the
     * type 1 request. putAlgo(1) resets it.
     */
    public int sampleCount;
    /**
     * While requesting is true, this task picks a code from the mode's base plus 1 to 5 by
     * sampleCount and then reposts itself. Example: in normal mode the first run gives 5, below
     * 30, so the code is 100793. In fast mode the first run gives 100781 and the 60th run gives
     * 100785.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // A run that still fires after removeAlgo(1) ends here without reposting.
            if (!requesting) {
                return;
            }
            sampleCount += fastMode ? 1 : 5;
            int id;
            if (fastMode) {
                id = 100780;
            } else {
                id = 100790;
            }
            if (sampleCount < 2) {
                id++;
            } else if (sampleCount < 5) {
                id += 2;
            } else if (sampleCount < 30) {
                id += 3;
            } else if (sampleCount < 60) {
                id += 4;
            } else {
                id += 5;
            }
            LogBridge.notifyCode(id);

            // Reading handler once keeps the null check and the post on the same reference.
            LooperHandler localHandler = handler;
            if (localHandler != null) {
                localHandler.postDelayed(refreshTask, fastMode ? 1000L : 5000L);
            }
        }
    };

    /**
     * Registered by startGnss only on SDK 26 and above. Each batch is wrapped with its clock,
     * appended and then dispatched.
     */
    public GnssListener measurementListener = new GnssListener() {
        @Override
        public void onStatusChanged(int status) {

        }

        @Override
        public void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            AmapGnssMeasurementsEvent event = new AmapGnssMeasurementsEvent(measurements, clock);
            events.add(event);
            // Only one event is added per call, so removing one entry holds the size at the limit.
            if (events.size() > ModelSettings.maxEventCount) {
                events.remove(0);
            }
            dispatchToAlgos();
        }
    };

    /**
     * Registered only while a type 3 request is active. onSatelliteChanged records the list and
     * its tick and UTC times for type 3 dispatch, and the other callbacks do nothing.
     */
    public SatelliteListener fixListener = new SatelliteListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onSatelliteChanged(int satelliteNum, float gpsAccuracy, List<AmapSatellite> satelliteList) {
            satellites = satelliteList;
            satelliteTime = HttpManager.getClock().getTickTime();
            elapsedTime = HttpManager.getClock().getUtcTime();
        }

        @Override
        public void onStopped() {

        }
    };

    /**
     * Message codes: 0 starts and 1 stops raw GNSS, 2 adds a request (arg1 is the type, object is
     * the request), 3 removes type arg1, and 4 tears everything down. Codes 0 to 3 are the ones
     * sent by resumeAlgo, stopAlgo, addAlgo and sendCommand.
     */
    public final class AlgoEventListener implements LocationEventListener {

        @Override
        public void onEvent(int what, int arg1, int arg2, Object object) {
            switch (what) {
                case 0:
                    startGnss();
                    break;
                case 1:
                    stopGnss();
                    break;
                case 2:
                    // A type 2 message without a request is ignored rather than storing null.
                    if (object == null) {
                        return;
                    }
                    AlgoRequest algoRequest = (AlgoRequest) object;
                    putAlgo(arg1, algoRequest);
                    break;
                case 3:
                    removeAlgo(arg1);
                    break;
                case 4:
                    // Teardown stops measurements first, then removes the satellite listener and
                    // releases the algorithms, and calls looper.quit last.
                    stopGnss();
                    HttpManager.getLocationProvider().getGnssManager().removeSatelliteListener(fixListener);
                    HttpManager.getRawGnssManager().release();
                    if (fusionAlgo != null) {
                        fusionAlgo.release();
                    }
                    if (motionAlgo != null) {
                        motionAlgo.release();
                    }
                    if (looper != null) {
                        looper.quit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unregisters only when running, matching the SDK 26 check in startGnss, but always clears the
     * running flag.
     */
    public final void stopGnss() {
        if (running) {
            if (DeviceUtils.getSdkInt() >= 26) {
                HttpManager.getLocationProvider().getGnssManager().removeMeasurementListener(measurementListener);
            }
            HttpManager.getRawGnssManager().stop();
            measurementState = 0;
            Logger4.info("gnssalgo","rgm stop");
        }
        GnssAlgoManager.running = false;
    }

    /**
     * True only when the newest event's tick time is within 1200 ms of both the last location tick
     * and the last satellite tick. Example: event 10000, location 9000 and satellites 8700 give
     * gaps of 1000 and 1300, so the result is false.
     */
    public final boolean hasFreshEvent() {
        AmapGnssMeasurementsEvent event = getLastEvent();
        if (event == null) {
            return false;
        }
        if (Math.abs(event.tickTime - tickTime) > 1200L) {
            return false;
        }
        if (Math.abs(event.tickTime - satelliteTime) > 1200L) {
            return false;
        }
        return true;
    }

    /**
     * Removing type 3 drops the satellite listener, and removing type 1 cancels the queued
     * refreshTask. Raw GNSS stops only when no request is left and neither ModelSettings keep flag
     * is set.
     */
    public final void removeAlgo(int type) {
        algoRequests.remove(type);
        Logger4.info("gnssalgo","remove gnss algo type is : " + type);
        if (type == 3) {
            HttpManager.getLocationProvider().getGnssManager().removeSatelliteListener(fixListener);
        }
        if (algoRequests.size() == 0 && !ModelSettings.keepRawRunning && !ModelSettings.keepRawRecording) {
            stopGnss();
        }
        if (type == 1) {
            LooperHandler localHandler = handler;
            if (localHandler != null) {
                // 取消发送
                localHandler.removeCallbacks(refreshTask);
                requesting = false;
            }
        }
    }

    /**
     * fusionAlgo must already exist, so this depends on the looper setup in init having finished.
     * The raw manager's start result decides whether dispatch will run.
     */
    public final void startGnss() {
        if (!running) {
            if (DeviceUtils.getSdkInt() >= 26) {
                HttpManager.getLocationProvider().getGnssManager().addMeasurementListener(measurementListener, looper);
            }
            fusionAlgo.start();
            measurementState = HttpManager.getRawGnssManager().start();
            Logger4.info("gnssalgo","rgm start");
        }
        GnssAlgoManager.running = true;
    }

    /**
     * The gates are checked in order: running, SDK 26 or above, measurementState 1, at least one
     * request, and fusion ready. Type 3 takes the whole call only when s3dmaAlgo exists, reports
     * available and hasFreshEvent holds; otherwise control falls through to the first of types 0,
     * 2 and 1 that is present.
     */
    public final void dispatchToAlgos() {
        if (!running) {
            return;
        }
        if (DeviceUtils.getSdkInt() < 26) {
            return;
        }
        if (measurementState != 1) {
            return;
        }
        if (algoRequests.size() == 0) {
            return;
        }
        if (!fusionAlgo.isReady()) {
            return;
        }
        if (algoRequests.containsKey(3)) {
            if (s3dmaAlgo != null && s3dmaAlgo.isAvailable() && hasFreshEvent()) {
                AlgoRequest request = algoRequests.get(3);
                if (request != null) {
                    request.setEvents(events);
                    request.setLocation(location);
                    request.setLocationTime(locationTime);
                    request.setTickTime(tickTime);
                    request.setPendingLocation(pendingLocation);
                    request.setS3dmaResult(s3dmaAlgo.getResult());
                    request.setSatellites(satellites, satelliteTime, elapsedTime);
                    // Like the other algorithm objects below, this one is created on the first
                    // dispatch for its type and then reused.
                    if (signalAlgo == null) {
                        signalAlgo = new SignalAlgo();
                    }
                    signalAlgo.process(request);
                }
                return;
            }
        }
        if (algoRequests.containsKey(0)) {
            AlgoRequest request = algoRequests.get(0);
            if (request != null) {
                request.setEvents(events);
                request.setLocation(location);
                request.setPendingLocation(pendingLocation);
                request.setLocationTime(locationTime);
                request.setTickTime(tickTime);
                // Motion samples are taken into the request before startRecording is called.
                // prepare runs only once, when positionAlgo is first created.
                request.setRotationSamples(motionAlgo.drainSamples());
                if (positionAlgo == null) {
                    positionAlgo = new GnssAlgoReporter();
                    motionAlgo.prepare();
                }
                motionAlgo.startRecording();
                positionAlgo.handleGnssRequest(request);
            }
        } else if (algoRequests.containsKey(2)) {
            AlgoRequest request = algoRequests.get(2);
            if (request != null) {
                request.setEvents(events);
                request.setLocation(location);
                request.setFastMode(fastMode);
                request.setLocationTime(locationTime);
                request.setTickTime(tickTime);
                if (sigAlgo == null) {
                    sigAlgo = new GnssDriftReporter();
                }

                // 定位点超过1200ms未更新则关闭
                if (locationTime != 0L && HttpManager.getClock().getUtcTime() - locationTime > 1200L) {
                    removeAlgo(2);
                    return;
                }

                // 当定位点与卫星信号匹配后才报静态漂移-500ms
                AmapGnssMeasurementsEvent event = getLastEvent();
                if (event != null) {
                    // Both values are UTC milliseconds. Example: event 20400 and location 20000
                    // differ by 400, under 500, so drift is reported.
                    long unix = event.unixTimeMillis;
                    long gap = Math.abs(unix - locationTime);
                    if (gap < 500L) {
                        sigAlgo.reportDrift(request);
                    }
                }
            }
        } else if (algoRequests.containsKey(1)) {
            AlgoRequest request = algoRequests.get(1);
            if (request != null) {
                request.setEvents(events);
                request.setLocation(location);
                request.setPendingLocation(pendingLocation);
                request.setLocationTime(locationTime);
                request.setTickTime(tickTime);
                request.setFastMode(fastMode);
                if (gpsAlgo == null) {
                    gpsAlgo = new GpsAlgo();
                }
                gpsAlgo.process(request);
            }
        }
    }

    /**
     * Returns null when the list is empty, and callers treat that as having no fresh data.
     */
    public final AmapGnssMeasurementsEvent getLastEvent() {
        if (events == null || events.size() == 0) {
            return null;
        }
        return events.get(events.size() - 1);
    }

    /**
     * arg0 is sent as the first argument and 0 as the second. The message is dropped if the looper
     * setup has not yet created handler.
     */
    public final void sendMessage(int what, int arg0, Object object) {
        lock.readLock().lock();
        try {
            if (handler != null) {
                handler.sendMessage(what, arg0, 0, object);
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Starts raw GNSS before storing the request, replacing any earlier request of the same type.
     * For type 1 it resets the counter and cancels any queued refreshTask before posting, so only
     * one chain runs. Type 2 is dispatched at once only when no type 0 request exists, because
     * type 0 would take that dispatch.
     */
    public final void putAlgo(int type, AlgoRequest request) {
        startGnss();
        algoRequests.put(type, request);
        if (type == 3) {
            HttpManager.getLocationProvider().getGnssManager().addSatelliteListener(fixListener, looper);
        }


        Logger4.info("gnssalgo","request gnss algo type is : " + type);
        if (type == 1) {
            LooperHandler localHandler = handler;
            if (localHandler != null) {
                sampleCount = 0;
                requesting = true;
                // 先取消原来的任务
                localHandler.removeCallbacks(refreshTask);
                localHandler.postDelayed(refreshTask, fastMode ? 1000L : 5000L);
            }
        }
        if (!algoRequests.containsKey(0) && type == 2) {
            dispatchToAlgos();
        }
    }

    /**
     * Calls made before setup finishes are dropped, not queued. Otherwise message 1 stops raw
     * GNSS.
     */
    public void stopAlgo() {
        if (!started) {
            return;
        }

        sendMessage(1, 0, null);
    }

    /**
     * Message 3 makes AlgoEventListener call removeAlgo with command as the type.
     */
    public void sendCommand(int command) {
        if (!started) {
            return;
        }
        sendMessage(3, command, null);

    }

    /**
     * Message 0 starts raw GNSS if it is not already running.
     */
    public void resumeAlgo() {
        if (!started) {
            return;
        }

        sendMessage(0, 0, null);
    }

    /**
     * Goes ahead only for a remote process when the run mode is not 12. Setup in onLooperPrepared
     * sets looper and handler first, then the fusion and motion recorders, then the four JSON
     * configs, each defaulting to an empty object. A config failure is logged and may leave
     * s3dmaAlgo null, but started still becomes true.
     */
    public void init(final boolean remoteProcess) {
        if (!remoteProcess) {
            return;
        }
        if (DeviceUtils.getRunMode() == 12) {
            return;
        }
        if (!started) {
            if (DeviceUtils.getRunMode() == 8) {
                Logger4.debug("gnssalgo",  "init");
            }
            // 这里是单独线程
            algoThread = HttpManager.getThreadManager().createLooperThread("GnssAlgoManager", 10, new RotationCallback() {
                @Override
                public void onLooperPrepared(ListenerConfig looper) {
                    if (DeviceUtils.getRunMode() == 8) {
                        Logger4.debug("gnssalgo", "onAmapLooperPrepared, isRemoteProcess:" + remoteProcess + ", localCloud:" + ConfigManager.getInstance().toString());
                    }
                    GnssAlgoManager.this.looper = looper;
                    GnssAlgoManager.this.handler = HttpManager.getThreadManager().createHandler(looper, new AlgoEventListener());
                    fusionAlgo = new FusionAlgo(looper);
                    motionAlgo = new GameRotationRecorder();

                    try {

                        ModelSettings.setRtkConfig(ConfigManager.getInstance().getJson("gnssrtk", new JSONObject()));
                        ModelSettings.setSoftConfig(ConfigManager.getInstance().getJson("gnsssoft", new JSONObject()));
                        ModelSettings.setDriftConfig(ConfigManager.getInstance().getJson("gnssdrift", new JSONObject()));

                        ModelSettings.set3dmaConfig(ConfigManager.getInstance().getJson("gnss3dma",new JSONObject()));
                        if (DeviceUtils.getRunMode() == 8) {
                            Logger4.debug("gnssalgo", "GnssAlgoConfig.s3dmaEnable:" + ModelSettings.s3dmaEnable);
                        }
                        if (ModelSettings.s3dmaEnable) {
                            s3dmaAlgo = new S3dmaAlgo(looper);
                        }
                    } catch (Exception e) {
                        Logger4.error(e);
                    }
                    started = true;
                }
            });
            algoThread.start();
        }
    }

    /**
     * Called directly, not through the handler. It records the current UTC and tick times that
     * dispatch and hasFreshEvent compare, and forwards the location to s3dmaAlgo when present.
     */
    public void onLocationChanged(AmapLocation location) {
        this.location = location;
        locationTime = HttpManager.getClock().getUtcTime();
        tickTime = HttpManager.getClock().getTickTime();
        if (s3dmaAlgo != null) {
            s3dmaAlgo.updateLocation(location);
        }
    }

    /**
     * Message 2 makes putAlgo run with type and request; calls made before started are dropped.
     */
    public void addAlgo(int type, AlgoRequest request) {
        if (!started) {
            return;
        }

        sendMessage(2, type, request);

    }

    /**
     * Writes the UTC time onto the object passed in, so location must not be null. Unlike
     * onLocationChanged, it leaves locationTime and tickTime unchanged.
     */
    public void setLocation(AmapLocation location) {
        pendingLocation = location;
        pendingLocation.setLocationUtcTime(HttpManager.getClock().getUtcTime());
        if (s3dmaAlgo != null) {
            s3dmaAlgo.updateLocation(location);
        }
    }

    /**
     * measurementInterval becomes 90% of the period: 900 in fast mode and 4500 otherwise. A
     * refreshTask already posted keeps its old delay, and the new delay applies from its next run.
     */
    public void setFastMode(boolean fastMode) {
        this.fastMode = fastMode;
        ModelSettings.measurementInterval = (fastMode ? 1000 : 5000) * 0.9f;
    }
}
