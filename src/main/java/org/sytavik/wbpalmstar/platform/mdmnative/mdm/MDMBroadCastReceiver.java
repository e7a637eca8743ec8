/*
 * Starts MDMService with the action "mdmRequstcommand" when a "zywx.mdm" broadcast carries an
 * "mdmtoken" extra equal to the token held by DeviceManager. Any other action, or a token that
 * doesn't match, does nothing.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.DeviceManager;

public class MDMBroadCastReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        String mdmtoken;
        Log.i("mdm", "MDMBroadCastReceiver receiver message, action: " + action);
        if (action.equals("zywx.mdm")) {
            mdmtoken = intent.getStringExtra("mdmtoken");

            Intent requestIntent = null;
            if (mdmtoken.equals(DeviceManager.getInstance(context).getToken())) {
                requestIntent = new Intent("mdmRequstcommand");
                requestIntent.setClass(context, MDMService.class);
                context.startService(requestIntent);
            }
        }
    }
}
