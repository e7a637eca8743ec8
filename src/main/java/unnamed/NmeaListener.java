package unnamed;

/**
 * Callers implement this to receive raw NMEA 0183 sentences with their timestamps.
 */
public interface NmeaListener {

    /**
     * 回调通知接收到GPs语句
     *
     * @param timestamp 消息时间戳
     * @param message   NMEA 0183语句
     */
    void onNmeaReceived(long timestamp, String message);
}
