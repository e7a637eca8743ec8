/*
 * Stand-in for cn.jpush.android.service.JCommonService (JPush SDK, not served by any registry). In the SDK
 * the app subclasses it so that the push connection runs in the app's process. Here there is no push
 * connection: started with an intent that carries a notice (the JPushInterface action and extras), it
 * hands the notice on as the broadcast the app's receiver listens for, then stops.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            Intent broadcast = new Intent(intent.getAction());
            if (intent.getExtras() != null) {
                broadcast.putExtras(intent.getExtras());
            }
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
