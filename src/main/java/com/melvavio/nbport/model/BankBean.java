package com.melvavio.nbport.model;

/**
 * 银行卡
 */
public class BankBean {
    public String bankCode;
    public String cardNo;
    public String cardType;
    public String idNo;
    public String logoName;
    public String name;
    public String pactNo;
    public String phoneNo;
}
