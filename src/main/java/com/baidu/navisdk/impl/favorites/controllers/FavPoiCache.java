/*
 * Keeps favorite POIs in a static map keyed by string and keeps a separate static list of keys,
 * and every instance shares both. The constructor creates the map only when it is still null, so
 * the map exists once getInstance or the constructor has run. insertPoi and clearAll lock on the
 * map itself, while addKey changes the list without any lock.
 */
package com.baidu.navisdk.impl.favorites.controllers;

import com.baidu.navisdk.api.favorites.struct.FavPoi;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;
import java.util.HashMap;

public class FavPoiCache {
    private static FavPoiCache instance = null;
    private static ArrayList<String> poiKeys = new ArrayList<>();
    private static HashMap<String, FavPoi> pois = null;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FavPoiCache getInstance() {
        if (instance == null) {
            instance = new FavPoiCache();
        }
        return instance;
    }

    public FavPoiCache() {
        if (pois == null) {
            pois = new HashMap<>();
        }
    }

    /**
     * Returns false when the key or the poi is null. It also returns false before any instance
     * exists, because the map is still null then. Otherwise it stores the poi, replacing any
     * earlier value for the key, and returns true.
     */
    public boolean insertPoi(String key, FavPoi favPoi) {
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.info("FavInfoCacheController", "autocar-fav-insertPoi key:" + key + ",poi:" + favPoi);
        }
        if (key != null && favPoi != null) {
            HashMap<String, FavPoi> hashMap = pois;
            if (hashMap != null) {
                synchronized (hashMap) {
                    if (pois.size() <= 5000) {
                        if (pois.containsKey(key)) {
                            pois.remove(key);
                        }
                        pois.put(key, favPoi);
                    } else {
                        if (pois.containsKey(key)) {
                            pois.remove(key);
                        }
                        pois.put(key, favPoi);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the key without checking for duplicates, so adding the same key twice leaves two
     * list entries; null is accepted as well.
     */
    public void addKey(String key) {
        ArrayList<String> arrayList = poiKeys;
        if (arrayList != null) {
            arrayList.add(key);
        }
    }

    /**
     * Empties both collections, clearing the map under the same lock that insertPoi uses.
     */
    public void clearAll() {
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.print("clearPois-callback");
        }
        ArrayList<String> arrayList = poiKeys;
        if (arrayList != null) {
            arrayList.clear();
        }
        HashMap<String, FavPoi> hashMap = pois;
        if (hashMap != null) {
            synchronized (hashMap) {
                hashMap.clear();
            }
        }
    }
}
