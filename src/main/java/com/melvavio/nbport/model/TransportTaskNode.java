/*
 * Pairs a container number with a pickup location as a plain holder with no checks; TransportTask
 * keeps a list of these as its node data.
 */
package com.melvavio.nbport.model;

/**
 * 运输任务节点模型。
 */
public class TransportTaskNode {

    private String ctnNo;
    private String pickupLocation;

    public String getCtnNo() {
        return ctnNo;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }
}
