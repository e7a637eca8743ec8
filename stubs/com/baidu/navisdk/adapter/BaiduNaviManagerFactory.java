// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.BaiduNaviManagerFactory (not served): hands out
// the managers of the stand-in navigation engine, one of each.
package com.baidu.navisdk.adapter;

public class BaiduNaviManagerFactory {
    private static final IBaiduNaviManager NAVI = new IBaiduNaviManager();
    private static final IBNMapManager MAP = new IBNMapManager();
    private static final IBNRoutePlanManager PLAN = new IBNRoutePlanManager();
    private static final IBNRouteResultManager RESULT = new IBNRouteResultManager();
    private static final IBNRouteGuideManager GUIDE = new IBNRouteGuideManager();
    private static final IBNTTSManager TTS = new IBNTTSManager();
    private static final IBNCommonSettingManager COMMON = new IBNCommonSettingManager();
    private static final IBNRouteResultSettingManager RESULT_SETTING = new IBNRouteResultSettingManager();
    private static final IBNProfessionalNaviSettingManager PRO_SETTING = new IBNProfessionalNaviSettingManager();
    private static final IBNCruiserManager CRUISER = new IBNCruiserManager();

    public static IBaiduNaviManager getBaiduNaviManager() { return NAVI; }
    public static IBNMapManager getMapManager() { return MAP; }
    public static IBNRoutePlanManager getRoutePlanManager() { return PLAN; }
    public static IBNRouteResultManager getRouteResultManager() { return RESULT; }
    public static IBNRouteGuideManager getRouteGuideManager() { return GUIDE; }
    public static IBNTTSManager getTTSManager() { return TTS; }
    public static IBNCommonSettingManager getCommonSettingManager() { return COMMON; }
    public static IBNRouteResultSettingManager getRouteResultSettingManager() { return RESULT_SETTING; }
    public static IBNProfessionalNaviSettingManager getProfessionalNaviSettingManager() { return PRO_SETTING; }
    public static IBNCruiserManager getCruiserManager() { return CRUISER; }
}
