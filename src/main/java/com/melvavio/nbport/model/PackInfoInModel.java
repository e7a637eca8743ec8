/*
 * Holds one record as a mutable, serializable bean: a long run of String attributes, three lists
 * and two single nested objects, each reachable only through its own getter and setter. No method
 * reads or derives one field from another, so every value, flag or code comes back exactly as it
 * was last set, and is null until then. The four static nested classes supply the element types of
 * the bill and damage lists and the two single nested objects. Because every class here implements
 * Serializable, a whole record, including nested beans and list contents, can be written out in
 * one pass, provided the list implementations and elements are serializable too.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no constructor declared, the class gets the implicit public no-argument one, so instances
 * start with every field null and are filled only through setters. It inherits Object's equals and
 * hashCode, so two records holding identical values still compare unequal, and a set or map keyed
 * on them uses identity.
 */
public class PackInfoInModel implements Serializable {

    /**
     * Every position, weight, time, count and flag below is typed String, and no setter parses or
     * checks it, so any text, an empty string or null is stored as given and format rules must be
     * enforced by whoever fills the bean.
     */
    private String actualInboundPosition;
    private String actualLocation;
    private String actualOutboundPosition;
    private String actualPositionBlock;
    /**
     * The spelling of this field is carried into its getter and setter names, so name-based
     * mapping through the accessors sees the property as actualPositionQualifer; renaming the
     * accessors changes the property name that outside mappings must match.
     */
    private String actualPositionQualifer;
    private String actualSlotPosition;
    private String bookingNo;
    private String costcoNo;
    private String ctnCategory;
    private String ctnHold;
    private String ctnHoldReason;
    private String ctnNo;
    /**
     * A field of the same name also exists in BillInfoBean; nothing here copies or compares the
     * two, so the record-level value and each bill's value can differ and must be kept consistent
     * by the caller if that matters.
     */
    private String ctnOperatorCode;
    private String ctnSizeType;
    private String ctnStatus;
    /**
     * Weights are kept as text, so comparing or sorting them as Strings is lexical, not numeric:
     * "9".compareTo("10") is positive because '9' is greater than '1', which puts 9 after 10.
     * Parse them before doing arithmetic or ordering.
     */
    private String ctnWeight;
    private String ctnWeightUp;
    private String customReleaseFlag;
    private String damageFlag;
    private String destinationPortCode;
    private String directFlag;
    private String dischargePortCode;
    private String exitCustom;
    private String fbFlag;
    /**
     * Time values are plain Strings with no enforced format, so their order as text matches
     * chronological order only for fixed-width layouts; for example "9:05" sorts after "10:30"
     * because '9' is greater than '1'.
     */
    private String firstInquayTime;
    private String firstInquayUserid;
    private String firstInyardTime;
    private String firstInyardUserid;
    private String forwarderCode;
    private String fpFlag;
    private String fromTerminal;
    private String hazardFlag;
    private String inVesselCode;
    private String inVesselNameC;
    private String inVesselNameE;
    private String inVesselUnCode;
    private String inboundRelease;
    private String inboundVoyage;
    private String inspectReleaseFlag;
    private String lastOutquayTime;
    private String lastOutquayUserid;
    private String lastOutyardTime;
    private String lastOutyardUserid;
    private String loadFlag;
    private String loadPortCode;
    private String odFlag;
    /**
     * Holds a single nested object rather than a list; until setOdInfo runs it is null, so a
     * chained call such as getOdInfo().getOdTop() throws NullPointerException on a fresh record.
     * Nothing ties it to odFlag, so either can be set without the other.
     */
    private OdInfoBean odInfo;
    private String outVesselCode;
    private String outVesselNameC;
    private String outVesselNameE;
    private String outVesselUnCode;
    private String outboundCarrier;
    private String outboundVoyage;
    private String reeferFlag;
    /**
     * Like odInfo, null until set and not linked to reeferFlag by any code here; a caller reading
     * reefer details must check for null itself rather than rely on the flag.
     */
    private ReeferInfoBean reeferInfo;
    private String releaseFlag;
    private String releaseMethod;
    private String releaseTime;
    private String releaseUserid;
    private String returnTranshipFlag;
    private String sealCiq;
    private String sealCust;
    private String sealNo1;
    private String sealNo2;
    private String sealNo3;
    private String senderId;
    private String stockDay;
    private String tareWeight;
    private String toTerminal;
    private String tradeNw;
    private String trailerNo;
    private String transferFlag;
    private String transferPortCode;
    private String truckNoIn;
    private String truckNoOut;
    private String ttFlag;
    private String vesselIe;
    private String vgmFlag;
    private String vgmWeight;
    /**
     * Both typed lists start as null, not empty, so iterating getBillInfo() or getDamageInfo() on
     * a record whose setter never ran throws NullPointerException.
     */
    private List<BillInfoBean> billInfo;
    private List<DamageInfoBean> damageInfo;
    /**
     * The wildcard element type lets any List be stored here; for the record to serialize, the
     * list implementation and each element must themselves be serializable, or writing the object
     * fails with NotSerializableException.
     */
    private List<?> hazardInfo;
    /**
     * Unlike the other fields this one starts with a capital letter, while its accessors are
     * getInboundCarrier and setInboundCarrier; tools that map through accessors see the property
     * as inboundCarrier, whereas tools that read fields directly see InboundCarrier, so both
     * spellings matter when renaming.
     */
    private String InboundCarrier;

    /**
     * Each getter and setter from here on touches only its own field: getters return the stored
     * value or reference as is, and setters accept any value, including null, without validation,
     * trimming or side effects on other fields.
     */
    public String getActualInboundPosition() {
        return actualInboundPosition;
    }

    public void setActualInboundPosition(String actualInboundPosition) {
        this.actualInboundPosition = actualInboundPosition;
    }

    public String getActualLocation() {
        return actualLocation;
    }

    public void setActualLocation(String actualLocation) {
        this.actualLocation = actualLocation;
    }

    public String getActualOutboundPosition() {
        return actualOutboundPosition;
    }

    public void setActualOutboundPosition(String actualOutboundPosition) {
        this.actualOutboundPosition = actualOutboundPosition;
    }

    public String getActualPositionBlock() {
        return actualPositionBlock;
    }

    public void setActualPositionBlock(String actualPositionBlock) {
        this.actualPositionBlock = actualPositionBlock;
    }

    public String getActualPositionQualifer() {
        return actualPositionQualifer;
    }

    public void setActualPositionQualifer(String actualPositionQualifer) {
        this.actualPositionQualifer = actualPositionQualifer;
    }

    public String getActualSlotPosition() {
        return actualSlotPosition;
    }

    public void setActualSlotPosition(String actualSlotPosition) {
        this.actualSlotPosition = actualSlotPosition;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getCostcoNo() {
        return costcoNo;
    }

    public void setCostcoNo(String costcoNo) {
        this.costcoNo = costcoNo;
    }

    public String getCtnCategory() {
        return ctnCategory;
    }

    public void setCtnCategory(String ctnCategory) {
        this.ctnCategory = ctnCategory;
    }

    public String getCtnHold() {
        return ctnHold;
    }

    public void setCtnHold(String ctnHold) {
        this.ctnHold = ctnHold;
    }

    public String getCtnHoldReason() {
        return ctnHoldReason;
    }

    public void setCtnHoldReason(String ctnHoldReason) {
        this.ctnHoldReason = ctnHoldReason;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public String getCtnStatus() {
        return ctnStatus;
    }

    public void setCtnStatus(String ctnStatus) {
        this.ctnStatus = ctnStatus;
    }

    public String getCtnWeight() {
        return ctnWeight;
    }

    public void setCtnWeight(String ctnWeight) {
        this.ctnWeight = ctnWeight;
    }

    public String getCtnWeightUp() {
        return ctnWeightUp;
    }

    public void setCtnWeightUp(String ctnWeightUp) {
        this.ctnWeightUp = ctnWeightUp;
    }

    public String getCustomReleaseFlag() {
        return customReleaseFlag;
    }

    public void setCustomReleaseFlag(String customReleaseFlag) {
        this.customReleaseFlag = customReleaseFlag;
    }

    public String getDamageFlag() {
        return damageFlag;
    }

    public void setDamageFlag(String damageFlag) {
        this.damageFlag = damageFlag;
    }

    public String getDestinationPortCode() {
        return destinationPortCode;
    }

    public void setDestinationPortCode(String destinationPortCode) {
        this.destinationPortCode = destinationPortCode;
    }

    public String getDirectFlag() {
        return directFlag;
    }

    public void setDirectFlag(String directFlag) {
        this.directFlag = directFlag;
    }

    public String getDischargePortCode() {
        return dischargePortCode;
    }

    public void setDischargePortCode(String dischargePortCode) {
        this.dischargePortCode = dischargePortCode;
    }

    public String getExitCustom() {
        return exitCustom;
    }

    public void setExitCustom(String exitCustom) {
        this.exitCustom = exitCustom;
    }

    public String getFbFlag() {
        return fbFlag;
    }

    public void setFbFlag(String fbFlag) {
        this.fbFlag = fbFlag;
    }

    public String getFirstInquayTime() {
        return firstInquayTime;
    }

    public void setFirstInquayTime(String firstInquayTime) {
        this.firstInquayTime = firstInquayTime;
    }

    public String getFirstInquayUserid() {
        return firstInquayUserid;
    }

    public void setFirstInquayUserid(String firstInquayUserid) {
        this.firstInquayUserid = firstInquayUserid;
    }

    public String getFirstInyardTime() {
        return firstInyardTime;
    }

    public void setFirstInyardTime(String firstInyardTime) {
        this.firstInyardTime = firstInyardTime;
    }

    public String getFirstInyardUserid() {
        return firstInyardUserid;
    }

    public void setFirstInyardUserid(String firstInyardUserid) {
        this.firstInyardUserid = firstInyardUserid;
    }

    public String getForwarderCode() {
        return forwarderCode;
    }

    public void setForwarderCode(String forwarderCode) {
        this.forwarderCode = forwarderCode;
    }

    public String getFpFlag() {
        return fpFlag;
    }

    public void setFpFlag(String fpFlag) {
        this.fpFlag = fpFlag;
    }

    public String getFromTerminal() {
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getHazardFlag() {
        return hazardFlag;
    }

    public void setHazardFlag(String hazardFlag) {
        this.hazardFlag = hazardFlag;
    }

    public String getInVesselCode() {
        return inVesselCode;
    }

    public void setInVesselCode(String inVesselCode) {
        this.inVesselCode = inVesselCode;
    }

    public String getInVesselNameC() {
        return inVesselNameC;
    }

    public void setInVesselNameC(String inVesselNameC) {
        this.inVesselNameC = inVesselNameC;
    }

    public String getInVesselNameE() {
        return inVesselNameE;
    }

    public void setInVesselNameE(String inVesselNameE) {
        this.inVesselNameE = inVesselNameE;
    }

    public String getInVesselUnCode() {
        return inVesselUnCode;
    }

    public void setInVesselUnCode(String inVesselUnCode) {
        this.inVesselUnCode = inVesselUnCode;
    }

    public String getInboundRelease() {
        return inboundRelease;
    }

    public void setInboundRelease(String inboundRelease) {
        this.inboundRelease = inboundRelease;
    }

    public String getInboundVoyage() {
        return inboundVoyage;
    }

    public void setInboundVoyage(String inboundVoyage) {
        this.inboundVoyage = inboundVoyage;
    }

    public String getInspectReleaseFlag() {
        return inspectReleaseFlag;
    }

    public void setInspectReleaseFlag(String inspectReleaseFlag) {
        this.inspectReleaseFlag = inspectReleaseFlag;
    }

    public String getLastOutquayTime() {
        return lastOutquayTime;
    }

    public void setLastOutquayTime(String lastOutquayTime) {
        this.lastOutquayTime = lastOutquayTime;
    }

    public String getLastOutquayUserid() {
        return lastOutquayUserid;
    }

    public void setLastOutquayUserid(String lastOutquayUserid) {
        this.lastOutquayUserid = lastOutquayUserid;
    }

    public String getLastOutyardTime() {
        return lastOutyardTime;
    }

    public void setLastOutyardTime(String lastOutyardTime) {
        this.lastOutyardTime = lastOutyardTime;
    }

    public String getLastOutyardUserid() {
        return lastOutyardUserid;
    }

    public void setLastOutyardUserid(String lastOutyardUserid) {
        this.lastOutyardUserid = lastOutyardUserid;
    }

    public String getLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(String loadFlag) {
        this.loadFlag = loadFlag;
    }

    public String getLoadPortCode() {
        return loadPortCode;
    }

    public void setLoadPortCode(String loadPortCode) {
        this.loadPortCode = loadPortCode;
    }

    public String getOdFlag() {
        return odFlag;
    }

    public void setOdFlag(String odFlag) {
        this.odFlag = odFlag;
    }

    /**
     * Returns the stored nested object itself, so changes made through the returned reference
     * alter this record directly.
     */
    public OdInfoBean getOdInfo() {
        return odInfo;
    }

    /**
     * Stores the caller's object by reference; later changes the caller makes to it show up in
     * this record, and passing null clears the nested data.
     */
    public void setOdInfo(OdInfoBean odInfo) {
        this.odInfo = odInfo;
    }

    public String getOutVesselCode() {
        return outVesselCode;
    }

    public void setOutVesselCode(String outVesselCode) {
        this.outVesselCode = outVesselCode;
    }

    public String getOutVesselNameC() {
        return outVesselNameC;
    }

    public void setOutVesselNameC(String outVesselNameC) {
        this.outVesselNameC = outVesselNameC;
    }

    public String getOutVesselNameE() {
        return outVesselNameE;
    }

    public void setOutVesselNameE(String outVesselNameE) {
        this.outVesselNameE = outVesselNameE;
    }

    public String getOutVesselUnCode() {
        return outVesselUnCode;
    }

    public void setOutVesselUnCode(String outVesselUnCode) {
        this.outVesselUnCode = outVesselUnCode;
    }

    public String getOutboundCarrier() {
        return outboundCarrier;
    }

    public void setOutboundCarrier(String outboundCarrier) {
        this.outboundCarrier = outboundCarrier;
    }

    public String getOutboundVoyage() {
        return outboundVoyage;
    }

    public void setOutboundVoyage(String outboundVoyage) {
        this.outboundVoyage = outboundVoyage;
    }

    public String getReeferFlag() {
        return reeferFlag;
    }

    public void setReeferFlag(String reeferFlag) {
        this.reeferFlag = reeferFlag;
    }

    /**
     * Same sharing as getOdInfo: the returned nested object is the live one held by this record.
     */
    public ReeferInfoBean getReeferInfo() {
        return reeferInfo;
    }

    /**
     * Keeps the passed reference rather than a copy, and accepts null.
     */
    public void setReeferInfo(ReeferInfoBean reeferInfo) {
        this.reeferInfo = reeferInfo;
    }

    public String getReleaseFlag() {
        return releaseFlag;
    }

    public void setReleaseFlag(String releaseFlag) {
        this.releaseFlag = releaseFlag;
    }

    public String getReleaseMethod() {
        return releaseMethod;
    }

    public void setReleaseMethod(String releaseMethod) {
        this.releaseMethod = releaseMethod;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseUserid() {
        return releaseUserid;
    }

    public void setReleaseUserid(String releaseUserid) {
        this.releaseUserid = releaseUserid;
    }

    public String getReturnTranshipFlag() {
        return returnTranshipFlag;
    }

    public void setReturnTranshipFlag(String returnTranshipFlag) {
        this.returnTranshipFlag = returnTranshipFlag;
    }

    public String getSealCiq() {
        return sealCiq;
    }

    public void setSealCiq(String sealCiq) {
        this.sealCiq = sealCiq;
    }

    public String getSealCust() {
        return sealCust;
    }

    public void setSealCust(String sealCust) {
        this.sealCust = sealCust;
    }

    public String getSealNo1() {
        return sealNo1;
    }

    public void setSealNo1(String sealNo1) {
        this.sealNo1 = sealNo1;
    }

    public String getSealNo2() {
        return sealNo2;
    }

    public void setSealNo2(String sealNo2) {
        this.sealNo2 = sealNo2;
    }

    public String getSealNo3() {
        return sealNo3;
    }

    public void setSealNo3(String sealNo3) {
        this.sealNo3 = sealNo3;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getStockDay() {
        return stockDay;
    }

    public void setStockDay(String stockDay) {
        this.stockDay = stockDay;
    }

    public String getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(String tareWeight) {
        this.tareWeight = tareWeight;
    }

    public String getToTerminal() {
        return toTerminal;
    }

    public void setToTerminal(String toTerminal) {
        this.toTerminal = toTerminal;
    }

    public String getTradeNw() {
        return tradeNw;
    }

    public void setTradeNw(String tradeNw) {
        this.tradeNw = tradeNw;
    }

    public String getTrailerNo() {
        return trailerNo;
    }

    public void setTrailerNo(String trailerNo) {
        this.trailerNo = trailerNo;
    }

    public String getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(String transferFlag) {
        this.transferFlag = transferFlag;
    }

    public String getTransferPortCode() {
        return transferPortCode;
    }

    public void setTransferPortCode(String transferPortCode) {
        this.transferPortCode = transferPortCode;
    }

    public String getTruckNoIn() {
        return truckNoIn;
    }

    public void setTruckNoIn(String truckNoIn) {
        this.truckNoIn = truckNoIn;
    }

    public String getTruckNoOut() {
        return truckNoOut;
    }

    public void setTruckNoOut(String truckNoOut) {
        this.truckNoOut = truckNoOut;
    }

    public String getTtFlag() {
        return ttFlag;
    }

    public void setTtFlag(String ttFlag) {
        this.ttFlag = ttFlag;
    }

    public String getVesselIe() {
        return vesselIe;
    }

    public void setVesselIe(String vesselIe) {
        this.vesselIe = vesselIe;
    }

    public String getVgmFlag() {
        return vgmFlag;
    }

    public void setVgmFlag(String vgmFlag) {
        this.vgmFlag = vgmFlag;
    }

    public String getVgmWeight() {
        return vgmWeight;
    }

    public void setVgmWeight(String vgmWeight) {
        this.vgmWeight = vgmWeight;
    }

    /**
     * Returns the live list, so adding or removing bills through the result changes this record's
     * contents.
     */
    public List<BillInfoBean> getBillInfo() {
        return billInfo;
    }

    /**
     * Assigns the caller's list directly, so caller and record share one list; a caller that keeps
     * modifying it after this call is also modifying the record.
     */
    public void setBillInfo(List<BillInfoBean> billInfo) {
        this.billInfo = billInfo;
    }

    /**
     * Returns the shared list object, or null if no list was ever set.
     */
    public List<DamageInfoBean> getDamageInfo() {
        return damageInfo;
    }

    /**
     * Stores the given list reference unchanged; an empty list and null are both accepted and
     * remain distinct states for readers.
     */
    public void setDamageInfo(List<DamageInfoBean> damageInfo) {
        this.damageInfo = damageInfo;
    }

    /**
     * Because the return type is List<?>, callers can read elements only as Object and cannot add
     * anything except null without a cast; their real type is whatever the setter's caller put in.
     */
    public List<?> getHazardInfo() {
        return hazardInfo;
    }

    /**
     * Accepts a list of any element type, so a type mismatch between what was stored and what a
     * reader casts to surfaces only at that reader's cast, as a ClassCastException.
     */
    public void setHazardInfo(List<?> hazardInfo) {
        this.hazardInfo = hazardInfo;
    }

    /**
     * Reads the capitalised field; this getter is what makes the bean property appear as
     * inboundCarrier.
     */
    public String getInboundCarrier() {
        return InboundCarrier;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the plain
     * assignment needs no this qualifier to reach the field.
     */
    public void setInboundCarrier(String inboundCarrier) {
        InboundCarrier = inboundCarrier;
    }


    /**
     * Element type of billInfo; being a static nested class it holds no reference to an enclosing
     * record, so it can be created, serialized and reused on its own, and every field starts null
     * through the implicit no-argument constructor.
     */
    public static class BillInfoBean implements Serializable {
        private String blNo;
        private String cargoCode;
        /**
         * Cube, package count and weight are Strings like the outer fields, so totals across bills
         * require parsing each value first; summing them as text would concatenate, giving "12"
         * from "1" and "2".
         */
        private String cargoCube;
        private String cargoPackages;
        private String cargoWeight;
        /**
         * These two fields repeat names found on the outer class; each bill stores its own copies,
         * and no code keeps them in step with the record-level values.
         */
        private String ctnOperatorCode;
        private String forwarderCode;
        private String packagesKindCode;

        public String getBlNo() {
            return blNo;
        }

        public void setBlNo(String blNo) {
            this.blNo = blNo;
        }

        public String getCargoCode() {
            return cargoCode;
        }

        public void setCargoCode(String cargoCode) {
            this.cargoCode = cargoCode;
        }

        public String getCargoCube() {
            return cargoCube;
        }

        public void setCargoCube(String cargoCube) {
            this.cargoCube = cargoCube;
        }

        public String getCargoPackages() {
            return cargoPackages;
        }

        public void setCargoPackages(String cargoPackages) {
            this.cargoPackages = cargoPackages;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public String getCtnOperatorCode() {
            return ctnOperatorCode;
        }

        public void setCtnOperatorCode(String ctnOperatorCode) {
            this.ctnOperatorCode = ctnOperatorCode;
        }

        public String getForwarderCode() {
            return forwarderCode;
        }

        public void setForwarderCode(String forwarderCode) {
            this.forwarderCode = forwarderCode;
        }

        public String getPackagesKindCode() {
            return packagesKindCode;
        }

        public void setPackagesKindCode(String packagesKindCode) {
            this.packagesKindCode = packagesKindCode;
        }
    }

    /**
     * Element type of damageInfo; its four String codes are set independently, and nothing here
     * checks that a damage list is present or non-empty when the outer damageFlag is set.
     */
    public static class DamageInfoBean implements Serializable {
        private String damageAreaCode;
        private String damageReasonCode;
        /**
         * The field's spelling flows into getDamageServerityCode and setDamageServerityCode, so
         * mappers working through accessors expect the property name damageServerityCode exactly.
         */
        private String damageServerityCode;
        private String damageTypeCode;

        public String getDamageAreaCode() {
            return damageAreaCode;
        }

        public void setDamageAreaCode(String damageAreaCode) {
            this.damageAreaCode = damageAreaCode;
        }

        public String getDamageReasonCode() {
            return damageReasonCode;
        }

        public void setDamageReasonCode(String damageReasonCode) {
            this.damageReasonCode = damageReasonCode;
        }

        public String getDamageServerityCode() {
            return damageServerityCode;
        }

        public void setDamageServerityCode(String damageServerityCode) {
            this.damageServerityCode = damageServerityCode;
        }

        public String getDamageTypeCode() {
            return damageTypeCode;
        }

        public void setDamageTypeCode(String damageTypeCode) {
            this.damageTypeCode = damageTypeCode;
        }
    }

    /**
     * Type of the single odInfo object; it holds six unrelated String values, none derived from
     * another, and like the other nested beans it is static and serializable on its own.
     */
    public static class OdInfoBean implements Serializable {
        /**
         * Stored as text like the other five values, so any numeric use needs parsing, and an
         * unset value is null rather than zero.
         */
        private String baryCenter;
        private String odBack;
        private String odFront;
        private String odLeft;
        private String odRight;
        private String odTop;

        public String getBaryCenter() {
            return baryCenter;
        }

        public void setBaryCenter(String baryCenter) {
            this.baryCenter = baryCenter;
        }

        public String getOdBack() {
            return odBack;
        }

        public void setOdBack(String odBack) {
            this.odBack = odBack;
        }

        public String getOdFront() {
            return odFront;
        }

        public void setOdFront(String odFront) {
            this.odFront = odFront;
        }

        public String getOdLeft() {
            return odLeft;
        }

        public void setOdLeft(String odLeft) {
            this.odLeft = odLeft;
        }

        public String getOdRight() {
            return odRight;
        }

        public void setOdRight(String odRight) {
            this.odRight = odRight;
        }

        public String getOdTop() {
            return odTop;
        }

        public void setOdTop(String odTop) {
            this.odTop = odTop;
        }
    }


    /**
     * Type of the single reeferInfo object; its temperature-related values are plain Strings with
     * no range check between them.
     */
    public static class ReeferInfoBean implements Serializable {
        /**
         * No code checks that the minimum is below the maximum, and as text their order can invert
         * for negatives: "-9".compareTo("-1") is positive because '9' is greater than '1',
         * although -9 is lower.
         */
        private String maxTemperature;
        private String minTemperature;
        private String reeferType;
        /**
         * The spelling is part of the accessor names getTemperationId and setTemperationId, which
         * any property mapping must match.
         */
        private String temperationId;
        /**
         * Held separately from the minimum and maximum, with nothing here keeping it inside that
         * range.
         */
        private String temperatureSetting;
        /**
         * These two values are stored independently of each other, and either can be null while
         * the other is set.
         */
        private String windWindows;
        private String windowsAngle;

        public String getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(String maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public String getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(String minTemperature) {
            this.minTemperature = minTemperature;
        }

        public String getReeferType() {
            return reeferType;
        }

        public void setReeferType(String reeferType) {
            this.reeferType = reeferType;
        }

        public String getTemperationId() {
            return temperationId;
        }

        public void setTemperationId(String temperationId) {
            this.temperationId = temperationId;
        }

        public String getTemperatureSetting() {
            return temperatureSetting;
        }

        public void setTemperatureSetting(String temperatureSetting) {
            this.temperatureSetting = temperatureSetting;
        }

        public String getWindWindows() {
            return windWindows;
        }

        public void setWindWindows(String windWindows) {
            this.windWindows = windWindows;
        }

        public String getWindowsAngle() {
            return windowsAngle;
        }

        public void setWindowsAngle(String windowsAngle) {
            this.windowsAngle = windowsAngle;
        }
    }
}
