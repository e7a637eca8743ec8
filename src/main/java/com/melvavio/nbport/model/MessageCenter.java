/*
 * Holds one message-center entry and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, and CREATOR calls
 * that constructor. Equality and hashing use only the title, and clone gives a field-by-field
 * copy.
 */
package com.melvavio.nbport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 消息中心
 */
public class MessageCenter implements Cloneable, Parcelable {
    private String imageLink;//图片链接
    private String  title;//消息框标题
    private boolean  isRead;//是否已读
    /**
     * writeToParcel does not write this field, so an instance rebuilt from a Parcel starts with
     * clickCount 0.
     */
    private int clickCount;//点击次数
    private String  date;//消息时间
    private String  type;//消息类型
    private String  content;//消息内容
    private String  url;//跳转链接

    public MessageCenter(){}
    /**
     * Two entries with the same title are equal whatever their other fields are, for example "A"
     * unread and "A" read, so a HashSet keeps only one of them. A null title equals only another
     * null title.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageCenter that = (MessageCenter) o;
        return Objects.equals(title, that.title);
    }

    /**
     * Hashes only the title, so entries that equals treats as equal land in the same bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * isRead is written as 1 or 0. The Parcel constructor reads the values back in exactly this
     * order, so adding or moving a field here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageLink);
        dest.writeString(title);
        dest.writeInt(isRead?1:0);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(url);
    }

    public MessageCenter(Parcel in) {
        imageLink = in.readString();
        title = in.readString();
        // Any nonzero int reads as true, which matches the 1 written for a read entry.
        isRead = in.readInt() != 0;
        date = in.readString();
        type = in.readString();
        content = in.readString();
        url = in.readString();
    }
    /**
     * The class implements Cloneable, so super.clone does not throw here; the catch only satisfies
     * the checked exception. The copy shares the same immutable String objects, so setters on the
     * copy leave the original untouched.
     */
    @Override
    public MessageCenter clone(){
        try {
            return (MessageCenter) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError("Clone not supported for " + this.getClass());
        }
    }

    public static final Creator<MessageCenter> CREATOR = new Creator<MessageCenter>() {
        @Override
        public MessageCenter createFromParcel(Parcel source) {
            return new MessageCenter(source);
        }

        @Override
        public MessageCenter[] newArray(int size) {
            return new MessageCenter[size];
        }
    };
    public int getClickCount() {
        return clickCount;
    }
    public String getContent() {
        return content;
    }
    public String getDate() {
        return date;
    }

    public String getImageLink() {
        return imageLink;
    }
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return isRead;
    }
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    public void setContent(String content) {
        this.content = content;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
