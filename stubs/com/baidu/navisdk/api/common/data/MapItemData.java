// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.MapItemData (not served): one item drawn
// on the map (a bubble or a line): its style, points, and for bubbles an id and text.
package com.baidu.navisdk.api.common.data;

import java.util.ArrayList;
import java.util.List;

public class MapItemData {
    private int style;
    private String id;
    private String text;
    private final List<MapPoint> points = new ArrayList<>();

    public int getStyle() { return style; }

    public void setStyle(int style) { this.style = style; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public List<MapPoint> getPoints() { return points; }

    public void addPoint(MapPoint point) { points.add(point); }
}
