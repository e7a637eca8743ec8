// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.SwitchRouteData (not served): a route
// switch the engine offers or has done (route index and type, how it was triggered, texts, icon).
package com.baidu.navisdk.pronavi.data;

public class SwitchRouteData {
    private boolean switchResult;
    private int triggerType;
    private int routeType;
    private int routeIndex;
    private int statisticsType;
    private int playType;
    private int iconType;
    private String iconUrl;
    private String title;
    private String subTitle;
    private String voiceText;

    public boolean isSwitchResult() { return switchResult; }
    public void setSwitchResult(boolean v) { switchResult = v; }
    public int getTriggerType() { return triggerType; }
    public void setTriggerType(int v) { triggerType = v; }
    public int getRouteType() { return routeType; }
    public void setRouteType(int v) { routeType = v; }
    public int getRouteIndex() { return routeIndex; }
    public void setRouteIndex(int v) { routeIndex = v; }
    public int getStatisticsType() { return statisticsType; }
    public void setStatisticsType(int v) { statisticsType = v; }
    public int getPlayType() { return playType; }
    public void setPlayType(int v) { playType = v; }
    public int getIconType() { return iconType; }
    public void setIconType(int v) { iconType = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { iconUrl = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String v) { subTitle = v; }
    public String getVoiceText() { return voiceText; }
    public void setVoiceText(String v) { voiceText = v; }
}
