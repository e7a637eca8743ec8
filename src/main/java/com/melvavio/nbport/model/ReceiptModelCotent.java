/*
 * Carries one container's receipt details as a serializable bean whose setters store raw codes and
 * whose getters shape them for display. Most getters turn null into "". getCTN_STATUS, getDMG_FLAG
 * and getDOOR_FLAG also rewrite fixed single-letter codes into Chinese words. A getter's result
 * can therefore differ from what its setter was given, so copying values getter-to-setter stores
 * the display word, not the code.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class ReceiptModelCotent implements Serializable {

    private String BOOKING_NO;//订舱号
    private String CTN_NO;//箱号
    private String CTN_SIZE_TYPE;//箱型箱尺寸
    private String CTN_STATUS;//重空标识
    private String BOOKING_NO_MT;//预配号      送舱单号

    private String CARRY_FLAG;//是否拖箱
    private String DMG_FLAG;//残损标识
    private String CTN_DESC;//特种箱信息
    private String CTN_OPERATOR;//船公司
    private String POSITION;//箱位

    private String DOOR_FLAG;//调箱门标识
    private String TRADE_NW;//货名

    /**
     * Leaves every field null; the getters then return "" for all fields except DMG_FLAG and
     * DOOR_FLAG.
     */
    public ReceiptModelCotent() {
    }

    /**
     * The lookup is case-sensitive: "E" gives 空, "F" gives 重 and null gives "", while any other
     * value, such as "e", is returned unchanged.
     */
    public String getCTN_STATUS() {
        if (CTN_STATUS == null)
            return "";
        if ("E".equals(CTN_STATUS)) {
            return "空";
        } else if ("F".equals(CTN_STATUS)) {
            return "重";
        } else {
            return CTN_STATUS;
        }
    }
    /**
     * "Y" and "N" are rewritten and anything else passes through. Unlike most getters here, null
     * stays null, both in this getter and in getDOOR_FLAG.
     */
    public String getDMG_FLAG() {
        if ("Y".equals(DMG_FLAG)) {
            return "残损";
        } else if ("N".equals(DMG_FLAG)) {
            return "完好";
        } else {
            return DMG_FLAG;
        }
    }
    public String getDOOR_FLAG() {
        if ("Y".equals(DOOR_FLAG)) {
            return "调箱门";
        } else if ("N".equals(DOOR_FLAG)) {
            return "不调箱门";
        } else {
            return DOOR_FLAG;
        }
    }

    public String getBOOKING_NO() {
        return BOOKING_NO == null ? "" : BOOKING_NO;
    }

    public String getBOOKING_NO_MT() {
        return BOOKING_NO_MT == null ? "" : BOOKING_NO_MT;
    }

    /**
     * Returned without code translation; only null becomes "".
     */
    public String getCARRY_FLAG() {
        return CARRY_FLAG == null ? "" : CARRY_FLAG;
    }

    public String getCTN_DESC() {
        return CTN_DESC == null ? "" : CTN_DESC;
    }

    public String getCTN_NO() {
        return CTN_NO == null ? "" : CTN_NO;
    }

    public String getCTN_OPERATOR() {
        return CTN_OPERATOR == null ? "" : CTN_OPERATOR;
    }

    public String getCTN_SIZE_TYPE() {
        return CTN_SIZE_TYPE == null ? "" : CTN_SIZE_TYPE;
    }



    public String getPOSITION() {
        return POSITION == null ? "" : POSITION;
    }

    public String getTRADE_NW() {
        return TRADE_NW == null ? "" : TRADE_NW;
    }


    public void setBOOKING_NO(String BOOKING_NO) {
        this.BOOKING_NO = BOOKING_NO;
    }

    public void setBOOKING_NO_MT(String BOOKING_NO_MT) {
        this.BOOKING_NO_MT = BOOKING_NO_MT;
    }

    public void setCARRY_FLAG(String CARRY_FLAG) {
        this.CARRY_FLAG = CARRY_FLAG;
    }

    public void setCTN_DESC(String CTN_DESC) {
        this.CTN_DESC = CTN_DESC;
    }

    public void setCTN_NO(String CTN_NO) {
        this.CTN_NO = CTN_NO;
    }

    public void setCTN_OPERATOR(String CTN_OPERATOR) {
        this.CTN_OPERATOR = CTN_OPERATOR;
    }

    public void setCTN_SIZE_TYPE(String CTN_SIZE_TYPE) {
        this.CTN_SIZE_TYPE = CTN_SIZE_TYPE;
    }

    /**
     * Stores the raw code. A display word written here, such as 空, passes through getCTN_STATUS
     * unchanged on the next read.
     */
    public void setCTN_STATUS(String CTN_STATUS) {
        this.CTN_STATUS = CTN_STATUS;
    }

    public void setDMG_FLAG(String DMG_FLAG) {
        this.DMG_FLAG = DMG_FLAG;
    }

    public void setDOOR_FLAG(String DOOR_FLAG) {
        this.DOOR_FLAG = DOOR_FLAG;
    }

    public void setPOSITION(String POSITION) {
        this.POSITION = POSITION;
    }

    public void setTRADE_NW(String TRADE_NW) {
        this.TRADE_NW = TRADE_NW;
    }
}
