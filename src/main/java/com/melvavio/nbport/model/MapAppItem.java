/*
 * Pairs a display title with an int icon resource id; both fields are final, so an item cannot
 * change after construction.
 */
package com.melvavio.nbport.model;

/**
 * 地图应用类目消息
 */
public class MapAppItem {


    //应用名称
    public final String title;
    //应用ICON
    public final int iconRes;


    /**
     * 构造函数
     */
    public MapAppItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
