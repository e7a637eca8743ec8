// Stand-in for the Baidu navigation SDK's map overlay data (com.baidu.navisdk.api.common.data.OverlayData): a
// style (pattern id), its points and its texts.
package com.baidu.navisdk.api.common.data;

import java.util.ArrayList;
import java.util.List;

public class OverlayData {
    private int patternId;
    private final List<GeoPoint> points = new ArrayList<>();
    private String[] texts;

    public int getPatternId() { return patternId; }

    public void setPatternId(int patternId) { this.patternId = patternId; }

    public List<GeoPoint> getPoints() { return points; }

    public void addPoint(GeoPoint point) { points.add(point); }

    public String[] getTexts() { return texts; }

    public void setTexts(String[] texts) { this.texts = texts; }
}
