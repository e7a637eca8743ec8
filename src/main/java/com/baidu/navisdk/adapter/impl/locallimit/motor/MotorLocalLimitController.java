/*
 * Creates one MotorLocalLimitController wired to a MotorLocalLimitModel and returns it from
 * getInstance as a LocalLimitManager. The nested holder builds it when that class is first
 * initialised, and all callers share it.
 */
package com.baidu.navisdk.adapter.impl.locallimit.motor;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitController;
import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitManager;

/**
 * 摩托车限行
 */
public final class MotorLocalLimitController extends LocalLimitController {
    private MotorLocalLimitController() {
        super(new MotorLocalLimitModel());
    }

    public static LocalLimitManager getInstance() {
        return MotorInstanceHolder.getInstance();
    }

    public static final class MotorInstanceHolder {
        private static final MotorLocalLimitController instance = new MotorLocalLimitController();

        public static MotorLocalLimitController getInstance() {
            return instance;
        }
    }
}
