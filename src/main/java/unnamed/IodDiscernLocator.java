/*
 * Decides a scene code and a confidence for each incoming location fix. It combines
 * satellite-status results, raw GNSS measurement results and recent network fixes, and falls back
 * to road and lock checks. init must run first: it loads the model and sets ready, and onLocation
 * and onNetworkLocation ignore all input until then. The two listeners compute results through the
 * locator from time to time and store them in iodResult and iodConfidence. onLocation reads those
 * fields while they are fresh, refines or replaces them, writes the outcome onto the location and
 * publishes it, while stopIod tears down the listeners and network requests.
 */
package unnamed;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.nl.NetworkLocatorParam;
import com.amap.location.support.util.CloudSdkUtils;

import java.io.File;
import java.util.List;

public class IodDiscernLocator implements LocationManager2.LocationListener2 {

    /**
     * Scene codes passed through setIodResult and written onto locations; -1 stands for no result
     * throughout the class.
     */
    private static final int IOD_SCENCE_TUNNEL = 1;
    private static final int IOD_SCENCE_CLOSED = 2;
    private static final int IOD_SCENCE_ALOC = 3;
    private static final int IOD_SCENCE_MOCK = 4;
    private static final int IOD_SCENCE_MANY_PLACES = 5;
    private static final int IOD_SCENCE_STATIONARY = 0;

    /**
     * Confidence paired with the scene that each branch of onLocation picks; the values above 100
     * are assigned only by the fallback and override rules, so they show which rule produced the
     * scene.
     */
    private static final int MOCK_IOD_CONFIDENCE = 100;
    private static final int ALOC_IOD_CONFIDENCE = 90;
    private static final int MOCK_ALOC_IOD_CONFIDENCE = 90;
    private static final int NORMAL_IOD_CONFIDENCE = 70;
    private static final int DEFAULT_IOD_CONFIDENCE = 50;
    private static final int INTERIOR_IOD_CONFIDENCE = 101;
    private static final int TRUNK_IOD_CONFIDENCE = 102;
    private static final int KEEP_IOD_CONFIDENCE = 103;
    private static final int STATIC_IOD_CONFIDENCE = 105;

    private static final int MOCK_LOCTYPE = 1;

    /**
     * Period in ms of the repeating network request, also added to timeoutMs to form the window in
     * which a listener result still counts as fresh.
     */
    private static final int INTERVAL = 3000;

    /**
     * A gps fix at least this accurate and at least this fast is classed as CLOSED directly,
     * without consulting any listener result.
     */
    private static final float MOCK_ACCURACY = 10f;
    private static final double MOCK_SPEED = 2.8;

    private static final String TAG = "IodDiscern";

    private static final String IOD_MODEL_NAME = "iod_model_name";

    /**
     * Set only by init when model initialisation returns 1; until then onLocation and
     * onNetworkLocation return at once.
     */
    public boolean ready = false;
    public boolean networkLocating = false;

    public boolean gnssRegistered = false;
    public boolean satelliteRegistered = false;

    /**
     * Time of the last satellite-based result; used both to throttle the satellite listener and to
     * judge in isSatelliteFresh whether the stored result is still usable.
     */
    public long lastFixTime;
    /**
     * Latest scene and confidence, written by both listeners and by onLocation through
     * setIodResult, and cleared to -1 when a freshness check fails.
     */
    public int iodResult = -1;
    public int iodConfidence = -1;

    public BizConfig locationSource;

    /**
     * Most recent network fix and the clock time it arrived; the fix counts as fresh for 3000 ms
     * after that time.
     */
    public AmapLocationNetwork lastNetworkLocation;
    public long lastNetworkTime;

    public int timeoutMs = 2000;
    /**
     * Time of the last GNSS-measurement result; it plays the same throttle and freshness role for
     * the GNSS listener and is not cleared by reset.
     */
    public long lastGnssTime;

    public AmapLocation lastLocation;

    public String bizType;

    public boolean stationaryFlag;
    public boolean gnssEnabled = true;
    public boolean specialDevice;
    public ModelUpdater modelUpdater;

    /**
     * Repeating network request callback; it forwards each fix with stop set to false, so requests
     * continue until stopNetworkLocation cancels them.
     */
    public LocationRequestConfig networkLocListener = new LocationRequestConfig(32) {
        @Override
        public void requestLocation(AmapLocationNetwork location, AmapFps fps) {
            if (location != null) {
                LogBridge.notifyCode(100824);
                if (location.getLocType() == MOCK_LOCTYPE) {
                    LogBridge.notifyCode(100825);
                }
            }
            // A null location is still forwarded, and onNetworkLocation drops it.
            onNetworkLocation(location, false);
        }
    };

    public SatelliteListener satelliteListener = new SatelliteListener() {
        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onSatelliteChanged(
                int satelliteCount, float cn0DbHz, List<AmapSatellite> satellites) {
            if (satellites == null) {
                return;
            }
            long now = HttpManager.getClock().getTime();
            // Throttles the work: with timeoutMs 2000, a callback is processed only when at least
            // 1800 ms have passed since lastFixTime.
            if (now - lastFixTime >= timeoutMs - 200) {
                // The locator fills result[0] with the scene and result[1] with the confidence;
                // any slot it leaves untouched stays -1.
                int result[] = {-1, -1};
                HttpManager.getLocator().calcIodFromSatellites(satellites, now, result);
                // Stored without persisting; only onLocation passes save as true.
                setIodResult(now, result[0], result[1], false);
                lastFixTime = now;
                // For TUNNEL or STATIONARY, the call is made for its side effect of starting
                // network requests when the cached network fix is stale, so onLocation can refine
                // the scene; every other scene stops the requests.
                if (iodResult == IOD_SCENCE_TUNNEL || iodResult == IOD_SCENCE_STATIONARY) {
                    isNetworkLocationFresh(lastFixTime);
                } else {
                    stopNetworkLocation();
                }
                // Once the satellite path has produced a result, the GNSS measurement listener is
                // dropped; isGnssFixFresh may register it again later when the satellite result
                // goes stale.
                unregisterGnssListener();
            }
        }
    };

    public GnssListener gnssListener = new GnssListener() {
        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            if (measurements == null) {
                return;
            }
            long now = HttpManager.getClock().getTime();
            // The locator needs the latitude, longitude and altitude of a prior fix, so
            // measurements are ignored until onLocation has stored lastLocation.
            if (now - lastGnssTime >= timeoutMs - 200
                    && lastLocation != null) {
                int result[] = {-1, -1};
                HttpManager.getLocator().calcIodFromGnss(measurements, clock, now,
                        lastLocation.getLatitude(), lastLocation.getLongitude(),
                        lastLocation.getAltitude(), result);
                setIodResult(now, result[0], result[1], false);
                lastGnssTime = now;
                if (iodResult == IOD_SCENCE_TUNNEL || iodResult == IOD_SCENCE_STATIONARY) {
                    isNetworkLocationFresh(lastGnssTime);
                } else {
                    stopNetworkLocation();
                }
            }
        }
    };

    public IodDiscernLocator(int timeoutMs, boolean gnssEnabled, boolean specialDevice, String bizType) {
        this.timeoutMs = timeoutMs;
        this.gnssEnabled = gnssEnabled;
        this.specialDevice = specialDevice;
        this.bizType = bizType;
    }

    /**
     * Stops all listeners and requests and clears the result and lastFixTime; lastGnssTime and the
     * cached network fix are kept.
     */
    @Override
    public void reset() {
        stopIod();
        iodResult = -1;
        iodConfidence = -1;
        lastFixTime = 0;
    }

    /**
     * The registration flags keep add and remove calls paired; nothing is registered until init
     * has supplied a source.
     */
    public final void registerGnssListener() {
        if (!gnssRegistered && locationSource != null) {
            HttpManager.getServices().getGnssManager().addGnssListener(gnssListener, locationSource);
            gnssRegistered = true;
        }
    }

    public final void unregisterGnssListener() {
        if (gnssRegistered) {
            HttpManager.getServices().getGnssManager().removeGnssListener(gnssListener);
            gnssRegistered = false;
        }
    }

    /**
     * Updates the in-memory result; when save is set, it also persists the result through the
     * locator together with its time.
     */
    public final void setIodResult(long time, int iodResult, int iodConfidence, boolean save) {
        this.iodResult = iodResult;
        this.iodConfidence = iodConfidence;
        if (save) {
            HttpManager.getLocator().saveIod(time, iodResult, iodConfidence);
        }
    }

    /**
     * Acts as both a check and a trigger. It returns true only for a network fix younger than 3000
     * ms, which also guarantees that lastNetworkLocation is not null. Otherwise it starts
     * repeating requests when the checks allow, and returns false.
     */
    public final boolean isNetworkLocationFresh(long time) {
        if (time - lastNetworkTime <= 3000L &&
                lastNetworkLocation != null) {
            return true;
        } else {
            if (isNetworkLocationAvailable()) {
                startNetworkLocation();
            }
            return false;
        }
    }

    /**
     * The road checks below depend on this; it needs the registry to be ready and its state to be
     * other than 7.
     */
    public final boolean isLocationUsable() {
        return SensorRegistry.isReady() &&
                SensorRegistry.getState() != 7;
    }

    /**
     * Requires a registry location no older than 3000 ms by UTC time, then accepts road class 0 to
     * 2, link type 4, or form way 3, 6 or 8.
     */
    public final boolean isOnTrunkRoad() {
        return isLocationUsable() &&
                SensorRegistry.getCurrentLocation() != null &&
                HttpManager.getClock().getUtcTime() -
                        SensorRegistry.getCurrentLocation().getLocationUtcTime() <= 3000L &&
                (SensorRegistry.getCurrentLocation().getRoadClass() == 0 ||
                        SensorRegistry.getCurrentLocation().getRoadClass() == 1 ||
                        SensorRegistry.getCurrentLocation().getRoadClass() == 2 ||
                        SensorRegistry.getCurrentLocation().getLinkType() == 4 ||
                        SensorRegistry.getCurrentLocation().getFormWay() == 3 ||
                        SensorRegistry.getCurrentLocation().getFormWay() == 6 ||
                        SensorRegistry.getCurrentLocation().getFormWay() == 8);
    }

    /**
     * Uses the same usability and 3000 ms freshness checks as isOnTrunkRoad, but matches only link
     * type 2.
     */
    public final boolean isOnSpecialLink() {
        return isLocationUsable() &&
                SensorRegistry.getCurrentLocation() != null &&
                HttpManager.getClock().getUtcTime() -
                        SensorRegistry.getCurrentLocation().getLocationUtcTime() <= 3000L &&
                SensorRegistry.getCurrentLocation().getLinkType() == 2;
    }

    /**
     * Registers the satellite listener as a side effect and then judges freshness. With timeoutMs
     * 2000, a result older than 5000 ms clears iodResult and iodConfidence to -1 and returns
     * false.
     */
    public final boolean isSatelliteFresh(long time, AmapLocation location) {
        registerSatelliteListener();
        if (time - lastFixTime <= timeoutMs + INTERVAL) {
            return true;
        } else {
            iodResult = -1;
            iodConfidence = -1;
            return false;
        }
    }

    /**
     * Returns false without registering anything when GNSS is disabled. Otherwise it registers the
     * measurement listener and applies the same timeoutMs-plus-3000 window to lastGnssTime,
     * clearing the result when it is stale.
     */
    public final boolean isGnssFixFresh(long time, AmapLocation location) {
        if (!gnssEnabled) {
            return false;
        }
        registerGnssListener();
        if (time - lastGnssTime <= timeoutMs + INTERVAL) {
            return true;
        } else {
            iodResult = -1;
            iodConfidence = -1;
            return false;
        }
    }

    /**
     * Each step checks its own flag, so this can be called repeatedly.
     */
    public void stopIod() {
        stopNetworkLocation();
        unregisterSatelliteListener();
        unregisterGnssListener();
    }

    @Override
    public void onLocationSkipped(AmapLocation location) {
    }

    /**
     * Caches only AmapLocationNetwork fixes and ignores all others; onLocation passes stop as
     * true, so a network fix that arrives as a regular location ends the repeating request.
     */
    @Override
    public void onNetworkLocation(AmapLocation location, boolean stopNetworkLocation) {
        if (!ready) {
            return;
        }
        if (location == null) {
            return;
        }
        if (location instanceof AmapLocationNetwork) {
            lastNetworkLocation = (AmapLocationNetwork) location;
            lastNetworkTime = HttpManager.getClock().getTime();
            if (stopNetworkLocation) {
                stopNetworkLocation();
            }
        }
    }

    @Override
    public void setStationary(boolean stationary) {
        stationaryFlag = stationary;
    }

    /**
     * Same as reset.
     */
    @Override
    public void stop() {
        reset();
    }

    /**
     * Main decision path for each fix, where the branch order sets precedence. A fast, accurate
     * gps fix wins first, then a fresh satellite result, then, for non-gps fixes, a fresh GNSS
     * result or the road and lock fallbacks. The TUNNEL override is applied last.
     */
    @Override
    public void onLocation(AmapLocation location) {
        if (!ready) {
            return;
        }
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }

        // Stored first so the GNSS listener has coordinates for its next calculation.
        lastLocation = location;
        // Lets a network fix delivered here refresh lastNetworkLocation before the freshness
        // checks below.
        onNetworkLocation(location, true);
        long now = HttpManager.getClock().getTime();

        String locProvider = location.getProvider();
        int iodScence = -1;
        int iodConfidence = -1;

        if ("gps".equals(locProvider)) {
            HttpManager.getLocator().reportGps(
                    location.getLocationUtcTime(), HttpManager.getClock().getTime(),
                    location.getLatitude(), location.getLongitude(),
                    location.getAltitude(), location.getSpeed(),
                    location.getBearing(), location.getAccuracy());
        }

        // Example: a gps fix with accuracy 8 and speed 3.0 takes this branch unless the
        // special-brand, subtype 770 and specialDevice conditions all hold. The result is saved,
        // and every listener and request is stopped.
        if ("gps".equals(locProvider)
                && location.getAccuracy() <= MOCK_ACCURACY
                && location.getSpeed() >= MOCK_SPEED
                && !(PhoneBrand.isSpecialBrand()
                && location.getSubType() == 770
                && specialDevice)) {
            iodScence = IOD_SCENCE_CLOSED;
            iodConfidence = MOCK_IOD_CONFIDENCE;
            setIodResult(now, iodScence, iodConfidence, true);
            stopIod();
        } else if (isSatelliteFresh(now, location)) {
            iodScence = iodResult;
            iodConfidence = this.iodConfidence;

            // The refinement changes only the local values; the fields keep the listener's scene.
            // Short-circuiting means isNetworkLocationFresh, and any start of requests it makes,
            // runs only for TUNNEL or STATIONARY.
            if ((iodScence == IOD_SCENCE_TUNNEL || iodScence == IOD_SCENCE_STATIONARY) && isNetworkLocationFresh(now)) {
                String retype = lastNetworkLocation.getRetype();
                String resubtype = lastNetworkLocation.getResubtype();
                // Without parkInfo, retype 3 with resubtype 2 gives ALOC and with resubtype 4
                // gives MOCK, and any other pair keeps the scene; a location that has parkInfo
                // gives MANY_PLACES.
                if (!location.has("parkInfo")) {
                    if ("3".equals(retype) && "2".equals(resubtype)) {
                        iodScence = IOD_SCENCE_ALOC;
                        iodConfidence = ALOC_IOD_CONFIDENCE;
                    } else if ("3".equals(retype) && "4".equals(resubtype)) {
                        iodScence = IOD_SCENCE_MOCK;
                        iodConfidence = MOCK_ALOC_IOD_CONFIDENCE;
                    }
                } else {
                    iodScence = IOD_SCENCE_MANY_PLACES;
                    iodConfidence = NORMAL_IOD_CONFIDENCE;
                }
            }

        } else {

            // A gps fix that missed the first branch gets no scene while no satellite result is
            // fresh.
            if ("gps".equals(locProvider)) {
                iodScence = -1;
                iodConfidence = -1;
            } else {
                // May register the GNSS listener; while no GNSS result is fresh, the road and lock
                // rules below decide the scene and it is saved.
                if (isGnssFixFresh(now, location)) {
                    iodScence = iodResult;
                    iodConfidence = this.iodConfidence;
                } else {
                    if (isOnSpecialLink()) {
                        iodScence = IOD_SCENCE_TUNNEL;
                        iodConfidence = INTERIOR_IOD_CONFIDENCE;
                    } else if (isOnTrunkRoad()) {
                        iodScence = IOD_SCENCE_CLOSED;
                        iodConfidence = TRUNK_IOD_CONFIDENCE;
                    } else if (isLocationUsable() && LocationGuarder.getLock().isLocked()) {
                        iodScence = IOD_SCENCE_CLOSED;
                        iodConfidence = KEEP_IOD_CONFIDENCE;
                    } else {
                        iodScence = IOD_SCENCE_TUNNEL;
                        iodConfidence = DEFAULT_IOD_CONFIDENCE;
                    }
                    setIodResult(now, iodScence, iodConfidence, true);
                }

                // Applies the same network refinement as above, here to every scene except CLOSED.
                if (iodScence != IOD_SCENCE_CLOSED && isNetworkLocationFresh(now)) {
                    String retype = lastNetworkLocation.getRetype();
                    String resubtype = lastNetworkLocation.getResubtype();
                    if (!location.has("parkInfo")) {
                        if ("3".equals(retype) && "2".equals(resubtype)) {
                            iodScence = IOD_SCENCE_ALOC;
                            iodConfidence = ALOC_IOD_CONFIDENCE;
                        } else if ("3".equals(retype) && "4".equals(resubtype)) {
                            iodScence = IOD_SCENCE_MOCK;
                            iodConfidence = MOCK_ALOC_IOD_CONFIDENCE;
                        }
                    } else {
                        iodScence = IOD_SCENCE_MANY_PLACES;
                        iodConfidence = NORMAL_IOD_CONFIDENCE;
                    }
                }
            }
        }
        // When the registry enables bizType, the lock is held and the link is not special, TUNNEL
        // becomes CLOSED on a trunk road while not stationary and STATIONARY otherwise, saved with
        // confidence 105. Scenes already refined to ALOC, MOCK or MANY_PLACES are left alone.
        if (iodScence == IOD_SCENCE_TUNNEL) {
            if (SensorRegistry.isBizEnabled(bizType) && LocationGuarder.getLock().isLocked()
                    && !isOnSpecialLink()) {
                if (isOnTrunkRoad() && !stationaryFlag) {
                    iodScence = IOD_SCENCE_CLOSED;
                } else {
                    iodScence = IOD_SCENCE_STATIONARY;
                }
                iodConfidence = STATIC_IOD_CONFIDENCE;
                setIodResult(now, iodScence, iodConfidence, true);
            }
        }
        // STATIONARY is reported as -1 in the optional attributes; every other local scene and
        // confidence goes out as decided.
        location.putOptAttr("scence", iodScence == IOD_SCENCE_STATIONARY ? -1 : iodScence);
        location.putOptAttr("confidence", iodScence == IOD_SCENCE_STATIONARY ? -1 : iodConfidence);
        // These take the stored fields, not the local values, so network refinements appear only
        // in the optional attributes. Example: a stored TUNNEL/50 refined to ALOC/90 gives scence
        // 3, confidence 90, iod 1 and iod confidence 50.
        location.setIod(iodScence == -1 ? -1 : iodResult);
        location.setIodConfidence(iodScence == -1 ? -1 : this.iodConfidence);
        // The record also uses the stored values and is written even when the scene is -1.
        SensorRegistry.saveRecord("cmdappiod", iodResult,
                this.iodConfidence, null);

        // A non-network fix borrows the semantics and any parkInfo of a network fix received
        // within the last 3000 ms.
        if (!(location instanceof AmapLocationNetwork) && lastNetworkLocation != null) {
            if (now - lastNetworkTime <= 3000L) {
                location.setSemantics(lastNetworkLocation.getSemantics());

                byte[] parkInfo = (byte[]) lastNetworkLocation.getOptAttr("parkInfo");
                if (parkInfo != null) {
                    location.putOptAttr("parkInfo", parkInfo);
                }
            }
        }
        // Publishes the stored pair under the key iod as "scene,confidence", for example "1,50".
        if (iodScence != -1) {
            String iodNetworkParam = iodResult + "," + this.iodConfidence;
            NetworkLocatorParam.getInstance().put("iod", iodNetworkParam);
        }
    }

    /**
     * Stores the source that registration and requests need, and sets ready only when the model
     * initialises.
     */
    @Override
    public void init(BizConfig source) {
        locationSource = source;

        // On device type 8, a model archive from the working directory is unzipped into the
        // current directory before loading.
        if (DeviceUtils.getDeviceType() == 8) {
            FileUtils.unzip((new File(System.getProperty("user.dir")
                            + File.separator + CloudSdkUtils.b(IOD_MODEL_NAME,
                            "iod_model.zip")))
                            .getAbsolutePath(),
                    ".", true);
        }

        String modelDirName = "model/GDRF";
        String modelDir = FileUtils.getModelDir() + "/gnss/model/GDRF";

        // Whether the locator is initialised at all depends on this loading result.
        boolean assetsReady = HttpManager.getClock().loadModel(modelDirName, modelDir);
        if (DeviceUtils.getDeviceType() == 8) {
            Logger4.d(TAG, "init release model success: " + assetsReady);
        }

        // The updater only caches the downloaded settings; getModelParams reads that cache once
        // below, so data cached after that point is used only at a later init.
        modelUpdater = new ModelUpdater(source, "gnss_cn0_model",
                "https://aloc-modeldata.amap.com/model/get") {
            @Override
            public int getMaxRetries() {
                return 3;
            }

            @Override
            public int getMinVersion() {
                return 0;
            }

            @Override
            public void onResult(boolean success, long version, String data) {
                if (success) {
                    CacheStore.put("iod_model_settings", data);
                }
            }
        };
        modelUpdater.start();

        if (assetsReady) {
            // A return value of 1 is the only success; any other value is logged and leaves ready
            // false.
            int result = HttpManager.getLocator().initModel(modelDir, getModelParams());
            if (result == 1) {
                ready = true;
            } else {
                Logger4.w(TAG, "init : " + result);
            }

            if (DeviceUtils.getDeviceType() == 8) {
                Logger4.d(TAG, "init iod success: " + result);
            }
        } else {
            Logger4.w(TAG, "assets is: " + assetsReady);
        }
    }

    /**
     * Starts from the built-in values; a cached comma string with at least four fields replaces
     * them in order, and extra fields are ignored. Parsing stops at the first bad field, so
     * "1,2,x,4" yields 1, 2, 27.48 and 7.97.
     */
    public final double[] getModelParams() {
        double defaultParams[] = {27.69, 7.93, 27.48, 7.97};
        try {
            String modelSettings = CacheStore.get(
                    "iod_model_settings", "");
            if (!StringUtils4.isEmpty(modelSettings)) {
                String params[] = modelSettings.split(",");
                if (params.length >= 4) {
                    defaultParams[0] = Double.parseDouble(params[0]);
                    defaultParams[1] = Double.parseDouble(params[1]);
                    defaultParams[2] = Double.parseDouble(params[2]);
                    defaultParams[3] = Double.parseDouble(params[3]);
                }
            }
        } catch (Exception e) {
            Logger4.e(e);
        }
        return defaultParams;
    }

    /**
     * Each failing check reports a code and returns false; all three must pass before network
     * requests start.
     */
    public final boolean isNetworkLocationAvailable() {
        if (!HttpManager.getServices().getGnssManager().isGnssAvailable()) {
            LogBridge.notifyCode(100832);
            return false;
        }

        if (!HttpManager.getServices().getRuntimeConfig().isEnabled()) {
            LogBridge.notifyCode(100830);
            return false;
        }

        if (!SensorRegistry.isAvailable()) {
            LogBridge.notifyCode(100830);
            return false;
        }
        return true;
    }

    /**
     * Schedules a repeating request every 3000 ms; the flag prevents scheduling it twice, and
     * nothing happens before init has supplied a source.
     */
    public final void startNetworkLocation() {
        if (!networkLocating && locationSource != null) {
            networkLocListener.setInterval(INTERVAL);
            networkLocListener.setSingleShot(false);
            HttpManager.getScheduler().schedule(networkLocListener,
                    false, locationSource);
            networkLocating = true;
        }
    }

    public final void stopNetworkLocation() {
        if (networkLocating) {
            HttpManager.getScheduler().cancel(networkLocListener);
            networkLocating = false;
        }
    }

    /**
     * Like registerGnssListener, this is guarded by its flag and needs the source from init.
     */
    public final void registerSatelliteListener() {
        if (!satelliteRegistered && locationSource != null) {
            HttpManager.getServices().getGnssManager().addSatelliteListener(satelliteListener,
                    locationSource);
            satelliteRegistered = true;
        }
    }

    public final void unregisterSatelliteListener() {
        if (satelliteRegistered) {
            HttpManager.getServices().getGnssManager().
                    removeSatelliteListener(satelliteListener);
            satelliteRegistered = false;
        }
    }
}
