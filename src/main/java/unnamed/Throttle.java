package unnamed;

/**
 * One static timestamp shared by every caller in the process.
 */
public class Throttle {

    // 定义一个静态变量来存储上一次方法被调用的时间
    public static long lastCallTime = 0;

    // 判断是否在间隔时间内
    public static boolean isWithinInterval(long interval) {
        // A blocked call does not move lastCallTime, so the window counts from the last allowed
        // call.
        long currentTime = System.currentTimeMillis();

        // 检查当前时间与上一次调用时间之间的时间差
        if (currentTime - lastCallTime < interval) {
            // 如果时间差小于间隔，则返回 true
            return true;
        } else {
            // 更新上一次调用时间为当前时间
            lastCallTime = currentTime;
            // 返回 false，表示可以调用
            return false;
        }
    }


    // 限流方法，时间间隔
    public static boolean isRateLimited() {
        // At most one call per 1000 ms gets a false (allowed) result.
        long interval = 1000; // 时间间隔为 1000 毫秒
        return isWithinInterval(interval);
    }
}
