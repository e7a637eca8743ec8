/*
 * Serializable data for one row of a list on the account page: an icon id, a label, a flag and a
 * count for a red-dot badge, all filled through plain setters after the no-argument constructor.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * 我的页面listView的每个Item
 */

public class MyAccountAdapterItem implements Serializable{
    private int iconID;//图标ID
    private String platname;//图标名字
    /**
     * The setters do not link this flag to redPoints, so the count can be nonzero while the flag
     * is false.
     */
    private boolean showRedPoint;//是否显示红点
    private int redPoints;

    public MyAccountAdapterItem() {
    }




    public int getIconID() {
        return iconID;
    }

    public String getPlatname() {
        return platname;
    }

    public int getRedPoints() {
        return redPoints;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }


    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public void setPlatname(String platname) {
        this.platname = platname;
    }

    public void setRedPoints(int redPoints) {
        this.redPoints = redPoints;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

}
