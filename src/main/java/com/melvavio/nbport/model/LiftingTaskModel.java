/*
 * Holds one task row: an int record id, a serialSequence, yard, motorcade and status names, a
 * ctnSizeType and a send time kept as text. Unlike the two models above it is not Serializable,
 * and its accessors only read or assign fields.
 */
package com.melvavio.nbport.model;

public class LiftingTaskModel {
    /**
     * An int rather than the long used by the other models, so ids above 2,147,483,647 do not fit;
     * it reads 0 until set.
     */
    private int recordId;

    private String serialSequence;

    private String yardName;

    /**
     * Stored as text and never parsed, so sorting by it is textual: "09:05" sorts before "10:00",
     * but "9:05" sorts after it.
     */
    private String sendTimeChar;

    private String motorcadeName;

    private String statusName;

    private String ctnSizeType;

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public String getMotorcadeName() {
        return motorcadeName;
    }

    public void setMotorcadeName(String motorcadeName) {
        this.motorcadeName = motorcadeName;
    }

    public int getRecordId() {
        return this.recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getSendTimeChar() {
        return sendTimeChar;
    }

    public void setSendTimeChar(String sendTimeChar) {
        this.sendTimeChar = sendTimeChar;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getYardName() {
        return yardName;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }
}
