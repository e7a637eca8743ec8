/*
 * Re-applies the Bluetooth restriction when the adapter's state or connection state changes. It
 * does this only when BluetoothRestrictionManager reports the restriction as active and covering
 * all use. The synchronized block lets only one broadcast at a time run on this instance. Any
 * exception, including an interrupted sleep, is printed and dropped.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.BluetoothRestrictionManager;

public class MDMBluetoothBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (this) {
            try {
                String action = intent.getAction();
                Log.i("MDMBluetoothBroadCastReceiver", "action : " + action);

                if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED
                        .equals(action)
                        || BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

                    BluetoothRestrictionManager brm = BluetoothRestrictionManager
                            .getInstance(context);
                    Log.i("MDMBluetoothBroadCastReceiver",
                            "isBluetoothAllRestricted:"
                                    + brm.isAllRestricted());

                    // If the restriction is inactive, the broadcast ends here. An active but
                    // partial restriction also leads to no action, because of the check below.
                    if (!brm.isRestrictionActive()) {
                        return;
                    }
                    if (brm.isAllRestricted()) {
                        // Waits 700 ms on the receiving thread before calling applyRestriction.
                        Thread.sleep(700);
                        brm.applyRestriction();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
