// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.brocast.data.BroadcastBean (not in
// the first commit): one spoken guidance text with where it was spoken (place and distance driven so far). Valid
// when it has an id and a text; check() gives the copy to keep, its text trimmed.
package com.baidu.navisdk.pronavi.logic.service.brocast.data;

import android.text.TextUtils;

public class BroadcastBean {
    private String speechId;
    private String content;
    private double latitude;
    private double longitude;
    private int addDist;

    public String getSpeechId() { return speechId; }
    public void setSpeechId(String speechId) { this.speechId = speechId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getAddDist() { return addDist; }
    public void setAddDist(int addDist) { this.addDist = addDist; }

    public boolean isValid() {
        return !TextUtils.isEmpty(speechId) && !TextUtils.isEmpty(content);
    }

    public BroadcastBean check() {
        BroadcastBean b = new BroadcastBean();
        b.speechId = speechId;
        b.content = content == null ? null : content.trim();
        b.latitude = latitude;
        b.longitude = longitude;
        b.addDist = addDist;
        return b;
    }

    @Override
    public String toString() {
        return "BroadcastBean(speechId=" + speechId + ", content=" + content + ", latitude=" + latitude
                + ", longitude=" + longitude + ", addDist=" + addDist + ")";
    }
}
