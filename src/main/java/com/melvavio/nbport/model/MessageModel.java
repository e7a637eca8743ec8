/*
 * Plain Serializable record of a user message with getters and setters. Most String setters trim
 * surrounding whitespace and keep null as null, while readFlag and the two Date fields are stored
 * exactly as passed.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

public class MessageModel implements Serializable {
    private String id;

    private String userId;

    private String msgType;

    private String title;

    private String context;

    private String readFlag;

    private String rsv1;

    private String rsv2;

    private String rsv3;
    /**
     * Date is mutable, and both the setter and the getter pass the same object, so changing a
     * returned Date changes this record.
     */
    private Date createTime;

    private Date updateTime;



    public String getContext() {
        return context;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getRsv1() {
        return rsv1;
    }

    public String getRsv2() {
        return rsv2;
    }

    public String getRsv3() {
        return rsv3;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setContext(String context) {
        // For example "  hi  " becomes "hi", and "   " becomes the empty string rather than null.
        this.context = context == null ? null : context.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType == null ? null : msgType.trim();
    }

    /**
     * Unlike the other String setters this one does not trim, so " 1" stays " 1" and is not equal
     * to "1".
     */
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1 == null ? null : rsv1.trim();
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2 == null ? null : rsv2.trim();
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3 == null ? null : rsv3.trim();
    }

    public void setTitle(String value) {
        this.title = value == null ? null : value.trim();
    }

    public void setUpdateTime(Date value) {
        this.updateTime = value;
    }

    public void setUserId(String value) {
        this.userId = value == null ? null : value.trim();
    }
}
