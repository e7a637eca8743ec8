package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * One barge-empty (驳空) booking or one of its containers, as the barge-empty queries return it. The
 * screens read the fields directly; fastjson fills them by name.
 */
public class BoEmptyBean implements Serializable {
    // 订舱号
    public String bookingNo;
    // 箱号
    public String ctnno;
    // 箱主
    public String ctnOperatorCode;
    // 箱型尺寸
    public String ctnSizeType;
    // 未提箱量
    public String unCtnNum;
    // 码头代码
    public String wharfCode;
    // 码头
    public String wharfName;
    // 堆场
    public String yardName;
    // 落箱堆场
    public String inYardName;
    // 计划截止时间
    public String planEndTime;
    // 预约开始时间
    public String orderStartTime;
    // 预约结束时间
    public String orderEndTime;
    // 备注
    public String remark;
    // 状态
    public String status;
    // 记录号
    public String id;
    // 流水号
    public String seqNo;
    // 序号
    public String rn;
    // 子订单号
    public String orderIdChild;
    // 港通车辆订单号
    public String ygtCarOrderId;
}
