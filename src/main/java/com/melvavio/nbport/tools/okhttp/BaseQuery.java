/*
 * Serializable set of request parameters: paging, user and account ids, app device version and
 * type, a passCode and a deviceTime. A constructor fills either nothing, the passCode and
 * deviceTime, or those plus paging. Every other field is set through its setter.
 */
package com.melvavio.nbport.tools.okhttp;

import java.io.Serializable;

public class BaseQuery implements Serializable
{

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6391429633790984383L;

    private int pageNum;

    private int pageSize;

    // 用户编号
    private String userId;

    // 账号
    private String accountId;

    // APP设备版本
    private String appDeviceVersion;

    // APP设备类型
    private int appDeviceType = 2;

    //密钥
    private String passCode;

    //设备时间
    private String deviceTime;

    /**
     * Leaves paging at 0 and all strings null, while appDeviceType keeps its initializer value of
     * 2.
     */
    public BaseQuery(){
    }

    public BaseQuery(String passCode, String deviceTime){
        this.passCode = passCode;
        this.deviceTime = deviceTime;
    }

    /**
     * Paging values are stored exactly as given; nothing checks that they are positive.
     */
    public BaseQuery(String passCode, String deviceTime, int pageNum, int pageSize) {
        this.passCode = passCode;
        this.deviceTime = deviceTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public int getAppDeviceType()
    {
        return appDeviceType;
    }

    public String getAppDeviceVersion()
    {
        return appDeviceVersion;
    }

    public String getDeviceTime()
    {
        return deviceTime;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public String getPassCode()
    {
        return passCode;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    /**
     * Replaces the default device type of 2 set by the field initializer.
     */
    public void setAppDeviceType(int appDeviceType)
    {
        this.appDeviceType = appDeviceType;
    }

    public void setAppDeviceVersion(String appDeviceVersion)
    {
        this.appDeviceVersion = appDeviceVersion;
    }

    public void setDeviceTime(String deviceTime)
    {
        this.deviceTime = deviceTime;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setPassCode(String passCode)
    {
        this.passCode = passCode;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }


}
