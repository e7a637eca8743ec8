/*
 * Adds the car-specific query parameters to a local limit request, choosing them by the province
 * ID the caller passes in.
 */
package com.baidu.navisdk.adapter.impl.locallimit.car;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitModel;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.KeyValueParam;

import java.util.List;

/**
 * 小汽车限行
 */
public class CarLocalLimitModel extends LocalLimitModel {

    public CarLocalLimitModel() {
        super("NavCarLocalLimitModel");
    }

    @Override
    public void addRequestParams(int provinceId, List<HttpParam> params) {
        // IDs 0 and 1 add only vehicle_type "1"; IDs 2 and 3 also add car_type "0"; any other ID
        // adds nothing.
        switch (provinceId) {
            case 0:
            case 1:
                // 小汽车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(1)));
                break;
            case 2:
            case 3:
                // 小汽车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(1)));
                params.add(new KeyValueParam("car_type", "0"));
                break;
        }
    }
}
