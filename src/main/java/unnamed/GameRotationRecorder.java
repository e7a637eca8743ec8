/*
 * Records game-rotation-vector samples in short bursts on a dedicated looper thread. start2
 * creates the thread and, once it is prepared, the handler engine and the enabled flag;
 * startRecording, stopRecording and drainSamples do nothing until then. Registration and
 * unregistration run as posts on engine, while drainSamples reads the shared list from the
 * caller's thread under samplesLock. release tears everything down.
 */
package unnamed;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GameRotationRecorder {

    /**
     * Upper bound on buffered samples; later readings are dropped until drainSamples empties the
     * list.
     */
    public final int capacity =100;
    public boolean enabled=false;
    /**
     * Evaluates to 200000 and is passed as the sampling period when the listener is registered.
     */
    public int samplingPeriod =(int)1e6/5;
    public LooperHandler engine;
    public boolean started =false;

    public List<RotationSample> samples = new ArrayList();
    public SensorTask sensor;

    public ReentrantReadWriteLock samplesLock = new ReentrantReadWriteLock();

    public void start2() {
        // Setup happens only when the model load type is 1.
        if (ModelSettings.modelLoadType!=1){
            return;
        }
        if (HttpManager.getSensorHub().getSensorManager().getDefaultSensor(
                Sensor.TYPE_GAME_ROTATION_VECTOR)==null){
            LogBridge.sendFrame(100225, "no grv".getBytes());
            return;
        }
        Logger4.info("gnssalgo", "模型加载类型:"+ModelSettings.modelLoadType);
        // A repeated call skips thread creation once both sensor and engine exist.
        if(sensor == null  || engine == null) {
            sensor=HttpManager.getLooperFactory().createLooperThread("GameRotationVectorSensor", 10  ,new RotationCallback () {
                @Override
                public void onPrepared(ListenerConfig config) {
                    engine= HttpManager.getLooperFactory().createHandler(config,
                            null);
                    enabled=true;
                }
            });
            sensor.start();
        }
    }


    public void startRecording() {

        if(!enabled){
            return;
        }

        engine.post(new Runnable() {
            @Override
            public void run() {
                // Registers and clears old samples only on the first call of a burst; repeated
                // calls just push back the stop.
                if(!started){
                    HttpManager.getSensorHub().getSensorManager().registerListener(
                            listener,
                            Sensor.TYPE_GAME_ROTATION_VECTOR,
                            samplingPeriod,0, engine);
                    samplesLock.writeLock().lock();
                    try {
                        samples.clear();
                    } finally {
                        samplesLock.writeLock().unlock();
                    }
                    Logger4.info("gnssalgo", "GameRotationVector start");
                }
                // Each call re-arms the delayed stop at 2000, so recording ends that long after
                // the most recent startRecording.
                engine.removeCallbacks(pollTask);
                engine.postDelayed(pollTask,2000);
                started = true;
            }
        });

    }
    public Runnable pollTask =new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };
    public SensorSampleListener listener = new SensorSampleListener() {
        @Override
        public void onSensorChanged(int sensorType, int accuracy, long timestamp, float[] values) {
            if(sensorType!=Sensor.TYPE_GAME_ROTATION_VECTOR){
                return;
            }
            // Rotation readings with fewer than four components are discarded.
            if (values.length<4){
                return;
            }

            samplesLock.readLock().lock();
            try {
                RotationSample sample = new RotationSample(timestamp, values);

                if(samples.size() < capacity) {
                    samples.add(sample);
                }
            } finally {
                samplesLock.readLock().unlock();
            }
        }

        @Override
        public void onAccuracyChanged(int sensorType, int accuracy) {
        }

    };
    /**
     * Posted to engine, the same handler that runs startRecording's registration.
     */
    public void stopRecording() {
        if(!enabled){
            return;
        }
        engine.post(new Runnable() {
            @Override
            public void run() {
                if(started) {
                    HttpManager.getSensorHub().getSensorManager().unregisterListener(listener);
                    Logger4.info("gnssalgo", "GameRotationVector stop");
                }
                started = false;
            }
        });
    }
    /**
     * Returns a copy of the buffered samples and empties the buffer, or an empty list before
     * setup.
     */
    public List<RotationSample> drainSamples() {
        List<RotationSample> ret = new ArrayList<>();

        if(enabled) {
            samplesLock.writeLock().lock();
            try {
                ret.addAll(samples);
                samples.clear();
            } finally {
                samplesLock.writeLock().unlock();
            }
        }

        return ret;
    }

    /**
     * Clears engine's queued callbacks, including a scheduled stop, unregisters on the calling
     * thread if recording, then quits the looper thread; exceptions are only logged.
     */
    public void release() {
        try {
            if(sensor != null && engine != null){
                engine.removeCallbacksAndMessages(null);
                if(started) {
                    HttpManager.getSensorHub().getSensorManager().unregisterListener(listener);
                    started = false;
                }
                sensor.quit();
            }
        } catch (Exception e) {
            Logger4.error("gnssalgo", e);
        }
    }



}
