package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Distance driven, in metres, summed over the positions recorded since the last reset; NavigationReporter sends it
 * with the navigation-start (A2) event.
 */
public class MileageTracker {
    private static final MileageTracker INSTANCE = new MileageTracker();
    private LatLng last;
    private double mileage;

    public static MileageTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void record(LatLng point) {
        if (point == null) return;
        if (last != null) mileage += DistanceUtil.getDistance(last, point);
        last = point;
    }

    public synchronized double getMileage() {
        return mileage;
    }

    public synchronized void reset() {
        last = null;
        mileage = 0;
    }
}
