/*
 * Implements the SDK's public function interface as one shared instance, turning host-app calls
 * into Baidu map drawing, camera moves, route state, navigation start and stop, voice playback and
 * network reports. Most methods write to other singletons (RouteState, SDKVariableManager,
 * RoutePlanSubjectImp, ClickGuard, CarMarkerController) rather than keep state here. Drawing uses
 * either the map taken in init (mBaiduMap) or the one held by MapInit, so init must run before any
 * method that touches mBaiduMap. Markers from drawPoiPoint are tracked in customAddedOverlays
 * under MLatLng.toString(), which lets removeOverLaysByLocation and the no-argument removeOverLays
 * remove them later. Route planning is two-phase: routePlanLatLng writes the start, end,
 * destination and receipt into RouteState and requests a plan, and startLocation later inspects
 * the planned path to decide whether navigation really starts.
 */
package com.map.sdk.map_lib.function_imp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.PlanNode;
import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.model.EndPointDetailBean;
import com.map.sdk.map_lib.model.GaoDeGpsData;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.SmartTruckExceptionRecordImportData;
import com.map.sdk.map_lib.model.http.base.TruckPoiBean;
import com.map.sdk.map_lib.model.http.imp.TruckPoiCallback;
import com.map.sdk.map_lib.model.tts.OnUseVoicePackListener;
import com.map.sdk.map_lib.model.tts.OnVoicePackDownloadListener;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.model.tts.VoicePacksDownloadService;
import com.map.sdk.map_lib.model.tts.VoicePackDownloader;
import com.map.sdk.map_lib.privatedata.PrivateCallback;
import com.map.sdk.map_lib.sdkinterface.FinishNavigationListener;
import com.map.sdk.map_lib.sdkinterface.SdkInterfaceFunction;
import com.map.sdk.map_lib.subscribe.gps.MobileGpsImp;
import com.map.sdk.map_lib.subscribe.realtime.SetRealtimeComputeObserver;
import com.map.sdk.map_lib.subscribe.reportLocation.LocationSubjectImp;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanSubjectImp;
import com.map.sdk.map_lib.subscribe.tts.PlayerTextManager;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.ErrorMessages;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;
import com.map.sdk.map_lib.utils.RouteState;
import com.map.sdk.map_lib.utils.ClickGuard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.GaoDeGpsProvider;
import io.reactivex.disposables.Disposable;
import unnamed.NavigationReporter;
import unnamed.AppConfig;
import unnamed.UploadListener;
import unnamed.BaseMapFunction;
import com.blankj.utilcode.util.FileUtils;
import unnamed.ServiceUtils;
import com.blankj.utilcode.util.ThrowableUtils;
import unnamed.LogUploadTask;
import unnamed.MileageTracker;
import unnamed.RequestCallback;
import unnamed.PrivateMapLoader;
import com.blankj.utilcode.util.ZipUtils;
import unnamed.CarMarkerController;

/**
 * 功能列表
 */
public class SdkFunctionImp extends BaseMapFunction implements SdkInterfaceFunction {
    /**
     * Built eagerly when the class loads and handed out by getInstance; together with the private
     * constructor this makes every field below shared by all callers for the life of the process.
     */
    private static final SdkInterfaceFunction INSTANCE = new SdkFunctionImp();
    /**
     * Set only by setLoadPrivateMapL and read by getPrivateCallback; the callbacks passed to
     * loadPrivateMap and checkPrivateMap go straight into their loaders instead.
     */
    private PrivateCallback privateCallback;
    //本地私有化数据管理器
    private PrivateMapLoader mMapPrivateDataManager;
    //上一次播报的内容。
    private String lastSpokedText;
    //多边形边框的默认宽度
    private int mMStrokeWidth = 10;
    //多边形边框默认颜色的绿色分量
    private int mMColor = 180;
    //颜色的透明度
    private int mMFillAlpha = 100;
    /**
     * Camera update built by moveMapToCurrentLocation or setLocation; setLocation only stores it
     * and does not apply it.
     */
    private MapStatusUpdate mapStatusUpdate;
    /**
     * Position behind mapStatusUpdate, overwritten on each of those two calls.
     */
    private LatLng currentLatLng;
    //播报语音播报 TTS
    private PlayerTextManager mMyTTs;

    /**
     * 添加的覆盖物 MLatLng.toString为key
     */
    private Map<String, Overlay> customAddedOverlays = new HashMap<>();


    /**
     * Private so the only instance is INSTANCE.
     */
    private SdkFunctionImp() {
    }

    /**
     * 获取 Poi 数据显示
     * @param currTaskId currTaskId
     * @param receiptInfo receiptInfo
     * @return String
     */
    private String getPoiDisplayFromTask(long currTaskId, ReceiptInfo receiptInfo) {
        // A task id of 0 or a null receipt yields null without looking anything up.
        if (currTaskId != 0 && receiptInfo != null) {
            ReceiptInfo.TaskInfo taskInfo = receiptInfo.getCurrTask(currTaskId);
            if (taskInfo != null) {
                // The pass points are read and then set to null on the task, so the string is
                // taken off the TaskInfo rather than copied.
                String poiDisplay = taskInfo.getPassPoints();
                taskInfo.setPassPoints(null);
                return poiDisplay;
            }
        }
        return null;
    }

    @Override
    public void checkPrivateMap(PrivateCallback privateCallback) {
        // The new loader replaces any earlier one in mMapPrivateDataManager before its thread
        // starts.
        final PrivateMapLoader loader = new PrivateMapLoader(privateCallback);
        mMapPrivateDataManager = loader;
        // release() runs on a new plain thread, so this method returns before that work ends; the
        // caller hears back only through the callback given to the loader.
        new Thread() {
            @Override
            public void run() {
                loader.release();
            }
        }.start();
    }

    @Override
    public void downloadVoicePack(String voicePackageName, int version, OnUseVoicePackListener callback) {
        // A download service that is still running is stopped first, so an earlier download does
        // not keep running next to this one.
        if (ServiceUtils.isServiceRunning(VoicePacksDownloadService.class)) {
            ServiceUtils.stopServiceByClass(VoicePacksDownloadService.class);
        }
        // Kept final so the listener can unbind it from both the success path and the failure
        // path.
        final VoicePackDownloader downloader = new VoicePackDownloader();
        // 传入语音包名称和版本号
        downloader.downloadVoicePack(voicePackageName, version, new OnVoicePackDownloadListener() {
            @Override
            public void onProgress(int progress) {
                SDKLog.sdk_log_e("下载语音包【" + voicePackageName + "】=>进度：" + progress);
                // Each forward checks the callback for null, so passing no listener only skips the
                // notifications.
                if (callback != null)
                    callback.onProgress(progress);
            }

            @Override
            public void onFailed(String errorMsg) {
                // The downloader is unbound before the failure is logged and reported.
                downloader.unbindService();
                SDKLog.sdk_log_e("下载语音包【" + voicePackageName + "】失败：" + errorMsg);
                if (callback != null)
                    callback.onFailed(errorMsg);
            }

            @Override
            public void onSuccess(File pathFile) {
                downloader.unbindService();
                SDKLog.sdk_log_e("下载语音包【" + voicePackageName + "】成功");
                try {
                    // Unpacks into the app's external files dir under tts/<pack name>; the folder
                    // is created if absent and then emptied, so files from an older version of the
                    // same pack never mix with the new ones.
                    File file = new File(Utils.getApp().getExternalFilesDir(""), "tts" + File.separator + voicePackageName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    //清空文件夹
                    FileUtils.deleteAllInDir(file);
                    // Extracts the downloaded zip into the freshly emptied folder.
                    ZipUtils.unzipFile(pathFile, file);
                    //标记语音包版本号
                    FileUtils.createOrExistsFile(new File(file, version + ".v"));
                    //删除zip包
                    FileUtils.delete(pathFile);
                    // The pack code is saved only after unzip, marker and zip deletion all
                    // succeed; any exception in those steps goes to onFailed with a message from
                    // ErrorMessages, and the saved code is left unchanged. The marker file is
                    // named after the version, so version 3 gives "3.v".
                    AppConfig.setVoicePackCode(voicePackageName);
                    if (callback != null)
                        callback.onSuccess();
                } catch (Exception e) {
                    if (callback != null)
                        callback.onFailed(ErrorMessages.getErrorMessage(e));
                }
            }

            @Override
            public void onStart() {
                // Start is only logged; the caller's listener has no start callback here.
                SDKLog.sdk_log_e("开始下载语音包【" + voicePackageName + "】开始");
            }
        });
    }

    @Override
    public Overlay drawAoi(ArrayList<MLatLng> aoi, int strokeWidth, int strokeColor, int fillColor) {
        // A polygon needs at least three vertices; null or fewer than three returns null and draws
        // nothing. A colour or width of 0 selects a default: stroke argb(255,0,180,0) opaque
        // green, fill argb(100,255,255,0) translucent yellow, width 10. A caller therefore cannot
        // ask for the colour value 0 itself.
        if (aoi != null && aoi.size() > 2) {
            if (strokeColor == 0) {
                strokeColor = Color.argb(255, 0, mMColor, 0);
            }
            if (fillColor == 0) {
                fillColor = Color.argb(mMFillAlpha, 255, 255, 0);
            }
            List<LatLng> points = new ArrayList<>();
            for (MLatLng point : aoi) {
                points.add(new LatLng(point.getLat(), point.getLng()));
            }
            //绘制多边形
            PolygonOptions polygonOptions = new PolygonOptions()
                    .points(points)
                    .stroke(new Stroke(strokeWidth != 0 ? strokeWidth : mMStrokeWidth, strokeColor))
                    .zIndex(-1)
                    .fillColor(fillColor);

            // Draws on MapInit's map, not mBaiduMap; if MapInit has no map yet the method returns
            // null. The polygon's z-index of -1 keeps it below markers drawn at 9.
            BaiduMap mapBaiduMap = MapInit.getInstance().getBaiduMap();
            if (mapBaiduMap != null) {
                return mapBaiduMap.addOverlay(polygonOptions);
            }
        }
        return null;
    }

    /**
     * 绘制坐标点
     *
     * @param aoi  aoi
     * @param icon icon
     * @return Overlay
     */
    @Override
    public Overlay drawAoiMarker(ArrayList<MLatLng> aoi, int icon) {
        try {
            // Requires at least four points, one more than the polygon overload; null entries are
            // skipped when building the bounds.
            if (aoi != null && aoi.size() > 3) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (MLatLng latLng : aoi) {
                    if (latLng != null) {
                        builder.include(latLng.getLatLng());
                    }
                }
                LatLngBounds latLngBounds = builder.build();
                // The marker sits at the centre of the bounding box, not the polygon's centroid:
                // points spanning latitude 30.0 to 30.2 put it at 30.1.
                LatLng loc = latLngBounds.getCenter();
                BitmapDescriptor bitmapDescriptor = null;
                // A bad resource id may throw or give null; either way the default icon is used
                // instead.
                try {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
                }

                // Drawn at 80 percent size, centred on the point and at z-index -1, under the
                // markers drawn by drawPoiPoint.
                MarkerOptions markerOptions = new MarkerOptions().zIndex(-1)
                        .scaleX(0.8f)
                        .scaleY(0.8f)
                        .anchor(0.5F, 0.5F)
                        .position(loc)
                        .icon(bitmapDescriptor);
                // Uses mBaiduMap from init; any exception in the method is logged and null is
                // returned.
                return mBaiduMap.addOverlay(markerOptions);
            }
        } catch (Exception e) {
            SDKLog.sdk_log_i("drawAoiMarker : " + e.getMessage());
        }
        return null;
    }

    @Override
    public void drawLine(List<MLatLng> points) {
        // A null or empty list is only logged and nothing is drawn.
        if (points == null) {
            SDKLog.sdk_log_i("路径规划 null");
            return;
        }
        if (points.size() == 0) {
            SDKLog.sdk_log_i("路径规划 0");
            return;
        }
        ArrayList<LatLng> polyline = new ArrayList<>();
        for (MLatLng MLatLng : points) {
            polyline.add(new LatLng(MLatLng.getLat(), MLatLng.getLng()));
        }
        //存放纹理
        List<BitmapDescriptor> customTextureList = new ArrayList<>();
        // Three copies of the same green texture, addressed by indexes 0, 1 and 2, so each segment
        // the indexes reach uses the same green.
        customTextureList.add(SdkInterfaceFunction.mGreenTexture);
        customTextureList.add(SdkInterfaceFunction.mGreenTexture);
        customTextureList.add(SdkInterfaceFunction.mGreenTexture);
        //对应上面的customTextureList
        List<Integer> textureIndexs = new ArrayList<Integer>();
        textureIndexs.add(0);
        textureIndexs.add(1);
        textureIndexs.add(2);
        //画线
        PolylineOptions polylineOption = new PolylineOptions().width(20)
                .dottedLine(true)
                .points(polyline)
                .customTextureList(customTextureList)
                .textureIndex(textureIndexs);

        // The returned overlay is not kept, so neither removeOverLays() nor
        // removeOverLaysByLocation removes this line.
        mBaiduMap.addOverlay(polylineOption);
    }

    @Override
    public void drawPoiPoint(MLatLng point, int icon) {
        // Null is logged and ignored; any later exception is logged under the tag drawPoiPointA.
        if (point == null) {
            SDKLog.sdk_log_i("drawPoiPoint : mPoint 为空，请检查。");
            return;
        }
        try {
            LatLng loc = point.getLatLng();
            // Icon 0 selects the default marker image.
            if (icon == 0)
                icon = R.mipmap.icon_gcoding;
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(icon);
            //设置一个高z-index值
            MarkerOptions markerOptions = new MarkerOptions().zIndex(9)
                    .scaleX(0.5F)
                    .scaleY(0.5F)
                    .position(loc)
                    .icon(bitmapDescriptor);
            // Markers sit at z-index 9 at half size, above the AOI polygons and markers at -1.
            Overlay markerOverlay = mBaiduMap.addOverlay(markerOptions);
            // Keyed by point.toString(); drawing again at a point with the same string replaces
            // the entry, so only the newest marker stays tracked while the older one stays on the
            // map.
            customAddedOverlays.put(point.toString(), markerOverlay);
        } catch (Exception e) {
            SDKLog.sdk_log_i("drawPoiPointA : " + e.getMessage());
        }
    }

    @Override
    public void getTruckPoiSearch(String truckNo, String sourceCode, String poiType, MLatLng location, ReceiptInfo originalReceiptInfo, final TruckPoiCallback callback) {
        SDKLog.sdk_log_i("POI_SEARCH", "查询 POI 列表：truckNo = " + truckNo + ", sourceCode = " + sourceCode + ", poiType = " + poiType + ", location = " + location);
        // Without a receipt no request is sent and the error is reported at once.
        if (originalReceiptInfo == null) {
            SDKLog.sdk_log_i("POI_SEARCH", "小票信息为空,无法查询");
            callback.onError("小票信息为空,无法查询");
            return;
        }
        // Each request outcome is logged and forwarded: start to start(), success to onSuccess, a
        // server failure with its result message, a throwable with its message; completion is
        // ignored.
        NavigationReporter.postTruckPoi(truckNo, sourceCode, poiType, location, originalReceiptInfo, new RequestCallback<TruckPoiBean>() {

            @Override
            public void onStart(Disposable cancelTask) {
                SDKLog.sdk_log_i("POI_SEARCH", "查询 POI 列表：开始查询");
                if (callback != null) {
                    callback.start();
                }
            }


            @Override
            public void onSuccess(TruckPoiBean successResult, String code, String msg) {
                SDKLog.sdk_log_i("POI_SEARCH", "查询 POI 列表：查询成功， result = " + successResult);
                if (callback != null) {
                    callback.onSuccess(successResult);
                }
            }

            @Override
            public void onFailure(BaseResp failureResult) {
                SDKLog.sdk_log_i("POI_SEARCH", "查询 POI 列表：查询失败， failureResult = " + failureResult);
                if (callback != null) {
                    callback.onError(failureResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.sdk_log_i("POI_SEARCH", "查询 POI 列表：查询出错， throwable = " + ThrowableUtils.getFullStackTrace(throwable));
                if (callback != null) {
                    callback.onError(throwable.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // ignore
            }
        });
    }

    @Override
    public void init(Context context, MapView mapView) {
        // switchMapModel(1) runs twice: at the end of this method once the fields are set, and
        // again 30 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                switchMapModel(1);
            }
        }, 30);
        SDKLog.sdk_log_i("SdkFunctionImp : 初始化了，可以进行，SDK 功能的调用了。");
        this.mapView = mapView;
        this.context = context;
        //地图管理器
        this.mBaiduMap = mapView.getMap();
        switchMapModel(1);
    }

    @Override
    public void loadPrivateMap(PrivateCallback privateCallback) {
        // Same pattern as checkPrivateMap: the loader replaces the stored one and loadPrivateData
        // runs on a new background thread, so this returns at once.
        final PrivateMapLoader loader = new PrivateMapLoader(privateCallback);
        mMapPrivateDataManager = loader;
        new Thread() {
            @Override
            public void run() {
                // 加载私有地图数据
                loader.loadPrivateData();
            }
        }.start();
    }

    @Override
    public void moveMapToCurrentLocation() {
        try {
            // Reads the last location from the location manager; if it is null or any step throws,
            // the exception is printed and the camera stays put.
            BDLocation bdLocation = getInstance().getLocationManager().getLocation();
            currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLatLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放语音
     *
     * @param playerText 需要播放的文本
     */
    @Override
    public void realPlayText(PlayerTextManager.PlayerText playerText) {
        // The player is created lazily and registered with SDKVariableManager on first use, so
        // later calls reuse it.
        if (SDKVariableManager.getInstance().getPlayerTextManager() == null) {
            mMyTTs = new PlayerTextManager();
            SDKVariableManager.getInstance().setPlayerTextManager(mMyTTs);
        }
        // Repeatable text is always played and becomes the last spoken text. Other text is dropped
        // if it equals the last one ignoring case: "Turn left" followed by "turn left" plays once.
        if (playerText.isRepeatable()) {
            lastSpokedText = playerText.getTotalText();
            //连续播报
            mMyTTs.setPlayText(playerText);
        } else if (!playerText.getTotalText().equalsIgnoreCase(lastSpokedText)) {
            lastSpokedText = playerText.getTotalText();
            //单次播报
            mMyTTs.setPlayText(playerText);
        }
    }

    //播放语音
    @Override
    public void playText(PlayerTextManager.PlayerText tts) {
        // Goes straight to TTSHelper, so none of the duplicate check in realPlayText applies.
        TTSHelper.playNotice(tts);
    }

    /**
     * Body is empty; the call has no effect.
     */
    @Override
    public void poiArea(List<MLatLng> trackList, String poiName) {

    }

    @Override
    public void removeOverLays(ArrayList<Overlay> source) {
        // Removes the given overlays from MapInit's map only; any of them still in
        // customAddedOverlays stay listed there.
        BaiduMap bm = MapInit.getInstance().getBaiduMap();
        if (bm != null && source != null) {
            bm.removeOverLays(source);
        }
    }

    @Override
    public void removeOverLaysByLocation(ArrayList<MLatLng> locations) {
        // Only markers tracked by drawPoiPoint can be found; each matching entry is removed from
        // the map of tracked overlays, and locations with no tracked marker are skipped.
        BaiduMap bm = MapInit.getInstance().getBaiduMap();
        if (bm != null && locations != null) {
            List<Overlay> source = new ArrayList<>();
            for (MLatLng mPoint : locations) {
                Overlay poi = customAddedOverlays.remove(mPoint.toString());
                if (poi != null) {
                    source.add(poi);
                }
            }
            bm.removeOverLays(source);
        }
    }

    @Override
    public void routePlanLatLng(MLatLng truckMLatLng, EndPointDetailBean endPointDetailBean, long currTaskId, String poiDisplay, ReceiptInfo receiptInfo) {
        SDKLog.sdk_log_e("准备请求路径规划");
        // Turns MapUtils off before any route state changes.
        MapUtils.setEnabled(false);
        SDKLog.sdk_log_i("请求路径规划---》curTaskId -> " + currTaskId + ", poiDisplay -> " + poiDisplay);
        if (truckMLatLng != null) {
            SDKLog.sdk_log_i("请求路径规划---》startLocation：" + truckMLatLng.toString());
        }
        if (endPointDetailBean != null) {
            SDKLog.sdk_log_i("请求路径规划---》endLocation：" + endPointDetailBean.toString());
        }
        if (receiptInfo != null) {
            SDKLog.sdk_log_i("排查问题---》小票信息：" + receiptInfo.toString());
        }

        if (!SDKVariableManager.getInstance().isOffRoute()) {
            MapUtils.setEnabled(false);
        }
        // A null truck position keeps the start node from the previous request.
        if (truckMLatLng != null) {
            PlanNode startNode = PlanNode.withLocation(new LatLng(truckMLatLng.getLat(), truckMLatLng.getLng()));
            RouteState.getInstance().setStartNode(startNode);
        }
        // A null end clears the stored end detail but keeps the previous end node.
        if (endPointDetailBean != null) {
            PlanNode endNode = PlanNode.withLocation(new LatLng(endPointDetailBean.getLat(), endPointDetailBean.getLng()));
            RouteState.getInstance().setEndNode(endNode);
            RouteState.getInstance().setEndPointDetail(endPointDetailBean);
        } else {
            RouteState.getInstance().setEndPointDetail(null);
        }
        // All route state, including the task id stored as last update time, is written before
        // requestRoutePlan is called.
        RouteState.getInstance().setDestination(poiDisplay);
        RouteState.getInstance().setLastUpdateTime(currTaskId);
        RouteState.getInstance().setReceiptInfo(receiptInfo);
        SDKLog.sdk_log_i("排查问题---》调用：requestRoutePlan()方法");
        getRoutePlanManager().requestRoutePlan();
        if (receiptInfo != null) {
            // The start name is set after the plan request has been made.
            SDKVariableManager.getInstance().setStartName(receiptInfo.getSourceCode());
        }
        // Wharf ranges are fetched only when none are held yet.
        if (SDKVariableManager.getInstance().isWharfRangesEmpty()) {
            SDKVariableManager.getInstance().requestWharfRange(0, null);
        }
    }

    @Override
    public void routePlanName(String startName, String endName, long currentUpdateTime, ReceiptInfo receiptInfo) {
        // Only stores the names, time and receipt; unlike routePlanLatLng it requests no plan.
        RouteState.getInstance().setStartName(startName);
        RouteState.getInstance().setEndName(endName);
        RouteState.getInstance().setLastUpdateTime(currentUpdateTime);
        RouteState.getInstance().setReceiptInfo(receiptInfo);
    }

    /**
     * 获取当前语音包编码
     *
     * @return 语音包编码
     */
    @Override
    public String getCurrPackCode() {
        return TTSHelper.currentVoicePackCode();
    }

    @Override
    public void setLocation(MLatLng mPoint, float zoomLevel) {
        // Null is ignored; otherwise the update is only stored and the camera does not move.
        if (mPoint == null) {
            return;
        }
        currentLatLng = new LatLng(mPoint.getLat(), mPoint.getLng());
        mapStatusUpdate = MapStatusUpdateFactory.newLatLng(currentLatLng);
    }

    /**
     * 设置地图旋转角度
     *
     * @param angle 旋转角度
     */
    @Override
    public void setMapRotateAngle(float angle) {
        // Only the rotation is set in the new status, and the change is animated.
        MapStatus mapStatus = new MapStatus.Builder().rotate(angle).build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * 设置地图缩放比例
     *
     * @param zoomValue 缩放的比例
     */
    @Override
    public void setZoomValue(float zoomValue) {
        // Zero or a negative value falls back to zoom 20.5.
        if (zoomValue <= 0) {
            zoomValue = (float) 20.5;
        }
        // Removing the pending message before re-sending restarts the delay, so message 1 fires
        // blockDurationMs after the most recent zoom.
        ClickGuard.getInstance().handler.removeMessages(1);
        ClickGuard.getInstance().handler.sendEmptyMessageDelayed(1, ClickGuard.blockDurationMs);
        ClickGuard.isClickBlocked = true;
        //地图缩放比例
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(zoomValue);
        // Applied at once, without animation.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void startLocation(MLatLng truckLocation, MLatLng endLocation, long currTaskId, String poiDisplay, ReceiptInfo receiptInfo) {
        try {
            SDKLog.sdk_log_e("开始导航：curTaskId -> " + currTaskId + ", poiDisplay->" + poiDisplay);
            if (truckLocation != null)
                SDKLog.sdk_log_e("开始导航：startLocation：" + truckLocation.toString());
            if (endLocation != null)
                SDKLog.sdk_log_e("开始导航：endLocation：" + endLocation.toString());
            if (receiptInfo != null) {
                SDKLog.sdk_log_e("开始导航：receiptInfo：" + receiptInfo.toString());
            }
            boolean isUnusualRouteWithSameEndPoint;
            // Decides from the planned path whether to start navigation. With at least two points
            // whose first and last lie in the same gate range, the route is reset to the last
            // point and NaviService is stopped, both only when a UI view model exists; navigation
            // is not started.
            List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> originList = RoutePlanSubjectImp.getInstance().getOriginPathList();
            //如果起点与终点在同一个卡口范围内
            if (originList != null && originList.size() > 1
                    && MapUtils.isInSameGateRange(originList.get(0).getMLatLng().getLatLng(),
                    originList.get(originList.size() - 1).getMLatLng().getLatLng())) {
                SDKLog.sdk_log_e("排查问题：起点与终点在同一个卡口");
                if (SDKVariableManager.getInstance().getUiViewModel() != null) {
                    PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList middleEndPoint
                            = originList.get(originList.size() - 1);
                    SDKVariableManager.getInstance().getUiViewModel().resetRouteAndDraw(middleEndPoint.getMLatLng().getLatLng());
                    SDKLog.sdk_log_i("起点终点在同一个卡口围栏里面，调用stopService");
                    NaviService.stopService();
                }
            } else {
                // Starts false and is set only by the distance checks in the same-box-area branch.
                isUnusualRouteWithSameEndPoint = false;
                if (receiptInfo != null) {
                    ReceiptInfo.TaskInfo taskInfo = receiptInfo.getCurrTask(currTaskId);
                    if (taskInfo != null) {
                        //上次导航的箱区号，用于判断本次导航是否更换了箱区
                        String lastBoxAreaNo = RouteState.getInstance().getBoxAreaNo();
                        // On the first navigation there is no stored box area, so the task's
                        // position value is stored and the checks below are skipped.
                        if (lastBoxAreaNo == null || lastBoxAreaNo.isEmpty()) {
                            RouteState.getInstance().setBoxAreaNo(taskInfo.getPosition());
                        } else {
                            String curBoxAreaNo = taskInfo.getBoxAreaNo();
                            // An empty box area on the current task leaves the stored value and
                            // skips the checks.
                            if (curBoxAreaNo != null && !curBoxAreaNo.isEmpty()) {
                                RouteState.getInstance().setBoxAreaNo(curBoxAreaNo);
                                // A changed box area is stored and logged, and navigation starts
                                // normally.
                                if (!lastBoxAreaNo.equalsIgnoreCase(curBoxAreaNo)) {
                                    SDKLog.sdk_log_e("排查问题：上次导航的箱区号和本次导航的箱区号不一致，上次导航的箱区号：" + lastBoxAreaNo + ", 本次导航的箱区号：" + curBoxAreaNo);
                                } else {
                                    // Same box area as last time: a straight-line distance or path
                                    // length of -1 marks the route unusual.
                                    double mDis = RouteDeviationUtil.getStraightDistance(originList);
                                    double mDisSum = RouteDeviationUtil.getPathLength(originList);
                                    if (mDis == -1 || mDisSum == -1) {
                                        SDKLog.sdk_log_e("排查问题：路径规划总距离-1 或者 直线距离-1 结束");
                                        isUnusualRouteWithSameEndPoint = true;
                                    } else {
                                        SDKLog.sdk_log_e("排查问题：路径规划总距离:" + mDisSum + "米，起点与终点的直线近距离：" + mDis);
                                        int oral = AppConfig.terminateRouteOnPathLessDistance;
                                        // Otherwise unusual when the straight distance is at most
                                        // the configured threshold while the path is over 500 m;
                                        // with a threshold of 100, straight 80 m and path 650 m is
                                        // unusual, but path 400 m starts normally.
                                        if (originList != null && !originList.isEmpty() && mDis <= oral && mDisSum > 500) {
                                            SDKLog.sdk_log_e("排查问题：起点与终点的距离小于" + oral + "米");
                                            isUnusualRouteWithSameEndPoint = true;
                                        }
                                    }
                                    // An unusual route is reset to its last point and the method
                                    // returns before any navigation view or service is touched.
                                    if (isUnusualRouteWithSameEndPoint) {
                                        if (SDKVariableManager.getInstance().getUiViewModel() != null) {
                                            PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList endNode
                                                    = originList.get(originList.size() - 1);
                                            SDKVariableManager.getInstance().getUiViewModel().resetRouteAndDraw(endNode.getMLatLng().getLatLng());
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Navigation views, off-route flag, mileage reset and location restart all depend
                // on a UI view model being present.
                if (SDKVariableManager.getInstance().getUiViewModel() != null) {
                    SDKVariableManager.getInstance().getUiViewModel().showNaviViews();

                    // 开始导航
                    SDKVariableManager.getInstance().setOffRoute(true);
                    MileageTracker.getInstance().reset();

                    NaviService.restartLocation(false);
                }

                // The car marker is flagged animating and the route bounds shown even without a
                // view model; a task on the map view clears the flag 3 s later.
                CarMarkerController.getInstance().setAnimating(true);
                CarMarkerController.getInstance().showRouteBounds();
                MapInit.getInstance().getMapView().postDelayed(() -> {
                    // 定时解除
                    CarMarkerController.getInstance().setAnimating(false);
                }, 3000);
            }
        } catch (Exception e) {
            // Any exception anywhere in the decision is logged and swallowed, so the caller sees
            // no error.
            SDKLog.sdk_log_e("排查问题：StartLocation失败：" + e.getMessage());
        }
    }

    @Override
    public void stopForegroundService() {
        SDKLog.sdk_log_i("APP调用了stopForegroundService，调用stopService");
        // Stops NaviService on behalf of the host app.
        NaviService.stopService();
    }

    @Override
    public void truckToLocation() {
        // Finishes navigation with true and no listener, so the caller receives no result.
        SDKVariableManager.getInstance().finishNavigation(true, null);
    }

    @Override
    public void updateReceiptInfo(MLatLng truckLocation, MLatLng endLocation, long currTaskId, String poiDisplay, ReceiptInfo receiptInfo) throws Exception {
        // Nodes change only when both points are given; task id, receipt and destination are
        // always overwritten, even with null, and no plan is requested.
        if (truckLocation != null && endLocation != null) {
            PlanNode startNode = PlanNode.withLocation(new LatLng(truckLocation.getLat(), truckLocation.getLng()));
            PlanNode endNode = PlanNode.withLocation(new LatLng(endLocation.getLat(), endLocation.getLng()));
            RouteState.getInstance().setStartNode(startNode);
            RouteState.getInstance().setEndNode(endNode);
        }
        RouteState.getInstance().setLastUpdateTime(currTaskId);
        RouteState.getInstance().setReceiptInfo(receiptInfo);
        RouteState.getInstance().setDestination(poiDisplay);
    }

    @Override
    public void truckToLocation(SmartTruckExceptionRecordImportData data) {
        // Null data is ignored. Navigation is finished only when the report succeeds; failure and
        // error are silent.
        if (data == null) {
            return;
        }
        NavigationReporter.getInstance().reportExceptionRecord(data, new RequestCallback<BaseResp>() {
            @Override
            public void onStart(Disposable cancelTask) {

            }

            @Override
            public void onSuccess(BaseResp successResult, String code, String msg) {
                SDKVariableManager.getInstance().finishNavigation(true, null);
            }

            @Override
            public void onFailure(BaseResp failureResult) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 清空自定义添加的地图覆盖物
     *
     */
    @Override
    public void removeOverLays() {
        BaiduMap baiduMap = MapInit.getInstance().getBaiduMap();
        // Nothing happens if MapInit has no map or nothing is tracked.
        if (baiduMap != null && !customAddedOverlays.isEmpty()) {
            List<Overlay> overlaysPoi = new ArrayList<>();
            Iterator<String> iterator = customAddedOverlays.keySet().iterator();
            // Keys are gathered during iteration and removed afterwards, so the map is never
            // changed while its key iterator is in use. Keys whose overlay is null are removed
            // too.
            List<String> tempIds = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Overlay overlay = customAddedOverlays.get(key);
                tempIds.add(key);
                if (overlay != null) {
                    overlaysPoi.add(overlay);
                }
            }
            baiduMap.removeOverLays(overlaysPoi);
            for (String key : tempIds) {
                customAddedOverlays.remove(key);
            }
        }
    }

    @Override
    public void truckToLocation(SmartTruckExceptionRecordImportData data, FinishNavigationListener mListener) {
        // Like the one-argument version, but a server failure passes its code and message to the
        // listener and a throwable passes an empty code with a message from ErrorMessages.
        if (data == null) {
            return;
        }
        NavigationReporter.getInstance().reportExceptionRecord(data, new RequestCallback<BaseResp>() {
            @Override
            public void onStart(Disposable cancelTask) {

            }

            @Override
            public void onSuccess(BaseResp successResult, String code, String msg) {
                // On success the listener is handed to finishNavigation, which reports the result
                // itself.
                SDKVariableManager.getInstance().finishNavigation(true, mListener);
            }

            @Override
            public void onFailure(BaseResp failureResult) {
                if (mListener != null) {
                    mListener.finishNavigationResult(false, failureResult.getResultCode(), failureResult.getResultMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mListener != null) {
                    String message = ErrorMessages.getErrorMessage(throwable);
                    mListener.finishNavigationResult(false, "", message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void drawPoiPoint(MLatLng point, int icon, MarkerOptions option) {
        try {
            if (point == null) {
                SDKLog.sdk_log_i("drawPoiPoint : mPoint 为空，请检查。");
                return;
            }
            if (option == null) {
                SDKLog.sdk_log_i("drawPoiPoint : options 为空，请检查。");
                return;
            }
            //设置一个高z-index值
            option.zIndex(9);
            //自定义标记点
            Overlay markerOverlay = mBaiduMap.addOverlay(option);
            // Tracked under the same key scheme, so removeOverLaysByLocation and removeOverLays
            // remove it too; exceptions are logged under drawPoiPointB.
            customAddedOverlays.put(point.toString(), markerOverlay);
        } catch (Exception e) {
            SDKLog.sdk_log_i("drawPoiPointB : " + e.getMessage());
        }
    }

    @Override
    public void drawAoi(final int strokeWidth, final int strokeColor, final int fillAlpha) {

        // Draws one fixed five-vertex polygon. The arguments are the stroke width, the stroke's
        // green component and the fill alpha: (10, 180, 100) reproduces the defaults of the
        // list-based drawAoi.
        LatLng pt1 = new LatLng(29.934907, 121.875394);
        LatLng pt2 = new LatLng(29.936190, 121.870237);
        LatLng pt3 = new LatLng(29.934468, 121.866590);
        LatLng pt4 = new LatLng(29.931526, 121.865458);
        LatLng pt5 = new LatLng(29.929961, 121.864829);
        List<LatLng> pts = new ArrayList<>();
        pts.add(pt1);
        pts.add(pt2);
        pts.add(pt3);
        pts.add(pt4);
        pts.add(pt5);
        PolygonOptions ooPolygon = new PolygonOptions()
                .points(pts)
                .stroke(new Stroke(strokeWidth, Color.argb(255, 0, strokeColor, 0)))
                .fillColor(Color.argb(fillAlpha, 255, 255, 0));
        BaiduMap mapBaiduMap = MapInit.getInstance().getBaiduMap();
        // Drawn on MapInit's map with the default z-index, and the overlay is not returned or
        // tracked.
        mapBaiduMap.addOverlay(ooPolygon);
    }

    /**
     * Returns the interface type, so callers reach this class only through SdkInterfaceFunction.
     */
    public static SdkInterfaceFunction getInstance() {
        return INSTANCE;
    }

    /**
     * 与路径规划有关的模块
     *
     * @return RoutePlanSubjectImp
     */
    @Override
    public RoutePlanSubjectImp getRoutePlanManager() {
        // Each of these getters returns that module's own shared instance; nothing is created or
        // cached here.
        return RoutePlanSubjectImp.getInstance();
    }

    /**
     * 实时数据计算
     *
     * @return SetRealtimeComputeObserver
     */
    @Override
    public SetRealtimeComputeObserver getRealtimeComputedImp() {
        return SetRealtimeComputeObserver.getInstance();
    }

    /**
     * 获取定位以及地址信息
     *
     * @return LocationSubjectImp
     */
    @Override
    public LocationSubjectImp getLocationManager() {
        return LocationSubjectImp.getInstance();
    }

    /**
     * 获取手机 GPS 模块
     *
     * @return MobileGpsImp
     */
    @Override
    public MobileGpsImp getMobileGPSImp() {
        return MobileGpsImp.getInstance();
    }

    /**
     * 设置地图是否可以拖动，当前不做处理
     *
     * @param allow true
     */
    @Override
    public void setIsAllowMoveMap(boolean allow) {
    }

    /**
     * 地图是否可以移动
     *
     * @return 始终为 true
     */
    @Override
    public boolean getIsAllowMoveMap() {
        // Always true, and setIsAllowMoveMap ignores its argument, so the value never changes.
        return true;
    }

    @Override
    public void setLoadPrivateMapL(PrivateCallback privateCallback) {
        // Only stores the callback; nothing is loaded.
        this.privateCallback = privateCallback;
    }

    @Override
    public PrivateCallback getPrivateCallback() {
        return privateCallback;
    }

    @Override
    public void setMapFollowing(boolean isFollow) {
        // Map following is driven entirely by ClickGuard's isEnabled flag.
        ClickGuard.getInstance().isEnabled = isFollow;
    }

    @Override
    public void setTestFlag(boolean integer) {
        // Passed straight to SDKVariableManager.
        SDKVariableManager.getInstance().setTestFlag(integer);
    }

    /**
     * 获取距离
     *
     * @param from 起点
     * @param to   终点
     * @return 距离
     */
    @Override
    public double getDistance(MLatLng from, MLatLng to) {
        // Exactly one null point gives 0; otherwise both points, even two nulls, are passed to
        // MapUtils.
        if (from == null ^ to == null) {
            //仅有一个为空
            return 0;
        }
        return MapUtils.getDistance(from, to);
    }

    @Override
    public void setGaoDeGpsData(GaoDeGpsData gaoDeGpsData) {
        // Hands the external GPS data to the provider's shared instance.
        GaoDeGpsProvider.getInstance().setGpsData(gaoDeGpsData);
    }

    @Override
    public void uploadLogFiles(UploadListener stateText) {
        // Each call creates and starts a new upload task reporting to the given listener.
        LogUploadTask logUploadTask = new LogUploadTask(stateText);
        logUploadTask.start();
    }

    @Override
    public void setTruckNo(String truckNumber) {
        // Persists the truck number using the application context.
        unnamed.PrefsStore.saveTruckNo(Utils.getApp(), truckNumber);
    }

    @Override
    public float getZoomValue() {
        // Reads the current zoom from MapInit's map, not mBaiduMap.
        return MapInit.getInstance().getBaiduMap().getMapStatus().zoom;
    }

    //使用语音包
    @Override
    public void useVoicePack(String packName, OnUseVoicePackListener listener) {
        // Delegates to TTSHelper, which reports to the listener.
        TTSHelper.useVoicePack(packName, listener);
    }

    /**
     * Body is empty; no overlay, service or listener is released here.
     */
    @Override
    public void destroy() {
    }

    /**
     * 城市 POI 搜索，当前不做处理
     *
     * @param input          input
     * @param onSearchPoiDto onSearchPoiDto
     */
    @Override
    public void cityPoiSearch(String input, String onSearchPoiDto) {

    }


}
