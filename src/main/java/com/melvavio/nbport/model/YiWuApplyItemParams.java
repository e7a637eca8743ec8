/*
 * Describes one container row; the same type fills both the ctnOutResult and ctnResult lists in
 * YiWuApplyParams and YiWuApplyResult.
 */
package com.melvavio.nbport.model;

/**
 * @Description:   ctnOutResult/ctnResult 底下对象
 */

public class YiWuApplyItemParams {
    public String createTime ;// 创建时间
    public String ctnNo ;
    public String ctnOutNo ;// 出场编号
    public String ctnOutTypeSize ;
    public String ctnTypeSize ;
    public String drivePlanNumber ;// 司机计划编号
    public String id ;// 主键
    /**
     * The five rsvctnin fields are plain text slots carried as they are.
     */
    public String rsvctnin01 ;
    public String rsvctnin02 ;
    public String rsvctnin03 ;
    public String rsvctnin04 ;
    public String rsvctnin05 ;
    public String updateTime ;// 更新时间
    public String wareHouseNo ;// 仓库

    public String wareHouseOutNo ;
}
