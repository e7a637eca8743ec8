/*
 * Holds one record of text fields, an int id and two long timestamps, each behind a getter and
 * setter, and implements Serializable so instances can be written and read with Java
 * serialization. Setters store values as given, and most getters return them raw, possibly null.
 * Two getters differ. getRsv4 swaps null for "" and writes that "" back into the field, while
 * getTypeName swaps null for "" without changing the field.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * No constructor is declared, so String fields start as null, and recordId and both timestamps
 * start at 0.
 */
public class TaskModel implements Serializable {
    private String createOperatorId;
    private String updateOperatorId;
    private String updateOperatorName;
    private String ctnno;
    private String sizetype;
    private String unEnAddress;
    private String orderId;
    private String rsv9;
    /**
     * Because this is an int, a missing id reads as 0 rather than null.
     */
    private int recordId;
    private String rsv4;
    private String netFlag;
    private String driverName;
    private String driverMobile;
    private String currentNodeId;
    private String currentNodeDesc;
    private String appNodeDesc;
    private String type;
    private String status;
    private String createOperatorName;
    private String currentNodeName;
    private String doubleType;
    private String entrustOrderId;
    private long createTime;
    private long updateTime;
    private String rsv15;

    /**
     * Read through getTypeName, which reports "" in place of null but leaves this field null.
     */
    private String typeName;

    /**
     * Replaces a null field with "" before returning, so the first call changes the object's
     * state. After getRsv4() runs, a serialized copy carries "" where it carried null before.
     * Empty or other text is returned unchanged. A later setRsv4(null) makes the next call store
     * "" again.
     */
    public String getRsv4() {
        if (rsv4 == null) {
            rsv4 = "";
        }
        return rsv4;
    }

    /**
     * Although declared between methods, this is an ordinary field that starts as null and is
     * handled by getTypeDESC and setTypeDESC.
     */
    private String typeDESC;

    public String getAppNodeDesc() {
        return appNodeDesc;
    }

    public String getCreateOperatorId() {
        return createOperatorId;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCtnno() {
        return ctnno;
    }

    public String getCurrentNodeDesc() {
        return currentNodeDesc;
    }

    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public String getCurrentNodeName() {
        return currentNodeName;
    }

    public String getDoubleType() {
        return doubleType;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEntrustOrderId() {
        return entrustOrderId;
    }

    public String getNetFlag() {
        return netFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRsv15() {
        return rsv15;
    }

    public String getRsv9() {
        return rsv9;
    }

    public String getSizetype() {
        return sizetype;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getTypeDESC() {
        return typeDESC;
    }

    /**
     * Unlike getRsv4, this leaves typeName untouched, so repeated calls on a null field keep
     * returning "" while the field stays null.
     */
    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public String getUnEnAddress() {
        return unEnAddress;
    }

    public String getUpdateOperatorId() {
        return updateOperatorId;
    }

    public String getUpdateOperatorName() {
        return updateOperatorName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAppNodeDesc(String appNodeDesc) {
        this.appNodeDesc = appNodeDesc;
    }

    public void setCreateOperatorId(String createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public void setCurrentNodeDesc(String currentNodeDesc) {
        this.currentNodeDesc = currentNodeDesc;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public void setCurrentNodeName(String currentNodeName) {
        this.currentNodeName = currentNodeName;
    }

    public void setDoubleType(String doubleType) {
        this.doubleType = doubleType;
    }

    public void setDriverMobile(String driverMobile) {
        this.driverMobile = driverMobile;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setEntrustOrderId(String entrustOrderId) {
        this.entrustOrderId = entrustOrderId;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Accepts any int, including 0 and negatives, without a check.
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRsv15(String rsv15) {
        this.rsv15 = rsv15;
    }

    /**
     * A null passed here is turned into "" only on the next getRsv4 call.
     */
    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public void setRsv9(String rsv9) {
        this.rsv9 = rsv9;
    }

    public void setSizetype(String sizetype) {
        this.sizetype = sizetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDESC(String typeDESC) {
        this.typeDESC = typeDESC;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnEnAddress(String unEnAddress) {
        this.unEnAddress = unEnAddress;
    }

    public void setUpdateOperatorId(String updateOperatorId) {
        this.updateOperatorId = updateOperatorId;
    }

    public void setUpdateOperatorName(String updateOperatorName) {
        this.updateOperatorName = updateOperatorName;
    }

    /**
     * Stores the time as given, with no unit or range check.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
