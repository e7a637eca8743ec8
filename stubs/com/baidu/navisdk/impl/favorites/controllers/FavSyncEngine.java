// Stand-in for the Baidu navigation SDK's native favourites sync engine (com.baidu.navisdk.impl.favorites.
// controllers.FavSyncEngine): no cloud here. It keeps every favourite record (a Bundle with "cid" and "status"),
// hands the ones waiting to sync out in getSyncData, and on startSync reports "OK" (message 524, arg1 = business,
// arg2 = 0) through MessageProxy as the engine would. When the manager asks the sync state of the handed-out records
// (a FavSyncEvent ACTION_GET_SYNC_STATE_BY_CID) the stand-in cloud has taken them: they stay kept with status
// SYNCED, the manager's fetch is answered (its latch counted down) and the engine reports "FINISH" (arg2 = 100).
package com.baidu.navisdk.impl.favorites.controllers;

import android.os.Bundle;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.navisdk.impl.favorites.database.FavDataService;
import com.baidu.navisdk.impl.favorites.event.FavSyncEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.tools.ParcelItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FavSyncEngine implements BMEventBus.OnEvent {
    public static final String SYNCED = "0";
    private static final FavSyncEngine INSTANCE = new FavSyncEngine();
    private final Map<Integer, BusinessInfoCallback> businesses = new ConcurrentHashMap<>();
    private final List<Bundle> pending = new ArrayList<>();
    private final Map<String, Bundle> kept = new LinkedHashMap<>();
    private final List<Bundle> handedOut = new ArrayList<>();
    private int handedOutBusiness;
    private volatile JSONObject businessInfo;
    private volatile boolean syncing;

    private FavSyncEngine() {
        BMEventBus.getInstance().regist(this, Module.FAVORITE_MODULE, FavSyncEvent.class);
    }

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
        kept.put(record.getString("cid"), record);
    }

    /** The kept favourite record of cid, or null. */
    public synchronized Bundle getFavorite(String cid) {
        return kept.get(cid);
    }

    @Override
    public void onEvent(Object event) {
        if (!(event instanceof FavSyncEvent)
                || ((FavSyncEvent) event).action != FavDataService.FavDataAction.ACTION_GET_SYNC_STATE_BY_CID) return;
        synchronized (this) {
            for (Bundle record : handedOut) record.putString("status", SYNCED);
            handedOut.clear();
        }
        CountDownLatch latch = FavSyncManager.getSyncLatch();
        if (latch != null) latch.countDown();
        MessageProxy.dispatch(524, handedOutBusiness, 100);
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
        handedOut.clear();
        kept.clear();
        return true;
    }

    /** Moves the waiting records into out["data"] (as ParcelItems) and returns how many there were. */
    public synchronized int getSyncData(Bundle out) {
        if (pending.isEmpty()) return 0;
        ParcelItem[] items = new ParcelItem[pending.size()];
        for (int i = 0; i < items.length; i++) items[i] = new ParcelItem(pending.get(i));
        out.putParcelableArray("data", items);
        int n = items.length;
        handedOut.addAll(pending);
        handedOutBusiness = out.getInt("business");
        pending.clear();
        return n;
    }
}
