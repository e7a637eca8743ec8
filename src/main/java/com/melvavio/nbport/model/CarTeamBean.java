package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * 车队（new_select_shop 接口按作业号查询到的车队）
 */
public class CarTeamBean implements Serializable {

    private String shopId;//车队ID
    private String shopName;//车队名称

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
