/*
 * Sends the vehicle's navigation events, locations, path-planning, POI and configuration requests
 * through one shared singleton, whose request method pairs each repository call with a
 * RequestCallback. reportNavigationEvent is the stateful part. lastEventTimes throttles each event
 * code to one report per second. SDKVariableManager's navigating flag, which this method sets for
 * A2 and any response clears, stops reports while it is set. A listener saved during that time
 * receives the A2 outcome. Failed event reports retry themselves recursively up to maxRetryCount.
 * requestPathPlan builds its PathPlanPm through fillPathPlanBase, fillVehicleInfo and
 * fillTaskInfo. requestToken runs its calls synchronously.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.ReceiptInfo;
import com.map.sdk.map_lib.model.http.base.BaseHttpManager;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.model.http.base.DictionaryBean;
import com.map.sdk.map_lib.model.http.base.DistanceConfigBean;
import com.map.sdk.map_lib.model.http.base.GateRangeRequestBean;
import com.map.sdk.map_lib.model.http.base.GateRangeResponseBean;
import com.map.sdk.map_lib.model.http.base.LocationUpdateInfo;
import com.map.sdk.map_lib.model.http.base.NavigationCallbackResp;
import com.map.sdk.map_lib.model.http.base.PathPlanPm;
import com.map.sdk.map_lib.model.http.base.RequestAppConfig;
import com.map.sdk.map_lib.model.http.base.SmartTruckExceptionRecordImportData;
import com.map.sdk.map_lib.model.http.base.TokenResponseBean;
import com.map.sdk.map_lib.model.http.base.TruckPoiBean;
import com.map.sdk.map_lib.model.http.base.VoicePacksRequestBean;
import com.map.sdk.map_lib.model.http.base.VoicePacksResponseBean;
import com.map.sdk.map_lib.model.http.base.WharfRangeRequestBean;
import com.map.sdk.map_lib.model.http.base.WharfRangeResponseBean;
import com.map.sdk.map_lib.model.http.resp.RepostLocationResult;
import com.map.sdk.map_lib.sdkinterface.FinishNavigationListener;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanManager;
import com.map.sdk.map_lib.utils.ErrorMessages2;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteState;
import com.map.sdk.map_lib.utils.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

public class NavigationReporter extends BaseHttpManager {
    /**
     * JSON UTF-8 content type for the request bodies this class builds from JSONObject or
     * JsonUtils output.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    // 记录各事件上报时间戳（用于频率控制）
    public final Map<String, Long> lastEventTimes = new HashMap<>();
    /**
     * Retries stop once count reaches this value. With 3, one event makes at most four requests
     * (count 0, 1, 2 and 3).
     */
    public int maxRetryCount = 3; // 最大重试次数
    /**
     * Listener stored by an A2 call made while navigating. It receives the outcome of an A2 report
     * that has no listener of its own, and is then set back to null.
     */
    public FinishNavigationListener navigationListener;

    public NavigationReporter() {
        super();
    }

    /**
     * 单例持有者（线程安全）
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which the JVM does once under its
         * class-initialisation lock, so getInstance always returns this one object.
         */
        public static final NavigationReporter INSTANCE = new NavigationReporter();

        public static NavigationReporter get() {
            return INSTANCE;
        }
    }

    public static NavigationReporter getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Begins a fresh report at retry count 0, with no pass-point data and no listener.
     */
    public void startNavigation(String opType, String msg, LatLng latLng, String reportType) {
        reportNavigationEvent(0, opType, msg, latLng, reportType, null, null, null);
    }

    /**
     * Same as startNavigation, but the listener receives the final success or failure of the
     * report.
     */
    public void startNavigationWithListener(String opType, String msg, LatLng latLng, String reportType, FinishNavigationListener listener) {
        reportNavigationEvent(0, opType, msg, latLng, reportType, null, null, listener);
    }


    /**
     * 获取车辆 token
     *
     * @return token信息，请求失败返回null
     */
    public TokenResponseBean requestToken(String sign) {
        // Makes up to three attempts. A non-200 status or an exception moves on to the next
        // attempt, and null is returned after the third attempt fails. Each execute() blocks the
        // calling thread until its response arrives.
        for (int i = 0; i < 3; i++) { // 最大重试2次
            try {
                // The call uses the singleton's apiService rather than this instance's, and sends
                // the app signature computed for the running package.
                Response<TokenResponseBean> response = getInstance().apiService
                        .getToken("client_credentials", sign, "CLIENT_SECRET_PLACEHOLDER", "otk", SignUtils.getAppSignature(com.blankj.utilcode.util.Utils.getApp(), com.blankj.utilcode.util.Utils.getApp().getPackageName()), "android")
                        .execute();

                if (response.code() == 200) {
                    return response.body();
                }
            } catch (Exception e) {
                SDKLog.sdk_log_i("请求token时发生异常：" + e.getMessage());
            }
        }
        return null;
    }

    public static void postTruckPoi(String truckNo, String sourceCode, String poiType, MLatLng location, ReceiptInfo receiptInfo, RequestCallback<TruckPoiBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("truckNo", truckNo); // 车牌号
            jsonObject.put("sourceCode", sourceCode);//场站代码
            jsonObject.put("poiType", poiType); //POI类型
            // gateNo is sent only when the receipt exists and its gate number is non-blank.
            if (receiptInfo != null && receiptInfo.getGateNo() != null && !receiptInfo.getGateNo().trim().isEmpty()) {
                jsonObject.put("gateNo", receiptInfo.getGateNo()); //选填
            }
            // Location is sent as "longitude,latitude". With no explicit location, the current fix
            // is used when MapUtils.isInvalidLocation returns true for it; otherwise an empty
            // string is sent.
            String latLng = "";
            if (location != null) {
                latLng = location.getLng() + "," + location.getLat();
            } else {
                BDLocation bdLocation = SdkFunctionImp.getInstance().getLocationManager().getLocation();
                if (bdLocation != null && MapUtils.isInvalidLocation(bdLocation)) {
                    latLng = bdLocation.getLongitude() + "," + bdLocation.getLatitude();
                }
            }
            jsonObject.put("location", latLng); // 定位位置-经度,纬度
            RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());
            getInstance().request(callback, getInstance().getRepository().queryTruckPoi(requestBody));

        } catch (Exception e) {
            // Exceptions while building or sending are only printed, so the callback is not
            // invoked from here.
            e.printStackTrace();
        }
    }

    /**
     * 上报导航事件（带频率控制和重试机制），失败时重试次数+1再次调用本方法，直到请求成功或达到最大重试次数
     *
     * @param count  当前重试次数
     * @param opType 操作类型（事件编码）
     * @param msg    事件原因
     * @param latLng 当前经纬度
     */
    public void reportNavigationEvent(int count, String opType, String msg, LatLng latLng, String reportType, String multiEndPointTaskIds, String multiEndPointOutGateTypes, FinishNavigationListener navigationListener) {
        //判断该事件是否在频率控制时间内
        Long lastEventTime = lastEventTimes.get(opType);
        // 导航状态下不上报，仅保存A2事件的监听器
        if (SDKVariableManager.getInstance().isNavigating()) {
            // While navigating, nothing is sent. An A2 call only stores its listener, so the
            // in-flight report can hand its outcome to it. Listeners passed with other event codes
            // are dropped.
            if (navigationListener != null && "A2".equals(opType)) {
                this.navigationListener=navigationListener;
            }
            return;
        }
        // 频率控制：1秒内同事件仅上报1次
        if (lastEventTime != null) {
            // Example: an event reported at t = 5000 ms and again at t = 5600 ms is dropped (600 <
            // 1000), while a report at t = 6000 ms goes through.
            if (System.currentTimeMillis() - lastEventTime < 1000) {
                String title = "事件上报太频繁（" + opType + "）";
                SDKLog.sdk_log_e(title);
                return;
            }
        }
        NavigationCallbackResp navigationCallbackResp = new NavigationCallbackResp();
        // A2 captures the current mileage and sets the navigating flag, which blocks further
        // reports until a callback clears it.
        if ("A2".equals(opType)) {
            navigationCallbackResp.setMileage(MileageTracker.getInstance().getMileage());
            SDKVariableManager.getInstance().setNavigating(true);
        }
        //记录当前事件时间
        lastEventTimes.put(opType, System.currentTimeMillis());
        //设置任务等状态信息
        ReceiptInfo receiptInfo = RouteState.getInstance().getReceiptInfo();
        // The current task is looked up by passing RouteState's last update time. A null receipt
        // leaves taskInfo null.
        ReceiptInfo.TaskInfo taskInfo = null;
        if (receiptInfo != null) {
            taskInfo = receiptInfo.getCurrTask(RouteState.getInstance().getLastUpdateTime());
        }
        if (receiptInfo != null) {
            navigationCallbackResp.setTruckNo(receiptInfo.getTruckNo());
            navigationCallbackResp.setTruckLicense(receiptInfo.getTruckLicense());
            navigationCallbackResp.setTerTermcd(receiptInfo.getSourceCode());
            navigationCallbackResp.setId(receiptInfo.getId());
        } else {
            // 车牌兜底
            String lc = AppConfig.getTruckLicense();
            // Without a receipt, the configured truck license fills both truckNo and truckLicense,
            // but only when it is non-empty.
            if (lc != null && !lc.isEmpty()) {
                navigationCallbackResp.setTruckLicense(lc);
                navigationCallbackResp.setTruckNo(lc);
            }
        }
        if (taskInfo != null) {
            // 设置任务信息
            navigationCallbackResp.setTaskId(taskInfo.getTaskId());
        } else {
            // With no current task, the getCityCode value is parsed as the task id. A null or
            // non-numeric value throws, is printed, and leaves the task id unset.
            String taskIdStr = SDKVariableManager.getInstance().getCityCode();
            try {
                long taskId = Long.parseLong(taskIdStr);
                navigationCallbackResp.setTaskId(taskId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //3设置事件数据
        navigationCallbackResp.setEventCode(opType);
        //4事件原因
        navigationCallbackResp.setEndMethod(msg);
        //设置事件备注
        navigationCallbackResp.setRemark(reportType);
        //5设置经纬度
        String latLngNew = "";
        if (latLng != null) {
            // Coordinate puts longitude first, e.g. "121.5,29.8". With a null latLng it stays
            // unset.
            latLngNew = latLng.longitude + "," + latLng.latitude;
            navigationCallbackResp.setCoordinate(latLngNew);
        }
        //设置当前时间戳
        navigationCallbackResp.setCurtime(System.currentTimeMillis() + "");
        //设置选中的经过地址
        navigationCallbackResp.setPassPoints(multiEndPointTaskIds);
        //设置实际经过地址
        navigationCallbackResp.setPassPointsReal(multiEndPointOutGateTypes);

        // Result routing: a listener passed in always gets the final outcome. Otherwise only an A2
        // report hands it to the saved navigationListener, which is then cleared so that it
        // receives one result.
        RequestCallback<BaseResp> callback = new RequestCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp node, String token, String msg) {
                // 处理成功响应
                if (navigationListener != null) {
                    navigationListener.finishNavigationResult(true, node.getResultCode(), node.getResultMsg());
                } else if (NavigationReporter.this.navigationListener != null && "A2".equals(opType)) {
                    NavigationReporter.this.navigationListener.finishNavigationResult(true, node.getResultCode(), node.getResultMsg());
                    NavigationReporter.this.navigationListener = null;
                }
                // Every response clears the navigating flag, including responses to non-A2 events.
                SDKVariableManager.getInstance().setNavigating(false);
            }

            @Override
            public void onFailure(BaseResp node) {
                // The flag is cleared before retrying; an A2 retry sets it again on re-entry.
                SDKVariableManager.getInstance().setNavigating(false);
                // 处理操作失败
                if (count < maxRetryCount) {
                    // Resetting the time to 0 lets the recursive retry pass the one-second
                    // throttle immediately.
                    lastEventTimes.put(opType, 0L);
                    reportNavigationEvent(count + 1, opType, msg, latLng, reportType, multiEndPointTaskIds, multiEndPointOutGateTypes, navigationListener);
                }
                // Only the final attempt, where count equals maxRetryCount, reports failure.
                // Earlier failures only trigger the next retry.
                if (count == maxRetryCount) {
                    if (navigationListener == null) {
                        // 向保存的listener发送失败信息
                        if (NavigationReporter.this.navigationListener != null && "A2".equals(opType)) {
                            NavigationReporter.this.navigationListener.finishNavigationResult(false, node.getResultCode(), node.getResultMsg());
                            NavigationReporter.this.navigationListener = null;
                        }
                    } else {
                        navigationListener.finishNavigationResult(false, node.getResultCode(), node.getResultMsg());
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable task) {
            }

            @Override
            public void onError(Throwable throwable) {
                SDKVariableManager.getInstance().setNavigating(false);
                // 处理请求错误
                if (count < maxRetryCount) {
                    lastEventTimes.put(opType, 0L);
                    Log.e("requestNavigationNode", "重试次数:" + (count + 1));
                    reportNavigationEvent(count + 1, opType, msg, latLng, reportType, multiEndPointTaskIds, multiEndPointOutGateTypes, navigationListener);
                }
                if (count == maxRetryCount) {
                    // The error text comes from ErrorMessages2 and the result code is empty,
                    // whereas onFailure passes the server's own code and message.
                    String errorMsg = ErrorMessages2.getErrorMessage(throwable);
                    if (navigationListener == null) {
                        // 向保存的listener发送失败信息
                        if (NavigationReporter.this.navigationListener != null && "A2".equals(opType)) {
                            Log.e("requestNavigationNode", "finishNavigationlistener 进行上报");
                            NavigationReporter.this.navigationListener.finishNavigationResult(false, "", errorMsg);
                            NavigationReporter.this.navigationListener = null;
                        }
                    } else {
                        navigationListener.finishNavigationResult(false, "", errorMsg);
                        Log.e("requestNavigationNode", "listener 进行上报");
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        };


        // Sent through the singleton's request method; the callback above handles every outcome,
        // including retries.
        getInstance().request(callback, getInstance().getRepository().navigationCallback(navigationCallbackResp));

    }

    /**
     * 上报车辆轨迹信息
     *
     * @param locationUpdateInfo 信息参数bean
     * @param callback           回调函数
     */
    public void reportLocation(LocationUpdateInfo locationUpdateInfo, RequestCallback<RepostLocationResult> callback) {
        try {
            // Exceptions raised while creating the call are printed, and the callback is not
            // notified.
            getInstance().request(callback, getInstance().getRepository().reportLocation(locationUpdateInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取路线规划数据
     *
     * @param bdLocation 定位服务结果
     * @param callback   回调函数
     */
    public void requestPathPlan(BDLocation bdLocation, RequestCallback<PathDt> callback) {
        try {
            PathPlanPm pathPlanPm = new PathPlanPm();
            // 设置 testFlag
            if (SDKVariableManager.getInstance().isGateRangeReady()) {
                // testFlag is true only when the gate range is ready and RoutePlanManager holds at
                // least one path point; in every other case false is sent.
                if (RoutePlanManager.getInstance().getAllPathPoints().isEmpty()) {
                    pathPlanPm.setTestFlag(false);
                } else {
                    pathPlanPm.setTestFlag(SDKVariableManager.getInstance().isGateRangeReady());
                }
            } else {
                pathPlanPm.setTestFlag(false);
            }
            SDKLog.sdk_log_e("获取路径规划数据--》构建请求参数");
            //构建请求参数
            fillPathPlanBase(bdLocation, pathPlanPm);
            SDKLog.sdk_log_i(pathPlanPm.toString());
            SDKLog.sdk_log_e("获取路径规划数据--》调用接口");
            //2调用接口
            getInstance().request(callback, getInstance().getRepository().requestPathPlan(pathPlanPm));
        } catch (Exception e) {
            SDKLog.sdk_log_e("获取路径规划数据--》发生异常：" + Log.getStackTraceString(e));
            // Any exception while building or sending reaches the caller's callback as onError,
            // with the original message appended in parentheses.
            callback.onError(new Exception("请求路径规划失败，请联系管理员\n(" + e.getMessage() + ")"));
        }
    }

    /**
     * 填充请求数据
     */
    public final void fillPathPlanBase(BDLocation bdLocation, PathPlanPm pathPlanPm) {

        ReceiptInfo receiptInfo = RouteState.getInstance().getReceiptInfo();

        // 请求规划的时间戳
        pathPlanPm.setSmartStartTime(String.valueOf(System.currentTimeMillis()));

        // 目的地
        String destination = RouteState.getInstance().getDestination();
        // poiDisplay is set only for a non-empty destination.
        if (!TextUtils.isEmpty(destination)) {
            pathPlanPm.setPoiDisplay(destination);
        }

        // 当前任务Id
        pathPlanPm.setCurTaskId(String.valueOf(RouteState.getInstance().getLastUpdateTime()));

        // 车辆当前位置
        if (bdLocation != null) {
            // Start location is the given fix as "longitude,latitude"; a null fix leaves it unset.
            pathPlanPm.setStartLocation(bdLocation.getLongitude() + "," + bdLocation.getLatitude()); // 车辆定位
        }

        if (receiptInfo != null) {
            // 车辆信息
            fillVehicleInfo(receiptInfo, pathPlanPm);
            // 任务信息
            if (RouteState.getInstance().getLastUpdateTime() == 0) {
                // A last update time of 0 takes the end location from the end node. A positive
                // value fills task information instead, and a negative value does neither.
                PlanNode endPoint = RouteState.getInstance().getEndNode();
                if (endPoint != null) {
                    pathPlanPm.setEndLocation(endPoint.getLocation().longitude + "," + endPoint.getLocation().latitude);
                }
            } else {
                if (RouteState.getInstance().getLastUpdateTime() > 0) {
                    fillTaskInfo(receiptInfo, pathPlanPm);
                }
            }
            //票据的信息
            pathPlanPm.setPrintTime(receiptInfo.getPrintTime());

        } else {// 无任务导致receiptInfo为空的情况
            // With no receipt, only the end node, if present, sets the end location; no vehicle or
            // task info is added.
            PlanNode endPoint = RouteState.getInstance().getEndNode();
            if (endPoint != null) {
                pathPlanPm.setEndLocation(endPoint.getLocation().longitude + "," + endPoint.getLocation().latitude);
            }

        }

    }

    /**
     * 填充车辆信息
     */
    public final void fillVehicleInfo(ReceiptInfo curReceiptInfo, PathPlanPm pathPlanPm) {
        ArrayList<PathPlanPm.SmartVehicleInfo> vehicleInfoList = new ArrayList<>();

        // Builds a single-entry vehicle list. Truck number and load state fall back to empty
        // strings when there is no receipt.
        PathPlanPm.SmartVehicleInfo vehicleInfo = new PathPlanPm.SmartVehicleInfo();
        String truckPrefix = (curReceiptInfo == null ? "" : curReceiptInfo.getTruckNo());
        vehicleInfo.setVehicleNo(truckPrefix);// 车牌

        PlanNode beginNode = RouteState.getInstance().getStartNode();

        // Position comes from the current fix when present, from the start node when not, and is
        // left unset when both are null.
        BDLocation bdLocation = SdkFunctionImp.getInstance().getLocationManager().getLocation();
        if (bdLocation != null) { // 车辆当前定位
            if (SDKVariableManager.getInstance().isGateRangeReady()) {

                // When the gate range is ready, the fix is used only inside
                // MapUtils.presetPolygon. Outside it, a fixed default position is sent with no
                // direction, speed or location ID. LatLng takes latitude first, while the sent
                // string puts longitude first.
                boolean isPointInPolygon = MapUtils.isPointInPolygonSdk(MapUtils.presetPolygon, new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                if (isPointInPolygon) {
                    vehicleInfo.setVehiclePosition(bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                    float mapScale = SDKVariableManager.getInstance().getMapScale();
                    // A mapScale of 0 or 360 falls back to the fix's own direction; any other
                    // mapScale value is sent as the direction.
                    if (mapScale == 0f || mapScale == 360) {
                        vehicleInfo.setVehicleDirection(String.valueOf(bdLocation.getDirection()));
                    } else {
                        vehicleInfo.setVehicleDirection(String.valueOf(mapScale));
                    }
                    vehicleInfo.setVehicleSpeed((double) bdLocation.getSpeed());
                    vehicleInfo.setLocationID(bdLocation.getLocationID());
                } else {
                    //写死一个默认位置
                    vehicleInfo.setVehiclePosition("122.0032047759676,29.77416635885362");
                }
            } else {
                // Without gate range data the fix is used as is, with the same direction rule as
                // the in-polygon case.
                vehicleInfo.setVehiclePosition(bdLocation.getLongitude() + "," + bdLocation.getLatitude());
                float mapScale = SDKVariableManager.getInstance().getMapScale();
                if (mapScale == 0f || mapScale == 360) {
                    vehicleInfo.setVehicleDirection(String.valueOf(bdLocation.getDirection()));
                } else {
                    vehicleInfo.setVehicleDirection(String.valueOf(mapScale));
                }
                vehicleInfo.setVehicleSpeed((double) bdLocation.getSpeed());
                vehicleInfo.setLocationID(bdLocation.getLocationID());
            }
        } else if (beginNode != null) {// 定位结果为空，则位置为起点
            // The start node is used only when there is no fix at all.
            vehicleInfo.setVehiclePosition(beginNode.getLocation().longitude + "," + beginNode.getLocation().latitude);
        }

        String vehicleLoadState = curReceiptInfo == null ? "" : curReceiptInfo.getWeightUp();
        vehicleInfo.setVehicleLoadState(vehicleLoadState);// 车辆装载状态
        vehicleInfoList.add(vehicleInfo);

        pathPlanPm.setSmartVehicleInfoList(vehicleInfoList);
    }

    /**
     * 填充任务信息
     *
     * @param curReceiptInfo 当前单证信息
     * @param pathPlanPm     请求参数
     */
    public final void fillTaskInfo(ReceiptInfo curReceiptInfo, PathPlanPm pathPlanPm) {
        // 去除箱状态中的空格
        if (curReceiptInfo != null && curReceiptInfo.getTaskList() != null && !curReceiptInfo.getTaskList().isEmpty()) {
            // Spaces are stripped from each task's container status through its setter, so the
            // tasks later passed to setTaskList carry the cleaned value.
            for (ReceiptInfo.TaskInfo taskInfo : curReceiptInfo.getTaskList()) {
                if (!TextUtils.isEmpty((taskInfo.getCtnStatus()))) {
                    taskInfo.setCtnStatus(taskInfo.getCtnStatus().replace(" ", ""));
                }
            }
        }

        // From here curReceiptInfo is dereferenced directly; fillPathPlanBase calls this method
        // only with a non-null receipt.
        pathPlanPm.setSourceCode(curReceiptInfo.getSourceCode());// 任务对应的场站代码

        ArrayList<PathPlanPm.SmartVehicleTaskInfo> vehicleTaskInfoList = new ArrayList<>();
        PathPlanPm.SmartVehicleTaskInfo vehicleTaskInfo = new PathPlanPm.SmartVehicleTaskInfo();
        vehicleTaskInfo.setPortTitle(curReceiptInfo.getPortTitle());// 场站名称
        // id is copied only when present.
        if (curReceiptInfo.getId() != null) {
            vehicleTaskInfo.setId(curReceiptInfo.getId());
        }
        vehicleTaskInfo.setDriveName(curReceiptInfo.getDriverName());// 司机姓名
        vehicleTaskInfo.setDrivePhone(curReceiptInfo.getDriverPhone());//司机手机号
        vehicleTaskInfo.setLaneNo(curReceiptInfo.getLaneNo()); // 车道编号
        vehicleTaskInfo.setWeightUp(curReceiptInfo.getWeightUp()); // 重箱，空箱
        vehicleTaskInfo.setCustomMsg(curReceiptInfo.getCustomMsg());
        vehicleTaskInfo.setTruckLicense(curReceiptInfo.getTruckLicense()); // 车牌
        vehicleTaskInfo.setTruckNo(curReceiptInfo.getTruckNo());// 车牌
        vehicleTaskInfo.setGateNo(curReceiptInfo.getGateNo());
        vehicleTaskInfo.setTaskList(curReceiptInfo.getTaskList());// 单证任务列表
        vehicleTaskInfoList.add(vehicleTaskInfo);

        pathPlanPm.setSmartVehicleTaskInfoList(vehicleTaskInfoList);

    }

    /**
     * 记录异常事件
     *
     * @param data     请求参数
     * @param callback 回调函数
     */
    public void reportExceptionRecord(SmartTruckExceptionRecordImportData data, RequestCallback<BaseResp> callback) {
        try {
            // Exceptions raised while creating the call are printed, and the callback is not
            // notified.
            getInstance().request(callback, getInstance().getRepository().importExceptionRecord(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 大门栅栏
     */
    public void requestGateRange(RequestCallback<GateRangeResponseBean> callback) {
        GateRangeRequestBean requestBean = new GateRangeRequestBean();
        // Serialises a newly constructed request bean with JsonUtils; no fields are set on it
        // here.
        RequestBody requestBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(requestBean));
        // 发送请求
        getInstance().request(callback, getInstance().getRepository().getGateRange(requestBody));
    }

    /**
     * 获取字典配置信息
     */
    public void requestDictionary(RequestCallback<DictionaryBean> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed; the body is still built and sent with whatever was
            // put.
            jsonObject.put("parentScCode", "USE_LOCATION_TYPE_VEHICLE_NOS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonObject.toString());
        getInstance().request(callback, getInstance().getRepository().getDictionary(requestBody));
    }

    /**
     * 获取语音包配置信息
     */
    public void requestVoicePacks(RequestCallback<VoicePacksResponseBean> callback) {
        VoicePacksRequestBean requestBean = new VoicePacksRequestBean();
        RequestBody requestBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(requestBean));
        // 发送请求
        getInstance().request(callback, getInstance().getRepository().getVoicePacks(requestBody));
    }

    /**
     * 码头栅栏
     */
    public void requestWharfRange(RequestCallback<WharfRangeResponseBean> callback) {
        WharfRangeRequestBean requestBean = new WharfRangeRequestBean();
        RequestBody requestBody = RequestBody.create(jsonMediaType, JsonUtils.toJson(requestBean));
        // 发送请求
        getInstance().request(callback, getInstance().getRepository().getWharfRange(requestBody));
    }

    /**
     * 获取距离过滤配置
     */
    public void requestDistanceConfig(RequestCallback<DistanceConfigBean> callback) {
        // Config is requested with the key "APP_CONFIG" inside a RequestAppConfig object, instead
        // of a hand-built JSON body.
        RequestAppConfig requestBody = new RequestAppConfig("APP_CONFIG");

        getInstance().request(callback, getInstance().getRepository().getAppConfig(requestBody));
    }

    public ApiService getRepository() {
        // Returns the inherited apiService. The request methods reach it through getInstance(), so
        // they always use the singleton's service.
        return apiService;
    }
}
