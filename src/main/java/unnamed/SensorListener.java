package unnamed;

/**
 * 传感器数据监听器
 */
public interface SensorListener {

    /**
     * 加速度传感器数据回调
     */
    void onSetAccelerometer(long timestamp, int sensorAccuracy, float sensorPrecision, float sensorMax, float gravityX, float gravityY, float gravityZ, float validity);

    /**
     * 地磁传感器数据回调
     */
    void onSetMagnetic(long timestamp, int sensorAccuracy, float sensorPrecision, float sensorMax, float magneticX, float magneticY, float magneticZ, float validity);

    /**
     * 方向传感器数据回调
     */
    void onSetOrientation(long timestamp, int sensorAccuracy, float roll, float pitch, float azimuth);

    /**
     * 气压传感器数据回调
     */
    void onSetPressure(long timestamp, int sensorAccuracy, float pressure);

    /**
     * 陀螺仪传感器数据回调
     */
    void onSetGyroscope(long timestamp, int sensorAccuracy, float sensorPrecision, float sensorMax, float gyroscopeX, float gyroscopeY, float gyroscopeZ, float validity);

    /**
     * 温度传感器数据回调
     */
    void onSetTemperature(long timestamp, int sensorAccuracy, float temperature);

    /**
     * 航向角数据回调
     */
    void onSetHeading(long timestamp, int sensorAccuracy, float yaw);
}
