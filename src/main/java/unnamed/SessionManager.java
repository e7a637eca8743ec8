/*
 * Hands out one SessionChannel per name and keeps them in a map guarded by the instance lock. A
 * channel is created on its first request with the shared event queue and the current shutdown
 * flag. clear drops all channels and pending events, and listSessions returns a snapshot list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class SessionManager implements ChannelProvider {
    public boolean shutdown = false;
    public final Map<String, SessionChannel> sessions = new HashMap<String, SessionChannel>();
    public final LinkedBlockingQueue<SessionEvent> eventQueue = new LinkedBlockingQueue<SessionEvent>();

    @Override
    public synchronized Logger getChannel(String name) {
        SessionChannel channel = sessions.get(name);
        if (channel == null) {
            // The shutdown flag is passed by value when the channel is created, so a later
            // shutdownNow does not change channels that already exist.
            channel = new SessionChannel(name, eventQueue, shutdown);
            sessions.put(name, channel);
        }
        return channel;
    }

    public synchronized void clear() {
        sessions.clear();
        eventQueue.clear();
    }

    /**
     * Returns the live queue, not a copy: the same queue every channel was created with.
     */
    public LinkedBlockingQueue<SessionEvent> getEventQueue() {
        return eventQueue;
    }

    public synchronized List<SessionChannel> listSessions() {
        return new ArrayList<SessionChannel>(sessions.values());
    }

    public void shutdownNow() {
        this.shutdown = true;
    }
}
