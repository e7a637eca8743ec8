// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapImage (not served):
// the images an enlarged-map message names: the background and arrow raster names, or (street view) the
// background's bytes and kind (3: text), whether it is only a progress update, and the route distance it is at.
package com.baidu.navisdk.api.routeguide.enlarge.data;

public class EnlargeMapImage {
    private String bgName;
    private String arrowName;
    private boolean updateProgress;
    private byte[] bgImageBuffer;
    private int imageType;
    private int addDist;

    public String getBgName() { return bgName; }
    public void setBgName(String name) { bgName = name; }
    public String getArrowName() { return arrowName; }
    public void setArrowName(String name) { arrowName = name; }
    public boolean isUpdateProgress() { return updateProgress; }
    public void setUpdateProgress(boolean b) { updateProgress = b; }
    public byte[] getBgImageBuffer() { return bgImageBuffer; }
    public void setBgImageBuffer(byte[] buf) { bgImageBuffer = buf; }
    public int getImageType() { return imageType; }
    public void setImageType(int type) { imageType = type; }
    public int getAddDist() { return addDist; }
    public void setAddDist(int d) { addDist = d; }
}
