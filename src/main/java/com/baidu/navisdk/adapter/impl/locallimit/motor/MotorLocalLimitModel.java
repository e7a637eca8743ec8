/*
 * Adds motorcycle query parameters to a local limit request according to the province ID, reading
 * plate type and displacement from MotorInfoProvider.
 */
package com.baidu.navisdk.adapter.impl.locallimit.motor;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitModel;
import com.baidu.navisdk.framework.interfaces.impl.MotorInfoProvider;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.KeyValueParam;

import java.util.List;

/**
 * 摩托车限行
 */
public class MotorLocalLimitModel extends LocalLimitModel {

    public MotorLocalLimitModel() {
        super("MotorLocalLimitModel");
    }

    @Override
    public void addRequestParams(int provinceId, List<HttpParam> params) {
        // IDs 0 and 1 add only vehicle_type "2"; IDs 2 and 3 also add plate_type and displacement,
        // read from the provider on each call; other IDs add nothing.
        switch (provinceId) {
            case 0:
            case 1:
                // 摩托车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(2)));
                break;
            case 2:
            case 3:
                // 摩托车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(2)));
                // 摩托车车牌类型
                params.add(new KeyValueParam("plate_type", Integer.toString(getPlateType())));
                // 摩托车排量
                params.add(new KeyValueParam("displacement", getDisplacement()));
                break;
        }
    }

    /**
     * The displacement string is sent exactly as the provider returns it.
     */
    private String getDisplacement() {
        return MotorInfoProvider.getInstance().getDisplacement();
    }

    private int getPlateType() {
        return MotorInfoProvider.getInstance().getPlateType();
    }
}
