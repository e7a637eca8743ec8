/*
 * Forwards type-1 events to the controller's dispatch at most once per minimum interval, and only
 * when every bit of the event mask is enabled on the controller.
 */
package unnamed;

import java.util.List;

public class ThrottledEventHandler extends BaseDispatcher<EventController> {
    public long lastEventTime = 0L;

    public ThrottledEventHandler(EventController controller, ListenerConfig defConfig) {
        super(controller, defConfig);
    }

    @Override
    public void onEvent(int event, int mask, int handler, Object event2) {
        if (event == 1) {
            // E.g. enabled mask 0b0110 passes mask 0b0100 but rejects 0b0101.
            if ((getController().getEnabledMask() & mask) == mask) {
                long timeNow = HttpManager.getInstance().getTime();
                if (timeNow - lastEventTime > getController().getMinInterval()) {
                    List events = null;
                    // Payloads that aren't lists are dispatched as null.
                    if (event2 instanceof List) {
                        events = (List) event2;
                    }
                    ((EventController) getController()).dispatch(mask, events);
                    lastEventTime = timeNow;
                }
            }
        }
    }

}
