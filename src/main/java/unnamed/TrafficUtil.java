package unnamed;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Network traffic this app has received, as counted by the system for its uid.
 */
public final class TrafficUtil {

    /**
     * Kilobytes received since boot; 0 when the system does not count traffic per uid.
     */
    public static long getAppRxKb(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes / 1024;
    }
}
