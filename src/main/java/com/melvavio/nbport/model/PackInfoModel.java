/*
 * Holds one record of text fields and two timestamps as a plain serializable bean that callers
 * fill through setters and read back through getters, with no logic linking one field to another.
 * Every String setter trims surrounding whitespace before storing and passes null through
 * unchanged, so a value read back after a setter has no leading or trailing blanks. The two Date
 * fields are stored exactly as given. Nothing checks format, length or presence, and no field
 * depends on another, so the setters may be called in any order.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so instances can go through Java object streams; default deserialization
 * restores fields directly without calling the setters, so the trimming rule only covers values
 * that passed through a setter at some point.
 */
public class PackInfoModel implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing this number makes previously written
     * instances fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 175385719122971858L;
    private String dischargeportcode;

    private String dischargeport;

    private String loadportcode;

    private String loadport;

    /**
     * Stored as a mutable Date reference; unlike the String fields it gets no normalisation, and
     * null is kept as null.
     */
    private Date createTime;

    private Date updateTime;

    private String cpcode;

    private String ioflag;

    private String tradeflag;

    private String ctnno;

    private String sealno;

    private String vesselcode;

    private String vessel;

    private String voyage;

    private String secvesselcode;

    private String secvessel;

    private String secvoyage;

    private String typist;

    private String sizetype;

    private String costcono;

    private String nationalitycode;

    private String forwarder;

    /**
     * overheight, owleft, owright, olfront and olback are kept as text, so no numeric range or
     * unit is enforced here; an empty string left after trimming is a stored value distinct from
     * null.
     */
    private String overheight;
    private String owleft;
    private String owright;
    private String olfront;
    private String olback;

    private String operatorcode;

    private String operator;

    private String status;

    private String linerid;

    private String tranportcode;

    private String tranport;

    private String deliverycode;

    private String delivery;

    private String linecode;

    private String line;

    /**
     * Held as a String rather than a Date, so the time format is whatever the caller supplies;
     * setStuffingtime only trims it.
     */
    private String stuffingtime;

    /**
     * sealno2 and sealno3 are independent of sealno; setting one never touches the others.
     */
    private String sealno2;
    private String sealno3;

    /**
     * rsv1 to rsv4 are free text with the same trim-on-set rule and no use inside this class.
     */
    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    /**
     * Getters return the stored value directly with no defaulting, so a field that was never set
     * reads as null.
     */
    public String getDischargeportcode() {
        return dischargeportcode;
    }

    public String getDischargeport() {
        return dischargeport;
    }

    public String getLoadportcode() {
        return loadportcode;
    }

    public String getLoadport() {
        return loadport;
    }

    /**
     * Returns the same Date object held in the field, so a caller that mutates it also changes
     * this model's value.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getCpcode() {
        return cpcode;
    }

    public String getIoflag() {
        return ioflag;
    }

    public String getTradeflag() {
        return tradeflag;
    }

    public String getCtnno() {
        return ctnno;
    }

    public String getSealno() {
        return sealno;
    }

    public String getVesselcode() {
        return vesselcode;
    }

    public String getVessel() {
        return vessel;
    }

    public String getVoyage() {
        return voyage;
    }

    public String getSecvesselcode() {
        return secvesselcode;
    }

    public String getSecvessel() {
        return secvessel;
    }

    public String getSecvoyage() {
        return secvoyage;
    }

    public String getTypist() {
        return typist;
    }

    public String getSizetype() {
        return sizetype;
    }

    public String getCostcono() {
        return costcono;
    }

    public String getNationalitycode() {
        return nationalitycode;
    }

    public String getForwarder() {
        return forwarder;
    }

    public String getOverheight() {
        return overheight;
    }

    public String getOwleft() {
        return owleft;
    }

    public String getOwright() {
        return owright;
    }

    public String getOlfront() {
        return olfront;
    }

    public String getOlback() {
        return olback;
    }

    public String getOperatorcode() {
        return operatorcode;
    }

    public String getOperator() {
        return operator;
    }

    public String getStatus() {
        return status;
    }

    public String getLinerid() {
        return linerid;
    }

    public String getTranportcode() {
        return tranportcode;
    }

    public String getTranport() {
        return tranport;
    }

    public String getDeliverycode() {
        return deliverycode;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getLinecode() {
        return linecode;
    }

    public String getLine() {
        return line;
    }

    public String getStuffingtime() {
        return stuffingtime;
    }

    public String getSealno2() {
        return sealno2;
    }

    public String getSealno3() {
        return sealno3;
    }

    public String getRsv1() {
        return rsv1;
    }

    public String getRsv2() {
        return rsv2;
    }

    public String getRsv3() {
        return rsv3;
    }

    public String getRsv4() {
        return rsv4;
    }

    /**
     * Trims before storing: "  ABC01 " becomes "ABC01", a blank "   " becomes the empty string,
     * and null stays null instead of throwing, because trim is only reached after the null check.
     */
    public void setDischargeportcode(String dischargeportcode) {
        this.dischargeportcode = dischargeportcode == null ? null : dischargeportcode.trim();
    }

    public void setDischargeport(String dischargeport) {
        this.dischargeport = dischargeport == null ? null : dischargeport.trim();
    }

    public void setLoadportcode(String loadportcode) {
        this.loadportcode = loadportcode == null ? null : loadportcode.trim();
    }

    public void setLoadport(String loadport) {
        this.loadport = loadport == null ? null : loadport.trim();
    }

    /**
     * A Date needs no trimming, so the argument is assigned as is, including null.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode == null ? null : cpcode.trim();
    }

    public void setIoflag(String ioflag) {
        this.ioflag = ioflag == null ? null : ioflag.trim();
    }

    public void setTradeflag(String tradeflag) {
        this.tradeflag = tradeflag == null ? null : tradeflag.trim();
    }

    /**
     * trim removes only leading and trailing characters at or below the space character, so inner
     * whitespace survives: " AB 12 " is stored as "AB 12".
     */
    public void setCtnno(String ctnno) {
        this.ctnno = ctnno == null ? null : ctnno.trim();
    }

    public void setSealno(String sealno) {
        this.sealno = sealno == null ? null : sealno.trim();
    }

    public void setVesselcode(String vesselcode) {
        this.vesselcode = vesselcode == null ? null : vesselcode.trim();
    }

    public void setVessel(String vessel) {
        this.vessel = vessel == null ? null : vessel.trim();
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage == null ? null : voyage.trim();
    }

    public void setSecvesselcode(String secvesselcode) {
        this.secvesselcode = secvesselcode == null ? null : secvesselcode.trim();
    }

    public void setSecvessel(String secvessel) {
        this.secvessel = secvessel == null ? null : secvessel.trim();
    }

    public void setSecvoyage(String secvoyage) {
        this.secvoyage = secvoyage == null ? null : secvoyage.trim();
    }

    public void setTypist(String typist) {
        this.typist = typist == null ? null : typist.trim();
    }

    public void setSizetype(String sizetype) {
        this.sizetype = sizetype == null ? null : sizetype.trim();
    }

    public void setCostcono(String costcono) {
        this.costcono = costcono == null ? null : costcono.trim();
    }

    public void setNationalitycode(String nationalitycode) {
        this.nationalitycode = nationalitycode == null ? null : nationalitycode.trim();
    }

    public void setForwarder(String forwarder) {
        this.forwarder = forwarder == null ? null : forwarder.trim();
    }

    public void setOverheight(String overheight) {
        this.overheight = overheight == null ? null : overheight.trim();
    }

    public void setOwleft(String owleft) {
        this.owleft = owleft == null ? null : owleft.trim();
    }

    public void setOwright(String owright) {
        this.owright = owright == null ? null : owright.trim();
    }

    public void setOlfront(String olfront) {
        this.olfront = olfront == null ? null : olfront.trim();
    }

    public void setOlback(String olback) {
        this.olback = olback == null ? null : olback.trim();
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode == null ? null : operatorcode.trim();
    }

    public void setOperator(String operator) {
        this.operator = operator == null ? null : operator.trim();
    }

    /**
     * Status text is compared by whatever reads it later in its trimmed form, so " 1" and "1" end
     * up as the same stored value.
     */
    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }

    public void setLinerid(String linerid) {
        this.linerid = linerid == null ? null : linerid.trim();
    }

    public void setTranportcode(String tranportcode) {
        this.tranportcode = tranportcode == null ? null : tranportcode.trim();
    }

    public void setTranport(String tranport) {
        this.tranport = tranport == null ? null : tranport.trim();
    }

    public void setDeliverycode(String deliverycode) {
        this.deliverycode = deliverycode == null ? null : deliverycode.trim();
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery == null ? null : delivery.trim();
    }

    public void setLinecode(String linecode) {
        this.linecode = linecode == null ? null : linecode.trim();
    }

    public void setLine(String line) {
        this.line = line == null ? null : line.trim();
    }

    public void setStuffingtime(String stuffingtime) {
        this.stuffingtime = stuffingtime == null ? null : stuffingtime.trim();
    }

    public void setSealno2(String sealno2) {
        this.sealno2 = sealno2 == null ? null : sealno2.trim();
    }

    public void setSealno3(String sealno3) {
        this.sealno3 = sealno3 == null ? null : sealno3.trim();
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1 == null ? null : rsv1.trim();
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2 == null ? null : rsv2.trim();
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3 == null ? null : rsv3.trim();
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4 == null ? null : rsv4.trim();
    }
}
