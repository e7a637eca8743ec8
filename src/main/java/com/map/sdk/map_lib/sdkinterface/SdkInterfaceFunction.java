package com.map.sdk.map_lib.sdkinterface;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.GaoDeGpsData;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.SmartTruckExceptionRecordImportData;
import com.map.sdk.map_lib.model.http.imp.TruckPoiCallback;
import com.map.sdk.map_lib.model.tts.OnUseVoicePackListener;
import com.map.sdk.map_lib.privatedata.PrivateCallback;
import com.map.sdk.map_lib.subscribe.gps.MobileGpsImp;
import com.map.sdk.map_lib.subscribe.realtime.SetRealtimeComputeObserver;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.UploadListener;

/**
 * SDK对外接口  定义
 *
 */
public interface SdkInterfaceFunction {

    /**
     * Interface fields are implicitly public static final, so this texture is created once, when
     * the interface is first initialized.
     */
    BitmapDescriptor mGreenTexture =
            BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png");

    /**
     * sdk 初始化
     *
     * @param context
     * @param map     地图实例
     */
    void init(Context context, MapView map);

    /**
     * sdk  结束  释放资源
     */
    void destroy();

    /**
     * 播放文本
     *
     * @param text
     */
    void playText(PlayerTextManager.PlayerText text);

    void realPlayText(PlayerTextManager.PlayerText text);

    /**
     * 绘制区域  aoi id 红绿灯类型
     *
     * @param type   规划只传默认值0  非0为红绿灯类型 1 无车 2 有车
     * @param red
     * @param yellow
     */
    void drawAoi(int type, int red, int yellow);

    /**
     * 绘制红绿灯 的箭头
     *
     * @param latLngs 台区点
     * @param type    1 无车 2 有车
     * @return
     */
    Overlay drawAoiMarker(ArrayList<MLatLng> latLngs, int type);

    /**
     * 导航模式下 调用此方法。将地图中心点滑动至当前位置
     */
    void moveMapToCurrentLocation();

    /**
     * 多个覆盖物删除
     *
     * @param overlays
     */
    void removeOverLays(ArrayList<Overlay> overlays);

    /**
     * 删除全部覆盖物
     */
    void removeOverLays();

    /**
     * Removes the overlays placed at the given positions, unlike the overloads that take overlays
     * or clear all of them.
     */
    void removeOverLaysByLocation(ArrayList<MLatLng> latLngs);

    /**
     * 绘制点位  起终点
     *
     * @param mLatLng
     * @param type    类型 red  起始点绿色 终点 红色
     */
    void drawPoiPoint(MLatLng mLatLng, @MovingLocationType int type);

    /**
     * Overload that draws the point with caller-supplied MarkerOptions.
     */
    void drawPoiPoint(MLatLng mLatLng,
                      @MovingLocationType int type, MarkerOptions markerOptions
    );

    /**
     * 是否是测试环境
     *
     * @param testFlag
     */
    void setTestFlag(boolean testFlag);

    /**
     * 路线规划  经纬度
     *
     * @param startPoint     起点
     * @param endPoint       终点
     * @param recordId       任务的ID
     * @param truckingNumber 运单号
     */
    void routePlanLatLng(MLatLng startPoint,
                         EndPointDetailBean endPoint, @NetWorkType long recordId,
                         String truckingNumber, ReceiptInfo receiptInfo);



    /**
     * Declares a checked Exception, so every caller has to catch it or pass it on.
     */
    void updateReceiptInfo(
            MLatLng startPoint,
            MLatLng endPoint, @NetWorkType long recordId,
            String truckingNumber, ReceiptInfo receiptInfo) throws Exception;

    /**
     * 路线规划  地点名称
     *
     * @param startPoint 起点名称
     * @param endPoint   终点名称
     */
    void routePlanName(String startPoint, String endPoint,
                       @NetWorkType long recordId, ReceiptInfo receiptInfo);

    /**
     * 启动导航
     *
     * @param startPoint
     * @param endPoint
     * @throws Exception
     */
    void startLocation(MLatLng startPoint,
                       MLatLng endPoint, @NetWorkType long recordId,
                       String truckingNumber, ReceiptInfo receiptInfo) throws Exception;


    /**
     * 停止位置上报和前台服务
     */
    void stopForegroundService();



    /**
     * 设置地图是否跟随
     */
    void setMapFollowing(boolean isFollow);

    /**
     * 当前的车牌号
     *
     * @param truckNo
     */
    void setTruckNo(String truckNo);
    /**
     * Feeds a position and speed to the SDK directly.
     */
    void setLocation(MLatLng mLatLng, float speed);
    /**
     * 返回当前缩放级别
     *
     * @return zoomLevel
     */
    float getZoomValue();

    /**
     * 调整缩放级别
     *
     * @param zoomValue zoomLevel
     */
    void setZoomValue(float zoomValue);

    /**
     * 设置地图旋转角度
     *
     * @param rotate 地图旋转角度
     */
    void setMapRotateAngle(float rotate);

    /**
     * 获取 ： UWB  RFID  动作引发的回调 监听事件
     */
    LocationSubjectImp getLocationManager();

    /**
     * 获取路径规划  状态
     */
    RoutePlanSubjectImp getRoutePlanManager();

    /**
     * 获取实时回调对象
     *
     * @return RealtimeCompute 实时回调对象
     */
    SetRealtimeComputeObserver getRealtimeComputedImp();

    /**
     * Returns the registry that GPS observers are added to and removed from by name.
     */
    MobileGpsImp getMobileGPSImp();

    /**
     * 是否允许 地图移动
     *
     * @param mAllowMoveMap false 禁止  true 允许
     */
    void setIsAllowMoveMap(boolean mAllowMoveMap);

    /**
     * 获取是否允许地图移动
     */
    boolean getIsAllowMoveMap();

    /**
     * 设置专有地图回调
     *
     * @param mLoadMap  专有地图回调
     */
    void setLoadPrivateMapL(PrivateCallback mLoadMap);

    /**
     * 获取专有地图回调
     *
     * @return PrivateCallback
     */
    PrivateCallback getPrivateCallback();

    /**
     * 开始加载本地安装包的专有地图文件
     */
    void loadPrivateMap(PrivateCallback privateCallback);

    /**
     * 开始校验本地专有地图包校验码是否正确
     */
    void checkPrivateMap(PrivateCallback privateCallback);

    /**
     * 通过高德经度 纬度 求地址
     */
    void setGaoDeGpsData(GaoDeGpsData gaoDeGpsData);

    /**
     * 地图  名称 搜索
     */

    void cityPoiSearch(String cityName, String keyWord);

    /**
     * 使用语音包
     */
    void useVoicePack(String voiceCode, OnUseVoicePackListener onUseVoicePackListener);

    /**
     * Code of the voice pack currently in use.
     */
    String getCurrPackCode();

    /**
     * 下载语音包
     */
    void downloadVoicePack(String voiceCode, int voiceVersion, OnUseVoicePackListener onUseVoicePackListener);

    /**
     * 区间名称
     *
     * @param latLngs
     * @param name
     */
    void poiArea(List<MLatLng> latLngs, String name);

    Overlay drawAoi(ArrayList<MLatLng> latLngs, @ColorInt int color, @Dimension int width, @Dimension(unit = Dimension.SP) int textSize);

    void drawLine(List<MLatLng> latLngs);

    double getDistance(MLatLng businessLatLng, MLatLng naviLatlng);

    /**
     * Overloads of this method differ in whether exception data and a finish listener are
     * supplied.
     */
    void truckToLocation();

    void truckToLocation(SmartTruckExceptionRecordImportData exceptionData);

    /**
     * The outcome is reported through finishNavigationListener.
     */
    void truckToLocation(SmartTruckExceptionRecordImportData exceptionData , FinishNavigationListener finishNavigationListener);



    /**
     * Results go to truckPoiCallback instead of being returned.
     */
    void getTruckPoiSearch(String cityName, String keyWord, String ownerCode, MLatLng location, ReceiptInfo receiptInfo,
                           TruckPoiCallback truckPoiCallback);

    /**
     * Uploads the log files described by model.
     */
    void uploadLogFiles(UploadListener model);
}
