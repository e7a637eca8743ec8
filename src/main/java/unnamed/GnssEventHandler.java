/*
 * Dispatches numbered messages to a GnssListener. Message 1 unpacks a measurement list and a clock
 * into onGnssData, and message 2 forwards arg1 to onStatusChanged. Other codes are ignored.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.util.List;

public class GnssEventHandler extends BaseDispatcher<GnssListener> {

    public GnssEventHandler(GnssListener callback, ListenerConfig config) {
        super(callback, config);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(int msg, int arg1, int arg2, Object obj) {
        switch (msg) {
            // obj is an Object[] holding the measurement list and the GNSS clock
            case 1:
                // A null payload is dropped silently. A malformed one, such as a wrong type or
                // fewer than two items, throws inside the try and is only logged.
                if (obj != null) {
                    try {
                        Object [] items = (Object[]) obj;
                        List rg = items[0] == null ? null : (List)items[0];
                        AmapGnssClock gc = items[1] == null ? null : (AmapGnssClock)items[1];
                        getListener().onGnssData(rg, gc);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                break;
            case 2:
                getListener().onStatusChanged(arg1);
                break;
        }
    }
}
