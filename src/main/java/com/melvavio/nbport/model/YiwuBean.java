/*
 * Serializable holder of nine public text fields; with no accessors, callers read and write the
 * fields directly.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class YiwuBean implements Serializable {
    public String bankCode;
    public String cardNo;
    public String cardType;
    public String idNo;
    public String logoName;
    public String name;
    public String pactNo;
    public String phoneNo;
    public String warehouseName;
}
