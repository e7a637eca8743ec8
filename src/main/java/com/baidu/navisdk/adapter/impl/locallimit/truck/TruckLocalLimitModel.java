/*
 * Builds the truck query parameters for a local limit request from the TruckInfo that
 * TruckInfoProvider holds, choosing the set by province ID. IDs 0 to 3 all send vehicle_type "3"
 * plus the truck's size, weight and engine fields. IDs 2 and 3 also send plate_type, and other IDs
 * add nothing.
 */
package com.baidu.navisdk.adapter.impl.locallimit.truck;

import android.text.TextUtils;

import com.baidu.navisdk.adapter.impl.locallimit.LocalLimitModel;
import com.baidu.navisdk.framework.interfaces.impl.TruckInfoProvider;
import com.baidu.navisdk.module.truck.TruckInfo;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.KeyValueParam;

import java.util.List;

public class TruckLocalLimitModel extends LocalLimitModel {

    public TruckLocalLimitModel() {
        super("TruckLocalLimitModel");
    }

    /**
     * plate_type reuses plateColor, so for IDs 2 and 3 the same number goes out under both
     * plate_color and plate_type, and plate_type is sent even when it is 0.
     */
    private int getPlateType() {
        return TruckInfoProvider.getInstance().getTruckInfo().plateColor;
    }

    /**
     * Each numeric field is added only when it is positive, so unset values such as 0 are left
     * out; for example, axleNumber 6 with height 0 sends axle_number "6" and no height.
     */
    private void addTruckParams(List<HttpParam> params) { // vehicle_type为Truck时的额外参数
        TruckInfo truckInfo = TruckInfoProvider.getInstance().getTruckInfo();
        if (truckInfo.truckType > 0) {
            params.add(new KeyValueParam("truck_type", truckInfo.truckType + ""));
        }
        if (truckInfo.axleNumber > 0) {
            params.add(new KeyValueParam("axle_number", truckInfo.axleNumber + ""));
        }
        if (truckInfo.weight > 0.0) {
            params.add(new KeyValueParam("weight", truckInfo.weight + ""));
        }
        if (truckInfo.length > 0) {
            params.add(new KeyValueParam("length", truckInfo.length + ""));
        }
        if (truckInfo.width > 0) {
            params.add(new KeyValueParam("width", truckInfo.width + ""));
        }
        if (truckInfo.height > 0) {
            params.add(new KeyValueParam("height", truckInfo.height + ""));
        }
        if (truckInfo.load > 0.0) {
            params.add(new KeyValueParam("load", truckInfo.load + ""));
        }
        if (truckInfo.powerType > 0) {
            params.add(new KeyValueParam("power_type", truckInfo.powerType + ""));
        }
        if (truckInfo.emission > 0) {
            params.add(new KeyValueParam("emission", truckInfo.emission + ""));
        }
        if (truckInfo.plateColor > 0) {
            params.add(new KeyValueParam("plate_color", truckInfo.plateColor + ""));
        }
        if (truckInfo.axleWeight > 0) {
            params.add(new KeyValueParam("axle_weight", truckInfo.axleWeight + ""));
        }
        // oilCost is text, so it is skipped when null or empty instead of being compared with
        // zero.
        if (!TextUtils.isEmpty(truckInfo.oilCost)) {
            params.add(new KeyValueParam("oil_cost", truckInfo.oilCost));
        }
    }

    @Override
    public void addRequestParams(int provinceId, List<HttpParam> params) {
        // Parameters are added in a fixed order: vehicle_type first, then the truck fields, then
        // plate_type for IDs 2 and 3.
        switch (provinceId) {
            case 0:
            case 1:
                // 货车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(3)));
                // 车身/轴重信息
                addTruckParams(params);
                break;
            case 2:
            case 3:
                // 卡车
                params.add(new KeyValueParam("vehicle_type", Integer.toString(3)));
                // 车身/轴重信息
                addTruckParams(params);
                // 车牌类型
                params.add(new KeyValueParam("plate_type", Integer.toString(getPlateType())));
                break;
        }
    }
}
