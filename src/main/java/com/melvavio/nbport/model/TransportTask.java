/*
 * Holds one transport task as String and Long fields plus a list of TransportTaskNode entries. Its
 * navigation and status answers are worked out from those fields on each call, not cached.
 * canNavigate chooses one rule by card type: a TICKET card needs a positive ticket id, a
 * NAVIGATION card always passes, and any other card, including null or blank, needs parseable
 * finite coordinates. Card types are trimmed and compared case-insensitively, while status is
 * matched exactly against three fixed codes. Setters can therefore be called in any order, and
 * each check sees the latest values.
 */
package com.melvavio.nbport.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输任务模型。
 */
public class TransportTask {

    private static final String CARD_TYPE_TICKET = "TICKET";
    private static final String CARD_TYPE_NAVIGATION = "NAVIGATION";
    /**
     * Status codes are compared with equals on the raw field, untrimmed and case-sensitive, by
     * getStatusText and the three is methods, so "01 " matches none of them.
     */
    private static final String STATUS_IN_PROGRESS = "01";
    private static final String STATUS_COMPLETED = "02";
    private static final String STATUS_CANCELLED = "03";

    private Long ticketId;
    private String cardType;
    private String taskTitle;
    private String ctnNo;
    private String targetName;
    private String targetAddress;
    /**
     * Coordinates are kept as strings and parsed afresh each time hasValidNavigationCoordinates
     * runs.
     */
    private String targetLat;
    private String targetLng;
    private String status;
    private String serialSequence;
    private String planStartTime;
    private String city;
    private String createTime;
    private Long taskItemId;
    /**
     * Starts as an empty list, and setNodeData swaps null for a new empty list, so getNodeData
     * does not return null through these paths.
     */
    private List<TransportTaskNode> nodeData = new ArrayList<TransportTaskNode>();

    /**
     * 判断当前任务是否已具备导航前置条件。
     *
     * 港内任务要求有效单据号；
     * 手动导航任务直接允许；
     * 其余任务要求目标经纬度有效。
     */
    public boolean canNavigate() {
        // Card type is checked before coordinates, so a TICKET task with valid coordinates but
        // ticketId 0 still returns false.
        if (isInPortTask()) {
            return hasValidTicketId();
        }
        if (isManualNavigationTask()) {
            return true;
        }
        return hasValidNavigationCoordinates();
    }

    public String getStatusText() {
        if (STATUS_IN_PROGRESS.equals(status)) {
            return "进行中";
        }
        if (STATUS_COMPLETED.equals(status)) {
            return "已完成";
        }
        if (STATUS_CANCELLED.equals(status)) {
            return "已取消";
        }
        // A null status or any other code, such as "04", falls through to this text.
        return "未知状态";
    }

    /**
     * 要求目标经纬度均可解析为有限数值。
     */
    public boolean hasValidNavigationCoordinates() {
        if (isBlank(targetLat) || isBlank(targetLng)) {
            return false;
        }

        try {
            double latitude = Double.parseDouble(targetLat.trim());
            double longitude = Double.parseDouble(targetLng.trim());
            // Double.parseDouble accepts the strings "NaN" and "Infinity" without throwing, so
            // these checks are what reject them; only finiteness is checked, not a latitude or
            // longitude range.
            return !Double.isNaN(latitude) && !Double.isInfinite(latitude)
                    && !Double.isNaN(longitude) && !Double.isInfinite(longitude);
        } catch (NumberFormatException ignore) {
            return false;
        }
    }

    /**
     * null 和纯空白串均视为空。
     */
    private boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * 统一清洗 cardType：null 视为空串，并去除首尾空白。
     */
    private String normalizedCardType() {
        return cardType == null ? "" : cardType.trim();
    }

    public String getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    /**
     * Returns the stored list itself, so adding or removing nodes through it changes this task.
     */
    public List<TransportTaskNode> getNodeData() {
        return nodeData;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public String getStatus() {
        return status;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public String getTargetLat() {
        return targetLat;
    }

    public String getTargetLng() {
        return targetLng;
    }

    public String getTargetName() {
        return targetName;
    }

    public Long getTaskItemId() {
        return taskItemId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public boolean hasNavigationAddress() {
        return !isBlank(targetAddress);
    }

    public boolean hasValidTicketId() {
        // Null and non-positive ids are rejected; for example 0L and -5L give false, while 1L
        // gives true.
        return ticketId != null && ticketId > 0;
    }

    public boolean isCancelled() {
        return STATUS_CANCELLED.equals(status);
    }

    public boolean isCompleted() {
        return STATUS_COMPLETED.equals(status);
    }

    public boolean isInPortTask() {
        // A card type of " ticket " becomes "ticket" after trimming and matches
        // case-insensitively, so it counts as in-port.
        return CARD_TYPE_TICKET.equalsIgnoreCase(normalizedCardType());
    }

    public boolean isInProgress() {
        return STATUS_IN_PROGRESS.equals(status);
    }

    public boolean isManualNavigationTask() {
        return CARD_TYPE_NAVIGATION.equalsIgnoreCase(normalizedCardType());
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public void setNodeData(List<TransportTaskNode> nodeData) {
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show up here.
        this.nodeData = nodeData == null ? new ArrayList<TransportTaskNode>() : nodeData;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public void setTargetLat(String targetLat) {
        this.targetLat = targetLat;
    }

    public void setTargetLng(String targetLng) {
        this.targetLng = targetLng;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTaskItemId(Long taskItemId) {
        this.taskItemId = taskItemId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }
}
