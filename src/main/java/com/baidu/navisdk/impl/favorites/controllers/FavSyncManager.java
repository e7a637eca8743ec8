/*
 * Drives favorites sync for business 2 through FavSyncEngine. startSync installs the business
 * config and starts the engine. The engine then reports progress as message 524, which
 * FavMessageHandler turns into a doSync fetch, a finish, or a result callback. Fetch and finish
 * run as tasks on the favorites queue while holding the class lock, so they never overlap.
 * syncCount adds up the fetched item counts until postResult reports the result and resets it to
 * zero.
 */
package com.baidu.navisdk.impl.favorites.controllers;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.api.favorites.lisener.FavResultListener;
import com.baidu.navisdk.impl.favorites.event.FavSyncEvent;
import com.baidu.navisdk.impl.favorites.helper.FavoritesHelper;
import com.baidu.navisdk.impl.favorites.utils.FavEventBus;
import com.baidu.navisdk.impl.favorites.utils.FavSyncUtil;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FavSyncManager implements BMEventBus.OnEvent {
    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static FavSyncManager instance = null;
    /**
     * Set by startSync and read when results are reported.
     */
    public static boolean autoSync = true;
    /**
     * Each doSync task replaces this with a new latch of count one and then waits on it for up to
     * ten seconds.
     */
    private static CountDownLatch syncLatch = null;
    /**
     * Assigned in the constructor; every engine call in this class goes through it.
     */
    private static FavSyncEngine syncer;
    /**
     * Holds fetched bundles under an int key taken from the current time in milliseconds.
     */
    private HashMap<Integer, Bundle> pendingBundles = new HashMap<>();
    /**
     * The fetch tasks and the finish task are both queued with this token.
     */
    private QueueToken queueToken = ConcurrentManager.obtainTaskQueue(Module.FAVORITE_MODULE);
    /**
     * Registered for message 524 in the constructor; startSync and stopSync do nothing with the
     * engine while it is null.
     */
    private MainLooperHandler messageHandler = new FavMessageHandler();
    /**
     * Grows by each positive fetch count, for example 3 and then 2 give 5, and drops back to 0 in
     * postResult.
     */
    private int syncCount = 0;

    public static CountDownLatch getSyncLatch() {
        return syncLatch;
    }

    /**
     * Static accessors that the handler and the finish task use to read the count and to queue the
     * finish step.
     */
    public static int getSyncCount(FavSyncManager favSyncManager) {
        return favSyncManager.syncCount;
    }

    public static void finishSync(FavSyncManager favSyncManager) {
        favSyncManager.postFinish();
    }

    /**
     * Queues a task that takes the class lock, the same lock the doSync task holds while it waits
     * on its latch. Because of that, finishing waits for any fetch already running. The provider
     * is refreshed before the result goes out.
     */
    private void postFinish() {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                synchronized (FavSyncManager.class) {
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.info("FavDataSync", "doFinish");
                    }
                    BusinessInfoController.getInstance().refresh();
                    FavSyncManager favSyncManager = FavSyncManager.this;
                    // Code 2 reaches the listener as RESULT_OK.
                    FavSyncManager.notifyResult(favSyncManager, 2, -1, FavSyncManager.autoSync, FavSyncManager.getSyncCount(favSyncManager));
                    FavoritesHelper.getInstance().stopSync(false);
                }
            }
        };
        task.setQueueToken(this.queueToken);
        ConcurrentManager.executeTask(Module.FAVORITE_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Registers the business-2 info provider with the engine, the handler for message 524, and
     * this object on FavEventBus.
     */
    private FavSyncManager() {
        syncer = FavSyncEngine.getInstance();
        syncer.registerBusiness(2, new BusinessInfoProvider());
        MessageProxy.registerMessageHandler(524, this.messageHandler);
        FavEventBus.registerEvent(this);
    }

    public static FavSyncManager getInstance() {
        if (instance == null) {
            instance = new FavSyncManager();
        }
        return instance;
    }

    /**
     * Fills a bundle through getSyncData. A count of zero or less sends finish and stops there. A
     * positive count is added to syncCount, and a non-empty bundle is stored before being passed
     * to checkFavStatus.
     */
    private void fetchEngineData() {
        Bundle bundle = new Bundle();
        int syncData = getSyncData(bundle);
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.debug("FavDataSync", "getSyncDataFromEngine count:" + syncData + "，syncDataBundle:" + bundle);
            LogModule.FAVORITE.debug("FavDataSync", "syncData count===" + syncData);
        }
        if (syncData <= 0) {
            FavSyncUtil.sendFinish();
            return;
        }
        this.syncCount += syncData;
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.debug("FavDataSync", "syncData syncCount===" + this.syncCount);
        }
        // Stays -1 when the bundle is empty, and checkFavStatus receives that value with nothing
        // stored.
        int bundleKey = -1;
        if (!bundle.isEmpty()) {
            // The cast keeps only the low 32 bits of the time, so the key can be negative. A
            // second fetch within the same millisecond replaces the earlier bundle.
            bundleKey = (int) System.currentTimeMillis();
            this.pendingBundles.put(Integer.valueOf(bundleKey), bundle);
            if (LogModule.FAVORITE.isLoggable()) {
                LogModule.FAVORITE.debug("FavDataSync", "getSyncDataFromEngine-syncDataBundle:" + bundle);
            }
        }
        FavSyncUtil.checkFavStatus(bundle, bundleKey);
    }

    /**
     * Resets the engine and then installs the config that buildBusinessInfo returns.
     */
    private static void applyBusinessInfo() {
        FavSyncEngine.getInstance().reset();
        FavSyncEngine.getInstance().setBusinessInfo(buildBusinessInfo());
    }

    /**
     * The method lock only covers queueing the task. The task itself runs later on the favorites
     * queue under the class lock.
     */
    public synchronized void doSync() {
        Log.d("FavDataSync", "autocar-fav-doSync");
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.info("FavDataSync", "autocar-fav-doSync!");
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                synchronized (FavSyncManager.class) {
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.debug("FavDataSync", "doSync task");
                    }
                    // The latch is set before fetching, so anything that counts it down during
                    // this fetch reaches this run's latch.
                    FavSyncManager.setSyncLatch(new CountDownLatch(1));
                    FavSyncManager.syncFromEngine(FavSyncManager.this);
                    try {
                        // The result of await is ignored, so after ten seconds the task ends and
                        // releases the class lock even if the latch was never counted down.
                        FavSyncManager.getSyncLatch().await(10L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.setQueueToken(this.queueToken);
        ConcurrentManager.executeTask(Module.FAVORITE_MODULE, task, ScheduleConfig.forData());
    }

    /**
     * Stops the helper's sync and then asks the engine to stop business 2; returns false without
     * doing either when the handler is null.
     */
    public boolean stopSync() {
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.info("FavDataSync", "startSync-stopSync");
        }
        if (this.messageHandler != null) {
            FavoritesHelper.getInstance().stopSync(false);
            return syncer.stopSync(2);
        }
        return false;
    }

    public static CountDownLatch setSyncLatch(CountDownLatch countDownLatch) {
        syncLatch = countDownLatch;
        return countDownLatch;
    }

    /**
     * A JSONException is only logged, and the object is returned with whatever fields were added
     * before the failure.
     */
    public static JSONObject buildBusinessInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("business", 2);
            jSONObject.put("autosync", 0);
            jSONObject.put("interval", 1);
            jSONObject.put("getcount", 50);
        } catch (JSONException e) {
            if (LogModule.FAVORITE.isErrorLoggable()) {
                LogModule.FAVORITE.error("buildFavBusinessInfo exception", e);
            }
        }
        return jSONObject;
    }

    /**
     * Sends only the business key, so cleanup targets business 2.
     */
    public boolean cleanData() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("business", 2);
        } catch (JSONException e) {
            if (LogModule.FAVORITE.isLoggable()) {
                LogModule.FAVORITE.info(FavSyncManager.class.getSimpleName(), "exception" + e.toString());
            }
        }
        return syncer.cleanData(jSONObject);
    }

    public static void syncFromEngine(FavSyncManager favSyncManager) {
        favSyncManager.fetchEngineData();
    }

    public static void notifyResult(FavSyncManager favSyncManager, int result, int i2, boolean autoSync, int syncCount) {
        favSyncManager.postResult(result, i2, autoSync, syncCount);
    }

    /**
     * The business key is written before the engine call, so the engine receives it in the same
     * bundle it fills.
     */
    private int getSyncData(Bundle bundle) {
        bundle.putInt("business", 2);
        int syncData = syncer.getSyncData(bundle);
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.debug("FavDataSync", "autocar-fav-getSyncData:" + syncData + ",bundle:" + bundle);
        }
        return syncData;
    }

    /**
     * The business config is reapplied on every call, even when the method goes on to return
     * false.
     */
    public boolean startSync(boolean isAutoSync) {
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.debug("FavDataSync", "startSync");
        }
        applyBusinessInfo();
        autoSync = isAutoSync;
        if (this.messageHandler != null) {
            boolean startSync = syncer.startSync(2);
            if (LogModule.FAVORITE.isLoggable()) {
                LogModule.FAVORITE.debug("FavDataSync", "autocar-fav-startSync:" + startSync);
            }
            return startSync;
        }
        if (LogModule.FAVORITE.isLoggable()) {
            LogModule.FAVORITE.debug("FavDataSync", "autocar-fav-startSync return false!");
        }
        return false;
    }

    /**
     * The event is posted and the count reset before the listener runs. The listener receives
     * RESULT_OK for code 2 and the raw code otherwise, such as 4 or -1 from the handler. When no
     * listener is set, nothing is called.
     */
    private void postResult(int result, int i2, boolean autoSync, int syncCount) {
        FavSyncEvent favSyncEvent = new FavSyncEvent();
        BMEventBus.getInstance().post(favSyncEvent);
        this.syncCount = 0;
        if (FavResultDispatcher.getInstance().getListener() != null) {
            FavResultDispatcher.getInstance().getListener().onResult(result == 2 ? FavResultListener.RESULT_OK : result);
        }
    }

    /**
     * Builds the business info on the first request and returns that same object on every later
     * call.
     */
    public class BusinessInfoProvider implements BusinessInfoCallback {
        private JSONObject bizInfo;

        private BusinessInfoProvider() {
            this.bizInfo = null;
        }

        @Override
        public JSONObject getBusinessInfo() {
            if (this.bizInfo == null) {
                this.bizInfo = buildBusinessInfo();
                if (LogModule.FAVORITE.isLoggable()) {
                    LogModule.FAVORITE.info("FavDataSync", "autocar-fav-onGetBusinessInfo-1 bizInfo:" + this.bizInfo);
                }
            } else if (LogModule.FAVORITE.isLoggable()) {
                LogModule.FAVORITE.info("FavDataSync", "autocar-fav-onGetBusinessInfo-2 bizInfo:" + this.bizInfo);
            }
            return this.bizInfo;
        }
    }

    /**
     * Receives engine messages for the map engine module and reacts only to sync messages for
     * business 2.
     */
    public class FavMessageHandler extends MainLooperHandler {
        public FavMessageHandler() {
            super(Module.MAP_ENGINE, ScheduleConfig.forData());
        }

        @Override
        public void onMessage(Message message) {
            if (LogModule.FAVORITE.isLoggable()) {
                LogModule.FAVORITE.debug("FavDataSync", "FavPoiHandler===>msg=" + message.what + "-" + message.arg1 + "-" + message.arg2);
            }
            // Any message other than what 524 with arg1 2 is dropped before the switch.
            if (524 != message.what || 2 != message.arg1) {
                return;
            }
            switch (message.arg2) {
                case 0:
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.info("FavDataSync", " -- OK --");
                    }
                    // Code 0 only fetches another batch.
                    FavSyncManager.this.doSync();
                    return;
                case 15:
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.debug("FavDataSync", "autocar-fav user_not_exist!");
                    }
                    FavoritesHelper.getInstance().stopSync(false);
                    FavSyncManager favSyncManager = FavSyncManager.this;
                    FavSyncManager.notifyResult(favSyncManager, 4, -1, FavSyncManager.autoSync, FavSyncManager.getSyncCount(favSyncManager));
                    return;
                case 100:
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.info("FavDataSync", " -- FINISH -- ");
                    }
                    // Code 100 queues a fetch and then the finish. Both tasks take the class lock,
                    // so the finish runs after the fetch releases it.
                    FavSyncManager.this.doSync();
                    FavSyncManager.finishSync(FavSyncManager.this);
                    return;
                case 2000:
                    if (LogModule.FAVORITE.isLoggable()) {
                        LogModule.FAVORITE.info("FavDataSync", " -- ERROR -- ");
                    }
                    FavoritesHelper.getInstance().stopSync(false);
                    FavSyncManager favSyncManager2 = FavSyncManager.this;
                    FavSyncManager.notifyResult(favSyncManager2, -1, -1, FavSyncManager.autoSync, FavSyncManager.getSyncCount(favSyncManager2));
                    return;
                // Any other status code is ignored.
                default:
                    return;
            }
        }
    }
}
