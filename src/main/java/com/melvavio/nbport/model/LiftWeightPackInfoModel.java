/*
 * Holds one record of container, vessel, port, release and position data as a plain mutable bean.
 * It has a long record id, three Date timestamps and well over a hundred String fields, all
 * reached through get/set pairs that store or return the value as given. Nothing here validates,
 * parses, trims or defaults input, so nulls, empty strings and free-form numbers pass straight
 * through, and any format rules live with the callers that fill the bean. The only getter that
 * departs from plain pass-through is the one for rsv2, which turns a stored null into an empty
 * string. There is no required call order and no state beyond the instance's own fields. A new
 * instance starts with recordId 0 and every object field null.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

/**
 * No equals, hashCode or toString is defined, so two instances with identical field values are
 * unequal under equals and print in the default Object form. Instances used as set members or map
 * keys therefore behave by identity. Without a declared serialVersionUID, the JVM derives one from
 * the class structure. Adding, removing or retyping a field changes that value, and streams
 * written with the earlier shape then fail to deserialize.
 */
public class LiftWeightPackInfoModel implements Serializable {
    /**
     * A primitive long, so an instance that was never given an id reads back 0 rather than null,
     * and callers cannot tell an unset id from a genuine 0. It is separate from the String
     * weightPackRecordId, and nothing here keeps the two in step.
     */
    private long recordId;

    /**
     * Flag fields such as this one are free text rather than boolean, so the bean does not limit
     * them to a fixed set of values. Callers decide which strings count as set, and null and ""
     * are both accepted.
     */
    private String damageFlag;

    private String hazardFlag;

    private String addrCode;

    private String addrDesc;

    private String amount;

    /**
     * One of only three Date fields, alongside createTime and updateTime. The other time-like
     * fields below are Strings whose format is whatever the caller stored.
     */
    private Date awayTime;

    private String blno;

    private String loadFlag;

    private String cbocPrintItenCode;

    private String cbocPrintItenName;

    private String ctnCategory;

    private String costcono;

    private String cpcodeNo;

    private String ctnHold;

    private String ctnHoldReason;

    private String ctnOperatorCode;

    /**
     * Weights, amounts and temperatures in this class are kept as Strings, so no unit, range or
     * numeric check happens here. Comparing or sorting them as strings is lexical: "900" sorts
     * after "1000" because '9' is greater than '1'.
     */
    private String ctnWeight;

    private String ctnWeightUp;

    private String ctnno;

    private String customReleaseFlag;

    private String delivery;

    private String deliverycode;

    private String destinationPortCode;

    private String dischargePortCode;

    private String dischargeport;

    /**
     * Stored as a String, unlike awayTime. The bean neither parses nor orders these quay and yard
     * times, so a value such as "" is kept exactly as given.
     */
    private String firstInquayTime;

    private String firstInquayUserid;

    private String firstInyardTime;

    private String firstInyardUserid;

    private String forwarder;

    private String forwarderCode;

    private String forwarderScribe;

    private String inboundRelease;

    private String inspectReleaseFlag;

    private String ioflag;

    private String lastOutquayTime;

    private String lastOutquayUserid;

    private String lastOutyardTime;

    private String lastOutyardUserid;

    /**
     * liftStatus and status are independent strings, and setting one never updates the other.
     */
    private String liftStatus;

    private String line;

    private String linecode;

    private String linerid;

    private String loadport;

    private String loadportcode;

    private String maxTemperature;

    private String minTemperature;

    private String nationalitycode;

    private String oceanAmt;

    private String oceanSize;

    private String oceanType;

    private String operator;

    private String operatorcode;

    private String orderId;

    private String orderTime;

    private String overheight;

    private String owleft;

    private String owright;

    private String reeferFlag;

    private String reeferType;

    private String releaseFlag;

    private String releaseMethod;

    private String releaseTime;

    private String releaseUserid;

    private String remarks;

    /**
     * The fifteen rsv fields are plain String slots with no meaning assigned in this class; only
     * rsv2's getter treats null specially.
     */
    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    private String rsv5;

    private String rsv6;

    private String rsv7;

    private String rsv8;

    private String rsv9;

    private String rsv10;

    private String rsv11;

    private String rsv12;

    private String rsv13;

    private String rsv14;

    private String rsv15;

    private String sealCiq;

    private String sealCust;

    /**
     * The three sealno fields, sealCiq and sealCust are held separately. No order or uniqueness
     * among them is checked, so the same value may appear in several.
     */
    private String sealno;

    private String sealno2;

    private String sealno3;

    private String secvessel;

    private String secvesselcode;

    private String secvoyage;

    private String senderId;

    private String serialNo;

    private String sizetype;

    private String status;

    private String stockDay;

    private String stuffingtime;

    private String suitcaseNo;

    /**
     * Another weight held as text. Nothing ties it arithmetically to ctnWeight or vgmWeight, so
     * any relation between them must be computed by callers after parsing.
     */
    private String tareweight;

    private String temperationId;

    private String temperatureSetting;

    private String tradenw;

    private String tranport;

    private String tranportcode;

    private String trucknoin;

    private String trucknoout;

    private String typist;

    private String vesselcode;

    private String vesselie;

    private String vessel;

    private String vesselUnCode;

    private String voyage;

    private String olfront;

    private String olback;

    /**
     * createTime and updateTime are not filled automatically here; both stay null until a caller
     * sets them. Nothing enforces updateTime being at or after createTime.
     */
    private Date createTime;

    private Date updateTime;

    private String actualOutboundPosition;

    private String actualInboundPosition;

    private String actualPositionBlock;

    private String actualSlotPosition;

    private String actualPositionQualifer;

    private String exitCustom;

    private String returnTranshipFlag;

    private String directFlag;

    private String fromTerminal;

    private String toTerminal;

    private String transferFlag;

    private String windWindows;

    /**
     * A String id kept apart from the long recordId; no conversion or consistency check joins
     * them.
     */
    private String weightPackRecordId;

    private String windowsAngle;

    public String getWeightPackRecordId() {
        return weightPackRecordId;
    }

    public void setWeightPackRecordId(String weightPackRecordId) {
        this.weightPackRecordId = weightPackRecordId;
    }

    /**
     * Plain pass-through: whatever setWindWindows stored comes back, including null. This class
     * draws no link between windWindows and windowsAngle.
     */
    public String getWindWindows() {
        return windWindows;
    }

    public void setWindWindows(String windWindows) {
        this.windWindows = windWindows;
    }

    public long getRecordId() {
        return recordId;
    }

    /**
     * Accepts any long, including 0 and negative values; no uniqueness or positivity check is
     * made.
     */
    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getDamageFlag() {
        return damageFlag;
    }

    public void setDamageFlag(String damageFlag) {
        this.damageFlag = damageFlag;
    }

    public String getHazardFlag() {
        return hazardFlag;
    }

    public void setHazardFlag(String hazardFlag) {
        this.hazardFlag = hazardFlag;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getAddrDesc() {
        return addrDesc;
    }

    public void setAddrDesc(String addrDesc) {
        this.addrDesc = addrDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns the stored Date object itself rather than a copy. A caller that calls setTime on the
     * result therefore changes this bean's awayTime as well.
     */
    public Date getAwayTime() {
        return awayTime;
    }

    /**
     * Keeps a reference to the caller's Date, so later changes the caller makes to that object
     * show up through getAwayTime. Passing null clears the field.
     */
    public void setAwayTime(Date awayTime) {
        this.awayTime = awayTime;
    }

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getLoadFlag() {
        return loadFlag;
    }

    public void setLoadFlag(String loadFlag) {
        this.loadFlag = loadFlag;
    }

    public String getCbocPrintItenCode() {
        return cbocPrintItenCode;
    }

    public void setCbocPrintItenCode(String cbocPrintItenCode) {
        this.cbocPrintItenCode = cbocPrintItenCode;
    }

    public String getCbocPrintItenName() {
        return cbocPrintItenName;
    }

    public void setCbocPrintItenName(String cbocPrintItenName) {
        this.cbocPrintItenName = cbocPrintItenName;
    }

    public String getCtnCategory() {
        return ctnCategory;
    }

    public void setCtnCategory(String ctnCategory) {
        this.ctnCategory = ctnCategory;
    }

    public String getCostcono() {
        return costcono;
    }

    public void setCostcono(String costcono) {
        this.costcono = costcono;
    }

    public String getCpcodeNo() {
        return cpcodeNo;
    }

    public void setCpcodeNo(String cpcodeNo) {
        this.cpcodeNo = cpcodeNo;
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

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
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

    public String getCtnno() {
        return ctnno;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public String getCustomReleaseFlag() {
        return customReleaseFlag;
    }

    public void setCustomReleaseFlag(String customReleaseFlag) {
        this.customReleaseFlag = customReleaseFlag;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDeliverycode() {
        return deliverycode;
    }

    public void setDeliverycode(String deliverycode) {
        this.deliverycode = deliverycode;
    }

    public String getDestinationPortCode() {
        return destinationPortCode;
    }

    public void setDestinationPortCode(String destinationPortCode) {
        this.destinationPortCode = destinationPortCode;
    }

    public String getDischargePortCode() {
        return dischargePortCode;
    }

    public void setDischargePortCode(String dischargePortCode) {
        this.dischargePortCode = dischargePortCode;
    }

    public String getDischargeport() {
        return dischargeport;
    }

    public void setDischargeport(String dischargeport) {
        this.dischargeport = dischargeport;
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

    public String getForwarder() {
        return forwarder;
    }

    public void setForwarder(String forwarder) {
        this.forwarder = forwarder;
    }

    public String getForwarderCode() {
        return forwarderCode;
    }

    public void setForwarderCode(String forwarderCode) {
        this.forwarderCode = forwarderCode;
    }

    public String getForwarderScribe() {
        return forwarderScribe;
    }

    public void setForwarderScribe(String forwarderScribe) {
        this.forwarderScribe = forwarderScribe;
    }

    public String getInboundRelease() {
        return inboundRelease;
    }

    public void setInboundRelease(String inboundRelease) {
        this.inboundRelease = inboundRelease;
    }

    public String getInspectReleaseFlag() {
        return inspectReleaseFlag;
    }

    public void setInspectReleaseFlag(String inspectReleaseFlag) {
        this.inspectReleaseFlag = inspectReleaseFlag;
    }

    public String getIoflag() {
        return ioflag;
    }

    public void setIoflag(String ioflag) {
        this.ioflag = ioflag;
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

    public String getLiftStatus() {
        return liftStatus;
    }

    public void setLiftStatus(String liftStatus) {
        this.liftStatus = liftStatus;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLinecode() {
        return linecode;
    }

    public void setLinecode(String linecode) {
        this.linecode = linecode;
    }

    public String getLinerid() {
        return linerid;
    }

    public void setLinerid(String linerid) {
        this.linerid = linerid;
    }

    public String getLoadport() {
        return loadport;
    }

    public void setLoadport(String loadport) {
        this.loadport = loadport;
    }

    public String getLoadportcode() {
        return loadportcode;
    }

    public void setLoadportcode(String loadportcode) {
        this.loadportcode = loadportcode;
    }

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

    public String getNationalitycode() {
        return nationalitycode;
    }

    public void setNationalitycode(String nationalitycode) {
        this.nationalitycode = nationalitycode;
    }

    public String getOceanAmt() {
        return oceanAmt;
    }

    public void setOceanAmt(String oceanAmt) {
        this.oceanAmt = oceanAmt;
    }

    public String getOceanSize() {
        return oceanSize;
    }

    public void setOceanSize(String oceanSize) {
        this.oceanSize = oceanSize;
    }

    public String getOceanType() {
        return oceanType;
    }

    public void setOceanType(String oceanType) {
        this.oceanType = oceanType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorcode() {
        return operatorcode;
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOverheight() {
        return overheight;
    }

    public void setOverheight(String overheight) {
        this.overheight = overheight;
    }

    public String getOwleft() {
        return owleft;
    }

    public void setOwleft(String owleft) {
        this.owleft = owleft;
    }

    public String getOwright() {
        return owright;
    }

    public void setOwright(String owright) {
        this.owright = owright;
    }

    public String getReeferFlag() {
        return reeferFlag;
    }

    public void setReeferFlag(String reeferFlag) {
        this.reeferFlag = reeferFlag;
    }

    public String getReeferType() {
        return reeferType;
    }

    public void setReeferType(String reeferType) {
        this.reeferType = reeferType;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRsv1() {
        return rsv1;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1;
    }

    /**
     * The only getter here that substitutes a value: a stored null comes back as an empty string,
     * while the other getters return their field as stored.
     */
    public String getRsv2() {
        // Reads the field once into a local of the same name, which shadows the field for the rest
        // of the method. The null test and the return therefore use the same value.
        String rsv2 = this.rsv2;
        // Example: after setRsv2(null), getRsv2() returns "", and after setRsv2("A") it returns
        // "A"; an empty string passes through as itself. Code that reads the field directly or
        // through reflection still sees null, so the getter and the raw field can disagree.
        return rsv2 == null ? "" : rsv2;
    }

    /**
     * Stores null as null, because the empty-string substitution happens only on read. A bean
     * copied field by field keeps the null, while one copied getter to setter ends up holding "".
     */
    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2;
    }

    public String getRsv3() {
        return rsv3;
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3;
    }

    public String getRsv4() {
        return rsv4;
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public String getRsv5() {
        return rsv5;
    }

    public void setRsv5(String rsv5) {
        this.rsv5 = rsv5;
    }

    public String getRsv6() {
        return rsv6;
    }

    public void setRsv6(String rsv6) {
        this.rsv6 = rsv6;
    }

    public String getRsv7() {
        return rsv7;
    }

    public void setRsv7(String rsv7) {
        this.rsv7 = rsv7;
    }

    public String getRsv8() {
        return rsv8;
    }

    public void setRsv8(String rsv8) {
        this.rsv8 = rsv8;
    }

    public String getRsv9() {
        return rsv9;
    }

    public void setRsv9(String rsv9) {
        this.rsv9 = rsv9;
    }

    public String getRsv10() {
        return rsv10;
    }

    public void setRsv10(String rsv10) {
        this.rsv10 = rsv10;
    }

    public String getRsv11() {
        return rsv11;
    }

    public void setRsv11(String rsv11) {
        this.rsv11 = rsv11;
    }

    public String getRsv12() {
        return rsv12;
    }

    public void setRsv12(String rsv12) {
        this.rsv12 = rsv12;
    }

    public String getRsv13() {
        return rsv13;
    }

    public void setRsv13(String rsv13) {
        this.rsv13 = rsv13;
    }

    public String getRsv14() {
        return rsv14;
    }

    public void setRsv14(String rsv14) {
        this.rsv14 = rsv14;
    }

    public String getRsv15() {
        return rsv15;
    }

    public void setRsv15(String rsv15) {
        this.rsv15 = rsv15;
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

    public String getSealno() {
        return sealno;
    }

    public void setSealno(String sealno) {
        this.sealno = sealno;
    }

    public String getSealno2() {
        return sealno2;
    }

    public void setSealno2(String sealno2) {
        this.sealno2 = sealno2;
    }

    public String getSealno3() {
        return sealno3;
    }

    public void setSealno3(String sealno3) {
        this.sealno3 = sealno3;
    }

    public String getSecvessel() {
        return secvessel;
    }

    public void setSecvessel(String secvessel) {
        this.secvessel = secvessel;
    }

    public String getSecvesselcode() {
        return secvesselcode;
    }

    public void setSecvesselcode(String secvesselcode) {
        this.secvesselcode = secvesselcode;
    }

    public String getSecvoyage() {
        return secvoyage;
    }

    public void setSecvoyage(String secvoyage) {
        this.secvoyage = secvoyage;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSizetype() {
        return sizetype;
    }

    public void setSizetype(String sizetype) {
        this.sizetype = sizetype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStockDay() {
        return stockDay;
    }

    public void setStockDay(String stockDay) {
        this.stockDay = stockDay;
    }

    public String getStuffingtime() {
        return stuffingtime;
    }

    public void setStuffingtime(String stuffingtime) {
        this.stuffingtime = stuffingtime;
    }

    public String getSuitcaseNo() {
        return suitcaseNo;
    }

    public void setSuitcaseNo(String suitcaseNo) {
        this.suitcaseNo = suitcaseNo;
    }

    public String getTareweight() {
        return tareweight;
    }

    public void setTareweight(String tareweight) {
        this.tareweight = tareweight;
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

    public String getTradenw() {
        return tradenw;
    }

    public void setTradenw(String tradenw) {
        this.tradenw = tradenw;
    }

    public String getTranport() {
        return tranport;
    }

    public void setTranport(String tranport) {
        this.tranport = tranport;
    }

    public String getTranportcode() {
        return tranportcode;
    }

    public void setTranportcode(String tranportcode) {
        this.tranportcode = tranportcode;
    }

    public String getTrucknoin() {
        return trucknoin;
    }

    public void setTrucknoin(String trucknoin) {
        this.trucknoin = trucknoin;
    }

    public String getTrucknoout() {
        return trucknoout;
    }

    public void setTrucknoout(String trucknoout) {
        this.trucknoout = trucknoout;
    }

    public String getTypist() {
        return typist;
    }

    public void setTypist(String typist) {
        this.typist = typist;
    }

    public String getVesselcode() {
        return vesselcode;
    }

    public void setVesselcode(String vesselcode) {
        this.vesselcode = vesselcode;
    }

    public String getVesselie() {
        return vesselie;
    }

    public void setVesselie(String vesselie) {
        this.vesselie = vesselie;
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    public String getVesselUnCode() {
        return vesselUnCode;
    }

    public void setVesselUnCode(String vesselUnCode) {
        this.vesselUnCode = vesselUnCode;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public String getOlfront() {
        return olfront;
    }

    public void setOlfront(String olfront) {
        this.olfront = olfront;
    }

    public String getOlback() {
        return olback;
    }

    public void setOlback(String olback) {
        this.olback = olback;
    }

    /**
     * Like getAwayTime, returns the live Date reference, so mutating the result alters this bean's
     * createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the caller's Date reference without copying, and null is accepted.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the live Date reference, so mutating the result alters this bean's updateTime.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the caller's reference as is; the value is not compared with createTime.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The actual position fields are independent strings. Nothing here checks that block, slot and
     * qualifier agree with the inbound or outbound position.
     */
    public String getActualOutboundPosition() {
        return actualOutboundPosition;
    }

    public void setActualOutboundPosition(String actualOutboundPosition) {
        this.actualOutboundPosition = actualOutboundPosition;
    }

    public String getActualInboundPosition() {
        return actualInboundPosition;
    }

    public void setActualInboundPosition(String actualInboundPosition) {
        this.actualInboundPosition = actualInboundPosition;
    }

    public String getActualPositionBlock() {
        return actualPositionBlock;
    }

    public void setActualPositionBlock(String actualPositionBlock) {
        this.actualPositionBlock = actualPositionBlock;
    }

    public String getActualSlotPosition() {
        return actualSlotPosition;
    }

    public void setActualSlotPosition(String actualSlotPosition) {
        this.actualSlotPosition = actualSlotPosition;
    }

    public String getActualPositionQualifer() {
        return actualPositionQualifer;
    }

    public void setActualPositionQualifer(String actualPositionQualifer) {
        this.actualPositionQualifer = actualPositionQualifer;
    }

    public String getExitCustom() {
        return exitCustom;
    }

    public void setExitCustom(String exitCustom) {
        this.exitCustom = exitCustom;
    }

    /**
     * returnTranshipFlag, directFlag and transferFlag are stored separately, so any combination,
     * including contradictory ones, can be set together.
     */
    public String getReturnTranshipFlag() {
        return returnTranshipFlag;
    }

    public void setReturnTranshipFlag(String returnTranshipFlag) {
        this.returnTranshipFlag = returnTranshipFlag;
    }

    public String getDirectFlag() {
        return directFlag;
    }

    public void setDirectFlag(String directFlag) {
        this.directFlag = directFlag;
    }

    public String getFromTerminal() {
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getToTerminal() {
        return toTerminal;
    }

    public void setToTerminal(String toTerminal) {
        this.toTerminal = toTerminal;
    }

    public String getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(String transferFlag) {
        this.transferFlag = transferFlag;
    }

    /**
     * Returns fbFlag, which is declared further down. Java resolves fields across the whole class
     * body, so accessors may appear before their fields.
     */
    public String getFbFlag() {
        return fbFlag;
    }

    public void setFbFlag(String fbFlag) {
        this.fbFlag = fbFlag;
    }

    public String getVmmFlag() {
        return vmmFlag;
    }

    public void setVmmFlag(String vmmFlag) {
        this.vmmFlag = vmmFlag;
    }

    public String getOdFlag() {
        return odFlag;
    }

    public void setOdFlag(String odFlag) {
        this.odFlag = odFlag;
    }

    public String getTtFlag() {
        return ttFlag;
    }

    public void setTtFlag(String ttFlag) {
        this.ttFlag = ttFlag;
    }

    public String getFpFlag() {
        return fpFlag;
    }

    public void setFpFlag(String fpFlag) {
        this.fpFlag = fpFlag;
    }

    /**
     * These five flag fields, like the wharf fields and vgmWeight below, are declared after their
     * accessors. Declaration position changes neither access nor defaults, so each starts null.
     */
    private String fbFlag;

    private String vmmFlag;

    private String odFlag;

    private String ttFlag;

    private String fpFlag;


    /**
     * The four wharf accessors follow the same pass-through pattern: what is set is what is
     * returned, null and empty included.
     */
    public String getWharfFlag() {
        return wharfFlag;
    }

    public void setWharfFlag(String wharfFlag) {
        this.wharfFlag = wharfFlag;
    }

    public String getWharf() {
        return wharf;
    }

    public void setWharf(String wharf) {
        this.wharf = wharf;
    }

    public String getWharfCode() {
        return wharfCode;
    }

    public void setWharfCode(String wharfCode) {
        this.wharfCode = wharfCode;
    }

    public String getWharfName() {
        return wharfName;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }

    /**
     * wharfFlag, wharf, wharfCode and wharfName are stored separately. Nothing derives the name
     * from the code or keeps the four consistent.
     */
    private String wharfFlag;

    private String wharf;

    private String wharfCode;

    private String wharfName;

    /**
     * Returns the text stored by setWindowsAngle. No angle range or unit is checked, so "370" or
     * "" comes back unchanged.
     */
    public String getWindowsAngle() {
        return windowsAngle;
    }

    public void setWindowsAngle(String windowsAngle) {
        this.windowsAngle = windowsAngle;
    }

    /**
     * A third weight-like String next to ctnWeight and tareweight, returned unparsed. A caller
     * needing a number must parse it and handle null, blank or non-numeric text itself.
     */
    public String getVgmWeight() {
        return vgmWeight;
    }

    public void setVgmWeight(String vgmWeight) {
        this.vgmWeight = vgmWeight;
    }

    /**
     * The last field in the class and, like the other late-declared fields, part of the default
     * serialized form. Renaming or retyping it changes the computed serial version.
     */
    private String vgmWeight;

}
