/*
 * Runs as a started service that listens for system connectivity broadcasts while it is alive. On
 * failover it cancels queued requests tagged "up" and refreshes the app controller; a usable
 * network is only logged, and no usable network shows a toast. onCreate registers the receiver and
 * prepares the static LocationManager, and onDestroy unregisters the receiver and removes the
 * static location listener, so the two must stay paired. The listener and lastLocation are static
 * and shared by every instance and other classes; the listener only records and logs fixes.
 */
package com.melvavio.nbport.ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.melvavio.nbport.MyApplication;

import unnamed.AppController;
import unnamed.LogUtils;

public class NetworkStateService extends Service {
    private static final String TAG = "NetworkStateService";
    /**
     * These two fields are overwritten on every connectivity broadcast and hold the latest query
     * result.
     */
    public ConnectivityManager connectivityManager;
    public  NetworkInfo activeNetwork;
    public static LocationManager locationManager;
    /**
     * Holds the latest fix seen by the listener; it is null after the provider is disabled or
     * before any fix arrives.
     */
    public static Location lastLocation;


    public static final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            LogUtils.info(TAG, "位置更新 - 时间: " + location.getTime() + ", 经度: " +
                    location.getLongitude() + ", 纬度: " + location.getLatitude() +
                    ", 海拔: " + location.getAltitude());
        }
        @Override
        public void onProviderDisabled(String provider) {
            lastLocation = null;
            LogUtils.info(TAG, "GPS提供者禁用: " + provider);
        }
        @Override
        public void onProviderEnabled(String provider) {
            // Relies on locationManager having been set by initLocationManager; the provider's
            // cached fix may be null.
            lastLocation = locationManager.getLastKnownLocation(provider);
            LogUtils.info(TAG, "GPS提供者启用: " + provider);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status updates are only logged and change no state.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    LogUtils.info(TAG, "GPS状态: 可见");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    LogUtils.info(TAG, "GPS状态: 服务区外");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    LogUtils.info(TAG, "GPS状态: 暂停服务");
                    break;
                default:
                    LogUtils.info(TAG, "GPS状态: 未知 (" + status + ")");
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerConnectivityReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after its process is killed,
        // redelivering a null intent, which this method ignores anyway.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutdown();
    }

    /**
     * 定义网络状态变化的广播接收器
     */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent or no action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }

            // 检查是否为网络状态变化的广播
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                     onConnectivityChanged(context, intent);

            }
        }
    };

    /**
     * Besides registering the receiver, this prepares the location manager. It is called from
     * onCreate, and shutdown undoes the registration.
     */
    public final void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // 注册广播接收器
        registerReceiver(connectivityReceiver, filter);
        initLocationManager();
        LogUtils.info(TAG, "服务已启动");
    }


    public final void initLocationManager() {
        // The manager is static and survives across service instances, so it is fetched only the
        // first time.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
    }

    /**
     * 处理网络状态变化
     */
    public final void onConnectivityChanged(Context context, Intent intent) {
        // noConnectivity and reason only feed the log; the decision below rests on the active
        // network queried afresh.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);

        LogUtils.debug(TAG, "网络状态变化 - 故障转移: " + isFailover + ", 无连接: " + noConnectivity + ", 原因: " + reason);

        // 发生故障转移时取消旧网络的请求
        if (isFailover) {
            // On failover the system has switched networks, so pending "up" requests are cancelled
            // before the new network is inspected.
            cancelPendingRequests();
        }

        // 获取最新的网络信息
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork =  connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        // 判断是否有可用网络
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            onNetworkAvailable(context, activeNetwork);
        } else {
            showNoNetworkToast(context);
        }
    }

    /**
     * 网络可用时记录网络类型
     */
    public final void onNetworkAvailable(Context context, NetworkInfo networkInfo) {
        LogUtils.info(TAG, "网络可用 - 类型: " + networkInfo.getTypeName());
    }

    /**
     * 取消待处理的网络请求
     */
    public final void cancelPendingRequests() {
        // 取消标记为 "up" 的请求
        MyApplication.getInstance().getRequestQueue().cancelAll("up");
        AppController.getInstance().refresh(true);

    }

    /**
     * 显示无网络提示
     */
    public final void showNoNetworkToast(Context context) {
        LogUtils.warn(TAG, "没有可用网络");
        // Fires on every connectivity broadcast that finds no usable network, so repeated changes
        // repeat the toast.
        Toast.makeText(context, "当前网络连接不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from onDestroy. unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered, so the registration in onCreate must not be removed on its own.
     */
    public final void shutdown() {
        // 取消注册广播接收器
        unregisterReceiver(connectivityReceiver);
        // 移除 GPS 监听器
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

        LogUtils.info(TAG, "服务已销毁");
    }
}
