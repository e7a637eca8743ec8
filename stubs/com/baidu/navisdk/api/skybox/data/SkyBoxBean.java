// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.skybox.data.SkyBoxBean (not served): one sky-box period
// (dawn or dusk): when it starts and ends, when its resources load and get ready, and its style.
package com.baidu.navisdk.api.skybox.data;

public class SkyBoxBean {
    public long startTime;
    public long endTime;
    public long startResTime;
    public long startReadyTime;
    public long endResTime;
    public long endReadyTime;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public SkyBoxStyle skyBoxStyle;

    public long getStartTime() { return startTime; }
    public void setStartTime(long t) { startTime = t; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long t) { endTime = t; }
    public long getStartResTime() { return startResTime; }
    public void setStartResTime(long t) { startResTime = t; }
    public long getStartReadyTime() { return startReadyTime; }
    public void setStartReadyTime(long t) { startReadyTime = t; }
    public long getEndResTime() { return endResTime; }
    public void setEndResTime(long t) { endResTime = t; }
    public long getEndReadyTime() { return endReadyTime; }
    public void setEndReadyTime(long t) { endReadyTime = t; }
    public int getStartHour() { return startHour; }
    public void setStartHour(int h) { startHour = h; }
    public int getStartMinute() { return startMinute; }
    public void setStartMinute(int m) { startMinute = m; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int h) { endHour = h; }
    public int getEndMinute() { return endMinute; }
    public void setEndMinute(int m) { endMinute = m; }
    public SkyBoxStyle getSkyBoxStyle() { return skyBoxStyle; }
    public void setSkyBoxStyle(SkyBoxStyle s) { skyBoxStyle = s; }

    @Override
    public String toString() {
        return "SkyBoxBean(" + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute + ", style=" + (skyBoxStyle == null ? null : skyBoxStyle.getStyleId()) + ")";
    }
}
