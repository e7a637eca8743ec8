/*
 * Serializable record of one notice with its texts, links and time window, read and written
 * through plain getters and setters that do no checks.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

public class NoticeModel implements Serializable {
    //公告id
    private Long id;
    //公告类型
    private Integer type;
    //公告标题
    private String title;
    //公告轮播图图片地址
    private String picUrl;
    //公告短内容
    private String summary;
    //公告长内容
    private String context;
    //访问路径
    private String visitUrl;
    //开始时间
    private Date startAt;
    //结束时间
    private Date endAt;
    //创建时间
    public Date createdAt;
    //更新时间
    public Date updatedAt;
    public String getContext() {
        return context;
    }

    /**
     * createdAt and updatedAt are public fields, so code can change them without the setters; the
     * getters and direct access read the same field.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getEndAt() {
        return endAt;
    }

    public Long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Each Date is held by reference, so changing a returned Date changes this notice.
     */
    public Date getStartAt() {
        return startAt;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Integer rather than int, so an unset type is null, and unboxing it to int throws
     * NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }
}
