package com.melvavio.nbport.model;

/**
 * 过桥费补贴：可申领的订单（bridgeToll/getOrderList）与已申领记录（bridgeToll/getApplyList）
 */
public class CarApplyModel {
    private String orderId;//订单号
    private String carNo;//车牌号
    private String ctnNo;//箱号
    private String passTime;//过桥时间
    private String tollAmount;//过桥费
    private String carrShopName;//车队
    private String startTime;//申领开始月份
    private String endTime;//申领结束月份
    private String applyStatusName;//申领状态

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }

    public String getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(String tollAmount) {
        this.tollAmount = tollAmount;
    }

    public String getCarrShopName() {
        return carrShopName;
    }

    public void setCarrShopName(String carrShopName) {
        this.carrShopName = carrShopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }
}
