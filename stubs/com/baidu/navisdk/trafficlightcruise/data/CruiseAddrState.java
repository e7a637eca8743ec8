// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState (not in the
// first commit): the state that the traffic-light cruise page posts to its buttons and panels (which of them show).
package com.baidu.navisdk.trafficlightcruise.data;

public class CruiseAddrState {
    private boolean visible = true;
    private boolean showAddr = true;
    private boolean scaleVisible = true;
    private boolean locateVisible = true;
    private boolean noticeCardVisible = true;
    private boolean backBtnVisible = true;
    private boolean dividerVisible = true;

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isShowAddr() { return showAddr; }
    public void setShowAddr(boolean showAddr) { this.showAddr = showAddr; }
    public boolean isScaleVisible() { return scaleVisible; }
    public void setScaleVisible(boolean scaleVisible) { this.scaleVisible = scaleVisible; }
    public boolean isLocateVisible() { return locateVisible; }
    public void setLocateVisible(boolean locateVisible) { this.locateVisible = locateVisible; }
    public boolean isNoticeCardVisible() { return noticeCardVisible; }
    public void setNoticeCardVisible(boolean noticeCardVisible) { this.noticeCardVisible = noticeCardVisible; }
    public boolean isBackBtnVisible() { return backBtnVisible; }
    public void setBackBtnVisible(boolean backBtnVisible) { this.backBtnVisible = backBtnVisible; }
    public boolean isDividerVisible() { return dividerVisible; }
    public void setDividerVisible(boolean dividerVisible) { this.dividerVisible = dividerVisible; }
}
