/*
 * Process-wide holder for the current route: start and end nodes with their names, city code,
 * waypoint string, end-point detail, receipt, box area number and last update time. Some setters
 * apply rules: a new end node discards the old end-point detail, the city code is cut to two
 * characters, and setting the waypoint records whether it changed.
 */
package com.map.sdk.map_lib.utils;

import android.text.TextUtils;

import com.baidu.mapapi.search.route.PlanNode;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.ReceiptInfo;

public class RouteState {

    /**
     * cityCode: 城市code
     * destination: 途经点
     * startNode：上车点
     */

    /**
     * 规划线路的终点
     */
    public PlanNode endNode;

    /**
     * 城市code（取前两位）
     */
    public String cityCode;

    /**
     * 上车点名称
     */
    public String startName;

    /**
     * 终点名称
     */
    public String endName;

    /**
     * 途经点
     */
    public String destination;
    /**
     * 上车点坐标
     */
    public PlanNode startNode;

    /**
     * 上次更新时间
     */
    public long lastUpdateTime = 0;

    /**
     * true表示destination发生了变化
     */
    public boolean destinationChanged = false;

    /**
     * Eagerly created shared instance returned by getInstance. The class still has an implicit
     * public constructor, so separate instances are possible.
     */
    public static final RouteState INSTANCE = new RouteState();
    /**
     * 终点详情
     */
    public EndPointDetailBean endPointDetail;
    /**
     * 小票信息
     **/
    public ReceiptInfo receiptInfo;
    /** 上次导航的箱区号 */
    public String boxAreaNo;

    public String getBoxAreaNo() {
        return boxAreaNo;
    }

    public void setBoxAreaNo(String boxAreaNo) {
        this.boxAreaNo = boxAreaNo;
    }

    public static RouteState getInstance() {
        return INSTANCE;
    }

    public void setEndNode(PlanNode endNode) {
        this.endNode = endNode;
        // Cleared after the node is set, so a detail fetched for the previous end point is not
        // paired with the new one.
        setEndPointDetail(null);
    }

    public void setCityCode(String cityCode) {
        // Null or one-character codes leave the previous value in place; "310000" is stored as
        // "31".
        if (cityCode != null && !cityCode.isEmpty() && cityCode.length() >= 2) {
            this.cityCode = cityCode.substring(0, 2);
        }
    }

    public void setDestination(String destination) {
        SDKLog.sdk_log_i("设置途径点：" + destination);
        if (this.destination == null) {
            // With no previous value, only a non-empty new value counts as a change: null to "" is
            // false, and null to "A" is true.
            destinationChanged = !TextUtils.isEmpty(destination);
        } else {
            // The comparison ignores case, so "abc" to "ABC" is not a change. Any value to null is
            // a change, because equalsIgnoreCase(null) returns false.
            destinationChanged = !this.destination.equalsIgnoreCase(destination);
        }
        // Stored after the comparison. The flag keeps its value until the next setDestination or
        // setDestinationChanged call.
        this.destination = destination;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setStartNode(PlanNode startNode) {
        this.startNode = startNode;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public PlanNode getEndNode() {
        return endNode;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setReceiptInfo(ReceiptInfo receiptInfo) {
        this.receiptInfo = receiptInfo;
    }

    public EndPointDetailBean getEndPointDetail() {
        return endPointDetail;
    }

    public void setDestinationChanged(boolean destinationChanged) {
        this.destinationChanged = destinationChanged;
    }

    public void setEndPointDetail(EndPointDetailBean endPointDetail) {
        this.endPointDetail = endPointDetail;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDestination() {
        return destination;
    }

    public ReceiptInfo getReceiptInfo() {
        return receiptInfo;
    }

    public PlanNode getStartNode() {
        return startNode;
    }

    public boolean isDestinationChanged() {
        return destinationChanged;
    }
}
