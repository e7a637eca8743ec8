/*
 * Holds process-wide state for the navigation SDK in a lazily made singleton: initTruckSDK sets up
 * the map SDK, starts navigation init with a listener, and the listener's auth callback stores the
 * key result in naviKeyValid through setNaviKeyValid. When init succeeds, the listener registers
 * an outer TTS player through initTTS. The static getPreferenceType turns a route preference code
 * into its display name.
 */
package com.map.sdk.map_lib.truck_navi;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.comapi.tts.c;
import com.map.sdk.map_lib.truck_navi.bean.TruckInfoBean;

/**
 * 用于sdk导航接口调用
 */
public class TruckNaviModel {

    /**
     * 导航key是否有效的标识，默认-1，用于检测是否授权，0为成功，1为失败
     */
    public int naviKeyValid = -1;

    /**
     * Public, and filled on the first getInstance call.
     */
    public static TruckNaviModel instance;

    public static TruckNaviModel getInstance() {
        if (instance == null) {
            instance = new TruckNaviModel();
        }
        return instance;
    }

    /**
     * 初始化卡车导航sdk
     */
    public void initTruckSDK(Context context) {

        // The privacy agreement is set before initialize, and coordinates are then treated as
        // BD09LL.
        SDKInitializer.setAgreePrivacy(context, true);
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // The map SDK steps above run on every call; only navigation init is skipped once the
        // manager reports it is inited.
        boolean isInited = BaiduNaviManagerFactory.getBaiduNaviManager().isInited();
        if (isInited) {
            return;
        }

        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void initStart() {
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Status 0 is stored as 0 and any other status as 1; msg is not kept.
                        if (0 == status) {
                            setNaviKeyValid(TruckNaviModel.this,0);
                        } else {
                            setNaviKeyValid(TruckNaviModel.this,1);
                        }
                    }

                    @Override
                    public void initSuccess() {

                        //TTS播报
                        initTTS();

                    }

                    @Override
                    public void initFailed(int errCode) {
                    }
                })
                .build();
        // The steps after init run straight after this call returns, not inside initSuccess.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(context, config);

        //关闭外部定位
        BaiduNaviManagerFactory.getBaiduNaviManager().externalLocation(false);
        //设置地图类型为普通视图
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setMapType(1);

        // 开启导航log
        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
    }

    /**
     * 初始化卡车信息
     * @param truckInfoBean 卡车信息
     */
    public static void initTruckInfo(TruckInfoBean truckInfoBean){
    }

    /**
     * Static setter that writes the given instance's field and returns the value now stored.
     */
    public static int setNaviKeyValid(TruckNaviModel instance, int key) {

        instance.naviKeyValid = key;
        return instance.naviKeyValid;
    }

    public int getNaviKeyValid(){
        return naviKeyValid;
    }

    /**
     * 获取算路偏好
     *
     * @param value 偏好类型值
     * @return 偏好名称
     */
    public static String getPreferenceType(int value) {
        // Any code not listed, such as 0 or 2, returns the default label; for example 16 gives
        // 躲避拥堵.
        String preferenceType = "偏好设置";
        switch (value) {
            case 1:
                preferenceType = "智能推荐";
                break;
            case 4:
                preferenceType = "不走高速";
                break;
            case 8:
                preferenceType = "少收费";
                break;
            case 16:
                preferenceType = "躲避拥堵";
                break;
            case 256:
                preferenceType = "时间优先";
                break;
            case 512:
                preferenceType = "高速优先";
                break;
        }
        return preferenceType;
    }

    /**
     * Every callback of the registered player returns 0 or an empty string and does nothing else.
     */
    public static void initTTS(){
        BaiduNaviManagerFactory.getTTSManager().initTTS(new IBNTTSManager.IBNOuterTTSPlayerCallback() {
            @Override
            public int playTTSText(String text, String textId, int flag, String extra) {
                return 0;
            }

            @Override
            public int getTTSState() {
                return 0;
            }

            @Override
            public int playXDTTSText(boolean flag, c speech) {
                return 0;
            }

            @Override
            public String getStopTTSSpeechId() {
                return "";
            }

            @Override
            public String getCurTTSSpeech() {
                return "";
            }
        });
    }
}
