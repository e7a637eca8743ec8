/*
 * Groups a submission made of a flag, one PackInfoModelBean and a list of BillInfoListBean
 * entries, each a plain bean of String fields. The outer class extends org.json's JSONObject, but
 * its own getters and setters read and write ordinary Java fields rather than the inherited
 * key-value map. Entries added with put and values set through these setters are therefore kept
 * apart. None of the setters trims, checks or copies its input; each value, including the list, is
 * stored as passed.
 */
package com.melvavio.nbport.model;

import java.util.List;

import org.json.JSONObject;

/**
 * Inherited methods such as put, opt and toString work only on the map. The three fields below are
 * reachable only through their own accessors.
 */
public class InputDataSubmitJson extends JSONObject {

    /**
     * Accepts any String with no check on allowed values, and null is kept.
     */
    private String preEntryFlag;
    /**
     * Stays null until setPackInfoModel is called, because nothing creates a default instance.
     */
    private PackInfoModelBean packInfoModel;
    /**
     * Stays null until set. Once set, the getter hands back the same List object, so adding or
     * removing entries through either reference changes what this object holds.
     */
    private List<BillInfoListBean> billInfoList;

    public String getPreEntryFlag() {
        return preEntryFlag;
    }

    /**
     * Stored unchanged, so an empty or padded flag is kept exactly as given.
     */
    public void setPreEntryFlag(String preEntryFlag) {
        this.preEntryFlag = preEntryFlag;
    }

    public PackInfoModelBean getPackInfoModel() {
        return packInfoModel;
    }

    /**
     * Replaces the whole nested bean. No copy is taken, so later changes made through the passed
     * reference show up here.
     */
    public void setPackInfoModel(PackInfoModelBean packInfoModel) {
        this.packInfoModel = packInfoModel;
    }

    public List<BillInfoListBean> getBillInfoList() {
        return billInfoList;
    }

    public void setBillInfoList(List<BillInfoListBean> billInfoList) {
        this.billInfoList = billInfoList;
    }

    /**
     * A static nested class, so instances can be created without an outer InputDataSubmitJson. It
     * has only the implicit no-argument constructor, and every field starts as null.
     */
    public static class PackInfoModelBean {

        /**
         * Every field is a String, and each setter below assigns it without trimming, unlike
         * InportPassModel, so surrounding spaces in the input are kept.
         */
        private String blno;
        private String costcono;
        private String cpName;
        private String cpcode;
        private String ctnno;
        private String delivery;
        private String dischargeport;
        private String dischargeportcode;
        private String forwarder;
        private String forwarderDesc;
        /**
         * Flag-like fields such as this one accept any text, because this class checks no allowed
         * values.
         */
        private String ioflag;
        private String linecode;
        private String loadport;
        private String loadportcode;
        private String operator;
        private String operatorcode;
        private String sealno;
        /**
         * Held as a String, so the value is not parsed or incremented here. Ordering by it is
         * textual, for example "10" sorts before "9".
         */
        private String serialSequence;
        private String sizetype;
        private String status;
        private String tradeflag;
        private String tranport;
        private String tranportcode;
        private String vessel;
        private String vesselcode;
        private String voyage;

        public String getBlno() {
            return blno;
        }

        /**
         * Sets only this bean's blno. BillInfoListBean has its own blno, and nothing in these
         * classes keeps the two in step.
         */
        public void setBlno(String blno) {
            this.blno = blno;
        }

        public String getCostcono() {
            return costcono;
        }

        public void setCostcono(String costcono) {
            this.costcono = costcono;
        }

        public String getCpName() {
            return cpName;
        }

        public void setCpName(String cpName) {
            this.cpName = cpName;
        }

        public String getCpcode() {
            return cpcode;
        }

        public void setCpcode(String cpcode) {
            this.cpcode = cpcode;
        }

        public String getCtnno() {
            return ctnno;
        }

        public void setCtnno(String ctnno) {
            this.ctnno = ctnno;
        }

        public String getDelivery() {
            return delivery;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }

        public String getDischargeport() {
            return dischargeport;
        }

        public void setDischargeport(String dischargeport) {
            this.dischargeport = dischargeport;
        }

        public String getDischargeportcode() {
            return dischargeportcode;
        }

        public void setDischargeportcode(String dischargeportcode) {
            this.dischargeportcode = dischargeportcode;
        }

        public String getForwarder() {
            return forwarder;
        }

        public void setForwarder(String forwarder) {
            this.forwarder = forwarder;
        }

        public String getForwarderDesc() {
            return forwarderDesc;
        }

        public void setForwarderDesc(String forwarderDesc) {
            this.forwarderDesc = forwarderDesc;
        }

        public String getIoflag() {
            return ioflag;
        }

        public void setIoflag(String ioflag) {
            this.ioflag = ioflag;
        }

        public String getLinecode() {
            return linecode;
        }

        public void setLinecode(String linecode) {
            this.linecode = linecode;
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

        public String getSealno() {
            return sealno;
        }

        public void setSealno(String sealno) {
            this.sealno = sealno;
        }

        public String getSerialSequence() {
            return serialSequence;
        }

        public void setSerialSequence(String serialSequence) {
            this.serialSequence = serialSequence;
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

        /**
         * Accepts any text, because this class has no check on status values.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getTradeflag() {
            return tradeflag;
        }

        public void setTradeflag(String tradeflag) {
            this.tradeflag = tradeflag;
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

        public String getVessel() {
            return vessel;
        }

        public void setVessel(String vessel) {
            this.vessel = vessel;
        }

        public String getVesselcode() {
            return vesselcode;
        }

        public void setVesselcode(String vesselcode) {
            this.vesselcode = vesselcode;
        }

        public String getVoyage() {
            return voyage;
        }

        public void setVoyage(String voyage) {
            this.voyage = voyage;
        }
    }

    /**
     * One element of billInfoList. Like PackInfoModelBean it is static, has only the implicit
     * constructor and starts with every field null.
     */
    public static class BillInfoListBean {

        /**
         * blno, costcono and ctnno repeat names found in PackInfoModelBean, but the two classes
         * share no code or values.
         */
        private String blno;
        private String cargodesc1;
        private String cargodesc2;
        private String costcono;
        private String ctnmeasurement;
        /**
         * Weights, measurements and counts are Strings, so "12.5" and "12.50" are unequal under
         * equals. Any sum or numeric comparison needs the text parsed first, which fails on
         * non-numeric input.
         */
        private String ctnnetweight;
        private String ctnno;
        private String ctnpackagenum;
        private String ctntareweight;
        private String grossweight;
        private String marks1;
        private String measurement;
        private String packagekindcode;
        /**
         * Also a String, so a count such as "007" keeps its leading zeros.
         */
        private String packagenum;

        public String getBlno() {
            return blno;
        }

        public void setBlno(String blno) {
            this.blno = blno;
        }

        public String getCargodesc1() {
            return cargodesc1;
        }

        public void setCargodesc1(String cargodesc1) {
            this.cargodesc1 = cargodesc1;
        }

        public String getCargodesc2() {
            return cargodesc2;
        }

        public void setCargodesc2(String cargodesc2) {
            this.cargodesc2 = cargodesc2;
        }

        public String getCostcono() {
            return costcono;
        }

        public void setCostcono(String costcono) {
            this.costcono = costcono;
        }

        public String getCtnmeasurement() {
            return ctnmeasurement;
        }

        public void setCtnmeasurement(String ctnmeasurement) {
            this.ctnmeasurement = ctnmeasurement;
        }

        public String getCtnnetweight() {
            return ctnnetweight;
        }

        public void setCtnnetweight(String ctnnetweight) {
            this.ctnnetweight = ctnnetweight;
        }

        public String getCtnno() {
            return ctnno;
        }

        public void setCtnno(String ctnno) {
            this.ctnno = ctnno;
        }

        public String getCtnpackagenum() {
            return ctnpackagenum;
        }

        public void setCtnpackagenum(String ctnpackagenum) {
            this.ctnpackagenum = ctnpackagenum;
        }

        public String getCtntareweight() {
            return ctntareweight;
        }

        public void setCtntareweight(String ctntareweight) {
            this.ctntareweight = ctntareweight;
        }

        public String getGrossweight() {
            return grossweight;
        }

        public void setGrossweight(String grossweight) {
            this.grossweight = grossweight;
        }

        public String getMarks1() {
            return marks1;
        }

        public void setMarks1(String marks1) {
            this.marks1 = marks1;
        }

        public String getMeasurement() {
            return measurement;
        }

        public void setMeasurement(String measurement) {
            this.measurement = measurement;
        }

        public String getPackagekindcode() {
            return packagekindcode;
        }

        public void setPackagekindcode(String packagekindcode) {
            this.packagekindcode = packagekindcode;
        }

        public String getPackagenum() {
            return packagenum;
        }

        /**
         * Assigns the argument as given, so passing null clears the field.
         */
        public void setPackagenum(String packagenum) {
            this.packagenum = packagenum;
        }
    }
}
