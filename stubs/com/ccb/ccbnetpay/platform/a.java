/*
 * Stands in for the CCB net-pay SDK's WeChat-pay platform (com.ccb.ccbnetpay.platform.a, not served; its names
 * are the SDK's obfuscated ones) and its builder b_2: e(activity), f(listener), g(order parameters), d() builds.
 * It pays nothing: see Platform.
 */
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import unnamed.PayResultListener;

public class a extends Platform {

    a(b_2 builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.params = builder.params;
    }

    public static class b_2 {
        Activity activity;
        PayResultListener listener;
        String params;

        public b_2 e(Activity activity) {
            this.activity = activity;
            return this;
        }

        public b_2 f(PayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public b_2 g(String params) {
            this.params = params;
            return this;
        }

        public Platform d() {
            return new a(this);
        }
    }
}
