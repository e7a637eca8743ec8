/*
 * Singleton that initializes the native offline-data layer and then runs one version check on a
 * new background thread. A successful check loads the city list before listeners are notified, and
 * every counted result then settles the downloading and ready flags. The city list and groups are
 * shared with OfflineDataManager under cityListLock and cityGroupLock. loadCityList fills them
 * only while the list is empty, and getCitiesByStatus reads through it. If checkPending is true
 * when a check returns, that result is discarded and the flag is cleared.
 */
package com.baidu.navisdk.impl.offlinedata;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapautosdk.jni.JNIOfflineData;
import com.baidu.mapautosdk.vi.MsgHandler;
import com.baidu.mapautosdk.vi.VMsgDispatcher;
import com.baidu.navisdk.api.common.error.CommonError;
import com.baidu.navisdk.api.common.error.ErrorCode;
import com.baidu.navisdk.api.offlinedata.interfaces.OfflineDataListener;
import com.baidu.navisdk.api.offlinedata.interfaces.data.CityData;
import com.baidu.navisdk.impl.offlinedata.utils.CityDataConverter;
import com.baidu.navisdk.util.common.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 离线地图城市数据管理，负责初始化与版本检测
 */
public class OfflineDataDownloader extends OfflineDataManager {

    /**
     * 正在下载
     */
    private volatile boolean downloading;
    /**
     * 准备好，能够下载
     */
    private volatile boolean ready;

    /**
     * 检查是否挂起
     */
    private volatile boolean checkPending;

    /**
     * Thread that runs the version check, replaced on each init.
     */
    private HandlerThread handlerThread;

    /**
     * Bound to the main looper and registered with VMsgDispatcher in init; its empty body adds no
     * handling beyond MsgHandler's own.
     */
    private MsgHandler msgHandler = new MsgHandler(Looper.getMainLooper()) {};

    /**
     * Private so that the only instance is the one built by InstanceHolder.
     */
    private OfflineDataDownloader() {
        new CopyOnWriteArrayList<>();
    }

    public static void updateDownloadState(OfflineDataDownloader offlineDataDownloader) {
        offlineDataDownloader.updateDownloadState();
    }

    public static boolean getCheckPending(OfflineDataDownloader offlineDataDownloader) {
        return offlineDataDownloader.checkPending;
    }

    /**
     * Like setDownloading and setReady, it writes the volatile field and echoes the value, so the
     * handler thread's writes are visible to other threads.
     */
    public static boolean setCheckPending(OfflineDataDownloader offlineDataDownloader, boolean check) {
        offlineDataDownloader.checkPending = check;
        return check;
    }

    /**
     * 下载正在进行标记
     */
    public static boolean setDownloading(OfflineDataDownloader offlineDataDownloader, boolean fl) {
        offlineDataDownloader.downloading = fl;
        return fl;
    }

    /**
     * 下载准备就绪标记
     */
    public static boolean setReady(OfflineDataDownloader offlineDataDownloader, boolean fl) {
        offlineDataDownloader.ready = fl;
        return fl;
    }

    /**
     * The holder idiom builds INSTANCE on first access to this class, and the JVM's class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static OfflineDataDownloader getInstance() {
            return INSTANCE;
        }

        private static final OfflineDataDownloader INSTANCE = new OfflineDataDownloader();
    }

    public static OfflineDataDownloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call quits the previous looper safely before starting a new one, so a repeated init
     * leaves only the newest thread taking messages.
     */
    private void startVersionCheckThread() {
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        handlerThread = new HandlerThread("SDK-MapDataDownload-M");
        handlerThread.start();
        Handler threadHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // The only message handled here; it is sent once at the end of this method.
                    case 17033:
                        // 检测是否有新版本
                        final int version = JNIOfflineData.checkNewVersion(false, null);
                        LogUtil.d("BaseMapDataManager", "check new version: " + version);
                        // Returning here skips listener notification and all flag updates, so
                        // downloading and ready keep their earlier values.
                        if (getCheckPending(OfflineDataDownloader.this)) {
                            setCheckPending(OfflineDataDownloader.this, false);
                            return false;
                        }
                        // 0 means success; the list is loaded first so listeners receive a filled
                        // copy. The licence code is forwarded as its own error, and any other
                        // value becomes unknown.
                        if (version == 0) {
                            loadCityList();
                            handleVersionCheck(CommonError.RESULT_OK);
                        } else if (version == ErrorCode.LICENCE_EXPIRED_OR_UNAVAILABLE.getCode()) {
                            handleVersionCheck(ErrorCode.LICENCE_EXPIRED_OR_UNAVAILABLE);
                        } else {
                            handleVersionCheck(CommonError.ERROR_UNKNOWN);
                        }
                        // downloading is cleared before updateDownloadState runs because that
                        // method only acts when nothing is downloading.
                        setDownloading(OfflineDataDownloader.this, false);
                        setReady(OfflineDataDownloader.this, true);
                        updateDownloadState(OfflineDataDownloader.this);
                        MapDataHelper.setDownloadManagerNeedReload(false);
                        MapDataHelper.setDownloadComplete(true);
                        MapDataHelper.setReloadFinished(false);
                        break;
                }
                return false;
            }
        });
        // Starts the check asynchronously, so init returns before any result is known.
        threadHandler.sendEmptyMessage(17033);
    }

    /**
     * Order matters: the message handler is registered and native data initialized before the
     * thread that calls checkNewVersion is started.
     */
    public void init(OfflineDataListener listener) {
        VMsgDispatcher.registerMsgHandler(msgHandler);
        JNIOfflineData.init();
        startVersionCheckThread();
    }

    /**
     * Loads only while cityList is empty; otherwise it just returns a copy. cityListLock is taken
     * before cityGroupLock. Groups are cleared first so that addCity rebuilds them in step with
     * the list. If the native bundle is empty, the list stays empty and the next call tries again.
     */
    public ArrayList<CityData> loadCityList() {
        synchronized (cityListLock) {
            if (cityList.isEmpty()) {
                synchronized (cityGroupLock) {
                    cityGroups.clear();
                }
                Bundle data = new Bundle();
                JNIOfflineData.getCityList(data);
                if (!data.isEmpty()) {
                    Bundle[] bundles = (Bundle[]) data.getParcelableArray("offline_data_list");
                    if (bundles != null) {
                        CityData cityData = null;
                        for (Bundle city : bundles) {
                            cityData = CityDataConverter.convert(city);
                            // Statuses 4 and 1 are rewritten to 5, so no loaded city keeps either
                            // value.
                            if (cityData.getStatus() == 4 || cityData.getStatus() == 1) {
                                cityData.setStatus(5);
                            }
                            cityList.add(cityData);

                            addCity(cityData);
                        }
                    }
                }
            }
            return new ArrayList<>(cityList);
        }
    }
    /**
     * 根据下载状态获取对应数据
     */
    public ArrayList<CityData> getCitiesByStatus(int status) {
        synchronized (cityListLock) {
            if (cityList.isEmpty()) {
                loadCityList();
            }
            ArrayList<CityData> cities = new ArrayList<>();
            for (CityData cityData : cityList) {
                if (cityData.getStatus() == status) {
                    cities.add(cityData);
                }
            }
            return cities;
        }
    }

    /**
     * Example: with 10 cities, 3 in status 2 and 7 in status 5, the count is 10, which equals the
     * list size, so with downloading false the reload flag is reset. Each getCitiesByStatus call
     * locks separately, and cityList.size() is read outside the lock.
     */
    private void updateDownloadState() {
        // 状态为 2、0、3、5、-1 的城市总数
        final int settledCount = getCitiesByStatus(2).size() + getCitiesByStatus(0).size()
                + getCitiesByStatus(3).size() + getCitiesByStatus(5).size() + getCitiesByStatus(-1).size();
        if (!downloading && settledCount == cityList.size()) {
            MapDataHelper.setReloadFinished(false);
        }
    }
}
