/*
 * A started service that, on the action "mdmGetLocation", asks LocationReporter to report the
 * location. It hands LocationReporter an intent aimed at MDMService to carry the result. Binding
 * is not supported.
 */
package org.sytavik.wbpalmstar.platform.mdmnative.mdm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.LocationReporter;

public class MDMLocationService extends Service {
    private final String TAG = "LocationService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        String errorMessage = null;
        // This else branch runs for a null intent and also for any other action. Both cases log
        // the same "intent is null" text. START_STICKY can lead to a restart with a null intent,
        // so the null check matters.
        if (intent != null && "mdmGetLocation".equals(intent.getAction())) {
            int type = intent.getIntExtra("mdmLocationType", -1);
            Intent responseIntent = new Intent();
            responseIntent.setClass(this, MDMService.class);
            if (type != -1) {
                // Only type 0 carries the "commandUUID" through to the response intent. Any other
                // type except -1 is reported without one.
                if (type == 0) {
                    String commandUUID = intent.getStringExtra("commandUUID");
                    responseIntent.putExtra("commandUUID", commandUUID);
                }
                LocationReporter.getInstance(this, type).reportLocation(responseIntent);
                return START_STICKY;
            } else {
                errorMessage = "locationType error";
            }
        } else {
            errorMessage = "intent is null";
        }
        Log.w(TAG, errorMessage);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

}
