/*
 * Acts as a singleton NetworkClient that forwards each sensor call to the object returned by
 * delegate(), cast to NetworkClient. getDelegateObject names that target as HttpManager's network
 * client. Results and return values pass through unchanged.
 */
package unnamed;

import com.amap.location.support.bean.sensor.AmapSensor;

public class SensorDelegate extends DelegateProxy implements NetworkClient {

    public SensorDelegate() {
        super();
    }

    @Override
    public Object getDelegateObject() {
        return loadNetworkClient();
    }

    public NetworkClient loadNetworkClient(){
        return HttpManager.getInstance().getNetworkClient();
    }

    @Override
    public boolean registerListener(AmapSensorListener listener, int sensorType, int samplingPeriodUs,
                                    int maxReportLatencyUs, LooperHandler handler) {
        // Each override casts delegate() to NetworkClient, so a target of any other type fails
        // with ClassCastException.
        return ((NetworkClient) delegate()).registerListener(listener, sensorType, samplingPeriodUs,
                maxReportLatencyUs, handler);
    }

    @Override
    public AmapSensor getSensor(int sensorType) {
        return ((NetworkClient) delegate()).getSensor(sensorType);
    }

    @Override
    public float computeOrientation(float[] values, float[] azi) {
        return ((NetworkClient) delegate()).computeOrientation(values, azi);
    }

    @Override
    public void setDelay(AmapSensorListener listener, int delay) {
        ((NetworkClient) delegate()).setDelay(listener, delay);
    }

    @Override
    public void unregisterListener(AmapSensorListener listener) {
        ((NetworkClient) delegate()).unregisterListener(listener);
    }

    /**
     * Created eagerly when the class initializes, so getInstance needs no locking.
     */
    public static final SensorDelegate INSTANCE = new SensorDelegate();

    public static SensorDelegate getInstance() {
        return INSTANCE;
    }
}
