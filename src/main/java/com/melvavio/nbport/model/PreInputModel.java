/*
 * Holds one pre-input record as a serializable object graph. A top-level container holds one
 * packing-info bean, one pre-packing bean and a list of bill-info beans, each defined as a static
 * nested class. None of the four classes has logic beyond plain getters and setters, so values
 * pass in and out unchanged and nothing checks them or links them to one another. Because all four
 * implement Serializable, the whole graph can be written as a unit, but only if the list and every
 * Object-typed field hold serializable values at run time.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.List;

/**
 * Acts only as a container, and each field is null until its setter runs, so code reading a fresh
 * instance must check for null before dereferencing. No serialVersionUID is declared, so the
 * runtime derives one from the class shape. Adding, removing or retyping a field changes it, and
 * earlier serialized forms then no longer deserialize.
 */
public class PreInputModel implements Serializable{

    /**
     * Single packing-info entry stored by reference, so edits made through the object a caller
     * passed in also show up here.
     */
    private PackInfoModelBean packInfoModel;
    /**
     * Independent of packInfoModel: nothing here copies values such as blno between the two beans.
     */
    private PrePackingInfoBean prePackingInfo;

    /**
     * The setter accepts any list unchecked, so this may be null, empty or hold duplicate rows.
     * For Java serialization the runtime list type must itself be serializable, as ArrayList is,
     * or writing the container throws NotSerializableException.
     */
    private List<BillInfoListBean> billInfoList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this container's contents.
     */
    public List<BillInfoListBean> getBillInfoList() {
        return billInfoList;
    }

    /**
     * Returns null until setPackInfoModel runs; no instance is created lazily.
     */
    public PackInfoModelBean getPackInfoModel() {
        return packInfoModel;
    }

    public PrePackingInfoBean getPrePackingInfo() {
        return prePackingInfo;
    }

    /**
     * Keeps the caller's list reference. Passing null clears the rows, and later getBillInfoList
     * calls then return null rather than an empty list.
     */
    public void setBillInfoList(List<BillInfoListBean> billInfoList) {
        this.billInfoList = billInfoList;
    }

    /**
     * Replaces the packing entry wholesale; the previous object is dropped with none of its fields
     * merged in.
     */
    public void setPackInfoModel(PackInfoModelBean packInfoModel) {
        this.packInfoModel = packInfoModel;
    }

    /**
     * Like the other setters it accepts null, which later getPrePackingInfo calls return as is.
     */
    public void setPrePackingInfo(PrePackingInfoBean prePackingInfo) {
        this.prePackingInfo = prePackingInfo;
    }

    /**
     * One bill-info row made of selection flags plus text and untyped values, all with bare
     * accessors. Fields such as grossweight, measurement and packagenum are typed String, so a
     * caller that needs numbers must parse them first. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on an empty string.
     */
    public static class BillInfoListBean implements Serializable{

        /**
         * Defaults to false for a new row. The accessors isSelect and setSelect define a bean
         * property named select while the field is named isSelect, so tools that map by accessor
         * and tools that map by field name see different keys.
         */
        private boolean isSelect;
        /**
         * These four flags are separate from isSelect and from each other, and setting one never
         * changes another. A caller that wants them to follow the row's selection must set each
         * one explicitly.
         */
        private boolean isSeltGrossweight;
        private boolean isSeltPackagenum;
        private boolean isSeltMeasurement;
        private boolean isSeltBlno;
        /**
         * Only the first of the ten cargodesc slots is typed String; slots 2 to 10 are Object.
         * Reading those as text needs a cast or String.valueOf, and String.valueOf turns a null
         * into the four-letter string null.
         */
        private String cargodesc1;
        /**
         * Being Object, this slot may hold any type a caller stores, for example a String or an
         * Integer, so comparisons must use equals on a non-null value rather than ==.
         */
        private Object cargodesc10;
        private Object cargodesc2;
        private Object cargodesc3;
        private Object cargodesc4;
        private Object cargodesc5;
        private Object cargodesc6;
        private Object cargodesc7;
        private Object cargodesc8;
        private Object cargodesc9;
        /**
         * Typed Object while costcono below is String, so the two cannot be handled the same way
         * without a conversion.
         */
        private Object cargono;
        private String costcono;
        /**
         * The ctn-prefixed values sit on each row beside the row-level grossweight and
         * measurement; nothing in this class relates or totals them.
         */
        private String ctnmeasurement;
        private String ctnnetweight;
        private String ctnno;
        private String ctnpackagenum;
        private String ctntareweight;
        /**
         * Object-typed fields such as this one start null and stay null unless set. Serializing a
         * row fails if any of them holds an object whose class is not Serializable.
         */
        private Object dgclass;
        private Object emsno;
        private Object flashpoint;
        /**
         * Held as text exactly as supplied: a value like 12.5 stays the string 12.5 and a trailing
         * space is kept, so trim before parsing.
         */
        private String grossweight;
        private Object label;
        /**
         * marks1 follows the cargodesc layout: the first slot is String and slots 2 to 10 are
         * Object, so the same cast rules apply.
         */
        private String marks1;
        private Object marks10;
        private Object marks2;
        private Object marks3;
        private Object marks4;
        private Object marks5;
        private Object marks6;
        private Object marks7;
        private Object marks8;
        private Object marks9;
        /**
         * maxtemp and mintemp are both Object, and no check keeps one below the other.
         */
        private Object maxtemp;
        private String measurement;
        private Object mfagno;
        private Object mintemp;
        private Object mpt;
        private Object packagekind;
        /**
         * packagekind above is Object while packagekindcode is String; they are set independently
         * and nothing keeps them consistent.
         */
        private String packagekindcode;
        private String packagenum;
        private Object page;
        /**
         * The four rsv values are untyped slots with no logic attached, and whatever is stored
         * comes back unchanged.
         */
        private Object rsv1;
        private Object rsv2;
        private Object rsv3;
        private Object rsv4;
        private Object tempid;
        private Object tempset;
        private Object undgno;
        /**
         * Declared last but accessed like the others. The same name also appears as a String in
         * PackInfoModelBean and PrePackingInfoBean, and no code here copies it between them.
         */
        private String blno;

        /**
         * Returns the raw flag; it is not derived from the four isSelt flags.
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the assignment reaches the field isSelect without
         * needing this.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isSeltGrossweight() {
            return isSeltGrossweight;
        }

        public boolean isSeltPackagenum() {
            return isSeltPackagenum;
        }

        public boolean isSeltMeasurement() {
            return isSeltMeasurement;
        }

        public boolean isSeltBlno() {
            return isSeltBlno;
        }

        /**
         * These setters each write one flag and have no side effects, so the order in which they
         * are called does not matter.
         */
        public void setSeltGrossweight(boolean seltGrossweight) {
            isSeltGrossweight = seltGrossweight;
        }

        public void setSeltPackagenum(boolean seltPackagenum) {
            isSeltPackagenum = seltPackagenum;
        }

        public void setSeltMeasurement(boolean seltMeasurement) {
            isSeltMeasurement = seltMeasurement;
        }

        public void setSeltBlno(boolean seltBlno) {
            isSeltBlno = seltBlno;
        }

        /**
         * Returns the String-typed first slot, which is null until setCargodesc1 runs.
         */
        public String getCargodesc1() {
            return cargodesc1;
        }

        public Object getCargodesc10() {
            return cargodesc10;
        }

        public Object getCargodesc2() {
            return cargodesc2;
        }

        public Object getCargodesc3() {
            return cargodesc3;
        }

        public Object getCargodesc4() {
            return cargodesc4;
        }

        public Object getCargodesc5() {
            return cargodesc5;
        }

        public Object getCargodesc6() {
            return cargodesc6;
        }

        public Object getCargodesc7() {
            return cargodesc7;
        }

        public Object getCargodesc8() {
            return cargodesc8;
        }

        public Object getCargodesc9() {
            return cargodesc9;
        }

        public Object getCargono() {
            return cargono;
        }

        public String getCostcono() {
            return costcono;
        }

        public String getCtnmeasurement() {
            return ctnmeasurement;
        }

        public String getCtnnetweight() {
            return ctnnetweight;
        }

        public String getCtnno() {
            return ctnno;
        }

        public String getCtnpackagenum() {
            return ctnpackagenum;
        }

        public String getCtntareweight() {
            return ctntareweight;
        }

        public Object getDgclass() {
            return dgclass;
        }

        public Object getEmsno() {
            return emsno;
        }

        public Object getFlashpoint() {
            return flashpoint;
        }

        /**
         * Returns the text unparsed. A caller computing totals over billInfoList must parse every
         * row and decide how to treat rows where this is null.
         */
        public String getGrossweight() {
            return grossweight;
        }

        public Object getLabel() {
            return label;
        }

        public String getMarks1() {
            return marks1;
        }

        public Object getMarks10() {
            return marks10;
        }

        public Object getMarks2() {
            return marks2;
        }

        public Object getMarks3() {
            return marks3;
        }

        public Object getMarks4() {
            return marks4;
        }

        public Object getMarks5() {
            return marks5;
        }

        public Object getMarks6() {
            return marks6;
        }

        public Object getMarks7() {
            return marks7;
        }

        public Object getMarks8() {
            return marks8;
        }

        public Object getMarks9() {
            return marks9;
        }

        public Object getMaxtemp() {
            return maxtemp;
        }

        public String getMeasurement() {
            return measurement;
        }

        public Object getMfagno() {
            return mfagno;
        }

        public Object getMintemp() {
            return mintemp;
        }

        public Object getMpt() {
            return mpt;
        }

        public Object getPackagekind() {
            return packagekind;
        }

        public String getPackagekindcode() {
            return packagekindcode;
        }

        /**
         * Returns text, so comparing two counts as strings puts 10 before 9; parse to a number
         * before comparing.
         */
        public String getPackagenum() {
            return packagenum;
        }

        public Object getPage() {
            return page;
        }

        public Object getRsv1() {
            return rsv1;
        }

        public Object getRsv2() {
            return rsv2;
        }

        public Object getRsv3() {
            return rsv3;
        }

        public Object getRsv4() {
            return rsv4;
        }

        public Object getTempid() {
            return tempid;
        }

        public Object getTempset() {
            return tempset;
        }

        public Object getUndgno() {
            return undgno;
        }

        public String getBlno() {
            return blno;
        }

        /**
         * Stores the reference unchanged, with no trimming or length check.
         */
        public void setCargodesc1(String cargodesc1) {
            this.cargodesc1 = cargodesc1;
        }

        /**
         * Accepts any Object, including a non-String, which then comes out of getCargodesc10
         * unchanged.
         */
        public void setCargodesc10(Object cargodesc10) {
            this.cargodesc10 = cargodesc10;
        }

        public void setCargodesc2(Object cargodesc2) {
            this.cargodesc2 = cargodesc2;
        }

        public void setCargodesc3(Object cargodesc3) {
            this.cargodesc3 = cargodesc3;
        }

        public void setCargodesc4(Object cargodesc4) {
            this.cargodesc4 = cargodesc4;
        }

        public void setCargodesc5(Object cargodesc5) {
            this.cargodesc5 = cargodesc5;
        }

        public void setCargodesc6(Object cargodesc6) {
            this.cargodesc6 = cargodesc6;
        }

        public void setCargodesc7(Object cargodesc7) {
            this.cargodesc7 = cargodesc7;
        }

        public void setCargodesc8(Object cargodesc8) {
            this.cargodesc8 = cargodesc8;
        }

        public void setCargodesc9(Object cargodesc9) {
            this.cargodesc9 = cargodesc9;
        }

        public void setCargono(Object cargono) {
            this.cargono = cargono;
        }

        public void setCostcono(String costcono) {
            this.costcono = costcono;
        }

        public void setCtnmeasurement(String ctnmeasurement) {
            this.ctnmeasurement = ctnmeasurement;
        }

        public void setCtnnetweight(String ctnnetweight) {
            this.ctnnetweight = ctnnetweight;
        }

        public void setCtnno(String ctnno) {
            this.ctnno = ctnno;
        }

        public void setCtnpackagenum(String ctnpackagenum) {
            this.ctnpackagenum = ctnpackagenum;
        }

        public void setCtntareweight(String ctntareweight) {
            this.ctntareweight = ctntareweight;
        }

        public void setDgclass(Object dgclass) {
            this.dgclass = dgclass;
        }

        public void setEmsno(Object emsno) {
            this.emsno = emsno;
        }

        public void setFlashpoint(Object flashpoint) {
            this.flashpoint = flashpoint;
        }

        /**
         * No validation: an unparseable string such as abc is accepted here and fails only later,
         * when a caller parses it.
         */
        public void setGrossweight(String grossweight) {
            this.grossweight = grossweight;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        public void setMarks1(String marks1) {
            this.marks1 = marks1;
        }

        public void setMarks10(Object marks10) {
            this.marks10 = marks10;
        }

        public void setMarks2(Object marks2) {
            this.marks2 = marks2;
        }

        public void setMarks3(Object marks3) {
            this.marks3 = marks3;
        }

        public void setMarks4(Object marks4) {
            this.marks4 = marks4;
        }

        public void setMarks5(Object marks5) {
            this.marks5 = marks5;
        }

        public void setMarks6(Object marks6) {
            this.marks6 = marks6;
        }

        public void setMarks7(Object marks7) {
            this.marks7 = marks7;
        }

        public void setMarks8(Object marks8) {
            this.marks8 = marks8;
        }

        public void setMarks9(Object marks9) {
            this.marks9 = marks9;
        }

        public void setMaxtemp(Object maxtemp) {
            this.maxtemp = maxtemp;
        }

        public void setMeasurement(String measurement) {
            this.measurement = measurement;
        }

        public void setMfagno(Object mfagno) {
            this.mfagno = mfagno;
        }

        public void setMintemp(Object mintemp) {
            this.mintemp = mintemp;
        }

        public void setMpt(Object mpt) {
            this.mpt = mpt;
        }

        public void setPackagekind(Object packagekind) {
            this.packagekind = packagekind;
        }

        public void setPackagekindcode(String packagekindcode) {
            this.packagekindcode = packagekindcode;
        }

        public void setPackagenum(String packagenum) {
            this.packagenum = packagenum;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public void setRsv1(Object rsv1) {
            this.rsv1 = rsv1;
        }

        public void setRsv2(Object rsv2) {
            this.rsv2 = rsv2;
        }

        public void setRsv3(Object rsv3) {
            this.rsv3 = rsv3;
        }

        public void setRsv4(Object rsv4) {
            this.rsv4 = rsv4;
        }

        public void setTempid(Object tempid) {
            this.tempid = tempid;
        }

        public void setTempset(Object tempset) {
            this.tempset = tempset;
        }

        public void setUndgno(Object undgno) {
            this.undgno = undgno;
        }

        /**
         * Sets only this row's blno; the container's packing and pre-packing beans keep their own
         * values.
         */
        public void setBlno(String blno) {
            this.blno = blno;
        }
    }

    /**
     * Flat set of packing fields with accessors only. The types vary between paired fields:
     * loadportcode and dischargeportcode are String while loadport and dischargeport are Object,
     * so code moving values between them needs conversions.
     */
    public static class PackInfoModelBean implements Serializable{

        private String blno;
        private String costcono;
        private Object cpcode;
        /**
         * Primitive long, so an unset value reads as 0 and cannot be told apart from an explicitly
         * stored 0. The same holds for updateTime.
         */
        private long createTime;
        /**
         * String here but Object in PrePackingInfoBean, so copying from that bean needs a null
         * check followed by a cast or String.valueOf.
         */
        private String ctnno;
        private Object delivery;
        private Object deliverycode;
        private Object dischargeport;
        private String dischargeportcode;
        private String forwarder;
        private Object forwarderDesc;
        private Object ioflag;
        private Object line;
        private Object linecode;
        private Object linerid;
        private Object loadport;
        private String loadportcode;
        private Object nationalitycode;
        private Object olback;
        private Object olfront;
        private Object operator;
        private String operatorcode;
        private Object overheight;
        private Object owleft;
        private Object owright;
        /**
         * These rsv slots belong to this bean only and share no state with the same-named slots in
         * the other nested classes.
         */
        private Object rsv1;
        private Object rsv2;
        private Object rsv3;
        private Object rsv4;
        /**
         * sealno is String while sealno2 and sealno3 are Object, so code that treats all three
         * alike must convert the latter two.
         */
        private String sealno;
        private Object sealno2;
        private Object sealno3;
        private Object secvessel;
        private Object secvesselcode;
        private Object secvoyage;
        /**
         * Typed String, so any ordering by it is lexicographic: 100 sorts before 20 unless the
         * values are parsed.
         */
        private String serialSequence;
        private String sizetype;
        private Object status;
        private Object stuffingtime;
        /**
         * A String, not a boolean, so tests against it use equals, and a null must be handled
         * before equals is called on it.
         */
        private String tradeflag;
        private String tranport;
        private String tranportcode;
        private Object typist;
        /**
         * Paired with createTime, but no code enforces that updateTime is not earlier than
         * createTime.
         */
        private long updateTime;
        private String vessel;
        private String vesselcode;
        private String voyage;

        public String getBlno() {
            return blno;
        }

        public String getCostcono() {
            return costcono;
        }

        public Object getCpcode() {
            return cpcode;
        }

        /**
         * Returns the primitive directly and is never null. 0 means setCreateTime was not called
         * or was called with 0.
         */
        public long getCreateTime() {
            return createTime;
        }

        public String getCtnno() {
            return ctnno;
        }

        public Object getDelivery() {
            return delivery;
        }

        public Object getDeliverycode() {
            return deliverycode;
        }

        public Object getDischargeport() {
            return dischargeport;
        }

        public String getDischargeportcode() {
            return dischargeportcode;
        }

        public String getForwarder() {
            return forwarder;
        }

        public Object getForwarderDesc() {
            return forwarderDesc;
        }

        public Object getIoflag() {
            return ioflag;
        }

        public Object getLine() {
            return line;
        }

        public Object getLinecode() {
            return linecode;
        }

        public Object getLinerid() {
            return linerid;
        }

        public Object getLoadport() {
            return loadport;
        }

        public String getLoadportcode() {
            return loadportcode;
        }

        public Object getNationalitycode() {
            return nationalitycode;
        }

        public Object getOlback() {
            return olback;
        }

        public Object getOlfront() {
            return olfront;
        }

        public Object getOperator() {
            return operator;
        }

        public String getOperatorcode() {
            return operatorcode;
        }

        public Object getOverheight() {
            return overheight;
        }

        public Object getOwleft() {
            return owleft;
        }

        public Object getOwright() {
            return owright;
        }

        public Object getRsv1() {
            return rsv1;
        }

        public Object getRsv2() {
            return rsv2;
        }

        public Object getRsv3() {
            return rsv3;
        }

        public Object getRsv4() {
            return rsv4;
        }

        public String getSealno() {
            return sealno;
        }

        public Object getSealno2() {
            return sealno2;
        }

        public Object getSealno3() {
            return sealno3;
        }

        public Object getSecvessel() {
            return secvessel;
        }

        public Object getSecvesselcode() {
            return secvesselcode;
        }

        public Object getSecvoyage() {
            return secvoyage;
        }

        public String getSerialSequence() {
            return serialSequence;
        }

        public String getSizetype() {
            return sizetype;
        }

        public Object getStatus() {
            return status;
        }

        public Object getStuffingtime() {
            return stuffingtime;
        }

        public String getTradeflag() {
            return tradeflag;
        }

        public String getTranport() {
            return tranport;
        }

        public String getTranportcode() {
            return tranportcode;
        }

        public Object getTypist() {
            return typist;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getVessel() {
            return vessel;
        }

        public String getVesselcode() {
            return vesselcode;
        }

        public String getVoyage() {
            return voyage;
        }


        public void setBlno(String blno) {
            this.blno = blno;
        }

        public void setCostcono(String costcono) {
            this.costcono = costcono;
        }

        public void setCpcode(Object cpcode) {
            this.cpcode = cpcode;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCtnno(String ctnno) {
            this.ctnno = ctnno;
        }

        public void setDelivery(Object delivery) {
            this.delivery = delivery;
        }

        public void setDeliverycode(Object deliverycode) {
            this.deliverycode = deliverycode;
        }

        public void setDischargeport(Object dischargeport) {
            this.dischargeport = dischargeport;
        }

        public void setDischargeportcode(String dischargeportcode) {
            this.dischargeportcode = dischargeportcode;
        }

        public void setForwarder(String forwarder) {
            this.forwarder = forwarder;
        }

        public void setForwarderDesc(Object forwarderDesc) {
            this.forwarderDesc = forwarderDesc;
        }

        public void setIoflag(Object ioflag) {
            this.ioflag = ioflag;
        }

        public void setLine(Object line) {
            this.line = line;
        }

        public void setLinecode(Object linecode) {
            this.linecode = linecode;
        }

        public void setLinerid(Object linerid) {
            this.linerid = linerid;
        }

        public void setLoadport(Object loadport) {
            this.loadport = loadport;
        }

        public void setLoadportcode(String loadportcode) {
            this.loadportcode = loadportcode;
        }

        public void setNationalitycode(Object nationalitycode) {
            this.nationalitycode = nationalitycode;
        }

        public void setOlback(Object olback) {
            this.olback = olback;
        }

        public void setOlfront(Object olfront) {
            this.olfront = olfront;
        }

        public void setOperator(Object operator) {
            this.operator = operator;
        }

        public void setOperatorcode(String operatorcode) {
            this.operatorcode = operatorcode;
        }

        public void setOverheight(Object overheight) {
            this.overheight = overheight;
        }

        public void setOwleft(Object owleft) {
            this.owleft = owleft;
        }

        public void setOwright(Object owright) {
            this.owright = owright;
        }

        public void setRsv1(Object rsv1) {
            this.rsv1 = rsv1;
        }

        public void setRsv2(Object rsv2) {
            this.rsv2 = rsv2;
        }

        public void setRsv3(Object rsv3) {
            this.rsv3 = rsv3;
        }

        public void setRsv4(Object rsv4) {
            this.rsv4 = rsv4;
        }

        /**
         * Replaces only the first seal value; sealno2 and sealno3 keep whatever they held.
         */
        public void setSealno(String sealno) {
            this.sealno = sealno;
        }

        public void setSealno2(Object sealno2) {
            this.sealno2 = sealno2;
        }

        public void setSealno3(Object sealno3) {
            this.sealno3 = sealno3;
        }

        public void setSecvessel(Object secvessel) {
            this.secvessel = secvessel;
        }

        public void setSecvesselcode(Object secvesselcode) {
            this.secvesselcode = secvesselcode;
        }

        public void setSecvoyage(Object secvoyage) {
            this.secvoyage = secvoyage;
        }

        public void setSerialSequence(String serialSequence) {
            this.serialSequence = serialSequence;
        }

        public void setSizetype(String sizetype) {
            this.sizetype = sizetype;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public void setStuffingtime(Object stuffingtime) {
            this.stuffingtime = stuffingtime;
        }

        public void setTradeflag(String tradeflag) {
            this.tradeflag = tradeflag;
        }

        public void setTranport(String tranport) {
            this.tranport = tranport;
        }

        public void setTranportcode(String tranportcode) {
            this.tranportcode = tranportcode;
        }

        public void setTypist(Object typist) {
            this.typist = typist;
        }

        /**
         * Accepts any long, including negatives, without checks.
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setVessel(String vessel) {
            this.vessel = vessel;
        }

        public void setVesselcode(String vesselcode) {
            this.vesselcode = vesselcode;
        }

        public void setVoyage(String voyage) {
            this.voyage = voyage;
        }

    }

    /**
     * Pre-packing details with accessors only. Unlike PackInfoModelBean it carries int identifiers
     * and ten rsv slots. Several names overlap with the sibling beans but with different types:
     * ctnno is Object here and String elsewhere, and sealNo is Object here while PackInfoModelBean
     * has a String sealno.
     */
    public static class PrePackingInfoBean implements Serializable{

        private String blno;
        private String boxPeople;
        private Object carDriverMobile;
        private Object carDriverName;
        private Object carJobNumber;
        private Object carryNo;
        private Object contactsMobile;
        private Object contactsName;
        /**
         * Stored as a primitive, so Java serialization writes it directly and a deserialized
         * instance never holds null here.
         */
        private long createTime;
        private String createUserId;
        private String ctnOperatorCode;
        /**
         * Typed Object, unlike the String ctnno in the sibling beans. Whatever the caller stored
         * is returned without conversion, so check its runtime type before casting to String, or a
         * ClassCastException follows.
         */
        private Object ctnno;
        private String ctnsize;
        private String dateSource;
        private String ediCode;
        /**
         * Primitive int, so it reads 0 until set. It cannot hold values above 2147483647, and
         * narrowing a long without a range check wraps: (int) 2147483648L becomes -2147483648.
         */
        private int id;
        /**
         * Held as a String rather than a boolean, so any test must use equals. == between strings
         * compares references and can fail even for equal text.
         */
        private String isDel;
        private String operationId;
        private String operationName;
        private Object packingAddress;
        /**
         * Also an int that defaults to 0, independent of id; nothing links the two values.
         */
        private int preArrivalId;
        private String purposePort;
        private Object remark;
        /**
         * Ten rsv slots here against four in the sibling beans, each an independent Object that
         * starts null.
         */
        private Object rsv1;
        private Object rsv10;
        private Object rsv2;
        private Object rsv3;
        private Object rsv4;
        private Object rsv5;
        private Object rsv6;
        private Object rsv7;
        private Object rsv8;
        private Object rsv9;
        /**
         * Object-typed: calling toString on it throws NullPointerException while it is unset,
         * whereas String.valueOf returns the text null.
         */
        private Object sealNo;
        private String shipmentPort;
        private String shopId;
        private String source;
        private String transshipmentPort;
        private long updateTime;
        private String updateUserId;
        /**
         * A plain String kept beside the Object ctnno; the two are stored separately and neither
         * is derived from the other.
         */
        private String vertualCtnNo;
        private String vesselNameE;
        private String vesselUnCode;
        private String vesselVoyage;

        public String getBlno() {
            return blno;
        }

        public String getBoxPeople() {
            return boxPeople;
        }

        public Object getCarDriverMobile() {
            return carDriverMobile;
        }

        public Object getCarDriverName() {
            return carDriverName;
        }

        public Object getCarJobNumber() {
            return carJobNumber;
        }

        public Object getCarryNo() {
            return carryNo;
        }

        public Object getContactsMobile() {
            return contactsMobile;
        }

        public Object getContactsName() {
            return contactsName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCtnOperatorCode() {
            return ctnOperatorCode;
        }

        /**
         * Returns Object, so even when a String was stored, callers must cast it before using
         * String methods.
         */
        public Object getCtnno() {
            return ctnno;
        }

        public String getCtnsize() {
            return ctnsize;
        }

        public String getDateSource() {
            return dateSource;
        }

        public String getEdiCode() {
            return ediCode;
        }

        /**
         * Returns 0 for a bean whose id was never set, which callers cannot tell apart from a real
         * id of 0.
         */
        public int getId() {
            return id;
        }

        /**
         * The stored string may be null, so a constant-first equals is the way to test it without
         * risking NullPointerException.
         */
        public String getIsDel() {
            return isDel;
        }

        public String getOperationId() {
            return operationId;
        }

        public String getOperationName() {
            return operationName;
        }

        public Object getPackingAddress() {
            return packingAddress;
        }

        public int getPreArrivalId() {
            return preArrivalId;
        }

        public String getPurposePort() {
            return purposePort;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getRsv1() {
            return rsv1;
        }

        public Object getRsv10() {
            return rsv10;
        }

        public Object getRsv2() {
            return rsv2;
        }

        public Object getRsv3() {
            return rsv3;
        }

        public Object getRsv4() {
            return rsv4;
        }

        public Object getRsv5() {
            return rsv5;
        }

        public Object getRsv6() {
            return rsv6;
        }

        public Object getRsv7() {
            return rsv7;
        }

        public Object getRsv8() {
            return rsv8;
        }

        public Object getRsv9() {
            return rsv9;
        }

        public Object getSealNo() {
            return sealNo;
        }

        public String getShipmentPort() {
            return shipmentPort;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSource() {
            return source;
        }

        public String getTransshipmentPort() {
            return transshipmentPort;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public String getVertualCtnNo() {
            return vertualCtnNo;
        }

        public String getVesselNameE() {
            return vesselNameE;
        }

        public String getVesselUnCode() {
            return vesselUnCode;
        }

        public String getVesselVoyage() {
            return vesselVoyage;
        }

        public void setBlno(String blno) {
            this.blno = blno;
        }

        public void setBoxPeople(String boxPeople) {
            this.boxPeople = boxPeople;
        }

        public void setCarDriverMobile(Object carDriverMobile) {
            this.carDriverMobile = carDriverMobile;
        }

        public void setCarDriverName(Object carDriverName) {
            this.carDriverName = carDriverName;
        }

        public void setCarJobNumber(Object carJobNumber) {
            this.carJobNumber = carJobNumber;
        }

        public void setCarryNo(Object carryNo) {
            this.carryNo = carryNo;
        }

        public void setContactsMobile(Object contactsMobile) {
            this.contactsMobile = contactsMobile;
        }

        public void setContactsName(Object contactsName) {
            this.contactsName = contactsName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCtnOperatorCode(String ctnOperatorCode) {
            this.ctnOperatorCode = ctnOperatorCode;
        }

        /**
         * Accepts any Object. Storing a non-serializable value makes serialization of the whole
         * PreInputModel graph fail with NotSerializableException.
         */
        public void setCtnno(Object ctnno) {
            this.ctnno = ctnno;
        }

        public void setCtnsize(String ctnsize) {
            this.ctnsize = ctnsize;
        }

        public void setDateSource(String dateSource) {
            this.dateSource = dateSource;
        }

        public void setEdiCode(String ediCode) {
            this.ediCode = ediCode;
        }

        /**
         * Stores the int unchanged; negative values are accepted.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public void setPackingAddress(Object packingAddress) {
            this.packingAddress = packingAddress;
        }

        /**
         * No check ties this to id or to any field of the other beans.
         */
        public void setPreArrivalId(int preArrivalId) {
            this.preArrivalId = preArrivalId;
        }

        public void setPurposePort(String purposePort) {
            this.purposePort = purposePort;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setRsv1(Object rsv1) {
            this.rsv1 = rsv1;
        }

        public void setRsv10(Object rsv10) {
            this.rsv10 = rsv10;
        }

        public void setRsv2(Object rsv2) {
            this.rsv2 = rsv2;
        }

        public void setRsv3(Object rsv3) {
            this.rsv3 = rsv3;
        }

        public void setRsv4(Object rsv4) {
            this.rsv4 = rsv4;
        }

        public void setRsv5(Object rsv5) {
            this.rsv5 = rsv5;
        }

        public void setRsv6(Object rsv6) {
            this.rsv6 = rsv6;
        }

        public void setRsv7(Object rsv7) {
            this.rsv7 = rsv7;
        }

        public void setRsv8(Object rsv8) {
            this.rsv8 = rsv8;
        }

        public void setRsv9(Object rsv9) {
            this.rsv9 = rsv9;
        }

        public void setSealNo(Object sealNo) {
            this.sealNo = sealNo;
        }

        public void setShipmentPort(String shipmentPort) {
            this.shipmentPort = shipmentPort;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTransshipmentPort(String transshipmentPort) {
            this.transshipmentPort = transshipmentPort;
        }

        /**
         * Overwrites the value without comparing it to createTime.
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setVertualCtnNo(String vertualCtnNo) {
            this.vertualCtnNo = vertualCtnNo;
        }

        public void setVesselNameE(String vesselNameE) {
            this.vesselNameE = vesselNameE;
        }

        public void setVesselUnCode(String vesselUnCode) {
            this.vesselUnCode = vesselUnCode;
        }

        /**
         * Like every setter here it has no side effects, so the bean's fields can be filled in any
         * order.
         */
        public void setVesselVoyage(String vesselVoyage) {
            this.vesselVoyage = vesselVoyage;
        }
    }
}
