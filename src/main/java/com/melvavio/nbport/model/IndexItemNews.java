/*
 * Holds one news item for the home screen: image link, title, date, read flag, display URL and
 * type. Items can be cloned or sent as a Parcelable, and equality and hash code use only the
 * title. The parcel carries five of the six fields in a fixed order that the Parcel constructor
 * reads back. type is not written, so an item rebuilt from a parcel has type null.
 */
package com.melvavio.nbport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class IndexItemNews implements Cloneable, Parcelable {

    private String imageLink;//功能项图片链接
    private String title;//功能项标题
    private String date;//时间
    private boolean isRead;//是否已读
    private String url;//资讯展示的网址
    private Integer type;//类型

    public IndexItemNews() {
    }

    /**
     * Items with the same title compare equal even when their read state or URL differ, so a
     * collection lookup may return the other copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IndexItemNews dataModel = (IndexItemNews) o;
        return Objects.equals(title, dataModel.title);
    }

    /**
     * The order is imageLink, title, read flag, date, url, and it must match
     * IndexItemNews(Parcel). The boolean is sent as an int: 1 for read, 0 otherwise.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageLink);
        dest.writeString(this.title);
        dest.writeInt(this.isRead ? 1 : 0);
        dest.writeString(this.date);
        dest.writeString(this.url);
    }

    public IndexItemNews(Parcel in) {
        this.imageLink = in.readString();
        this.title = in.readString();
        // Any non-zero int counts as read.
        this.isRead = in.readInt() != 0;
        this.date = in.readString();
        this.url = in.readString();
    }

    /**
     * Shallow copy: Strings and Integer are immutable, so the copy shares no state that could
     * change.
     */
    @Override
    public IndexItemNews clone() {
        IndexItemNews indexItemNews = null;
        try {
            indexItemNews = (IndexItemNews) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError("Clone not supported for " + getClass());
        }
        return indexItemNews;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexItemNews> CREATOR = new Parcelable.Creator<IndexItemNews>() {
        @Override
        public IndexItemNews createFromParcel(Parcel source) {
            return new IndexItemNews(source);
        }

        @Override
        public IndexItemNews[] newArray(int size) {
            return new IndexItemNews[size];
        }
    };

    public String getDate() {
        return date;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns an Integer that may be null, and always is after unparceling. Unboxing it into an
     * int would throw NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
