/*
 * Holds one URL key's request-limit rule: allowed daily time windows, an expiry, and a minimum gap
 * between passes. The three raw strings come from update or from the JSON cached under
 * "GATEWAY_STRATEGY_" plus the key. limitParam turns them into validTimeBuckets,
 * expirationTimeMillis and limitInterval. save stores only the raw strings and the update time, so
 * load must run limitParam again. Callers ask getDelayUntilValid, getRemainingInterval and
 * getExpireRemaining for waits in milliseconds, and record each pass with setLastPassTime.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RequestLimitStrategy {

    /**
     * Used only by formatTime for the debug text, and formats in the device's default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * A raw window list such as "3600-7200_50400-3600": in each pair the first number is the start
     * second of the day and the second is a length in seconds.
     */
    public String timeRanges;
    public String expireHours;
    public String intervalSeconds;
    /**
     * Set from HttpManager's clock in update, and loaded back by load; the expiry is counted from
     * it.
     */
    public long updateTimeMillis;

    /**
     * Stays 0 when expireHours is empty, unparsable or out of range, which makes
     * getExpireRemaining report 0.
     */
    public long expirationTimeMillis;

    /**
     * Minimum gap between passes, in milliseconds; 0 turns the gap check off.
     */
    public int limitInterval;
    /**
     * limitInterval() leaves this untouched, so the last pass survives a reset, a reload or a
     * teardown.
     */
    public long lastPassTime = 0;

    public String urlKey;
    /**
     * Each entry is {startSecond, endSecond} of the day, with 0 <= start <= end <= 86400.
     * Copy-on-write, so iteration in toString and getDelayUntilValid works on a snapshot.
     */
    public final List<int[]> validTimeBuckets = new CopyOnWriteArrayList<>();

    public RequestLimitStrategy(String key) {
        this.urlKey = key;
        // Starts empty; cached values are read only when load is called.
        limitInterval();
    }

    /**
     * Resets every raw and derived value to empty or zero; urlKey and lastPassTime are kept.
     */
    public void limitInterval() {
        this.timeRanges = "";
        this.expireHours = "";
        this.intervalSeconds = "";
        this.updateTimeMillis = 0L;
        this.expirationTimeMillis = 0L;
        this.limitInterval = 0;
        this.validTimeBuckets.clear();
    }

    /**
     * Clears the rule in memory and deletes its cached copy, so a later load finds nothing.
     */
    public void limitStrategy() {
        Logger4.info("LimitStrategy", this.urlKey + " strategy destory");
        limitInterval();
        SpCache.remove("GATEWAY_STRATEGY_" + this.urlKey);
    }

    public final void limitParam() {
        // Rebuilt from scratch on each call, so buckets from an earlier rule never linger.
        this.validTimeBuckets.clear();
        if (!StringUtils4.isEmpty(this.timeRanges)) {
            // The try wraps the whole loop, so a segment that fails to parse ends the loop, and
            // only the buckets added before it remain.
            try {
                for (String string : this.timeRanges.split("_")) {
                    String[] timeRange = string.split("-");
                    int startTime = (Integer.parseInt(timeRange[0]));
                    // The second number is a length. "3600-7200" gives the window [3600, 10800],
                    // from 1:00 to 3:00 into the day.
                    int endTime = Integer.parseInt(timeRange[1]) + startTime;
                    int MAX_SECONDS_PER_DAY = (24 * 60 * 60);

                    // Windows that start below zero or run past the end of the day are dropped.
                    // For example, "82800-7200" ends at 90000 and is skipped.
                    if (startTime >= 0 && endTime >= startTime && endTime <= MAX_SECONDS_PER_DAY) {
                        this.validTimeBuckets.add(new int[]{startTime, endTime});
                    }
                }
            } catch (Exception e) {
                Logger4.error(e);
            }
        }
        this.expirationTimeMillis = 0L;
        if (!StringUtils4.isEmpty(this.expireHours)) {
            try {
                long hours = Long.parseLong(this.expireHours);
                // Accepts 1 to 720 hours (30 days); 24 gives updateTimeMillis + 86,400,000.
                // Because hours is a long, the product is computed in long arithmetic.
                if (hours > 0 && hours <= 30 * 24) {
                    this.expirationTimeMillis = this.updateTimeMillis + hours * 60 * 60 * 1000;
                }
            } catch (Exception e2) {
                Logger4.error(e2);
            }
        }
        this.limitInterval = 0;
        if (!StringUtils4.isEmpty(this.intervalSeconds)) {
            try {
                int seconds = Integer.parseInt(this.intervalSeconds);
                int MAX_SECONDS_PER_DAY = (24 * 60 * 60);
                // Accepts 1 second up to one day; 30 becomes 30,000 ms.
                if (seconds > 0 && seconds <= MAX_SECONDS_PER_DAY) {
                    this.limitInterval = seconds * 1000;
                }
            } catch (Exception e3) {
                Logger4.error(e3);
            }
        }
    }

    public final String formatSeconds(int seconds) {
        // Fields are not zero-padded: 3725 gives "1:2:5".
        return (seconds / 3600) + ":" + ((seconds % 3600) / 60) + ":" + (seconds % 60);
    }

    public String formatTime(long millis) {
        return this.dateFormat.format(Long.valueOf(millis));
    }

    /**
     * Milliseconds left until expiry, floored at 0. It is also 0 when no expiry was set, because
     * expirationTimeMillis is then 0.
     */
    public long getExpireRemaining() {
        long now = HttpManager.getClock().now();
        return Math.max(this.expirationTimeMillis - now, 0L);
    }

    public void setLastPassTime(long lastPassTime) {
        this.lastPassTime = lastPassTime;
    }

    /**
     * Example: with an interval of 5000 ms, a last pass at 1000 and now at 3000, the call returns
     * 3000 ms still to wait. A disabled interval always yields 0.
     */
    public long getRemainingInterval(long now) {
        long elapsed = now - this.lastPassTime;
        long remaining = Math.max(this.limitInterval - elapsed, 0L);
        if (this.limitInterval > 0 && remaining > 0) {
            return remaining;
        }
        return 0L;
    }

    public long getDelayUntilValid(long now) {
        // No windows means there is no time-of-day restriction.
        if (this.validTimeBuckets.isEmpty()) {
            return 0L;
        }
        // 按东八区计算当天已过的秒数
        int today = (int) ((now / 1000 + 8 * 60 * 60) % (24 * 60 * 60));
        int MAX_SECONDS_PER_DAY = (24 * 60 * 60);

        // A bucket that started earlier today is counted from its start tomorrow.
        int minWaitSeconds = MAX_SECONDS_PER_DAY;
        // Windows include both ends; being inside any window returns 0 at once.
        for (int[] span : this.validTimeBuckets) {
            if (span != null && span.length == 2) {
                if (span[0] <= today && today <= span[1]) {
                    return 0L;
                }
                // Example: for window [3600, 10800] and today = 18000, the wait is 3600 - 18000 +
                // 86400 = 72000 s.
                int waitSeconds = span[0] > today ? span[0] - today : span[0] - today + MAX_SECONDS_PER_DAY;
                if (waitSeconds > 0 && waitSeconds < minWaitSeconds) {
                    minWaitSeconds = waitSeconds;
                }
            }
        }
        // If no entry is well formed, a full day (86,400,000 ms) is returned.
        return minWaitSeconds * 1000;
    }

    public void load() {
        // Reset first, so an empty or unparsable cache entry leaves the rule empty instead of
        // keeping earlier values.
        this.limitInterval();
        String value = SpCache.getString("GATEWAY_STRATEGY_" + this.urlKey, "");
        if (!StringUtils4.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                this.timeRanges = jsonObject.optString("LIMIT-T", "");
                this.expireHours = jsonObject.optString("LIMIT-E", "");
                this.intervalSeconds = jsonObject.optString("LIMIT-I", "");
                this.updateTimeMillis = jsonObject.optLong("UPDATE-TIME", 0L);
                // Derived fields are not cached, so they are rebuilt here from the raw strings.
                this.limitParam();
            } catch (Exception e) {
                Logger4.error(e);
            }
        }
    }

    public void update(String timeRanges, String expireHours, String intervalSeconds) {
        this.timeRanges = timeRanges;
        this.expireHours = expireHours;
        this.intervalSeconds = intervalSeconds;
        // The expiry is measured from this moment, and save stores it, so a reload keeps the same
        // deadline.
        this.updateTimeMillis = HttpManager.getClock().now();
        limitParam();
        save();
        if (HttpManager.debug) {
            Logger4.debug("LimitStrategy", this.urlKey + " update:\n" + toString());
        }
    }

    public void save() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("LIMIT-T", this.timeRanges);
            jsonObject.put("LIMIT-E", this.expireHours);
            jsonObject.put("LIMIT-I", this.intervalSeconds);
            jsonObject.put("UPDATE-TIME", this.updateTimeMillis);
            SpCache.putString("GATEWAY_STRATEGY_" + this.urlKey, jsonObject.toString());
        } catch (Exception e) {
            Logger4.error(e);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mUrlKey:");
        sb.append(this.urlKey);
        sb.append("\n");
        sb.append("valid:");
        // True only while the expiry still lies in the future.
        sb.append(getExpireRemaining() > 0);
        sb.append("\n");
        sb.append("mUpdateTimeMillis:");
        sb.append(formatTime(this.updateTimeMillis));
        sb.append("\n");
        sb.append("mExpirationTimeMillis:");
        sb.append(formatTime(this.expirationTimeMillis));
        sb.append("\n");
        sb.append("mLimitIntervalMillis:");
        sb.append(this.limitInterval);
        sb.append("\n");
        sb.append("mLastPassTime:");
        sb.append(this.lastPassTime);
        sb.append("\n");
        sb.append("mValidTimeBuckets:");
        Iterator<int[]> it = this.validTimeBuckets.iterator();
        while (it.hasNext()) {
            int[] bucket = it.next();
            sb.append("[");
            sb.append(formatSeconds(bucket[0]));
            sb.append(",");
            sb.append(formatSeconds(bucket[1]));
            sb.append("] ");
        }
        sb.append("\n");
        return sb.toString();
    }
}
