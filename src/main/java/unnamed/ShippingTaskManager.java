/*
 * Tracks shipping orders through LocationOpenApi and reports their state to a Callback.
 * authenticate stores the context and callback, fills orderCache from the orders the SDK returns,
 * and starts a LocationHelper that keeps lastLocation current. loadTasks rebuilds taskList from
 * the backend, newest recordId first. It calls processQueue to register untracked tasks through
 * addTask, then queries the backend status of each cached order and reports start or stop through
 * the Callback, or resends it through checkOrderProgress. The start, stop, restart, pause and send
 * wrappers call the SDK and, on success, add entries to orderCache or remove them. authenticate
 * must run first, because the other methods read the context and callback it sets.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TaskModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

// 运单管理
public class ShippingTaskManager {
    /**
     * Null until authenticate runs; loadTasks, addTask and stopShipping read resource strings
     * through it.
     */
    public Context context;

    //委托车辆号牌
    public static String vehicleNumber = "";
    //委托人姓名
    public static String driverName = "";
    //应用包名
    public String packageName = "com.melvavio.nbport";
    //appKey
    public String appKey = "YOUR_APP_KEY";
    //公司码
    public String companyCode = "YOUR_ENTERPRISE_CODE";

    public String environment = "release"; //正式：release

    /**
     * Keyed by shipping note number. Each value holds the ShippingNoteInfo under "val" and, under
     * "timeStamp", the epoch milliseconds when the entry was created or last resent by
     * checkOrderProgress.
     */
    public Map<String, Map<String, Object>> orderCache = new HashMap<>();

    /**
     * When true, only taskList.get(0) is registered and kept reporting, and any other cached order
     * found with status A is stopped.
     */
    public boolean singleTaskMode = true;

    /**
     * Cleared at the start of loadTasks and refilled from its response, sorted by descending
     * recordId.
     */
    public List<TaskModel> taskList = new ArrayList<>();

    /**
     * Blocks processQueue from re-entering while an addTask request is outstanding. It is cleared
     * when onOrderAdded fires, when there is nothing to add, or when adding a task does not
     * complete.
     */
    public boolean isBusy = false;

    /**
     * Set by authenticate; every asynchronous listener in this class reports through it.
     */
    public Callback callback;

    /**
     * Created once, on the first successful authentication, so a repeated authentication does not
     * start a second location listener.
     */
    public LocationHelper locationHelper;
    /**
     * Null until the first location fix; checkOrderProgress skips its distance check until then.
     */
    public Location lastLocation;

    /**
     * The status checks in loadTasks and checkOrderProgress only report through onOrderStart and
     * onOrderStop; they never call startShipping or stopShipping themselves.
     */
    public interface Callback {
        void onAuthFailed(String errorCode, String errorMessage);

        void onTasksLoaded(List<ShippingNoteInfo> orderInfos);

        /**
         * hasLists is the boolean "data" field of the insert response, or false when that field is
         * absent or null.
         */
        void onOrderAdded(ShippingNoteInfo orderInfo, boolean hasLists);

        void onOrderStart(ShippingNoteInfo orderInfo);

        void onOrderStop(ShippingNoteInfo orderInfo);
    }

    /**
     * The context and callback are stored before the SDK call because its asynchronous listeners
     * and all later methods rely on them.
     */
    public void authenticate(Context context, Callback callback) {
        try {
            this.context = context;
            this.callback = callback;
            Log.i("SDK认证", "开始认证");
            LocationOpenApi.auth(context, packageName, appKey, companyCode, environment, new OnResultListener() {

                @Override
                public void onFailure(String code, String message) {
                    Log.e("SDK认证", "SDK认证失败【" + code + "】，【" + message + "】");
                    callback.onAuthFailed(code, message);
                }

                public void onSuccess(List<ShippingNoteInfo> results) {
                    Log.i("SDK认证", "认证成功");
                    try {
                        // The stored user JSON must contain "realname"; otherwise the exception is
                        // caught below and onTasksLoaded is never called.
                        JSONObject clpUser = new JSONObject(PrefsStore.getClpUser(context));
                        driverName = clpUser.getString("realname");
                        // Each "ZJ" becomes 浙 and hyphens are dropped, so "ZJ-B12345" becomes
                        // "浙B12345".
                        vehicleNumber = PrefsStore.getTruckLicense(context).replace("ZJ", "浙").replace("-", "");
                        // The cache is cleared before adding so it mirrors exactly the orders the
                        // SDK returned, each with a fresh timeStamp.
                        orderCache.clear();
                        addOrders(results);

                        if (locationHelper == null) {
                            locationHelper = new LocationHelper(context, 1.0F);
                            locationHelper.start(new LocationListener() {
                                @Override
                                public void onLocationChanged(Location currentLocation) {
                                    Log.i("获取到经纬度：", currentLocation.getLongitude() + "," + currentLocation.getLatitude());
                                    // 记录最新位置
                                    lastLocation = currentLocation;
                                }

                                @Override
                                public void onStatusChanged(String provider, int status, Bundle extras) {
                                }

                                @Override
                                public void onProviderEnabled(String provider) {
                                }

                                @Override
                                public void onProviderDisabled(String provider) {
                                }
                            });
                        }

                        // Called only after the cache and the location listener are set up.
                        callback.onTasksLoaded(results);
                    } catch (Exception e) {
                        Log.e("任务请求失败", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载任务
    public void loadTasks() {
        // taskList is cleared before the request is sent, so it stays empty until the response
        // arrives.
        try {
            //清空之前的任务
            taskList.clear();
            // The handler is bound to the main looper, so the response and all follow-up work
            // below run on the main thread.
            ApiRequests.selectTruckOrderLiftBackground(context, 1, "001", 100, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        JSONObject jsonObject = parseResponse(msg);
                        if (jsonObject != null) {
                            Log.i("任务请求成功", jsonObject.toString());
                            JSONObject data2 = jsonObject.getJSONObject("data");
                            JSONObject liftOrderList = data2.getJSONObject("liftOrderList");
                            // The "data" value is a JSON array string that fastjson parses into
                            // TaskModel objects; an empty string leaves taskList empty.
                            String dataStr = liftOrderList.getString("data");
                            if (StringUtils2.isNotEmpty(dataStr)) {
                                taskList.addAll(JSON.parseArray(dataStr, TaskModel.class));
                                //任务按recordId倒序
                                Collections.sort(taskList, new Comparator<TaskModel>() {
                                    // Returns -1 when o1 has the larger recordId, so recordIds 3,
                                    // 7, 5 sort to 7, 5, 3, and taskList.get(0) is the newest task
                                    // that singleTaskMode relies on.
                                    public int compare(TaskModel o1, TaskModel o2) {
                                        int result = o1.getRecordId()-o2.getRecordId();
                                        if(result>0){
                                            return -1;
                                        } else if(result<0){
                                            return 1;
                                        }
                                        return 0;
                                    }
                                });
                            }

                            // addTask completes asynchronously, so the status loop below sees only
                            // the orders that were already cached.
                            processQueue();

                            //检测任务状态，已关闭则调用stop
                            if (orderCache.size() > 0) {
                                // One status query is sent per cached order; the responses are
                                // handled independently and may arrive in any order.
                                for (Map.Entry<String, Map<String, Object>> entry : orderCache.entrySet()) {
                                    try {
                                        ShippingNoteInfo order = (ShippingNoteInfo) entry.getValue().get("val");

                                        JSONObject json = new JSONObject();
                                        JSONObject data = new JSONObject();
                                        json.put("data", data);
                                        data.put("orderId", order.getShippingNoteNumber());
                                        // The status is sent as the literal string "null" with
                                        // operation "query", while addTask uses "insert" and
                                        // stopShipping uses "update".
                                        data.put("status", "null");
                                        data.put("operationInfo", "query");

                                        String url = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/netListInfo";
                                        // The no-argument Handler binds to the current thread's
                                        // looper, which here is the main looper of the outer
                                        // handler.
                                        new VolleyRequester(context, json, url, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                try {
                                                    JSONObject jsonObject = parseResponse(msg);
                                                    if (jsonObject == null) {
                                                        return;
                                                    }
                                                    Log.i("任务状态请求成功", jsonObject.toString());
                                                    // A literal "null" status is only logged; a missing
                                                    // "data" key throws a JSONException, which the catch
                                                    // below handles.
                                                    if (jsonObject.getString("data") != null
                                                            && !"null".equalsIgnoreCase(jsonObject.getString("data"))) {
                                                        String status = jsonObject.getString("data");

                                                        //任务被关闭，调用stop程序
                                                        if (status.equalsIgnoreCase("C")) {
                                                            callback.onOrderStop(order);
                                                        }

                                                        // Status B stops the order while it still appears in
                                                        // taskList and starts it once it does not.
                                                        if (status.equalsIgnoreCase("B")) {
                                                            long count = taskList.stream().filter(p -> matchesOrderCount(order, p)).count();
                                                            if (count > 0) {
                                                                callback.onOrderStop(order);
                                                            } else {
                                                                callback.onOrderStart(order);
                                                            }
                                                        }

                                                        // Status A: a matching task keeps reporting, except
                                                        // in single-task mode, where an order that is not
                                                        // the first task is stopped. An order with no
                                                        // matching task goes to onOrderStart.
                                                        if (status.equalsIgnoreCase("A")) {
                                                            //任务正常，发送坐标
                                                            Optional<TaskModel> task = taskList.stream().filter(p -> matchesOrderFind(order, p)).findFirst();
                                                            if (task != null && task.isPresent()) {
                                                                if (singleTaskMode) {
                                                                    if (task.get().getEntrustOrderId().equalsIgnoreCase(taskList.get(0).getEntrustOrderId())) {
                                                                        checkOrderProgress(entry);
                                                                    } else {
                                                                        //停止该任务
                                                                        callback.onOrderStop(order);
                                                                    }
                                                                } else {
                                                                    checkOrderProgress(entry);
                                                                }
                                                            } else {
                                                                callback.onOrderStart(order);
                                                            }
                                                        }
                                                    } else {
                                                        Log.i("状态异常", order.getShippingNoteNumber() + "状态为null");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Compares the task's entrust order id with the
                                            // shipping note number, ignoring case; addTask uses
                                            // the entrust order id as that number.
                                            private boolean matchesOrderCount(ShippingNoteInfo order, TaskModel p) {
                                                return p.getEntrustOrderId().equalsIgnoreCase(order.getShippingNoteNumber());
                                            }

                                            private boolean matchesOrderFind(ShippingNoteInfo order, TaskModel p) {
                                                return p.getEntrustOrderId().equalsIgnoreCase(order.getShippingNoteNumber());
                                            }
                                        }, MyApplication.getInstance().getRequestQueue(), "", 0, false, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, MyApplication.getInstance().getRequestQueue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends the order once its interval plus a 5-second margin has passed, then checks whether
     * the latest fix is within 2000 m of the order's end point. The entry must come from
     * orderCache and hold both "val" and "timeStamp".
     */
    public void checkOrderProgress(Map.Entry<String, Map<String, Object>> entry) {
        Map<String, Object> order = entry.getValue();
        ShippingNoteInfo shippingNoteInfo = (ShippingNoteInfo) order.get("val");
        // timeStamp is read through toString, so it parses whether it was stored as a Long or as
        // another numeric type.
        long timeSpan = System.currentTimeMillis() - Long.valueOf(order.get("timeStamp").toString());
        Log.i(entry.getKey() + "订单时间差为：", String.valueOf(timeSpan));
        //如果距离上一次发送已经超过几秒了，就需要再次发送
        if (timeSpan > shippingNoteInfo.getInterval() + 5000L) {
            sendShipping(new ShippingNoteInfo[]{shippingNoteInfo}, "");

            //更新时间戳
            order.put("timeStamp", System.currentTimeMillis());
            entry.setValue(order);
        }

        if (lastLocation != null) {
            // The arguments go longitude then latitude for each point, and the result is read as
            // metres, as the log text shows.
            double distance = CoordinateConverter3.calculateDistance(
                    lastLocation.getLongitude(), lastLocation.getLatitude(), shippingNoteInfo.getEndLongitude(), shippingNoteInfo.getEndLatitude());
            // onOrderStop fires on every check while the fix stays within range, until the order
            // leaves orderCache.
            if (distance <= 2000) {
                Log.i(shippingNoteInfo.getShippingNoteNumber() + "订单距离目的地：", distance + "米，即将调用stop");

                //停止该任务
                callback.onOrderStop(shippingNoteInfo);
            } else {
                Log.i(shippingNoteInfo.getShippingNoteNumber() + "订单距离目的地：", distance + "米，继续发送");
            }
        }
    }

    /**
     * Selects which tasks to register, and isBusy keeps a second pass from starting while one is
     * running. Paths that call no addTask clear isBusy here; otherwise addTask clears it when its
     * request finishes.
     */
    public void processQueue() {
        try {
            if (isBusy) return;
            isBusy = true;

            // The first task is added only when nothing is cached; if one order is already
            // tracked, a newer task waits.
            if (singleTaskMode) {
                //只发送第一个任务
                if (orderCache.size() <= 0) {
                    if (taskList.size() > 0) {
                        addTask(taskList.get(0));
                    } else {
                        isBusy = false;
                    }
                } else {
                    isBusy = false;
                }
            } else {
                // Every task whose entrust order id is not yet an orderCache key gets its own
                // addTask call in this one pass.
                if (taskList.size() > 0) {
                    boolean added = false;
                    for (TaskModel taskModel : taskList) {
                        if (!orderCache.containsKey(taskModel.getEntrustOrderId())) {
                            addTask(taskModel);
                            added = true;
                        }
                    }
                    if (!added) {
                        isBusy = false;
                    }
                } else {
                    isBusy = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the task with the backend (insert, status A), then builds a ShippingNoteInfo and
     * geocodes its addresses on a worker thread. It hands the result to onOrderAdded on the main
     * looper. Tasks whose netFlag is not "Y" (case-insensitive) are skipped. The failure branches
     * and the posted runnable clear isBusy.
     */
    public void addTask(TaskModel item) {
        try {
            if (item.getNetFlag().equalsIgnoreCase("Y")) {
                JSONObject json = new JSONObject();
                JSONObject data = new JSONObject();
                json.put("data", data);
                data.put("orderId", item.getEntrustOrderId());
                data.put("status", "A");
                data.put("operationInfo", "insert");

                //开始创建并发送订单
                String url = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/netListInfo";

                new VolleyRequester(context, json, url, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            JSONObject jsonObject = parseResponse(msg);
                            if (jsonObject == null) {
                                isBusy = false;
                                return;
                            }
                            // "000000" in the top-level errorNo marks a successful insert; any
                            // other code is logged with errorMsg.
                            if ("000000".equalsIgnoreCase(jsonObject.getString("errorNo"))) {
                                Log.i("新增任务成功", jsonObject.toString());
                                boolean hasLists = false;
                                // The isNull check keeps getBoolean from throwing when "data" is
                                // absent or null; hasLists then stays false.
                                if (!jsonObject.isNull("data")) {
                                    hasLists = jsonObject.getBoolean("data");
                                }

                                //构建订单信息
                                ShippingNoteInfo info = new ShippingNoteInfo();
                                // The entrust order id becomes the shipping note number, which is
                                // the key orderCache and the loadTasks matchers use.
                                info.setShippingNoteNumber(item.getEntrustOrderId());
                                //固定4位序号
                                info.setSerialNumber("0000");
                                //车辆号牌
                                info.setVehicleNumber(vehicleNumber);
                                //司机姓名
                                info.setDriverName(driverName);
                                //装货点位置名称，使用卸货点地址
                                info.setStartLocationText(item.getUnEnAddress());
                                //卸货点位置名称
                                info.setEndLocationText(item.getUnEnAddress());

                                //在子线程中获取经纬度，结束后回到主线程继续
                                final boolean listsFlag = hasLists;
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //获取装货点经纬度
                                        if (StringUtils2.isEmpty(info.getStartLocationText())) {
                                            info.setStartLocationText("浙江省宁波市招宝山路15号");
                                        }
                                        Map<String, Double> start = GeoParser.geocode(info.getStartLocationText());
                                        // When geocoding returns null, the coordinates and
                                        // subdivision code stay unset, and the main-thread check
                                        // below then skips onOrderAdded.
                                        if (start != null) {
                                            //保留6位小数
                                            info.setStartLongitude(BigDecimal.valueOf(start.get("lng")).setScale(6, BigDecimal.ROUND_DOWN).doubleValue());
                                            info.setStartLatitude(BigDecimal.valueOf(start.get("lat")).setScale(6, BigDecimal.ROUND_DOWN).doubleValue());
                                            //装货点国家行政区划代码
                                            info.setStartCountrySubdivisionCode(GeoParser.getSubdivisionCode(info.getStartLatitude().toString(), info.getStartLongitude().toString()));
                                        }

                                        //获取卸货点经纬度
                                        if (StringUtils2.isEmpty(info.getEndLocationText())) {
                                            info.setEndLocationText("新疆省乌鲁木齐市天山区金银路143号自治区文化和旅游厅507室");
                                        }
                                        Map<String, Double> end = GeoParser.geocode(info.getEndLocationText());
                                        if (end != null) {
                                            //保留6位小数
                                            info.setEndLongitude(BigDecimal.valueOf(end.get("lng")).setScale(6, BigDecimal.ROUND_DOWN).doubleValue());
                                            info.setEndLatitude(BigDecimal.valueOf(end.get("lat")).setScale(6, BigDecimal.ROUND_DOWN).doubleValue());
                                            //卸货点国家行政区划代码
                                            info.setEndCountrySubdivisionCode(GeoParser.getSubdivisionCode(info.getEndLatitude().toString(), info.getEndLongitude().toString()));
                                        }

                                        // Back on the main looper once geocoding has set the fields
                                        // checked below.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // When either code is missing, the order is dropped
                                                // but isBusy is still cleared; the task stays out of
                                                // orderCache, so a later processQueue pass tries it
                                                // again.
                                                if (info.getStartCountrySubdivisionCode() != null && info.getEndCountrySubdivisionCode() != null) {
                                                    callback.onOrderAdded(info, listsFlag);
                                                }
                                                isBusy = false;
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            } else {
                                Log.i("新增任务失败", jsonObject.getString("errorMsg"));
                                isBusy = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isBusy = false;
                        }
                    }
                }, MyApplication.getInstance().getRequestQueue(), "", 0, false, true);
            } else {
                isBusy = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isBusy = false;
        }
    }

    /**
     * Returns null when msg.what equals ApiRequests.errorWhat, or when errorNo is W10001 or
     * C10007. Every caller treats null as "ignore". In debug mode the text is decrypted before
     * parsing.
     */
    public JSONObject parseResponse(Message msg) throws JSONException {
        String respData = msg.obj.toString();
        if (AppConstants.debugMode) {
            respData = CipherUtils.decrypt(msg.obj.toString());
        }
        if (msg.what == ApiRequests.errorWhat) {
            Log.e("任务请求失败", respData);
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(respData);
            // errorNo is checked here in the body from DateUtils2.getBody, while addTask reads
            // errorNo from the top-level object.
            JSONObject body = DateUtils2.getBody(jsonObject);
            String errorNo = DateUtils2.getString(body, "errorNo");
            if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                Log.e("任务请求失败", respData);
                return null;
            }
            return jsonObject;
        }
    }

    /**
     * Starts SDK tracking for the orders; on success they are added to orderCache, and a failure
     * is only logged.
     */
    public void startShipping(ShippingNoteInfo[] list, String total) {
        try {
            LocationOpenApi.start(context, vehicleNumber, driverName, total, list, new OnResultListener() {
                public void onSuccess(List<ShippingNoteInfo> results) {
                    Log.i("开启成功", "");
                    // The clone gives addOrders a list backed by its own copy of the array.
                    addOrders(Arrays.asList(list.clone()));
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.e("开启失败", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On SDK success, the orders are removed from orderCache and each is reported to the backend
     * as status C, which loadTasks later reads back and passes to onOrderStop.
     */
    public void stopShipping(ShippingNoteInfo[] list, String total) {
        try {
            LocationOpenApi.stop(context, vehicleNumber, driverName, total, list, new OnResultListener() {
                public void onSuccess(List<ShippingNoteInfo> results) {
                    Log.i("停止成功", "");
                    removeOrders(Arrays.asList(list.clone()));

                    try {
                        //更新运单状态
                        for (ShippingNoteInfo item : list.clone()) {
                            JSONObject json = new JSONObject();
                            JSONObject data = new JSONObject();
                            json.put("data", data);
                            data.put("orderId", item.getShippingNoteNumber());
                            data.put("status", "C");
                            data.put("operationInfo", "update");

                            String url = context.getResources().getString(R.string.clpBaseUrl) + "customTruck/netListInfo";

                            new VolleyRequester(context, json, url, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    try {
                                        JSONObject jsonObject = parseResponse(msg);
                                        if (jsonObject == null) {
                                            return;
                                        }
                                        Log.i("任务状态更新成功", jsonObject.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, MyApplication.getInstance().getRequestQueue(), "", 0, false, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.e("停止失败", code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On success, the orders are put back into orderCache; entries still present keep their
     * timeStamp.
     */
    public void restartShipping(ShippingNoteInfo[] list, String total) {
        try {
            LocationOpenApi.restart(context, vehicleNumber, driverName, total, list, new OnResultListener() {
                public void onSuccess(List<ShippingNoteInfo> results) {
                    Log.i("重启成功", "");
                    addOrders(Arrays.asList(list.clone()));
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.e("重启失败", code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the orders from orderCache on success, but unlike stopShipping it sends no status
     * update to the backend.
     */
    public void pauseShipping(ShippingNoteInfo[] list, String total) {
        try {
            LocationOpenApi.pause(context, vehicleNumber, driverName, total, list, new OnResultListener() {
                public void onSuccess(List<ShippingNoteInfo> results) {
                    Log.i("中止成功", "");
                    removeOrders(Arrays.asList(list.clone()));
                }

                @Override
                public void onFailure(String code, String message) {
                    Log.e("中止失败", code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the orders' positions through the SDK; on success, addOrders refreshes "val" without
     * touching timeStamp, which checkOrderProgress manages.
     */
    public void sendShipping(ShippingNoteInfo[] list, String total) {
        try {
            LocationOpenApi.send(context, vehicleNumber, driverName, total, list, new OnSendResultListener() {
                @Override
                public void onSuccess(List<ShippingNoteInfo> data) {
                    Log.i("发送成功", "");
                    addOrders(Arrays.asList(list.clone()));
                    // Logs only the first order's number; checkOrderProgress, the caller in this
                    // class, always passes a one-element array.
                    Log.i(list.length + "条订单发送成功：", list[0].getShippingNoteNumber());
                }

                @Override
                public void onFailure(String code, String message, List<ShippingNoteInfo> data) {
                    Log.e("发送失败", code);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts by shipping note number: a new entry gets "val" and the current time, and an
     * existing entry only has "val" replaced. A duplicate number later in results overwrites the
     * earlier one. The lookup is case-sensitive, unlike removeOrders.
     */
    public void addOrders(List<ShippingNoteInfo> results) {
        try {
            for (ShippingNoteInfo item : results) {
                if (!orderCache.containsKey(item.getShippingNoteNumber())) {
                    //不存在
                    Map<String, Object> order = new HashMap<>();
                    order.put("val", item);
                    order.put("timeStamp", System.currentTimeMillis());
                    orderCache.put(item.getShippingNoteNumber(), order);
                } else {
                    //更新
                    Map<String, Object> order = orderCache.get(item.getShippingNoteNumber());
                    order.put("val", item);
                    orderCache.put(item.getShippingNoteNumber(), order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every cache entry whose key matches any listed order's number, ignoring case;
     * iterator.remove allows the deletion during iteration without a
     * ConcurrentModificationException.
     */
    public void removeOrders(List<ShippingNoteInfo> list) {
        try {
            Iterator<Map.Entry<String, Map<String, Object>>> iterator = orderCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Map<String, Object>> entry = iterator.next();
                if (list.stream().filter(p -> matchesOrder(entry, p)).count() > 0) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static because it reads only its arguments; the comparison ignores case.
     */
    public static boolean matchesOrder(Map.Entry<String, Map<String, Object>> entry, ShippingNoteInfo p) {
        return p.getShippingNoteNumber().equalsIgnoreCase(entry.getKey().toString());
    }
}
