package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the map screens that can run an out-of-port (港外) navigation, so a push for an in-port
 * ticket can stop it and the H5 bridge can refuse a second one.
 */
public final class OverseasNavigationManager {

    public interface NaviStateListener {
        boolean isInNavigation();

        /**
         * Quits the running navigation; true when there was one to quit.
         */
        boolean interceptBack();
    }

    public static final OverseasNavigationManager INSTANCE = new OverseasNavigationManager();

    public final List<NaviStateListener> listeners = new ArrayList<>();

    public static OverseasNavigationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registering the same listener twice keeps one entry.
     */
    public synchronized void register(NaviStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(NaviStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isNavigationActive() {
        for (NaviStateListener listener : listeners) {
            if (listener.isInNavigation()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Quits every navigation in progress; true when at least one was stopped.
     */
    public boolean stopNavigation() {
        List<NaviStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        boolean stopped = false;
        for (NaviStateListener listener : copy) {
            if (listener.isInNavigation() && listener.interceptBack()) {
                stopped = true;
            }
        }
        return stopped;
    }
}
