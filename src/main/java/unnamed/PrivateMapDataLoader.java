/*
 * Runs repeated loading of private map data, with a message handler driving each attempt. The
 * constructor wraps the platform's callback in one that logs, reports outcomes, forwards to the
 * wrapped callback when it exists, and schedules the next step: after a check result, message 1 in
 * 60 seconds; after a failed load, a retry in 30 seconds; after a successful load, message 1 in
 * one second. Message 0 triggers a load while fewer than 3 attempts have run since the last reset
 * by startLoad or clearMessages. A startLoad call made before run has built the handler is kept in
 * pendingLoad and replayed afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.privatedata.PrivateCallback;

import java.util.Objects;

public class PrivateMapDataLoader extends Thread {
    public Handler handler;
    public final PrivateMapLoader dataManager;
    public int retryCount = 0;
    private boolean pendingLoad = false;

    public PrivateMapDataLoader() {
        PrivateCallback delegate = SdkFunctionImp.getInstance().getPrivateCallback();

        this.dataManager = new PrivateMapLoader(new PrivateCallback() {
            @Override
            public void checkFailed(int errorCode, String errorMsg) {
                String message = "回调方法：checkFailed()" + errorMsg;
                SDKLog.sdk_log_i("InitPrivateMapData", message);
                // Error code 6 is passed on and rescheduled but not reported; every other code is.
                if (errorCode != 6) {
                    NavigationReporter.getInstance().startNavigation("B102", "0", null, "地图检查更新失败：" + errorMsg);
                }

                if (delegate != null) {
                    delegate.checkFailed(errorCode, errorMsg);
                }

                scheduleLoadDelayed(60 * 1000L);
            }

            @Override
            public void checkSuccess(String hash) {
                String message = "回调方法：checkSuccess() " + hash;
                SDKLog.sdk_log_i("InitPrivateMapData", message);

                if (delegate != null) {
                    delegate.checkSuccess(hash);
                    // retryLoad is reached here only when a wrapped callback exists.
                    retryLoad();
                }

                scheduleLoadDelayed(60 * 1000L);
            }

            @Override
            public void loadFailed(String err) {
                String message = "回调方法：loadFailed() " + err;
                SDKLog.sdk_log_i("InitPrivateMapData", message);

                NavigationReporter.getInstance().startNavigation("B102", "0", null, "地图加载失败：" + err);

                if (delegate != null) {
                    delegate.loadFailed(err);
                }

                retryLoad();
            }

            @Override
            public void loadSuccess(String result) {
                String message = "回调方法：loadSuccess()" + result;
                SDKLog.sdk_log_i("InitPrivateMapData", message);
                NavigationReporter.getInstance().startNavigation("B102", "0", null, "地图加载成功");

                if (delegate != null) {
                    delegate.loadSuccess(result);
                }

                scheduleLoadDelayed(1000L);
            }
        });
    }

    /**
     * Starts the thread on first use; removing message 1 first keeps a single pending one, so each
     * call replaces the earlier delay. If run has not yet built the handler, nothing is scheduled.
     */
    public final void scheduleLoadDelayed(long delayedTime) {
        if (!isAlive()) {
            start();
        }

        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delayedTime);
        }
    }

    public void clearMessages() {
        String message = "调用：" + "clearMessages()方法";
        SDKLog.sdk_log_i("InitPrivateMapData", message);

        // Resets the attempt budget and drops every pending message and callback of any kind.
        retryCount = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public synchronized void startLoad() {
        if (!isAlive()) {
            start();
        }

        if (handler != null) {
            SDKLog.sdk_log_i("InitPrivateMapData", "开始加载私有化地图");

            retryCount = 0;
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            // The handler does not exist yet; run replays this request once it has built it.
            pendingLoad = true;
        }
    }

    public final void retryLoad() {
        if (!isAlive()) {
            start();
        }

        if (handler != null) {
            handler.removeMessages(0);
            // Once 3 attempts have run, no further retry is queued; e.g. a third failed load
            // leaves retryCount at 3 and stops here.
            if (retryCount < 3) {
                handler.sendEmptyMessageDelayed(0, 30 * 1000L);
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        if (handler == null) {
            // The handler is bound to the main looper, so handleMessage and the loads it starts
            // run on the main thread.
            handler = new Handler(Objects.requireNonNull(Looper.getMainLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    // Each handled message 0 uses up one attempt, so at most 3 loads run between
                    // resets.
                    if (msg.what == 0 && retryCount < 3) {
                        ++retryCount;
                        String message = "调用：" + "mMapPrivateDataManager.startLoadPrivateData()方法";
                        SDKLog.sdk_log_i("InitPrivateMapData", message);

                        // 开始加载
                        dataManager.loadPrivateData();
                    }
                }
            };
        }

        // Shares the monitor with startLoad, so a request arriving while the handler is being
        // built is either replayed here or finds the handler already set.
        synchronized (this) {
            if (pendingLoad) {
                pendingLoad = false;
                startLoad();
            }
        }

        // Blocks this thread in its prepared looper until that looper quits.
        Looper.loop();
    }
}
