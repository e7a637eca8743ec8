// Stand-in for the Baidu navigation SDK's one route tab (com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData):
// what a route's tab shows: title, travel time (main info), extra line, distance, traffic-light count, labels,
// and an optional tag (an icon and text shown before the labels).
package com.baidu.navisdk.api.routeplan.data.tab;

import java.util.ArrayList;

public class RoutePlanTabData {
    private String title;
    private String mainInfo;
    private String secondaryInfo;
    private String distance;
    private String trafficLight;
    private ArrayList<RouteTabLabel> labels = new ArrayList<>();
    private TagInfo tagInfo;

    public static class TagInfo {
        private final String icon;
        private final String text;

        public TagInfo(String icon, String text) {
            this.icon = icon;
            this.text = text;
        }

        public String getIcon() { return icon; }
        public String getText() { return text; }
    }

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getMainInfo() { return mainInfo; }
    public void setMainInfo(String v) { mainInfo = v; }
    public String getSecondaryInfo() { return secondaryInfo; }
    public void setSecondaryInfo(String v) { secondaryInfo = v; }
    public String getDistance() { return distance; }
    public void setDistance(String v) { distance = v; }
    public String getTrafficLight() { return trafficLight; }
    public void setTrafficLight(String v) { trafficLight = v; }
    public ArrayList<RouteTabLabel> getLabels() { return labels; }
    public void setLabels(ArrayList<RouteTabLabel> v) { labels = v == null ? new ArrayList<>() : v; }
    public TagInfo getTagInfo() { return tagInfo; }
    public void setTagInfo(TagInfo v) { tagInfo = v; }
}
