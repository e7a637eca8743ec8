/*
 * Flags riding when four consecutive kept points move steadily away from the first of them within
 * the last ten minutes. On its first call, update loads the history size and minimum spacing from
 * ConfigManager. It then drops the oldest point once the list is over the limit, keeps a new point
 * only if it is farther than minDistance from the last kept one, and rescans the list. isRiding
 * returns the last result, and reset clears both the result and the points.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.LinkedList;

public class RideDetector implements RideStateSource {
    public boolean configLoaded;
    public int maxHistory;
    public int minDistance;
    public boolean rideDetected;
    public final LinkedList<AmapLocation> recentLocations;

    public RideDetector() {
        this.recentLocations = new LinkedList<AmapLocation>();
        // These defaults, 10 points and 76, apply until the first update reads osdsize and
        // osdmindis from the config.
        this.maxHistory = 10;
        this.minDistance = 76;
    }

    @Override
    public synchronized void update(AmapLocation aMapLocation) {
        boolean found = true;
        if (!this.configLoaded) {
            this.maxHistory = ConfigManager.getInstance().getInt("osdsize", this.maxHistory);
            this.minDistance = ConfigManager.getInstance().getInt("osdmindis", this.minDistance);
            this.configLoaded = true;
        }
        // At most one point is removed per call, and before the add, so the list can hold
        // maxHistory + 1 points. With 10, an eleventh point is kept and trimmed on the next
        // update.
        if (this.recentLocations.size() > this.maxHistory) {
            this.recentLocations.poll();
        }
        AmapLocation peekLast = this.recentLocations.peekLast();
        // A point within minDistance of the last kept point is skipped; with 76, a fix 50 away is
        // ignored.
        if (peekLast == null || aMapLocation.distanceTo(peekLast) > ((double) this.minDistance)) {
            this.recentLocations.add(aMapLocation);
        }
        // 600000 ms is ten minutes before the clock's current time. A window whose first point is
        // older than this is skipped.
        long windowStart = HttpManager.getClock().now() - 600000;
        // Fewer than four points cannot form a window, so riding is false.
        if (this.recentLocations.size() > 3) {
            int i = 0;
            while (true) {
                // Each window covers points i to i+3, so i must stay below size - 3. Reaching that
                // bound without a match sets found to false.
                if (i >= this.recentLocations.size() - 3) {
                    found = false;
                    break;
                } else if (this.recentLocations.get(i).getLocationUtcTime() >= windowStart) {
                    double distanceTo = this.recentLocations.get(i + 3).distanceTo(this.recentLocations.get(i + 2));
                    double distanceTo2 = this.recentLocations.get(i + 3).distanceTo(this.recentLocations.get(i));
                    double distanceTo3 = this.recentLocations.get(i + 2).distanceTo(this.recentLocations.get(i + 1));
                    double distanceTo4 = this.recentLocations.get(i + 1).distanceTo(this.recentLocations.get(i));
                    double distanceTo5 = this.recentLocations.get(i + 2).distanceTo(this.recentLocations.get(i));
                    // 最近十分钟内连续四个点逐步远离第一个点
                    if (distanceTo5 > distanceTo4 && distanceTo5 > distanceTo3 && distanceTo2 > distanceTo5 && distanceTo2 > distanceTo) {
                        break;
                    }
                }
                i++;
            }
            this.rideDetected = found;
        } else {
            this.rideDetected = false;
        }
        if (HttpManager.debug) {
            Logger4.log("osdForRide", "res:" + this.rideDetected);
        }
    }

    @Override
    public boolean isRiding() {
        return this.rideDetected;
    }

    @Override
    public synchronized void reset() {
        this.rideDetected = false;
        this.recentLocations.clear();
    }
}
