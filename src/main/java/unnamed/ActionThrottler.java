/*
 * Keeps one shared map from action name to the clock time the name was first recorded. release
 * empties the map and then marks the instance closed, after which recording does nothing.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionThrottler {
    public static final ActionThrottler INSTANCE = new ActionThrottler();
    public volatile boolean closed;
    public Map<String, Long> firstSeenTimes = new ConcurrentHashMap<>();

    public static ActionThrottler getInstance() {
        return INSTANCE;
    }

    public void release() {
        try {
            firstSeenTimes.clear();
        } catch (Exception ex) {
            Logger4.logException(ex);
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void recordFirstSeen(String actionName) {
        if (this.closed) {
            return;
        }
        try {
            // computeIfAbsent keeps the earliest time, so a repeated name leaves its first entry
            // untouched.
            this.firstSeenTimes.computeIfAbsent(actionName, k -> HttpManager.getClock().now());
        } catch (Exception ex) {
            Logger4.logException(ex);
        }
    }
}
