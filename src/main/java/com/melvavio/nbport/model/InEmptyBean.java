package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * Public fields with no accessors; isShow is false and every string is null until assigned.
 */
public class InEmptyBean implements Serializable{

    public String ctnNo; // 箱号
    public String sealNo; // 铅封号
    public String planNumber; // 预约记录号
    public String inOrder;    // 船期舱位
    public String deliveryDate;   // 交箱时间
    public String deliveryPlace;  // 交箱地点
    public String status; // 状态
    public String serialSequence;   // 流水号
    public boolean isShow;
    public String createTime;   // 预约订箱时间
    public String inWharf;    // 进场码头
}
