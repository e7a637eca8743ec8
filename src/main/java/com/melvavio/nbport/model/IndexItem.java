/*
 * Describes one home-screen entry by image name, title and edit flag. It can be copied with clone
 * or passed between Android components as a Parcelable. Equality and hashing use only the title,
 * so contains or remove treat two entries with the same title as one entry, even when their images
 * or flags differ.
 */
package com.melvavio.nbport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 首页自定义选项的实体
 */

public class IndexItem implements Cloneable, Parcelable {

    private String imageName;//功能项图片
    private String title;//功能项标题
    private int editFlag;//编辑标志

    public IndexItem(String imageName, String title, int editFlag) {
        this.imageName = imageName;
        this.title = title;
        this.editFlag = editFlag;
    }

    /**
     * Because only the title counts, changing the title of an item already held in a HashSet or
     * used as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IndexItem dataModel = (IndexItem) o;
        return Objects.equals(title, dataModel.title);
    }

    /**
     * The write order must match the IndexItem(Parcel) constructor exactly. If one side is
     * reordered, the image name is read into title and the values mix up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageName);
        dest.writeString(this.title);
        dest.writeInt(this.editFlag);
    }

    /**
     * Shallow copy: the fields are Strings and an int, so either copy can be reassigned without
     * affecting the other. The catch cannot fire, because the class implements Cloneable.
     */
    @Override
    public IndexItem clone() {
        IndexItem indexItem = null;
        try {
            indexItem = (IndexItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError("Clone not supported for " + getClass());
        }
        return indexItem;
    }

    public IndexItem() {
    }

    public IndexItem(Parcel in) {
        this.imageName = in.readString();
        this.title = in.readString();
        this.editFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IndexItem> CREATOR = new Parcelable.Creator<IndexItem>() {
        @Override
        public IndexItem createFromParcel(Parcel source) {
            return new IndexItem(source);
        }

        @Override
        public IndexItem[] newArray(int size) {
            return new IndexItem[size];
        }
    };

    public int getEditFlag() {
        return editFlag;
    }

    public String getImageName() {
        return imageName;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;

    }

    public void setTitle(String title) {
        this.title = title;
    }

}
