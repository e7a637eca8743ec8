/*
 * Classifies each accepted GNSS measurement epoch and turns the per-epoch classes into debounced
 * state changes reported through the request callback. handleGnssRequest filters requests by SDK
 * level, last-location age and a time throttle, then picks the latest measurement event. It gets a
 * class from GnssModel, StateClassifier or SatelliteFeatures depending on mode and locMode. The
 * fields carry state across requests: the last result, run and failure counters, the smoothed
 * positive flag, and the latest solver and feature arrays. After an epoch is answered with a
 * class, encodeAndSend packs inputs, arrays and counters into one record and sends it, after
 * GZipUtils and Base64Codec, as frame 100212.
 */
package unnamed;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.amap.location.support.util.GZipUtils;
import com.loc.f4;

import java.util.ArrayList;
import java.util.List;

/**
 * GNSS算法相关数据上报
 *
 */
public class GnssAlgoReporter {

    /**
     * Counts every encodeAndSend call, including those past the report limit; it is written into
     * each record and also passed to ResidualFeatures.extract.
     */
    public int callCount = 0;

    /**
     * Last result that was 0 or 1; a different new 0/1 result restarts sameResultCount.
     */
    public int lastResult;

    /**
     * Length of the current run of equal 0/1 results; a state change fires when it equals the
     * enter or exit count.
     */
    public int sameResultCount;

    /**
     * Consecutive results other than 0 or 1. Any 0/1 result resets it, and reaching
     * ModelSettings.maxFailCount makes the callback answer 3.
     */
    public int failCount;

    /**
     * Time of the last request that passed the age and interval checks; it drives the throttle and
     * is written as the record timestamp.
     */
    public long lastTimeMillis;

    /**
     * Smoothed state: it turns true after enterCount consecutive 1 results and false after
     * exitCount consecutive 0 results.
     */
    public boolean lastPositive = false;

    /**
     * Two-element buffer handed to ResidualFeatures.extract on each mode-1 request with residual
     * features enabled, so its contents carry across calls.
     */
    public double[] pair = new double[2];

    /**
     * Reset to six zeros for each processed event and replaced by WlsSolver.state only when the
     * solver runs, so a record never shows an earlier epoch's state.
     */
    public double[] stateVector = new double[6];

    /**
     * Reset to two zeros for each processed event; when the solver runs it becomes the solver's
     * states array, whose first element is the status.
     */
    public int[] indices = new int[2];

    /**
     * Mode-1 feature vector. It is null until the first mode-1 request, and in other modes it
     * keeps the last vector, which is still reported.
     */
    public double[] features;

    /**
     * Supplies the two motion features from the solution, the request time and the rotation
     * samples.
     */
    public MotionFeatureHelper featureHelper = new MotionFeatureHelper();

    /**
     * Returns -1 below SDK 26, for a null list, or when every entry is null. Otherwise it returns
     * the offset of a vector built from the non-null entries in list order.
     */
    public final int encodeMeasurements(f4 byteHelper, List<AmapGnssMeasurement> measurementList) {
        if (DeviceUtils.getSdkInt() < 26 || measurementList == null) {
            return -1;
        }
        List<AmapGnssMeasurement> list = new ArrayList<AmapGnssMeasurement>();
        for (AmapGnssMeasurement amapGnssMeasurement : measurementList) {
            if (amapGnssMeasurement != null) {
                list.add(amapGnssMeasurement);
            }
        }
        if (list.isEmpty()) {
            return -1;
        }
        int[] offsets = new int[list.size()];
        for (int i = 0; i < offsets.length; i++) {
            AmapGnssMeasurement amapGnssMeasurement = list.get(i);
            // The code type is read only on SDK 29 and above; otherwise, or when it is empty, the
            // literal "null" is stored.
            int codeTypeOffset = byteHelper.createString((DeviceUtils.getSdkInt() >= 29 && !StringUtils4.isEmpty(amapGnssMeasurement.codeType)) ? amapGnssMeasurement.codeType : "null");

            int accumulatedDeltaRangeState = amapGnssMeasurement.accumulatedDeltaRangeState;

            double accumulatedDeltaRangeMeters = amapGnssMeasurement.accumulatedDeltaRangeMeters;

            double accumulatedDeltaRangeUncertaintyMeters = amapGnssMeasurement.accumulatedDeltaRangeUncertaintyMeters;

            double automaticGainControlLevelDb = amapGnssMeasurement.automaticGainControlLevelDb;

            // Values equal to Double.MAX_VALUE, Long.MAX_VALUE or -1 are taken as unavailable and
            // become -9999, the single missing-value marker used throughout the record. cn0,
            // constellation, multipath, pseudorange-rate and time fields are copied unchanged.
            if (automaticGainControlLevelDb == Double.MAX_VALUE) {
                automaticGainControlLevelDb = -9999.0d;
            }

            float carrierFrequencyHz = amapGnssMeasurement.carrierFrequencyHz;
            if (carrierFrequencyHz == -1.0f) {
                carrierFrequencyHz = -9999.0f;
            }

            long carrierCycles = amapGnssMeasurement.carrierCycles;

            if (carrierCycles == Long.MAX_VALUE) {
                carrierCycles = -9999L;
            }
            double carrierPhase = amapGnssMeasurement.carrierPhase;

            if (carrierPhase == Double.MAX_VALUE) {
                carrierPhase = -9999.0d;
            }
            double carrierPhaseUncertainty = amapGnssMeasurement.carrierPhaseUncertainty;
            if (carrierPhaseUncertainty == Double.MAX_VALUE) {
                carrierPhaseUncertainty = -9999.0d;
            }
            double cn0DbHz = amapGnssMeasurement.cn0DbHz;

            int constellationType = amapGnssMeasurement.constellationType;

            int multipathIndicator = amapGnssMeasurement.multipathIndicator;

            double pseudorangeRateMetersPerSecond = amapGnssMeasurement.pseudorangeRateMetersPerSecond;

            double pseudorangeRateUncertaintyMetersPerSecond = amapGnssMeasurement.pseudorangeRateUncertaintyMetersPerSecond;

            long receivedSvTimeNanos = amapGnssMeasurement.receivedSvTimeNanos;

            long receivedSvTimeUncertaintyNanos = amapGnssMeasurement.receivedSvTimeUncertaintyNanos;

            double snrInDb = amapGnssMeasurement.snrInDb;
            if (snrInDb == Double.MAX_VALUE) {
                snrInDb = -9999.0d;
            }
            offsets[i] = MeasurementTable.createMeasurement(byteHelper, accumulatedDeltaRangeState, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, cn0DbHz, codeTypeOffset, constellationType, multipathIndicator, pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDb, amapGnssMeasurement.state, amapGnssMeasurement.svid, amapGnssMeasurement.timeOffsetNanos);
        }
        return GnssRecordTable.createMeasurementsVector(byteHelper, offsets);
    }

    /**
     * Returns -1 for a null location. Otherwise the type string joins cache type and retype with
     * ';', so a location that is not a network result gives ";".
     */
    public final int encodeLocation(f4 byteHelper, AmapLocation amapLocation) {
        if (amapLocation != null) {
            int emptyOffset = byteHelper.createString("");

            int typeOffset = byteHelper.createString(getNetworkCacheType(amapLocation) + ";" + getNetworkRetype(amapLocation));

            return NetworkLocationTable.createNetworkLocation(byteHelper, amapLocation.getLocationUtcTime(), amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation.getAccuracy(), amapLocation.getSpeed(), emptyOffset, typeOffset);

        }
        return -1;
    }

    /**
     * Returns -1 for a null location. Unlike encodeLocation it also stores the request and sensor
     * timestamps, the provider (empty when unset), altitude, bearing, tick time and subtype.
     */
    public final int encodeLocationWithTimes(f4 byteHelper, AmapLocation amapLocation, long timestamp, long sensorTimestamp) {
        if (amapLocation != null) {
            int providerOffset = byteHelper.createString(StringUtils4.isEmpty(amapLocation.getProvider()) ? "" : amapLocation.getProvider());

            return LocationTable.createLocation(byteHelper, timestamp, sensorTimestamp, amapLocation.getLocationUtcTime(), providerOffset, amapLocation.getLongitude(), amapLocation.getLatitude(), amapLocation.getAltitude(), amapLocation.getAccuracy(), amapLocation.getSpeed(), amapLocation.getBearing(), amapLocation.getLocationTickTime(), amapLocation.getSubType());
        }
        return -1;
    }

    /**
     * Returns -1 below SDK 26 or for a null clock; otherwise it applies the same -9999 mapping for
     * unavailable values as encodeMeasurements.
     */
    public final int encodeClock(f4 byteHelper, AmapGnssClock amapGnssClock) {
        if (DeviceUtils.getSdkInt() < 26 || amapGnssClock == null) {
            return -1;
        }

        double biasNanos = amapGnssClock.biasNanos;
        if (biasNanos == Double.MAX_VALUE) {
            biasNanos = -9999.0d;
        }
        double biasUncertaintyNanos = amapGnssClock.biasUncertaintyNanos;
        if (biasUncertaintyNanos == -1.0d) {
            biasUncertaintyNanos = -9999.0d;
        }
        double driftNanosPerSecond = amapGnssClock.driftNanosPerSecond;
        if (driftNanosPerSecond == Double.MAX_VALUE) {
            driftNanosPerSecond = -9999.0d;
        }
        double driftUncertaintyNanosPerSecond = amapGnssClock.driftUncertaintyNanosPerSecond;
        if (driftUncertaintyNanosPerSecond == -1.0d) {
            driftUncertaintyNanosPerSecond = -9999.0d;
        }
        long fullBiasNanos = amapGnssClock.fullBiasNanos;
        if (fullBiasNanos == Long.MAX_VALUE) {
            fullBiasNanos = -9999L;
        }
        int hardwareClockDiscontinuityCount = amapGnssClock.hardwareClockDiscontinuityCount;
        int leapSecond = amapGnssClock.leapSecond;
        if (leapSecond == -1) {
            leapSecond = -9999;
        }
        long timeNanos = amapGnssClock.timeNanos;
        double timeUncertaintyNanos = amapGnssClock.timeUncertaintyNanos;
        if (timeUncertaintyNanos == -1.0d) {
            timeUncertaintyNanos = -9999.0d;
        }
        // The two elapsed-realtime values are stored only on SDK 29 and above when the clock
        // reports them; otherwise they are -9999.
        return ClockTable.createClock(byteHelper, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond, fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, (DeviceUtils.getSdkInt() < 29 || !amapGnssClock.hasElapsedRealtimeNanos()) ? -9999L : amapGnssClock.elapsedRealtimeNanos, (DeviceUtils.getSdkInt() < 29 || !amapGnssClock.hasElapsedRealtimeUncertaintyNanos()) ? -9999.0d : amapGnssClock.elapsedRealtimeUncertaintyNanos);
    }


    /**
     * Returns an empty string unless the location is a network result with a non-empty cache type.
     */
    public final String getNetworkCacheType(AmapLocation amapLocation) {
        String cacheType = "";
        if (amapLocation instanceof AmapLocationNetwork) {
            AmapLocationNetwork amapLocationNetwork = (AmapLocationNetwork) amapLocation;
            if (!StringUtils4.isEmpty(amapLocationNetwork.getCacheType())) {
                cacheType = amapLocationNetwork.getCacheType();
            }
        }
        return cacheType;
    }

    /**
     * Follows the same rule as getNetworkCacheType, applied to the retype value.
     */
    public final String getNetworkRetype(AmapLocation amapLocation) {
        String retype = "";
        if (amapLocation instanceof AmapLocationNetwork) {
            AmapLocationNetwork amapLocationNetwork = (AmapLocationNetwork) amapLocation;
            if (!StringUtils4.isEmpty(amapLocationNetwork.getRetype())) {
                retype = amapLocationNetwork.getRetype();
            }
        }
        return retype;
    }

    /**
     * Returns -1 for an empty list. Each sample becomes a values vector plus an entry holding its
     * time, and the entries form one vector in list order.
     */
    public final int encodeCells(f4 byteHelper, List<RotationSample> list) {
        int size = list.size();
        if (size == 0) {
            return -1;
        }
        int[] offsets = new int[size];
        for (int i = 0; i < size; i++) {
            int valuesOffset = RotationSampleTable.createValues(byteHelper, list.get(i).values);
            offsets[i] = RotationSampleTable.createRotationSample(byteHelper, 0, list.get(i).time, valuesOffset);
        }
        return GnssRecordTable.createCellsVector(byteHelper, offsets);
    }

    /**
     * Values land in the record under these parameter names. handleGnssRequest passes the class
     * result as evaluateType, the raw measurement count as evaluateCoord and the solver status as
     * iterCount. Any exception while building or sending is logged and dropped.
     */
    public final void encodeAndSend(int evaluateType, int evaluateCoord, int iterCount, List<AmapGnssMeasurement> measurementList, AmapGnssClock amapGnssClock, AmapLocation initLoc, long timestamp, long sensorTimestamp, AmapLocation rtkLoc, int locMode, String exParams, List<RotationSample> cells) {
        int callCount = this.callCount + 1;
        this.callCount = callCount;
        // The counter rises before the check, so at most maxReportCount - 1 records are sent over
        // this object's life. With a limit of 3, only calls 1 and 2 send.
        if (callCount >= ModelSettings.maxReportCount) {
            return;
        }
        try {
            f4 byteHelper = new f4();
            // Every string, vector and sub-entry is created before startGnssRecord, and only their
            // offsets are added between start and end; that order must hold.
            int deviceOffset = byteHelper.createString(DeviceUtils.getDeviceName());

            int encodeLocationWithTimes = encodeLocationWithTimes(byteHelper, initLoc, timestamp, sensorTimestamp);

            int encodeMeasurements = encodeMeasurements(byteHelper, measurementList);

            int encodeClock = encodeClock(byteHelper, amapGnssClock);

            int encodeLocation = encodeLocation(byteHelper, rtkLoc);

            int configNameOffset = byteHelper.createString(StringUtils4.isEmpty(ModelSettings.configName) ? "null" : ModelSettings.configName);


            // -1 marks an absent part, and the > 0 checks below leave such fields out of the
            // record.
            int indicesOffset = this.indices != null ? GnssRecordTable.createIndicesVector(byteHelper, this.indices) : -1;

            int stateOffset = this.stateVector != null ? GnssRecordTable.createStateVectorVector(byteHelper, this.stateVector) : -1;

            int featuresOffset = this.features != null ? GnssRecordTable.createFeaturesVector(byteHelper, this.features) : -1;

            // The model name is written as name_tag, or as "null" when no name is set.
            int modelNameOffset = byteHelper.createString(StringUtils4.isEmpty(GnssModel.name) ? "null" : GnssModel.name + "_" + ModelSettings.modelTag);

            int exParamsOffset = byteHelper.createString(!StringUtils4.isEmpty(exParams) ? exParams : "null");

            int encodeCells = encodeCells(byteHelper, cells);


            GnssRecordTable.startGnssRecord(byteHelper);//开始写入记录
            GnssRecordTable.addCallCount(byteHelper, this.callCount);
            GnssRecordTable.addTimestamp(byteHelper, this.lastTimeMillis);
            GnssRecordTable.addEvaluateType(byteHelper, evaluateType);
            GnssRecordTable.addLastPositive(byteHelper, this.lastPositive ? 1 : 0);
            GnssRecordTable.addMode(byteHelper, ModelSettings.mode);
            GnssRecordTable.addModelName(byteHelper, modelNameOffset);
            GnssRecordTable.addLocMode(byteHelper, locMode);
            GnssRecordTable.addExParams(byteHelper, exParamsOffset);
            GnssRecordTable.addEnterCount(byteHelper, ModelSettings.enterCount);
            GnssRecordTable.addExitCount(byteHelper, ModelSettings.exitCount);
            // Writes -1 for a null list; the count includes null entries that encodeMeasurements
            // skipped.
            GnssRecordTable.addMeasurementCount(byteHelper, measurementList != null ? measurementList.size() : -1);
            GnssRecordTable.addEvaluateCoord(byteHelper, evaluateCoord);
            GnssRecordTable.addIterCount(byteHelper, iterCount);

            if (indicesOffset > 0) {
                GnssRecordTable.addIndices(byteHelper, indicesOffset);
            }
            if (stateOffset > 0) {
                GnssRecordTable.addStateVector(byteHelper, stateOffset);
            }
            if (featuresOffset > 0) {
                GnssRecordTable.addFeatures(byteHelper, featuresOffset);
            }
            if (encodeLocationWithTimes > 0) {
                GnssRecordTable.addInitLocation(byteHelper, encodeLocationWithTimes);
            }
            if (encodeLocation > 0) {
                GnssRecordTable.addRtkLocation(byteHelper, encodeLocation);
            }
            if (encodeMeasurements > 0) {
                GnssRecordTable.addMeasurements(byteHelper, encodeMeasurements);
            }
            if (encodeClock > 0) {
                GnssRecordTable.addClock(byteHelper, encodeClock);
            }
            GnssRecordTable.addConfigName(byteHelper, configNameOffset);
            if (encodeCells > 0) {
                GnssRecordTable.addCells(byteHelper, encodeCells);
            }
            GnssRecordTable.addDeviceName(byteHelper, deviceOffset);
            byteHelper.finish(GnssRecordTable.endGnssRecord(byteHelper));
            //gzip压缩 后 base64编码
            String encoded = Base64Codec.encodeToString(GZipUtils.a(byteHelper.sizedByteArray()), 2);
            // Nothing is sent when the encoding comes out empty.
            if (!StringUtils4.isEmpty(encoded)) {
                LogBridge.sendFrame(100212, encoded.getBytes());
            }
        } catch (Exception e) {
            Logger4.e("gnssalgo", e);
        }
    }

    /**
     * Callback codes: 0 means no change or skipped, 1 a switch to negative, 2 a switch to
     * positive, 3 solver status -9 or too many failures, 4 a missing or stale last location.
     */
    public void handleGnssRequest(GnssRequest request) {
        int resultType = 0;
        if (DeviceUtils.getSdkInt() < 26) {
            request.getCallback().onResult(0, null);
            return;
        }
        WlsResult previousLoc = null;
        long now = HttpManager.getInstance().getCurrentTime();
        AmapLocation previousLocation = request.getLastLocation();
        // The last location must be at most 10000 ms old by HttpManager's current time.
        if (previousLocation == null || (now - previousLocation.getLocationUtcTime() > 10000)) {
            request.getCallback().onResult(4, null);
        } else if (now - this.lastTimeMillis < 0.9 * ModelSettings.requestIntervalMillis) {
            request.getCallback().onResult(0, null);
        } else {
            // The slot is taken here, so an accepted request with no events still delays the next
            // one.
            this.lastTimeMillis = now;
            try {
                List<AmapGnssMeasurementsEvent> events = request.getMeasurementEvents();
                //事件列表为空时直接返回，不回调
                if (events != null && events.size() > 0) {
                    //取 GNSS 事件集合的最后一条数据
                    AmapGnssMeasurementsEvent amapGnssMeasurementsEvent = events.get(events.size() - 1);
                    if (amapGnssMeasurementsEvent == null) {
                        request.getCallback().onResult(0, null);
                        return;
                    }
                    //卫星测量数据
                    List<AmapGnssMeasurement> list = amapGnssMeasurementsEvent.measurementList;
                    //接收机时钟
                    AmapGnssClock amapGnssClock = amapGnssMeasurementsEvent.clock;

                    this.stateVector = new double[6];
                    this.indices = new int[2];
                    double[] solveParams = new double[]{30.0d};
                    int result;
                    int status = -1;
                    RtkSolM rtkSolM = new RtkSolM();
                    // Counts null entries too; it is reported as the record's evaluateCoord.
                    int size = amapGnssMeasurementsEvent.measurementList.size();
                    // In mode 1, a feature vector goes to GnssModel. Otherwise locMode 0
                    // classifies the solver state, and any other locMode uses
                    // SatelliteFeatures.classify. Only results 0 and 1 count as classes.
                    if (ModelSettings.mode == 1) {
                        //模式 1
                        int offset;
                        this.features = new double[32];
                        // A model larger than 32 features switches mode to 2 for all later
                        // requests, and this request is answered with 0.
                        if (GnssModel.featureSize <= 32) {
                            // Blocks are packed in order, each after the enabled ones before it:
                            // solver 6, satellite 7, residual 17, motion 2, which totals 32 when
                            // all are enabled. With flags {1,0,1,1}, the solver block fills 0..5,
                            // residuals fill 6..22 and motion fills 23..24.
                            if (ModelSettings.featureFlags[0] != 1) {
                                offset = 0;
                            } else {
                                offset = 6;
                                previousLoc = WlsSolver.solve(0, now, amapGnssMeasurementsEvent, null, null, false, 0, solveParams);
                                int[] wlsData = previousLoc.states;
                                status = wlsData[0];
                                this.stateVector = WlsSolver.state;
                                this.indices = wlsData;
                                rtkSolM = WlsSolver.solution;
                                // Status -2 or -3 answers 0 and status -9 answers 3, both without
                                // a report.
                                if (status == -2 || status == -3) {
                                    request.getCallback().onResult(0, null);
                                    return;
                                }
                                if (status == -9) {
                                    request.getCallback().onResult(3, null);
                                    return;
                                }

                                if (status == 1) {
                                    this.features[0] = 1.0d;
                                } else {
                                    this.features[0] = 0.0d;
                                }
                                // Share of measurements the solver used, for example 8 of 10 gives
                                // 0.8; the divisor includes null entries.
                                this.features[1] = (previousLoc.usedCount * 1.0d) / list.size();
                                //复制状态向量的前 4 个值
                                System.arraycopy(this.stateVector, 0, this.features, 2, 4);
                            }

                            if (ModelSettings.featureFlags[1] == 1) {
                                System.arraycopy(SatelliteFeatures.extract(list, request.getGnssStatus()), 0, this.features, offset, 7);
                                offset += 7;
                            }
                            if (ModelSettings.featureFlags[2] == 1) {
                                System.arraycopy(ResidualFeatures.extract(list, amapGnssClock, this.callCount, previousLocation, this.pair), 0, this.features, offset, 17);
                                offset += 17;
                            }
                            if (ModelSettings.featureFlags[3] == 1 && this.features[0] == 1.0d) {
                                System.arraycopy(this.featureHelper.extract(rtkSolM, this.lastTimeMillis, request.getRotationSamples()), 0, this.features, offset, 2);
                            }
                            // Slots of disabled blocks stay 0 from the fresh array.
                            result = GnssModel.predict(this.features);
                        } else {
                            ModelSettings.mode = 2;
                            LogBridge.sendFrame(100225, ("modle size error:" + GnssModel.featureSize).getBytes());
                            request.getCallback().onResult(0, null);
                            return;
                        }

                    } else if (request.getLocMode() == 0) {
                        int[] wlsStates = WlsSolver.solve(0, now, amapGnssMeasurementsEvent, null, null, false, 0, solveParams).states;
                        status = wlsStates[0];
                        this.stateVector = WlsSolver.state;
                        this.indices = wlsStates;
                        // Status handling matches mode 1, except that any status other than 1, -2,
                        // -3 or -9 gives result -1, which counts as a failure.
                        if (status != -2 && status != -3) {
                            if (status == -9) {
                                request.getCallback().onResult(3, null);
                                return;
                            } else if (status == 1) {
                                result = StateClassifier.classify(this.stateVector);
                            } else {
                                result = -1;
                            }
                        } else {
                            request.getCallback().onResult(0, null);
                            return;
                        }
                    } else {
                        // No solver runs on this path, so status stays -1 and the report carries
                        // the zeroed stateVector and indices.
                        result = SatelliteFeatures.classify(list);
                    }

                    // Example: with lastPositive false, lastResult 0 and enterCount 3, results
                    // 1,1,1 restart the run and count 1, 2, 3. At 3 lastPositive becomes true and
                    // the callback gets 2. Runs of 0 count as well, so three 0s in the negative
                    // state answer 1. The == test fires only once per run.
                    if (result != 0 && result != 1) {
                        this.failCount++;
                        if (this.failCount >= ModelSettings.maxFailCount) {
                            request.getCallback().onResult(3, null);
                            return;
                        }
                    } else {
                        if (result != this.lastResult) {
                            this.sameResultCount = 0;
                        }
                        int count = this.sameResultCount + 1;
                        this.sameResultCount = count;
                        if (count == (this.lastPositive ? ModelSettings.exitCount : ModelSettings.enterCount)) {
                            this.lastPositive = result != 0;
                            resultType = this.lastPositive ? 2 : 1;
                        }
                        this.lastResult = result;
                        this.failCount = 0;
                    }
                    // A failure below maxFailCount still answers 0 and is still reported.
                    request.getCallback().onResult(resultType, null);

                    encodeAndSend(result, size, status, list, amapGnssClock, previousLocation, request.getTimestamp(), request.getSensorTimestamp(), request.getRtkLocation(), request.getLocMode(), request.getExParams(), request.getRotationSamples());
                }
            } catch (Exception e) {
                Logger4.e("gnssalgo", e);
            }
        }
    }
}
