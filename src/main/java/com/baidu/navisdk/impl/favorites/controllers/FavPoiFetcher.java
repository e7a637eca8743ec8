/*
 * Asks the favorites data service to load all POIs. requestAllPois builds an intent with the
 * get-all-POI action and passes it to FavDataService.startWork, using the context it gets from
 * FavEventBus. Building the singleton draws one id from a shared counter and registers the
 * instance with FavEventBus.
 */
package com.baidu.navisdk.impl.favorites.controllers;

import android.content.Context;
import android.content.Intent;

import com.baidu.navisdk.impl.favorites.database.FavDataService;
import com.baidu.navisdk.impl.favorites.utils.FavEventBus;
import com.baidu.platform.comapi.util.BMEventBus;

public class FavPoiFetcher implements BMEventBus.OnEvent {
    private static int counter = 257;

    public interface FetchCallback {
    }

    /**
     * Returns the current counter and then advances it, so successive ids run 257, 258, 259 and so
     * on. The class lock is held for the whole update.
     */
    private static synchronized int nextId() {
        int i;
        synchronized (FavPoiFetcher.class) {
            i = counter;
            counter = i + 1;
        }
        return i;
    }

    public static class InstanceHolder {
        private static final FavPoiFetcher instance = new FavPoiFetcher();

        public static FavPoiFetcher getInstance() {
            return instance;
        }
    }

    public static FavPoiFetcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public FavPoiFetcher() {
        nextId();
        FavEventBus.registerEvent(this);
    }

    public void requestAllPois(FetchCallback fetchCallback) {
        // A SecurityException thrown while starting the work is swallowed, so the caller gets no
        // signal that the request failed.
        try {
            Context context = FavEventBus.getContext();
            Intent intent = new Intent(context, FavDataService.class);
            intent.setAction(FavDataService.FavDataAction.ACTION_GET_ALL_POI.toString());
            FavDataService.startWork(context, intent);
        } catch (SecurityException unused) {
        }
    }
}
