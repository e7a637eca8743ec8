/*
 * Groups appointment text fields with two YiWuApplyItemParams lists, outgoing and incoming, which
 * stay null until assigned.
 */
package com.melvavio.nbport.model;

import java.util.List;

public class YiWuApplyParams {
    public String appointSRTime;// 送/提货-预约时间
    public List<YiWuApplyItemParams> ctnOutResult;// 出场集装箱列表
    public List<YiWuApplyItemParams> ctnResult;// 进场集装箱列表
    public String licence;// 车牌号
    public String planNumber;
    public String purpose;
}
