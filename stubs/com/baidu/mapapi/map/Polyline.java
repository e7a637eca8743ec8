// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline (not served): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    int color;
    List<BitmapDescriptor> textureList;
    int[] indexs;

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = points; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setTextureList(List<BitmapDescriptor> textureList) { this.textureList = textureList; }
    public void setIndexs(int[] indexs) { this.indexs = indexs; }
}
