// Stand-in for the Baidu navigation SDK's favourites database service (com.baidu.navisdk.impl.favorites.database.
// FavDataService): receives the favourites actions (at once, as the database would) and remembers the last one;
// "sync finished" answers the sync manager's waiting fetch.
package com.baidu.navisdk.impl.favorites.database;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.navisdk.impl.favorites.controllers.FavSyncManager;

import java.util.concurrent.CountDownLatch;

public class FavDataService extends Service {
    private static volatile String lastAction;

    public enum FavDataAction {
        ACTION_GET_ALL_POI,
        ACTION_GET_SYNC_STATE_BY_CID,
        ACTION_DATABASE_SYNC_FINISHED
    }

    public static void start(Context context, Intent intent) {
        handle(intent);
    }

    private static void handle(Intent intent) {
        lastAction = intent.getAction();
        CountDownLatch latch = FavSyncManager.getSyncLatch();
        if (FavDataAction.ACTION_DATABASE_SYNC_FINISHED.toString().equals(lastAction) && latch != null) latch.countDown();
    }

    public static void startWork(Context context, Intent intent) {
        context.startService(intent);
    }

    public static String getLastAction() {
        return lastAction;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handle(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
