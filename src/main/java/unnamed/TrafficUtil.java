package unnamed;

import android.content.Context;
import android.net.TrafficStats;

public class TrafficUtil {

    // 获取指定 UID 的应用下载字节数（单位：KB）
    public static long getUidRxKb(int uid) {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        // Negative results, such as TrafficStats.UNSUPPORTED, and zero both map to 0. Integer
        // division truncates, so 1535 bytes gives 1 KB.
        return rxBytes > 0 ? rxBytes / 1024 : 0;
    }

    // 获取当前应用的下载字节数（单位：KB）
    public static long getAppRxKb(Context context) {
        int uid = context.getApplicationInfo().uid;
        return getUidRxKb(uid);
    }
}
