/*
 * Mutable record of a yard list entry that combines timestamps, a ctnSizeType text, owner and shop
 * identifiers and three yard levels; unlike the other yard models it does not implement
 * Serializable.
 */
package com.melvavio.nbport.model;

public class YardlistMode {
    private String createTime;
    private String ctnSizeType;
    private String endTime;
    /**
     * id and shopId are primitive ints, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real 0.
     */
    private int id;
    private String ownerId;
    private int shopId;
    /**
     * startTime, endTime and the create and update times are plain strings; no ordering between
     * start and end is enforced.
     */
    private String startTime;
    private String updateTime;
    private String yardLevel1;
    private String yardLevel2;
    /**
     * yardLevel3 is typed Object while the first two levels are strings, so readers must check its
     * runtime type before casting it.
     */
    private Object yardLevel3;

    public String getCreateTime() {
        return createTime;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getShopId() {
        return shopId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getYardLevel1() {
        return yardLevel1;
    }

    public String getYardLevel2() {
        return yardLevel2;
    }

    public Object getYardLevel3() {
        return yardLevel3;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setYardLevel1(String yardLevel1) {
        this.yardLevel1 = yardLevel1;
    }

    public void setYardLevel2(String yardLevel2) {
        this.yardLevel2 = yardLevel2;
    }

    public void setYardLevel3(Object yardLevel3) {
        this.yardLevel3 = yardLevel3;
    }
}
