/*
 * Handles the timeout broadcast, such as the alarm scheduleServiceTimeout aims at this receiver,
 * by logging and calling NaviService.stopService().
 */
package com.map.sdk.map_lib.function_imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.map.sdk.map_lib.SDKLog;

public class TimeoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SDKLog.sdk_log_i("闹钟--》接收到关闭服务的广播 调用stopService");
        NaviService.stopService();
    }
}
