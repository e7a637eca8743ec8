/*
 * Forwards dispatched events to a BluetoothListener. Only event type 1 is passed on, and only when
 * every bit of myE is set in the listener's event mask. The payload arrives as a List, or null for
 * any other type. Exceptions thrown during delivery are logged, not rethrown.
 */
package unnamed;

import java.util.List;

public class BluetoothListenerWrapper extends BaseDispatcher<BluetoothListener> {


    public BluetoothListenerWrapper(BluetoothListener listener, ListenerConfig tag) {
        super(listener, tag);
    }

    @Override
    public void dispatchEvent(int e, int myE, int extra, Object data) {
        try {
            if (e == 1) {
                if ((getListener().getEventMask() & myE) == myE) {
                    List list = null;
                    if (data instanceof List) {
                        list = (List) data;
                    }

                    ((BluetoothListener) getListener()).onBluetoothEvent(myE, list);
                }
            }
        } catch (Exception e1) {
            Logger4.e("BluetoothListenerWrapper", e1);
        }
    }
}
