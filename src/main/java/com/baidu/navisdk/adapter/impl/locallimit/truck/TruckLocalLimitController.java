/*
 * Creates one TruckLocalLimitController wired to a TruckLocalLimitModel and returns it from
 * getInstance as a LocalLimitManager. It is built when the nested holder class is first
 * initialised, and every caller shares it.
 */
package com.baidu.navisdk.adapter.impl.locallimit.truck;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitController;
import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitManager;

public final class TruckLocalLimitController extends LocalLimitController {
    private TruckLocalLimitController() {
        super(new TruckLocalLimitModel());
    }

    public static LocalLimitManager getInstance() {
        return TruckInstanceHolder.getInstance();
    }

    public static final class TruckInstanceHolder {
        private static final TruckLocalLimitController instance = new TruckLocalLimitController();

        public static TruckLocalLimitController getInstance() {
            return instance;
        }
    }
}
