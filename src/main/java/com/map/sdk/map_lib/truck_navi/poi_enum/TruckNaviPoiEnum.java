/*
 * Enumerates point-of-interest categories and maps each one to a mipmap icon resource and a
 * Chinese display label through switches on this.
 */
package com.map.sdk.map_lib.truck_navi.poi_enum;

import com.map.sdk.map_lib.R;

/**
 * @描述: 货车导航poi类型枚举类
 */
public enum TruckNaviPoiEnum {
    GAS_STATION,
    CHARGE_STATION,
    REPAIR,
    SHOP,
    PARKING,
    WAREHOUSE,
    PORT;


    /**
     * Each constant has its own case, so the default branch returning ic_poi_default is reached
     * only if a constant is added without a case here.
     */
    public int getIconResId() {
        switch (this) {
            case GAS_STATION:
                return R.mipmap.ic_poi_gas;
            case CHARGE_STATION:
                return R.mipmap.ic_poi_charge;
            case REPAIR:
                return R.mipmap.ic_poi_repair;
            case SHOP:
                return R.mipmap.ic_poi_shop;
            case PARKING:
                return R.mipmap.ic_poi_parking;
            case WAREHOUSE:
                return R.mipmap.ic_poi_warehouse;
            case PORT:
                return R.mipmap.ic_poi_port;
            default:
                return R.mipmap.ic_poi_default;
        }
    }


    /**
     * Uses the same case order as getIconResId; the empty-string default likewise covers only a
     * constant added without a case.
     */
    public String getTypeName() {
        switch (this) {
            case GAS_STATION:
                return "加油";
            case CHARGE_STATION:
                return "充换电";
            case REPAIR:
                return "维修";
            case SHOP:
                return "商铺";
            case PARKING:
                return "停车场";
            case WAREHOUSE:
                return "堆场仓库";
            case PORT:
                return "码头";
            default:
                return "";
        }
    }
}
