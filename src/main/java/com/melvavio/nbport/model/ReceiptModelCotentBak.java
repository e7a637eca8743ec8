/*
 * Serializable bean of container-plan fields, all Strings, held under upper-case names. Three
 * getters, for CTNSTATUS, DAMAGEFLAG and DXMFLAG, turn fixed one-letter codes into Chinese words
 * and map every other value, null included, to "". All remaining getters return the stored field
 * as is, so they can return null. Unlike ReceiptModelCotent, unknown codes are dropped rather than
 * passed through, so the two classes show different text for the same input.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class ReceiptModelCotentBak implements Serializable {

    private String BOOKINGNO;
    private String CTNNO;
    private String CTNSIZETYPE;
    private String CTNSTATUS;
    /**
     * RSV1 through RSV10 are plain pass-through slots with no translation and no default.
     */
    private String RSV1;

    /**
     * These eleven fields share the same note, and the code handles them like any other field; of
     * these, only DAMAGEFLAG and DXMFLAG are translated on read.
     */
    private String BUSINESSTYPE;//计划
    private String PLANLOCATION;//计划
    private String DAMAGEFLAG;//计划
    private String REMARKMESS;//计划
    private String SEALFLAG;//计划
    private String XDXFLAG;//计划
    private String DXMFLAG;//计划
    private String BANFLAG;//计划
    private String CTNOPERATORCODE;//计划
    private String STATUS;//计划
    private String ENTERFINALTIME;//计划

    private String RSV2;
    private String RSV3;
    private String RSV4;
    private String RSV5;
    private String RSV6;
    private String RSV7;
    private String RSV8;
    private String RSV9;
    private String RSV10;

    /**
     * The no-arg constructor leaves every field null, so the three translating getters return ""
     * and the rest return null.
     */
    public ReceiptModelCotentBak() {
    }

    /**
     * "E" gives 空箱 and "F" gives 重箱. Lower-case "e", an unknown code and null all give "".
     */
    public String getCTNSTATUS() {
        if ("E".equals(CTNSTATUS)) {
            return "空箱";
        } else if ("F".equals(CTNSTATUS)) {
            return "重箱";
        } else {
            return "";
        }
    }
    /**
     * "Y" and "N" map to their words; anything else, null included, reads as "", so an unknown
     * code cannot be told apart from an unset one.
     */
    public String getDAMAGEFLAG() {
        if ("Y".equals(DAMAGEFLAG)) {
            return "残损";
        } else if ("N".equals(DAMAGEFLAG)) {
            return "完好";
        } else {
            return "";
        }
    }
    /**
     * "Y" reads as 是 and "N" as 否; any other value, null included, reads as "".
     */
    public String getDXMFLAG() {
        if ("Y".equals(DXMFLAG)) {
            return "是";
        } else if ("N".equals(DXMFLAG)) {
            return "否";
        } else {
            return "";
        }
    }

    /**
     * Returned raw, unlike DAMAGEFLAG and DXMFLAG, so null or a code letter reaches the caller
     * unchanged.
     */
    public String getBANFLAG() {
        return BANFLAG;
    }

    public String getBOOKINGNO() {
        return BOOKINGNO;
    }

    public String getBUSINESSTYPE() {
        return BUSINESSTYPE;
    }

    public String getCTNNO() {
        return CTNNO;
    }



    public String getCTNOPERATORCODE() {
        return CTNOPERATORCODE;
    }

    public String getCTNSIZETYPE() {
        return CTNSIZETYPE;
    }



    /**
     * Held as text with no parsing; its format is whatever the setter received.
     */
    public String getENTERFINALTIME() {
        return ENTERFINALTIME;
    }

    public String getPLANLOCATION() {
        return PLANLOCATION;
    }

    public String getREMARKMESS() {
        return REMARKMESS;
    }

    public String getRSV1() {
        return RSV1;
    }

    public String getRSV10() {
        return RSV10;
    }

    public String getRSV2() {
        return RSV2;
    }

    public String getRSV3() {
        return RSV3;
    }

    public String getRSV4() {
        return RSV4;
    }

    public String getRSV5() {
        return RSV5;
    }

    public String getRSV6() {
        return RSV6;
    }

    public String getRSV7() {
        return RSV7;
    }

    public String getRSV8() {
        return RSV8;
    }

    public String getRSV9() {
        return RSV9;
    }

    public String getSEALFLAG() {
        return SEALFLAG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getXDXFLAG() {
        return XDXFLAG;
    }


    public void setBANFLAG(String BANFLAG) {
        this.BANFLAG = BANFLAG;
    }

    public void setBOOKINGNO(String BOOKINGNO) {
        this.BOOKINGNO = BOOKINGNO;
    }

    public void setBUSINESSTYPE(String BUSINESSTYPE) {
        this.BUSINESSTYPE = BUSINESSTYPE;
    }

    public void setCTNNO(String CTNNO) {
        this.CTNNO = CTNNO;
    }

    public void setCTNOPERATORCODE(String CTNOPERATORCODE) {
        this.CTNOPERATORCODE = CTNOPERATORCODE;
    }

    public void setCTNSIZETYPE(String CTNSIZETYPE) {
        this.CTNSIZETYPE = CTNSIZETYPE;
    }

    /**
     * Stores the code as given. Writing a translated word back breaks the round trip: get gives
     * 空箱, then set(空箱), then the next get gives "".
     */
    public void setCTNSTATUS(String CTNSTATUS) {
        this.CTNSTATUS = CTNSTATUS;
    }

    public void setDAMAGEFLAG(String DAMAGEFLAG) {
        this.DAMAGEFLAG = DAMAGEFLAG;
    }

    public void setDXMFLAG(String DXMFLAG) {
        this.DXMFLAG = DXMFLAG;
    }

    public void setENTERFINALTIME(String ENTERFINALTIME) {
        this.ENTERFINALTIME = ENTERFINALTIME;
    }

    public void setPLANLOCATION(String PLANLOCATION) {
        this.PLANLOCATION = PLANLOCATION;
    }

    public void setREMARKMESS(String REMARKMESS) {
        this.REMARKMESS = REMARKMESS;
    }

    public void setRSV1(String RSV1) {
        this.RSV1 = RSV1;
    }

    public void setRSV10(String RSV10) {
        this.RSV10 = RSV10;
    }

    public void setRSV2(String RSV2) {
        this.RSV2 = RSV2;
    }

    public void setRSV3(String RSV3) {
        this.RSV3 = RSV3;
    }

    public void setRSV4(String RSV4) {
        this.RSV4 = RSV4;
    }

    public void setRSV5(String RSV5) {
        this.RSV5 = RSV5;
    }

    public void setRSV6(String RSV6) {
        this.RSV6 = RSV6;
    }

    public void setRSV7(String RSV7) {
        this.RSV7 = RSV7;
    }

    public void setRSV8(String RSV8) {
        this.RSV8 = RSV8;
    }

    public void setRSV9(String RSV9) {
        this.RSV9 = RSV9;
    }

    public void setSEALFLAG(String SEALFLAG) {
        this.SEALFLAG = SEALFLAG;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setXDXFLAG(String XDXFLAG) {
        this.XDXFLAG = XDXFLAG;
    }
}
