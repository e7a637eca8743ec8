/*
 * Connects Android's SensorManager to the app's l4 listener interface and AmapSensor descriptions.
 * Each l4 is wrapped once in a SensorEventAdapter held in listeners, so registering and
 * unregistering the same l4 reach the same Android listener. The adapter forwards sensor type,
 * accuracy, timestamp and values. findSensor maps a type number to a Sensor, with a string-type
 * search for type 7. The SensorManager instance comes from SensorServiceHolder. Register, lookup
 * and unregister catch and log exceptions rather than throw, and getAzimuth turns accelerometer
 * and magnetometer vectors into a heading.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.amap.location.support.bean.sensor.AmapSensor;

import java.util.HashMap;
import java.util.Map;

public class SensorManagerImpl implements NetworkClient {

    /**
     * getListenerWrapper adds entries. Unregistering leaves them in place, so registering the same
     * l4 again reuses its adapter.
     */
    public Map<l4, SensorEventAdapter> listeners = new HashMap<>();
    public Map<Object, Object> extras = new HashMap<>();

    @Override
    public boolean registerListener2(l4 listener, int type, int sampleRateInMillis, int maxReportLatencyInMillis, LooperHandler looperHandler) {
        // Callbacks need a real Handler to run on. Without one this returns false and registers
        // nothing.
        if (looperHandler != null && looperHandler.getHandler() instanceof Handler) {
            try {
                // Returns Android's own success result. Any exception, including a failed lookup,
                // is logged and gives false.
                return SensorServiceHolder.getSensorManager().registerListener(getListenerWrapper(listener), findSensor(type), sampleRateInMillis, maxReportLatencyInMillis, (Handler) looperHandler.getHandler());
            } catch (Exception e) {
                Logger4.e("syssenorprd", e);
                return false;
            }
        }
        return false;
    }

    @Override
    public AmapSensor getSensorInfo(int type) {
        try {
            Sensor sensor = findSensor(type);
            if (sensor != null) {
                return toAmapSensor(sensor);
            }
        } catch (Throwable th) {
            Logger4.e("syssenorprd", th);
        }
        return null;
    }

    @Override
    public float getAzimuth(float[] accelerometerReading, float[] magnetometerReading) {
        // getRotationMatrix fills a 3x3 matrix stored in 9 floats. The inclination matrix is not
        // needed, so null is passed for it.
        float[] orientation = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerReading, magnetometerReading);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // orientation[0] is the azimuth in radians from -π to π, so the result lies between -180
        // and 180; π/2 becomes 90.
        return (float) Math.toDegrees(orientation[0]);
    }

    @Override
    public void unregisterListener3(l4 listener, int type) {
        // Only an l4 that went through getListenerWrapper has an adapter; others are ignored. This
        // detaches the adapter from the sensor of the given type only.
        if (listeners.containsKey(listener)) {
            try {
                SensorServiceHolder.getSensorManager().unregisterListener(listeners.get(listener), findSensor(type));
            } catch (Exception e) {
                Logger4.e("syssenorprd", e);
            }
        }
    }

    // type 7 is looked up by a string type containing "TEMP" first
    public final Sensor findSensor(int type) {
        if (type == 7) {
            // -1 is Sensor.TYPE_ALL, so the search covers every sensor on the device.
            for (Sensor sensor : SensorServiceHolder.getSensorManager().getSensorList(-1)) {
                String stringType = sensor.getStringType();
                // indexOf must be above 0, so TEMP at the very start does not match. An uppercased
                // "android.sensor.temperature" matches at index 15.
                if (!StringUtils4.isEmpty(stringType) && stringType.toUpperCase().indexOf("TEMP") > 0) {
                    return sensor;
                }
            }
        }
        // Used for every other type, and for type 7 when no string type matched. The result may be
        // null if the device lacks the sensor.
        return SensorServiceHolder.getSensorManager().getDefaultSensor(type);
    }

    /**
     * Copies the Sensor's descriptive fields into a fresh AmapSensor.
     */
    public final AmapSensor toAmapSensor(Sensor sensor) {
        AmapSensor amapSensor = new AmapSensor();
        amapSensor.name = sensor.getName();
        amapSensor.vendor = sensor.getVendor();
        amapSensor.type = sensor.getType();
        amapSensor.stringType = sensor.getStringType();
        amapSensor.fifoMaxEventCount = sensor.getFifoMaxEventCount();
        amapSensor.fifoReservedEventCount = sensor.getFifoReservedEventCount();
        amapSensor.id = sensor.getId();
        amapSensor.maxDelay = sensor.getMaxDelay();
        amapSensor.minDelay = sensor.getMinDelay();
        amapSensor.power = sensor.getPower();
        amapSensor.version = sensor.getVersion();
        amapSensor.maxRange = sensor.getMaximumRange();
        amapSensor.resolution = sensor.getResolution();
        return amapSensor;
    }

    /**
     * The Android-facing listener. It turns each event into plain values and forwards them to the
     * wrapped l4, dropping events with no listener or sensor.
     */
    public class SensorEventAdapter implements SensorEventListener {
        public l4 listener;

        public SensorEventAdapter(l4 listener) {
            this.listener = listener;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Reads the field once, so the check and the call use the same reference.
            l4 listener = this.listener;
            if (listener == null || sensor == null) {
                return;
            }
            listener.onAccuracyChanged(sensor.getType(), accuracy);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            l4 listener = this.listener;
            if (listener == null || event == null || event.sensor == null) {
                return;
            }
            listener.onSensorChanged(event.sensor.getType(), event.accuracy, event.timestamp, event.values);
        }
    }

    /**
     * A plain HashMap with no locking, so concurrent first registrations of one l4 could each
     * create an adapter.
     */
    public final SensorEventAdapter getListenerWrapper(l4 listener) {
        if (listeners.containsKey(listener)) {
            return listeners.get(listener);
        }
        SensorEventAdapter sensorEventAdapter = new SensorEventAdapter(listener);
        listeners.put(listener, sensorEventAdapter);
        return sensorEventAdapter;
    }

    @Override
    public void unregisterListener2(l4 sensorListener) {
        // Unlike unregisterListener3, this detaches the adapter from all its sensors at once.
        if (listeners.containsKey(sensorListener)) {
            try {
                SensorServiceHolder.getSensorManager().unregisterListener(listeners.get(sensorListener));
            } catch (Exception e) {
                Logger4.e("syssenorprd", e);
            }
        }
    }
}
