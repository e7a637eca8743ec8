/*
 * Creates one CarLocalLimitController wired to a CarLocalLimitModel and hands it out through
 * getInstance as a LocalLimitManager. The instance is built when the nested holder class is first
 * initialised, and every caller shares it.
 */
package com.baidu.navisdk.adapter.impl.locallimit.car;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitController;
import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitManager;

/**
 * 小汽车限行
 */
public final class CarLocalLimitController extends LocalLimitController {
    private CarLocalLimitController() {
        super(new CarLocalLimitModel());
    }

    public static LocalLimitManager getInstance() {
        return CarInstanceHolder.getInstance();
    }

    public static final class CarInstanceHolder {
        private static final CarLocalLimitController instance = new CarLocalLimitController();

        public static CarLocalLimitController getInstance() {
            return instance;
        }
    }
}
