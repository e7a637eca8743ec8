/*
 * Holds one record as a mutable, serializable bean of string fields plus an int recordId, each
 * read and written through a getter/setter pair with no checks and no logic across fields. Ten
 * getters (the four shipRsv ones, the three recentApply ones, yardName, tkaddress and tkvalidity)
 * return "" for a null field; every other getter returns the stored value, null included. Many
 * field names also appear in LiftEmptyHistoryModel, but the two classes share no code and nothing
 * here copies values between them, and their null handling differs field by field.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class LiftEmptySerialModel implements Serializable {
    private int recordId;
    private String serialSequence;
    private String ctnSizeType;
    private String ctnOperatorCode;
    private String vesselNameE;
    private String vesselVoyage;
    private String vesselUnCode;
    private String tkaddress;
    private String yardId;
    private String yardName;
    private String ctnno;
    private String status;
    private String purposePort;
    private String tkvalidity;
    private String masterPlanNumber;
    private String planNumber;
    private String dateSource;
    private String rsv4;
    private String blno;
    private String eirNo;
    private String forwardMark;
    private String flagYard;
    private String changeYard;
    private String changeYardId;
    private String changeYardFlag;

    /**
     * The three recentApply fields are stored independently of status, yardId and changeYardId;
     * setting one never updates the others.
     */
    private String recentApplyStatus;
    private String recentApplyYardId;
    private String recentApplyYardChangeType;
    private String shipRsv3;
    private String shipRsv4;
    private String shipRsv5;
    private String shipRsv10;
    /**
     * The accessors keep this field's lowercase first letter after get and set, as getyTFlag and
     * setyTFlag, rather than capitalizing it.
     */
    private String yTFlag;

    public String getyTFlag() {
        return yTFlag;
    }

    public void setyTFlag(String yTFlag) {
        this.yTFlag = yTFlag;
    }

    /**
     * Maps null to "", so an unset shipRsv10 reads as an empty string; the same rule holds for
     * shipRsv5, shipRsv4 and shipRsv3 below.
     */
    public String getShipRsv10() {
        return shipRsv10 == null ? "" : shipRsv10;
    }

    public void setShipRsv10(String shipRsv10) {
        this.shipRsv10 = shipRsv10;
    }

    public String getShipRsv5() {
        return shipRsv5 == null ? "" : shipRsv5;
    }

    public void setShipRsv5(String shipRsv5) {
        this.shipRsv5 = shipRsv5;
    }

    public String getShipRsv4() {
        return shipRsv4 == null ? "" : shipRsv4;
    }

    public void setShipRsv4(String shipRsv4) {
        this.shipRsv4 = shipRsv4;
    }

    public String getShipRsv3() {
        return shipRsv3 == null ? "" : shipRsv3;
    }

    public void setShipRsv3(String shipRsv3) {
        this.shipRsv3 = shipRsv3;
    }

    public String getRecentApplyYardChangeType() {
        return recentApplyYardChangeType == null ? "" : recentApplyYardChangeType;
    }

    public void setRecentApplyYardChangeType(String recentApplyYardChangeType) {
        this.recentApplyYardChangeType = recentApplyYardChangeType;
    }

    public String getRecentApplyYardId() {
        return recentApplyYardId == null ? "" : recentApplyYardId;
    }

    public void setRecentApplyYardId(String recentApplyYardId) {
        this.recentApplyYardId = recentApplyYardId;
    }

    public String getRecentApplyStatus() {
        return recentApplyStatus == null ? "" : recentApplyStatus;
    }

    public void setRecentApplyStatus(String recentApplyStatus) {
        this.recentApplyStatus = recentApplyStatus;
    }

    /**
     * Returns "" for a null yardName, whereas LiftEmptyHistoryModel.getYardName returns null, so
     * code handling both models cannot assume one behaviour.
     */
    public String getYardName() {
        return yardName == null ? "" : yardName;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public String getChangeYardFlag() {
        return changeYardFlag;
    }

    public void setChangeYardFlag(String changeYardFlag) {
        this.changeYardFlag = changeYardFlag;
    }

    public String getChangeYard() {
        return changeYard;
    }

    public void setChangeYard(String changeYard) {
        this.changeYard = changeYard;
    }

    public String getChangeYardId() {
        return changeYardId;
    }

    public void setChangeYardId(String changeYardId) {
        this.changeYardId = changeYardId;
    }

    public String getFlagYard() {
        return flagYard;
    }

    public void setFlagYard(String flagYard) {
        this.flagYard = flagYard;
    }

    public String getForwardMark() {
        return forwardMark;
    }

    public void setForwardMark(String forwardMark) {
        this.forwardMark = forwardMark;
    }

    /**
     * A primitive int, so it reads as 0 until setRecordId is called.
     */
    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
    }

    public String getVesselNameE() {
        return vesselNameE;
    }

    public void setVesselNameE(String vesselNameE) {
        this.vesselNameE = vesselNameE;
    }

    public String getVesselVoyage() {
        return vesselVoyage;
    }

    public void setVesselVoyage(String vesselVoyage) {
        this.vesselVoyage = vesselVoyage;
    }

    public String getVesselUnCode() {
        return vesselUnCode;
    }

    public void setVesselUnCode(String vesselUnCode) {
        this.vesselUnCode = vesselUnCode;
    }

    /**
     * Null becomes "", so an unset tkaddress and an empty one are indistinguishable through this
     * getter.
     */
    public String getTkaddress() {
        return tkaddress == null ? "" : tkaddress;
    }

    public void setTkaddress(String tkaddress) {
        this.tkaddress = tkaddress;
    }

    public String getYardId() {
        return yardId;
    }

    public void setYardId(String yardId) {
        this.yardId = yardId;
    }

    /**
     * Returns null when unset, unlike LiftEmptyHistoryModel.getCtnno, which returns "" for the
     * same case.
     */
    public String getCtnno() {
        return ctnno;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurposePort() {
        return purposePort;
    }

    public void setPurposePort(String purposePort) {
        this.purposePort = purposePort;
    }

    /**
     * Defaults to "" on null here, while LiftEmptyHistoryModel.getTkvalidity returns the raw
     * value, null included.
     */
    public String getTkvalidity() {
        return tkvalidity == null ? "" : tkvalidity;
    }

    public void setTkvalidity(String tkvalidity) {
        this.tkvalidity = tkvalidity;
    }

    public String getMasterPlanNumber() {
        return masterPlanNumber;
    }

    public void setMasterPlanNumber(String masterPlanNumber) {
        this.masterPlanNumber = masterPlanNumber;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public String getDateSource() {
        return dateSource;
    }

    public void setDateSource(String dateSource) {
        this.dateSource = dateSource;
    }

    /**
     * Returns null when unset; only the shipRsv getters apply the empty-string default.
     */
    public String getRsv4() {
        return rsv4;
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getEirNo() {
        return eirNo;
    }

    public void setEirNo(String eirNo) {
        this.eirNo = eirNo;
    }
}
