package com.melvavio.nbport.model;

/**
 * 工作台图片行的一格：图标的 drawable 名称。
 */
public class PicItem {
    private String imageName;

    public PicItem() {
    }

    public PicItem(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
