/*
 * Carries a batch of record ids together with one shop id and name. The getter returns the stored
 * list itself, so edits made through it change the request.
 */
package com.melvavio.nbport.model;

import java.util.List;

public class InvoiceApplyRequest {
    // ID列表
    private List<String> recordIdList;
    // shopId
    private String        shopId;
    // shopName
    private String        shopName;

    public List<String> getRecordIdList() {
        return recordIdList;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Stores the given list, or null, without copying it.
     */
    public void setRecordIdList(List<String> recordIdList) {
        this.recordIdList = recordIdList;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
