/*
 * Implements the sensor operations of NetworkClient by passing each call, with its arguments
 * unchanged, to the SensorDelegate singleton: registering and removing listeners, looking up a
 * sensor by type, changing a listener's interval and computing an angle.
 */
package unnamed;

import com.amap.location.support.bean.sensor.AmapSensor;

public class SensorServiceDelegate implements NetworkClient {
    @Override
    public boolean registerSensor(LocationSensorListener listener, int type,
                                  int delay, int latency, LooperHandler handler) {
        return SensorDelegate.getInstance().registerListener(listener, type, delay, latency, handler);
    }

    @Override
    public AmapSensor getSensor(int type) {
        return SensorDelegate.getInstance().getSensor(type);
    }

    /**
     * The angle is the singleton's computeOrientation result for the two given arrays.
     */
    @Override
    public float computeAngle(float[] mTemptR, float[] mTemptValue) {
        return SensorDelegate.getInstance().computeOrientation(mTemptR, mTemptValue);
    }

    @Override
    public void setSensorInterval(LocationSensorListener listener, int delay) {
        SensorDelegate.getInstance().setDelay(listener, delay);
    }

    @Override
    public void removeSensor(LocationSensorListener listener) {
        SensorDelegate.getInstance().unregisterListener(listener);
    }
}
