/*
 * Stands in for the CCB net-pay SDK's payment platform (com.ccb.ccbnetpay.platform.Platform, not served). The
 * real one hands the order parameters to the bank / WeChat and reports the outcome to the listener. This
 * stand-in takes no money: every payment answers "unpaid" through onFailed. Only test code may set paidForTest,
 * which makes the next payments answer paid (ERRCODE 000000).
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import unnamed.PayResultListener;

public abstract class Platform {

    /** Test hook: set from test code only. */
    public static volatile boolean paidForTest;

    /** The order parameters of the last payment started (for tests and logs). */
    public static volatile String lastParams;

    protected Activity activity;
    protected PayResultListener listener;
    protected String params;

    /** Starts the payment; the outcome reaches the listener on the main thread. */
    public void pay() {
        lastParams = params;
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (paid) {
                    Map<String, String> result = new HashMap<>();
                    result.put("ERRCODE", "000000");
                    result.put("ERRMSG", "支付成功");
                    listener.onSuccess(result);
                } else {
                    listener.onFailed("未支付");
                }
            }
        });
    }

    /** The SDK's short name for pay(). */
    public void j() {
        pay();
    }
}
