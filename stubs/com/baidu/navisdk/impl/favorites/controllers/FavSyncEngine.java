// Stand-in for the Baidu navigation SDK's native favourites sync engine (com.baidu.navisdk.impl.favorites.
// controllers.FavSyncEngine): no cloud here. It keeps, per business, the records waiting to sync (each a Bundle
// with "cid" and "status"), hands them out in getSyncData, and on startSync reports "OK" (message 524,
// arg1 = business, arg2 = 0) through MessageProxy as the engine would.
package com.baidu.navisdk.impl.favorites.controllers;

import android.os.Bundle;

import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.tools.ParcelItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FavSyncEngine {
    private static final FavSyncEngine INSTANCE = new FavSyncEngine();
    private final Map<Integer, BusinessInfoCallback> businesses = new ConcurrentHashMap<>();
    private final List<Bundle> pending = new ArrayList<>();
    private volatile JSONObject businessInfo;
    private volatile boolean syncing;

    private FavSyncEngine() { }

    public static FavSyncEngine getInstance() {
        return INSTANCE;
    }

    public void registerBusiness(int business, BusinessInfoCallback callback) {
        businesses.put(business, callback);
    }

    public void reset() {
        businessInfo = null;
    }

    public void setBusinessInfo(JSONObject info) {
        businessInfo = info;
    }

    public JSONObject getBusinessInfo() {
        return businessInfo;
    }

    /** Queues one record (a favourite's "cid" and its "status") for the next sync. */
    public synchronized void addSyncRecord(Bundle record) {
        pending.add(record);
    }

    public boolean startSync(int business) {
        if (!businesses.containsKey(business)) return false;
        syncing = true;
        MessageProxy.dispatch(524, business, 0);
        return true;
    }

    public boolean stopSync(int business) {
        boolean was = syncing;
        syncing = false;
        return was;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public synchronized boolean cleanData(JSONObject which) {
        pending.clear();
        return true;
    }

    /** Moves the waiting records into out["data"] (as ParcelItems) and returns how many there were. */
    public synchronized int getSyncData(Bundle out) {
        if (pending.isEmpty()) return 0;
        ParcelItem[] items = new ParcelItem[pending.size()];
        for (int i = 0; i < items.length; i++) items[i] = new ParcelItem(pending.get(i));
        out.putParcelableArray("data", items);
        int n = items.length;
        pending.clear();
        return n;
    }
}
