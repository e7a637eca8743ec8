/*
 * Main-thread Handler that turns two message codes into calls on a NaviService:
 * MSG_CHECK_FOREGROUND runs onCheckIsForeground and MSG_CHECK_NETWORK_LOCATION runs
 * onCheckIsFromNetworkLocation. It holds the service weakly, so messages arriving after the
 * service is collected are dropped silently.
 */
package com.map.sdk.map_lib.function_imp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class NaviServiceHandler extends Handler {

    public WeakReference<NaviService> serviceRef;

    public static int MSG_CHECK_FOREGROUND = 1;
    public static int MSG_CHECK_NETWORK_LOCATION = 2;

    public NaviServiceHandler(NaviService service) {
        // Bound to the main looper, so both checks run on the UI thread whichever thread posts the
        // message.
        super(Looper.getMainLooper());
        Log.d("onCheckIsForeground", "--->NaviServiceHandler()");
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CHECK_FOREGROUND) {
            NaviService service = serviceRef.get();
            if (service != null) {
                service.onCheckIsForeground();
            }
        } else if (msg.what == MSG_CHECK_NETWORK_LOCATION) {
            NaviService service = serviceRef.get();
            if (service != null) {
                service.onCheckIsFromNetworkLocation();
            }
        }
    }
}
