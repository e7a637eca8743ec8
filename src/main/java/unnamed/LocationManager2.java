/*
 * Holds a single location listener for the whole process, created lazily through double-checked
 * locking. start reads the "inout" config object and uses its iod flag to choose one of two
 * listener implementations. The interval, rgm, filter_ins and osd_scene values are passed to that
 * listener. The other methods forward to the current listener and do nothing before the first
 * start.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocation;

import org.json.JSONObject;

public class LocationManager2 {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    public volatile static LocationManager2 instance;

    public static Object lock = new Object();

    public LocationListener2 listener;

    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    public void start(ListenerConfig listenerConfig,boolean isStart) {
        // With isStart false, the current listener is kept as it is, neither reset nor replaced.
        if (!isStart) {
            return;
        }
        // The previous listener is reset before being replaced; it is not stopped here.
        reset();
        JSONObject jsonObject = ConfigManager.getInstance().getJsonObject("inout", new JSONObject());
        boolean iod = jsonObject.optBoolean("iod", false);
        // Missing keys fall back to iod false, interval 2000, rgm false, filter_ins true and
        // osd_scene empty.
        int interval = jsonObject.optInt("interval", 2000);

        boolean rgm = jsonObject.optBoolean("rgm", false);
        boolean filterIns = jsonObject.optBoolean("filter_ins", true);

        String osdScene = jsonObject.optString("osd_scene", "");

        // iod true selects FallbackLocator and false selects IodDiscernLocator; both get the same
        // four settings.
        if (iod) {
            listener = new FallbackLocator(interval, rgm, filterIns, osdScene);
        } else {
            listener = new IodDiscernLocator(interval, rgm, filterIns, osdScene);
        }

        listener.start(listenerConfig);
    }

    public void onLocation(AmapLocation amapLocation) {
        if (listener != null) listener.onLocation(amapLocation);
    }

    public void setPaused(boolean paused) {
        if (listener != null) listener.setPaused(paused);
    }

    public void onLocationChanged(AmapLocation amapLocation) {
        if (listener != null) listener.onLocationChanged(amapLocation, true);
    }

    public void pushLocation(AmapLocation amapLocation) {
        if (listener != null) listener.pushLocation(amapLocation);
    }

    public void reset() {
        if (listener != null) listener.reset();
    }

    public void stop() {
        if (listener != null) listener.stop();
    }

    public interface LocationListener2 {
        void start(ListenerConfig listenerConfig);

        void onLocation(AmapLocation amapLocation);

        void pushLocation(AmapLocation amapLocation);

        void onLocationChanged(AmapLocation amapLocation, boolean z);

        void setPaused(boolean paused);

        void reset();

        void stop();
    }
}
