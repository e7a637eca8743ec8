/*
 * Extends the yard id and name pair with a selection flag and two level markers, all exposed as
 * mutable serializable properties.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * @Description: 带是否选中标记的YardModel
 */

public class YardModeFlag implements Serializable {
    /**
     * Boolean fields start false, so a new instance is unselected and not marked at either level
     * until a setter runs.
     */
    private boolean isYardLevel1;
    private boolean isYardLevel12;
    private String yardId;
    private String yardName;
    //是否选中 true选中，false未选中
    private boolean yardFlag;

    public boolean getYardFlag() {
        return yardFlag;
    }

    public String getYardId() {
        return yardId;
    }

    public String getYardName() {
        return yardName;
    }

    /**
     * Getter and setter follow the is/set bean pattern, so the bean property is named yardLevel1
     * rather than isYardLevel1.
     */
    public boolean isYardLevel1() {
        return isYardLevel1;
    }

    public boolean isYardLevel12() {
        return isYardLevel12;
    }

    public void setYardFlag(boolean yardFlag) {
        this.yardFlag = yardFlag;
    }

    public void setYardId(String yardId) {
        this.yardId = yardId;
    }

    public void setYardLevel1(boolean yardLevel1) {
        isYardLevel1 = yardLevel1;
    }

    public void setYardLevel12(boolean yardLevel12) {
        isYardLevel12 = yardLevel12;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }

}
