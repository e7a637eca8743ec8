// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.chargestation.ChargeStationBubble (not
// served): a charge-station bubble on the route (links it spans, texts, shape, and its map bubble and line items).
// Bubble and line styles follow the type (one map style per bubble type).
package com.baidu.navisdk.api.common.data.chargestation;

import com.baidu.navisdk.api.common.data.MapItemData;
import com.baidu.navisdk.api.common.data.MapPoint;

import java.util.ArrayList;
import java.util.List;

public class ChargeStationBubble {
    private int startLinkIdx;
    private int endLinkIdx;
    private int startDist;
    private int endDist;
    private int type;
    private String id;
    private String waterdropId;
    private final List<String> contents = new ArrayList<>();
    private final List<MapPoint> shapePoints = new ArrayList<>();
    private MapPoint centerPoint;
    private MapItemData bubbleItem;
    private MapItemData lineItem;

    public int getStartLinkIdx() { return startLinkIdx; }

    public void setStartLinkIdx(int v) { startLinkIdx = v; }

    public int getEndLinkIdx() { return endLinkIdx; }

    public void setEndLinkIdx(int v) { endLinkIdx = v; }

    public int getStartDist() { return startDist; }

    public void setStartDist(int v) { startDist = v; }

    public int getEndDist() { return endDist; }

    public void setEndDist(int v) { endDist = v; }

    public int getType() { return type; }

    public void setType(int v) { type = v; }

    public String getId() { return id; }

    public void setId(String v) { id = v; }

    public String getWaterdropId() { return waterdropId; }

    public void setWaterdropId(String v) { waterdropId = v; }

    public List<String> getContents() { return contents; }

    public List<MapPoint> getShapePoints() { return shapePoints; }

    public MapPoint getCenterPoint() { return centerPoint; }

    public void setCenterPoint(MapPoint p) { centerPoint = p; }

    public MapItemData getBubbleItem() { return bubbleItem; }

    public void setBubbleItem(MapItemData item) { bubbleItem = item; }

    public MapItemData getLineItem() { return lineItem; }

    public void setLineItem(MapItemData item) { lineItem = item; }

    public int getBubbleStyle() { return 100 + type; }

    public int getLineStyle() { return 200 + type; }
}
