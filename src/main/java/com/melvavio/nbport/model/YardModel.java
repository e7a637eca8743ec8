/*
 * Serializable pair of a yard id and its name, both stored as given and null until set.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * @Description:   场地model yardId为场地的id值
 */

public class YardModel implements Serializable {
    private String yardId;
    private String yardName;

    public String getYardId() {
        return yardId;
    }

    public String getYardName() {
        return yardName;
    }

    /**
     * No validation is done; any string, including null, is accepted.
     */
    public void setYardId(String yardId) {
        this.yardId = yardId;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }
}
