// Stand-in for the Baidu navigation SDK's favourites database service (com.baidu.navisdk.impl.favorites.database.
// FavDataService): a Service that receives the favourites actions; it remembers the last action it handled.
package com.baidu.navisdk.impl.favorites.database;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FavDataService extends Service {
    private static volatile String lastAction;

    public enum FavDataAction {
        ACTION_GET_ALL_POI,
        ACTION_GET_SYNC_STATE_BY_CID,
        ACTION_DATABASE_SYNC_FINISHED
    }

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    public static void startWork(Context context, Intent intent) {
        context.startService(intent);
    }

    public static String getLastAction() {
        return lastAction;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) lastAction = intent.getAction();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
