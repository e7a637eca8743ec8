/*
 * Serializable holder of one news item's text, title, image link and time, all Strings filled
 * through setters after the no-argument constructor. newsTime is kept as text, so its format is
 * whatever the caller set; nothing here parses or checks it.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class NewsBody implements Serializable {
    private String newsInfor;
    private String newsTitle;
    private String newsImageUrl;
    private String newsTime;

    public NewsBody() {
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public String getNewsInfor() {
        return newsInfor;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public void setNewsInfor(String newsInfor) {
        this.newsInfor = newsInfor;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
