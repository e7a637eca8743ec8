package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * 首页轮播图（index_banner 接口的 result 数组元素）
 */
public class Banner implements Serializable {

    private String title;//标题
    private String picUrl;//图片地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
