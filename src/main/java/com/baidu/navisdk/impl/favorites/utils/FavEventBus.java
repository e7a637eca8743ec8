/*
 * Thin wrapper over the app-wide BMEventBus for favorites sync: it posts FavSyncEvent objects,
 * registers handlers for that event class under the favorite module, and hands out the cached
 * application context.
 */
package com.baidu.navisdk.impl.favorites.utils;

import android.content.Context;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.navisdk.impl.favorites.event.FavSyncEvent;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.util.BMEventBus;

public class FavEventBus {

    public static void postEvent(FavSyncEvent event) {
        BMEventBus.getInstance().post(event);
    }

    public static void registerEvent(BMEventBus.OnEvent event) {
        // Handlers are registered for the FavSyncEvent class only, under Module.FAVORITE_MODULE.
        BMEventBus.getInstance().regist(event, Module.FAVORITE_MODULE, FavSyncEvent.class);
    }

    public static Context getContext() {
        return JNIInitializer.getCachedContext();
    }

}
