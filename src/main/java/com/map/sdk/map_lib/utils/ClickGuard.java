/*
 * Process-wide click-blocking flags behind a shared instance, whose main-looper Handler clears
 * isClickBlocked whenever it receives any message, so a delayed message posted to it lifts the
 * block.
 */
package com.map.sdk.map_lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ClickGuard {

    public static boolean isSuppressed;
    public static boolean isClickBlocked;
    public static long blockDurationMs = 3000;
    public boolean isEnabled = false;
    // 单例模式
    public static ClickGuard INSTANCE = new ClickGuard();
    public static ClickGuard getInstance() {
        return INSTANCE;
    }

    // 收到消息后解除点击屏蔽
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            isClickBlocked = false;
        }
    };

}
