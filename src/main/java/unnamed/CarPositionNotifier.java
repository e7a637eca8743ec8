package unnamed;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the car marker's new position to the registered PositionCallbacks.
 */
public class CarPositionNotifier {

    private static final CarPositionNotifier INSTANCE = new CarPositionNotifier();

    public final List<PositionCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CarPositionNotifier getInstance() {
        return INSTANCE;
    }

    public void addCallback(PositionCallback callback) {
        callbacks.add(callback);
    }

    public void onPositionChanged(LatLng position) {
        if (position == null) {
            return;
        }
        for (PositionCallback callback : callbacks) {
            callback.onPositionChanged((float) position.longitude, (float) position.latitude);
        }
    }
}
