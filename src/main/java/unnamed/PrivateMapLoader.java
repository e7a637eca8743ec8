/*
 * Downloads and enables private map data through the Baidu map SDK's PrivateDataManager, for the
 * park code that AppConfig returns. loadPrivateData builds one PrivateDataDownloadParams from the
 * fixed key fields, MapInit's context and a host string resource. It then calls
 * checkAndDownloadData, either on a new thread or on the caller's thread, depending on useThread.
 * Success and failure are both posted to the UI thread. There the private layer of the current map
 * view is enabled and the optional PrivateCallback hears the outcome. MapInit must already hold a
 * context before a load starts.
 */
package unnamed;

import com.baidu.mapapi.map.privatedata.PrivateDataDownloadCallback;
import com.baidu.mapapi.map.privatedata.PrivateDataDownloadParams;
import com.baidu.mapapi.map.privatedata.PrivateDataManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.privatedata.PrivateCallback;
import com.melvavio.nbport.R;

import java.util.ArrayList;

/**
 * 封装私有化地图数据下载与加载的管理类。
 * <p/>
 * 通过 PrivateDataManager 的实例，调用其方法（由 PrivateMapLoader 转调）。<br/>
 */
public class PrivateMapLoader {

    /**
     * Fetched from the SDK singleton at construction, and every load goes through it.
     */
    public PrivateDataManager dataManager;

    /**
     * These three values are sent as the ak, sk and dk of every download request.
     */
    public final String appKey = "YOUR_BAIDU_AK";
    public final String secretKey = "YOUR_BAIDU_SK";
    public final String devKey = "YOUR_BAIDU_DK";

    /** 加载结果的回调 */
    public final PrivateCallback callback;

    /** 是否采用单独的线程来加载 Baidu MapSDK 的私有化地图数据 */
    public boolean useThread = true;

    /**
     * 仅指定私有化地图加载的回调，账号密钥使用内部的固定配置。
     */
    public PrivateMapLoader(PrivateCallback cb) {
        // cb may be null, and every result path checks it before calling it.
        callback = cb;
        dataManager = PrivateDataManager.getInstance();
    }


    public void release() {
    }

    /**
     * 调用 Baidu MapSDK 加载私有化数据
     */
    public void loadPrivateData() {


        // 当前的停车场时哪个？
        String parkCode = AppConfig.getParkCode();

        // 可以加载多个包，目前只需要一个
        ArrayList<String> strArr = new ArrayList<>();
        strArr.add(parkCode);

        // The list holds exactly one code, so this logs a single line.
        for (String str : strArr)
            SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->私有化地图编码：" + str);

        final PrivateDataDownloadParams params = new PrivateDataDownloadParams();
        params.setAk(appKey);
        params.setSk(secretKey);
        params.setDk(devKey);
        params.setContext(MapInit.getInstance().getContext());
        // The host is read from the app's string resources, and a null context from MapInit would
        // throw here, before any download starts.
        params.setHost(MapInit.getInstance().getContext().getString(R.string.private_map_host));

        params.setParkCodes(strArr);


        // With useThread true (the default), the SDK call is made on a fresh thread and the caller
        // returns right after start(). Otherwise the call is made on the caller's own thread.
        if (useThread) {
            SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->启动线程");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData--》开始调用 MapSDK 的加载方法：loadPrivateData()");
                    dataManager.checkAndDownloadData(params, new PrivateDataDownloadCallback() {
                        @Override
                        public void success(boolean b) {

                            // Results are reposted with ThreadUtils.runOnUiThread, so the map view
                            // and the callback are only touched on the main thread.
                            ThreadUtils.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->成功");

                                            // The boolean result is handed over as text, so true
                                            // becomes "true".
                                            if (callback != null) callback.loadSuccess("" + b);

                                            // The map view is looked up when the result is
                                            // delivered, so a view created during the download
                                            // still gets the layer enabled.
                                            if (MapInit.getInstance().getMapView() != null)
                                                MapInit.getInstance().getMapView().setPrivateLayerEnable(true);

                                        }
                                    }
                            );

                        }

                        @Override
                        public void progress(int i) {
                            // Progress is only logged and never reaches the callback.
                            SDKLog.sdk_log_i("InitPrivateMapData", "下载进度-->：" + i);
                        }

                        @Override
                        public void failed(int code, String message) {

                            ThreadUtils.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->失败：" + code + ", " + message);

                                            // The private layer is enabled on failure as well as
                                            // on success, so only the callback call differs
                                            // between the two paths.
                                            if (MapInit.getInstance().getMapView() != null)
                                                MapInit.getInstance().getMapView().setPrivateLayerEnable(true);

                                            // The failure text joins code and message: code 5 with
                                            // "timeout" gives "PrivateDataManager
                                            // onPrivateDataLoadFailed 5 message timeout".
                                            if (callback != null)
                                                callback.loadFailed("PrivateDataManager onPrivateDataLoadFailed " + code + " message " + message);

                                        }
                                    }
                            );
                        }


                    });
                    // Logged once checkAndDownloadData returns, while the outcome is reported
                    // separately through the callbacks above.
                    SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData--》结束线程");
                }
            });
            thread.start();
        } else {
            SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData--》开始调用 MapSDK 的加载方法：loadPrivateData()");
            // Uses the same request and result handling as the threaded branch, but is issued on
            // the caller's thread.
            dataManager.checkAndDownloadData(params, new PrivateDataDownloadCallback() {
                @Override
                public void success(boolean b) {

                    ThreadUtils.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->成功");

                                    if (callback != null) callback.loadSuccess("" + b);

                                    if (MapInit.getInstance().getMapView() != null)
                                        MapInit.getInstance().getMapView().setPrivateLayerEnable(true);

                                }
                            }
                    );

                }

                @Override
                public void progress(int i) {
                    SDKLog.sdk_log_i("InitPrivateMapData", "下载进度-->：" + i);
                }

                @Override
                public void failed(int code, String message) {

                    ThreadUtils.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    SDKLog.sdk_log_i("InitPrivateMapData", "startLoadPrivateData-->失败：" + code + ", " + message);

                                    if (MapInit.getInstance().getMapView() != null)
                                        MapInit.getInstance().getMapView().setPrivateLayerEnable(true);

                                    if (callback != null)
                                        callback.loadFailed("PrivateDataManager onPrivateDataLoadFailed " + code + " message " + message);

                                }
                            }
                    );
                }


            });
        }
    }
}
