package com.melvavio.nbport;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.map.sdk.map_lib.MapInit;
import com.melvavio.nbport.ui.service.NetworkStateService;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppConstants;
import unnamed.AppController;
import unnamed.PrefsStore;
import unnamed.UserRoleStore;

/**
 * 应用对象：全局状态、请求队列、当前用户信息
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    // 启动页状态：是否从后台回到前台、启动页是否已启动
    public static boolean fromBackground;
    public static boolean mainStarted;
    // 登录状态：登录成功后置为 true，登录页打开时置为 false
    public static boolean isLoggedIn;
    public static boolean loginPageShown;
    // 首页是否已加载；资格证提醒每次启动只弹一次
    public static boolean homeLoaded;
    public static boolean remindQualification = true;
    // 已弹出过的弹窗 id，同一次运行内不再重复弹出
    public static final Set<Long> shownPopupIds = new HashSet<Long>();

    public RequestQueue requestQueue;
    public final HashMap<String, Object> userInfo = new HashMap<String, Object>();
    public final HashMap<String, Object> paramMap = new HashMap<String, Object>();
    public boolean updating;
    public Intent serviceIntent;
    public long workSessionStartTime;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isLoggedIn = PrefsStore.isUserLogin(this);
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppConstants.versionName = name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            AppConstants.versionName = "";
        }
        serviceIntent = new Intent().setComponent(new ComponentName(this,
                "com.melvavio.nbport.ui.service.DownloadIndexService"));
        AppController.getInstance();
        JPushInterface.init(this);
        PrefsStore.saveRegistrationId(this, JPushInterface.getRegistrationID(this));
        MapInit.getInstance().initMap(this, getString(R.string.map_app_key), getString(R.string.map_access_key), false, true,
                new MapInit.OnInitListener() {
                    @Override
                    public void onInitSuccess() {
                    }

                    @Override
                    public void onInitFailure(String message) {
                    }
                });
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    // 以下几个名字在各页面中都指同一个请求队列
    public RequestQueue getRequestTag() {
        return getRequestQueue();
    }

    public RequestQueue getRequestParams() {
        return getRequestQueue();
    }

    public RequestQueue getToken() {
        return getRequestQueue();
    }

    public RequestQueue getSessionData() {
        return getRequestQueue();
    }

    public RequestQueue get() {
        return getRequestQueue();
    }

    public RequestQueue getQueue() {
        return getRequestQueue();
    }

    public RequestQueue getTag() {
        return getRequestQueue();
    }

    public RequestQueue getSessionId() {
        return getRequestQueue();
    }

    public RequestQueue getHeaders() {
        return getRequestQueue();
    }

    /** Makes sure the queue exists before a screen adds requests to it. */
    public RequestQueue initQueue() {
        return getRequestQueue();
    }

    public RequestQueue init() {
        return getRequestQueue();
    }

    /**
     * 当前登录用户的信息；进程重启后从本地保存的用户信息恢复。
     */
    public HashMap<String, Object> getUserInfo() {
        if (userInfo.isEmpty()) {
            UserRoleStore.loadInto(this, userInfo);
        }
        return userInfo;
    }

    public HashMap<String, Object> getParamMap() {
        return paramMap;
    }

    public String getMobileType() {
        return "android" + Build.VERSION.RELEASE;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public Intent getServiceIntent() {
        return serviceIntent;
    }

    /**
     * 确保缓存目录存在
     */
    public boolean checkExternalStorage() {
        File dir = new File(AppConstants.cacheDir);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * 开始上报定位：由 NetworkStateService 的定位监听接收位置
     */
    public void startGpsUpload() {
        LocationManager manager = NetworkStateService.locationManager;
        if (manager == null) {
            manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            NetworkStateService.locationManager = manager;
        }
        if (manager == null || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 0f,
                    NetworkStateService.locationListener, getMainLooper());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void stopGpsUpload() {
        if (NetworkStateService.locationManager != null) {
            NetworkStateService.locationManager.removeUpdates(NetworkStateService.locationListener);
        }
    }

    /**
     * 定位已上报过则停止上报，否则继续上报
     */
    public void refreshState() {
        if (PrefsStore.isSentGps(this)) {
            stopGpsUpload();
        } else {
            startGpsUpload();
        }
    }

    public void onWorkSessionStart() {
        workSessionStartTime = System.currentTimeMillis();
        startGpsUpload();
    }
}
