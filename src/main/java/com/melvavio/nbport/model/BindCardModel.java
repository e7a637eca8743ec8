package com.melvavio.nbport.model;

/**
 * 已绑定的银行卡（bank/selectcardList 的 bindCardList 项）
 */
public class BindCardModel {
    private String cardNum;//卡号
    private String bankName;//银行名称
    private String cardTypeDesc;//卡类型
    private String isDefault;//"01" 为默认卡
    private String rsv1;//银行logo文件名

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardTypeDesc() {
        return cardTypeDesc;
    }

    public void setCardTypeDesc(String cardTypeDesc) {
        this.cardTypeDesc = cardTypeDesc;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getRsv1() {
        return rsv1;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1;
    }
}
