/*
 * Holds what one charge-station tip shows: uid, type, name, distance, a count of stations on the
 * way, a flag, three lists, a filter and the selected station. Callers fill it through the
 * setters. copyFrom refills an existing instance in one step, and the view model uses it to update
 * a single object in place. Only some fields have getters. toString prints just the scalar fields
 * and leaves out the lists, filter and selected.
 */
package com.baidu.navisdk.pronavi.newenergy.logic.data;

import com.baidu.navisdk.api.common.data.chargestation.ChargeStationInfo;
import com.baidu.navisdk.api.common.data.destrec.DestinationItem;
import com.baidu.navisdk.api.common.data.destrec.DestinationRecord;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 充电站Tips展示数据
 */
public final class ChargeStationTipData {
    private String uid;
    private int type;
    private String name;
    private int distance;
    private int totalChargeStationOnWay;
    private boolean showDownHighDist;
    /**
     * The lists start from CollectionsKt.emptyList() rather than null. The setters store whatever they are
     * given without a check.
     */
    private List<DestinationRecord> destRecords = CollectionsKt.emptyList();
    private List<ChargeStationInfo> chargeStations = CollectionsKt.emptyList();
    private List<DestinationItem> destList = CollectionsKt.emptyList();

    private ChargeStationInfo.Filter filter;
    private ChargeStationInfo selected; // 当前选中的充电站

    public ChargeStationTipData() {
    }

    /**
     * Returns the stored list object itself, not a copy. Until setChargeStations is called this is
     * the shared empty list.
     */
    public final List<ChargeStationInfo> getChargeStations() {
        return chargeStations;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setDestRecords(List<DestinationRecord> destRecords) {
        this.destRecords = destRecords;
    }

    public final void setChargeStations(List<ChargeStationInfo> chargeStations) {
        this.chargeStations = chargeStations;
    }

    public final List<DestinationRecord> getDestRecords() {
        return destRecords;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTotalChargeStationOnWay(int totalChargeStationOnWay) {
        this.totalChargeStationOnWay = totalChargeStationOnWay;
    }

    public final int getDistance() {
        return distance;
    }

    public final void setDistance(int distance) {
        this.distance = distance;
    }

    public final void setDestList(List<DestinationItem> destList) {
        this.destList = destList;
    }

    public final void setShowDownHighDist(boolean showDownHighDist) {
        this.showDownHighDist = showDownHighDist;
    }

    public final void setFilter(ChargeStationInfo.Filter filter) {
        this.filter = filter;
    }

    public final void setSelected(ChargeStationInfo selected) {
        this.selected = selected;
    }

    /**
     * Overwrites every field with the source's value, nulls included. The lists, filter and
     * selected are copied by reference, so afterwards both objects point at the same list objects
     * and a change made through one shows through the other. A null source throws
     * NullPointerException on the first field read.
     */
    public final void copyFrom(ChargeStationTipData source) {
        uid = source.uid;
        type = source.type;
        name = source.name;
        distance = source.distance;
        totalChargeStationOnWay = source.totalChargeStationOnWay;
        showDownHighDist = source.showDownHighDist;
        destRecords = source.destRecords;
        chargeStations = source.chargeStations;
        destList = source.destList;

        filter = source.filter;
        selected = source.selected;
    }

    public final int getTotalChargeStationOnWay() {
        return totalChargeStationOnWay;
    }

    public final int getType() {
        return type;
    }

    public final String getUid() {
        return uid;
    }

    public final boolean isShowDownHighDist() {
        return showDownHighDist;
    }

    @Override
    public String toString() {
        return "RGCsTipData(uid=" + uid
                + ", type=" + type
                + ", name=" + name
                + ", distance=" + distance
                + ", totalChargeStationOnWay=" + totalChargeStationOnWay
                + ", isShowDownHighDist=" + showDownHighDist
                + ")";
    }
}
