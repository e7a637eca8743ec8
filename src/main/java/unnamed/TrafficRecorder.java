package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

/**
 * Mobile data used since the last traffic report: each record() adds what the mobile counters grew by since
 * the previous record (the counters restart at boot); reset() after a report starts the sum again.
 */
public class TrafficRecorder {

    private static final String PREFS = "mdm_traffic";
    private static TrafficRecorder instance;

    private final Context context;
    private final SharedPreferences prefs;

    private TrafficRecorder(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TrafficRecorder getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TrafficRecorder(context);
        }
        return instance;
    }

    public synchronized void record() {
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return;
        }
        long counter = rx + tx;
        long last = prefs.getLong("lastCounter", -1);
        long delta = last < 0 ? 0 : (counter >= last ? counter - last : counter);
        prefs.edit().putLong("lastCounter", counter)
                .putLong("trafficBytes", prefs.getLong("trafficBytes", 0) + delta).commit();
    }

    public synchronized long getTrafficBytes() {
        return prefs.getLong("trafficBytes", 0);
    }

    public synchronized void reset() {
        prefs.edit().putLong("trafficBytes", 0).commit();
    }
}
