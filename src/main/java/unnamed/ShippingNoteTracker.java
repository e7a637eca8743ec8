/*
 * Tracks shipping notes through the LocationOpenApi location SDK and a backend task service. init
 * authenticates with the SDK, and on success it loads the driver and plate, seeds entries with the
 * authorized notes and starts location updates. fetchTasks reloads the task list. Then, on the UI
 * thread, dispatchNewOrders registers new tasks with the backend and geocodes their addresses on
 * the executor, while refreshAllEntries queries each tracked order's status and turns it into
 * stop, not-found, resend or arrival checks. The send/start/restart/pause/stop wrappers add or
 * remove entries keyed by shipping note number, and busy keeps add-order rounds from overlapping.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TaskModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理位置信息SDK工具类（运输单）
 * 负责新接口申请、处理和位置信息SDK的初始化、地理位置编码等功能
 */
public class ShippingNoteTracker {

    /**
     * 回调接口，通知外部SDK初始化成功和有数据
     */
    public interface TrackingCallback {

        /**
         * SDK认证失败回调
         * 
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        void onAuthFailed(String errorCode, String errorMessage);

        /**
         * 需要停止运单定位时回调
         * 
         * @param note 需要停止定位的运单
         */
        void onStop(ShippingNoteInfo note);

        /**
         * 获取到授权的单子时发送
         * 
         * @param notes 结果数据
         */
        void onNotesAccepted(List<ShippingNoteInfo> notes);

        /**
         * 新运单位置信息填充完成时回调
         * 
         * @param note       运单信息
         * @param changeFlag 新增任务接口返回的结果标记
         */
        void onStatusChanged2(ShippingNoteInfo note, boolean changeFlag);

        /**
         * 任务列表中找不到该运单
         * 
         * @param note 找不到对应任务的运单
         */
        void onNotFound(ShippingNoteInfo note);
    }

    /**
     * Pairs a note with the time it was last created or resent, which checkStaleEntry measures
     * against.
     */
    public static class TrackingEntry {

        /**
         * Replaced in place by createEntry when the same shipping note number is put again, so
         * lastUpdateTime survives the update.
         */
        public ShippingNoteInfo info;
        /**
         * Epoch milliseconds from System.currentTimeMillis, set at construction and reset by
         * checkStaleEntry after a resend.
         */
        public long lastUpdateTime;

        public TrackingEntry(ShippingNoteInfo info) {
            this.info = info;
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Static, so every instance shares it. It is empty until loadCredentials runs after
     * authentication, and it is passed to every SDK call and to each note built by
     * startTrackingTask.
     */
    public static String vehicleNumber = "";
    public static String driverName = "";
    /**
     * Cast to Activity wherever work is posted with runOnUiThread.
     */
    public Context context;
    public LocationTracker locator;
    public TrackingCallback callback;
    /**
     * Keyed by shipping note number, which for notes built here equals the task's entrustOrderId.
     * It uses a concurrent map because SDK callbacks and the parallel stream in refreshAllEntries
     * reach it from different threads.
     */
    public final Map<String, TrackingEntry> entries = new ConcurrentHashMap<>();
    /**
     * When true, at most the first task (highest recordId) is tracked, and a new order is added
     * only while entries is empty.
     */
    public boolean sequential = true;
    /**
     * Cleared and refilled by fetchTasks, sorted by recordId descending, and read by
     * dispatchNewOrders and the status handlers.
     */
    public final List<TaskModel> tasks = new ArrayList<>();
    /**
     * Set by dispatchNewOrders before an add-order round; cleared by whichever later step ends or
     * fails that round.
     */
    public boolean busy = false;
    /**
     * Two worker threads run trackNewTask and processNote, whose geocoding does blocking network
     * I/O that must stay off the UI thread.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Null until the first fix arrives; checkArrivalDistance does nothing while it is null.
     */
    public Location lastLocation;

    /**
     * Only records the newest fix; the provider and status callbacks are ignored.
     */
    public final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            Log.i("NewLocationSDKTools", "获取到经纬度：" + location.getLongitude() + "," + location.getLatitude());
            lastLocation = location;
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Both an SDK failure and an exception thrown by auth reach onAuthFailed; the exception path
     * reports the code "EXCEPTION" with the exception message. Must run before the other methods,
     * which depend on context and callback.
     */
    public void init(Context ctx, TrackingCallback cb) {
        try {
            // Stored before auth so that the success handler can read the user prefs and call the
            // callback.
            context = ctx;
            callback = cb;
            Log.i("NewLocationSDKTools", "开始SDK认证");
            LocationOpenApi.auth(
                    ctx,
                    "YOUR_APP_ID",
                    "YOUR_APP_SECURITY",
                    "YOUR_ENTERPRISE_SENDER_CODE",
                    "release",
                    new OnResultListener() {

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            Log.e("NewLocationSDKTools", "SDK认证失败【" + errorCode + "】，【" + errorMessage + "】");
                            cb.onAuthFailed(errorCode, errorMessage);
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> successNotes) {
                            Log.i("NewLocationSDKTools", "SDK认证成功");
                            ShippingNoteTracker.this.handleAuthorizedNotes(successNotes);
                        }
                    }
            );
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "SDK认证异常", ex);
            cb.onAuthFailed("EXCEPTION", ex.getMessage());
        }
    }

    /**
     * Runs in this order: credentials first, so that vehicleNumber and driverName are set; then
     * entries is cleared and refilled with exactly the authorized notes; then the locator starts.
     * The callback comes last, and any exception on the way is only logged, so onNotesAccepted is
     * not called.
     */
    public final void handleAuthorizedNotes(List<ShippingNoteInfo> successNotes) {
        try {
            loadCredentials();
            entries.clear();
            putEntries(successNotes);
            initLocator();
            callback.onNotesAccepted(successNotes);
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "处理认证成功数据异常", ex);
        }
    }

    /**
     * getString throws JSONException when "realname" is absent. The plate has "ZJ" replaced by the
     * character 浙 and its hyphens removed, e.g. "ZJ-B12345" becomes "浙B12345".
     */
    public final void loadCredentials() throws JSONException {
        JSONObject userInfo = new JSONObject(PrefsStore.getUserInfo(context));
        driverName = userInfo.getString("realname");
        vehicleNumber = PrefsStore.getPlateNumber(context).replace("ZJ", "浙").replace("-", "");
    }

    /**
     * Creates the tracker once, passing 1000.0F; later calls leave the existing locator and
     * listener alone.
     */
    public final void initLocator() {
        if (locator == null) {
            locator = new LocationTracker(context, 1000.0F);
            locator.requestLocationUpdates(locationListener);
        }
    }

    private void notifyStatusChanged(ShippingNoteInfo note, boolean changeFlag) {
        callback.onStatusChanged2(note, changeFlag);
    }

    /**
     * Posts sendNotes to the UI thread. A context that is not an Activity throws
     * ClassCastException here, which is caught and logged.
     */
    public void sendNotesAsync(ShippingNoteInfo[] notes, String operationInfo) {
        try {
            ((Activity) context).runOnUiThread(() -> sendNotes(operationInfo, notes));
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "发送订单异常", ex);
        }
    }

    /**
     * On success this puts the notes passed in, not the SDK's successNotes, into entries. The log
     * reads notes[0], so the array is expected to hold at least one note. Failures are only logged
     * and entries is unchanged.
     */
    private void sendNotes(String operationInfo, ShippingNoteInfo[] notes) {
        LocationOpenApi.send(context, vehicleNumber, driverName, operationInfo, notes, new OnSendResultListener() {

            @Override
            public void onSuccess(List<ShippingNoteInfo> successNotes) {
                Log.i("NewLocationSDKTools", "发送成功");
                putEntries(Arrays.asList(notes.clone()));
                Log.i("NewLocationSDKTools", notes.length + "条订单发送成功: " + notes[0].getShippingNoteNumber());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, List<ShippingNoteInfo> failedNotes) {
                Log.e("NewLocationSDKTools", "发送失败: " + errorCode);
            }
        });
    }

    /**
     * tasks is cleared at once, so it stays empty until the response arrives. The request asks for
     * page 1, 100 rows and status "01". The refresh runs only on code "0000", and also when result
     * is null, in which case tasks stays empty. Other codes and transport failures only log.
     */
    public void fetchTasks() {
        try {
            tasks.clear();
            String taskUrl = context.getString(R.string.new_api_base_url) + context.getString(R.string.select_truck_order_lift);
            JSONObject requestData = new JSONObject();
            requestData.put("pageNo", 1);
            requestData.put("pageSize", 100);
            requestData.put("status", "01");
            HttpClient2.request(taskUrl, requestData, context, new HttpClient2.HttpCallback() {

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                    if ("0000".equals(response.getString("code"))) {
                        Log.i("NewLocationSDKTools", "任务请求成功: " + response);
                        com.alibaba.fastjson.JSONObject resultData = response.getJSONObject("result");
                        if (resultData != null) {
                            String orderList = resultData.getString("liftOrderList");
                            if (StringUtils2.isNotEmpty(orderList)) {
                                tasks.addAll(JSON.parseArray(orderList, TaskModel.class));
                                // Descending recordId, e.g. 5, 9, 7 becomes 9, 7, 5, so
                                // tasks.get(0) is the newest task, which sequential mode relies
                                // on.
                                tasks.sort((a, b) -> Integer.compare(b.getRecordId(), a.getRecordId()));
                            }
                        } else {
                            Log.w("NewLocationSDKTools", "result is null");
                        }

                        ((Activity) context).runOnUiThread(this::refreshAll);
                    } else {
                        Log.e("NewLocationSDKTools", "任务请求失败: " + response);
                    }
                }

                @Override
                public void onFailure(Exception ex) {
                    Log.e("NewLocationSDKTools", "任务请求失败: " + ex, ex);
                }

                // Adds new orders before querying the statuses of existing entries, both on the UI
                // thread.
                private void refreshAll() {
                    dispatchNewOrders();
                    refreshAllEntries();
                }
            });
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "处理SDK数据异常", ex);
        }
    }

    /**
     * Returns at once while a round is in progress. In sequential mode only tasks.get(0) is added,
     * and only when nothing is tracked. Otherwise every task whose order id is not yet a key in
     * entries is added. busy stays true after an add and is cleared later by addOrder's callbacks
     * or by processNote.
     */
    public void dispatchNewOrders() {
        if (busy) {
            return;
        }

        busy = true;
        try {
            if (sequential) {
                if (entries.isEmpty() && !tasks.isEmpty()) {
                    addOrder(tasks.get(0));
                } else {
                    busy = false;
                }
            } else {
                if (!tasks.isEmpty()) {
                    boolean added = false;
                    for (TaskModel task : tasks) {
                        // A task enters entries only after an SDK send/start/restart succeeds, so
                        // a task still being added is not yet a key here.
                        if (!entries.containsKey(task.getEntrustOrderId())) {
                            addOrder(task);
                            added = true;
                        }
                    }
                    if (!added) {
                        busy = false;
                    }
                } else {
                    busy = false;
                }
            }
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "获取新订单异常", ex);
            busy = false;
        }
    }

    /**
     * Only tasks whose net flag equals "Y" (ignoring case) go on; others clear busy and return.
     * The backend receives an insert with status "A", and its boolean result becomes changeFlag
     * for the tracking step.
     */
    public final void addOrder(TaskModel task) {
        try {
            if (!"Y".equalsIgnoreCase(task.getNetFlag())) {
                busy = false;
                return;
            }

            try {
                JSONObject stopRequest = buildRequest(task.getEntrustOrderId(), "A", "insert");
                HttpClient2.request(context.getString(R.string.new_api_base_url) + context.getString(R.string.net_list_info), stopRequest, context, new HttpClient2.HttpCallback() {

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                        try {
                            if ("0000".equalsIgnoreCase(response.getString("code"))) {
                                Log.i("NewLocationSDKTools", "新增任务成功: " + response);
                                // A missing or null result counts as false.
                                boolean isPending = response.getBoolean("result") != null && response.getBoolean("result");
                                // Moves the note building off the HTTP callback thread onto the
                                // executor.
                                executor.execute(() -> this.trackNewTask(task, isPending));
                            } else {
                                Log.i("NewLocationSDKTools", "新增任务失败: " + response.getString("code"));
                                busy = false;
                            }
                        } catch (Exception ex) {
                            Log.e("NewLocationSDKTools", "解析新增任务响应异常", ex);
                            busy = false;
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Log.e("NewLocationSDKTools", "新增任务请求失败", ex);
                        busy = false;
                    }

                    // Any exception while building the note clears busy so that later dispatch
                    // rounds can run.
                    private void trackNewTask(TaskModel task, boolean changeFlag) {
                        try {
                            startTrackingTask(task, changeFlag);
                        } catch (Exception ex) {
                            Log.e("NewLocationSDKTools", "创建运输单信息异常", ex);
                            busy = false;
                        }
                    }
                });
            } catch (Exception ex) {
                Log.e("NewLocationSDKTools", "添加订单异常", ex);
                busy = false;
            }
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "添加订单异常", ex);
            busy = false;
        }
    }

    /**
     * Serial number is fixed at "0000", and both the start and end text come from the task's
     * unEnAddress. Geocoding is queued on the executor, so this returns before the note is
     * complete.
     */
    public final void startTrackingTask(TaskModel task, boolean changeFlag) {
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber(task.getEntrustOrderId());
        note.setSerialNumber("0000");
        note.setVehicleNumber(vehicleNumber);
        note.setDriverName(driverName);
        note.setStartLocationText(task.getUnEnAddress());
        note.setEndLocationText(task.getUnEnAddress());
        executor.execute(() -> processNote(note, changeFlag));
    }

    /**
     * The callback fires on the UI thread only when both subdivision codes were filled and context
     * is an Activity. busy is cleared on both the normal and the exception path.
     */
    private void processNote(ShippingNoteInfo note, boolean changeFlag) {
        try {
            fillLocations(note);
            if (hasCompleteLocation(note)) {
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> this.notifyStatusChanged(note, changeFlag));
                }
            } else {
                Log.e("NewLocationSDKTools", "地理位置信息不完整");
            }

            busy = false;
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "填充地理位置信息异常", ex);
            busy = false;
        }
    }

    /**
     * Each end is handled the same way. Empty text is replaced by a fixed default address. The
     * text is geocoded, and "location" ("lng,lat") and "adcode" are taken from the reply.
     * Coordinates are cut to 6 decimals with RoundingMode.DOWN, e.g. "121.5498765,29.8712345"
     * gives 121.549876 and 29.871234. Any failed step leaves that end's coordinates and code
     * unset.
     */
    public final void fillLocations(ShippingNoteInfo note) {
        if (StringUtils2.isEmpty(note.getStartLocationText())) {
            note.setStartLocationText("示例省示例市示例路1号");
        }

        String startJson = geocode(note.getStartLocationText());
        if (startJson != null) {
            String startLoc = extractJsonField(startJson, "location");
            String startAdcode = extractJsonField(startJson, "adcode");
            if (startLoc != null && startAdcode != null) {
                String[] parts = startLoc.split(",");
                // Any other shape, such as a missing comma or extra parts, leaves this end unset
                // without logging.
                if (parts.length == 2) {
                    try {
                        double lng = Double.parseDouble(parts[0]);
                        double lat = Double.parseDouble(parts[1]);
                        note.setStartLongitude(BigDecimal.valueOf(lng).setScale(6, RoundingMode.DOWN).doubleValue());
                        note.setStartLatitude(BigDecimal.valueOf(lat).setScale(6, RoundingMode.DOWN).doubleValue());
                        note.setStartCountrySubdivisionCode(startAdcode);
                    } catch (NumberFormatException ex) {
                        Log.w("NewLocationSDKTools", "起点坐标解析失败: " + startLoc);
                    }
                }
            } else {
                Log.w("NewLocationSDKTools", "起点地理编码失败: " + note.getStartLocationText());
            }
        }

        if (StringUtils2.isEmpty(note.getEndLocationText())) {
            note.setEndLocationText("新疆省乌鲁木齐市天山区金银路143号自治区文化和旅游厅507室");
        }

        String endJson = geocode(note.getEndLocationText());
        if (endJson != null) {
            String endLoc = extractJsonField(endJson, "location");
            String endAdcode = extractJsonField(endJson, "adcode");
            if (endLoc != null && endAdcode != null) {
                String[] parts = endLoc.split(",");
                if (parts.length == 2) {
                    try {
                        double lng = Double.parseDouble(parts[0]);
                        double lat = Double.parseDouble(parts[1]);
                        note.setEndLongitude(BigDecimal.valueOf(lng).setScale(6, RoundingMode.DOWN).doubleValue());
                        note.setEndLatitude(BigDecimal.valueOf(lat).setScale(6, RoundingMode.DOWN).doubleValue());
                        note.setEndCountrySubdivisionCode(endAdcode);
                    } catch (NumberFormatException ex) {
                        Log.w("NewLocationSDKTools", "终点坐标解析失败: " + endLoc);
                    }
                }
            } else {
                Log.w("NewLocationSDKTools", "终点地理编码失败: " + note.getEndLocationText());
            }
        }
    }

    /**
     * Checks only the codes; they are set in the same step as the coordinates, so a present code
     * means its coordinates were set too.
     */
    public final boolean hasCompleteLocation(ShippingNoteInfo note) {
        return note.getStartCountrySubdivisionCode() != null && note.getEndCountrySubdivisionCode() != null;
    }

    /**
     * Issues a blocking GET with the URL-encoded address and reads the whole body only on HTTP
     * 200. Non-200 responses, exceptions and bodies without a success status all return null. The
     * connection is always closed in finally.
     */
    public final String geocode(String address) {
        HttpURLConnection conn = null;
        try {
            String encodedAddr = URLEncoder.encode(address, "UTF-8");
            String apiUrl = "https://restapi.amap.com/v3/geocode/geo?address="
                            + encodedAddr + "&output=JSON&key=YOUR_AMAP_KEY";
            conn = (HttpURLConnection) new URL(apiUrl).openConnection();
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    // The success status is matched as an exact substring with no spaces around
                    // the colon.
                    return response.toString().contains("\"status\":\"1\"") ? response.toString() : null;
                }
            }
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "调用高德地图接口失败: " + address, ex);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Returns the first string value for the key anywhere in the text, e.g.
     * {"geocodes":[{"adcode":"110101","location":"116.4,39.9"}]} with "adcode" gives "110101".
     * Numeric, array or null values do not match and yield null. fieldName is placed into the
     * pattern as is.
     */
    public final String extractJsonField(String json, String fieldName) {
        try {
            Pattern pattern = Pattern.compile("\"" + fieldName + "\":\"([^\"]+)\"");
            Matcher matcher = pattern.matcher(json);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "提取JSON字段失败: " + fieldName, ex);
        }
        return null;
    }

    /**
     * On success the paused notes are removed from entries, so refreshAllEntries stops querying
     * them.
     */
    public void pauseNotes(ShippingNoteInfo[] notes, String operationInfo) {
        try {
            LocationOpenApi.pause(context, vehicleNumber, driverName, operationInfo, notes, new OnResultListener() {

                @Override
                public void onSuccess(List<ShippingNoteInfo> successNotes) {
                    Log.i("NewLocationSDKTools", "中止成功");
                    removeEntries(Arrays.asList(notes.clone()));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Log.e("NewLocationSDKTools", "中止失败: " + errorCode);
                }
            });
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "中止订单异常", ex);
        }
    }

    /**
     * On success the notes are put back into entries; an existing entry keeps its lastUpdateTime.
     */
    public void restartNotes(ShippingNoteInfo[] notes, String operationInfo) {
        try {
            LocationOpenApi.restart(context, vehicleNumber, driverName, operationInfo, notes, new OnResultListener() {

                @Override
                public void onSuccess(List<ShippingNoteInfo> successNotes) {
                    Log.i("NewLocationSDKTools", "重启成功");
                    putEntries(Arrays.asList(notes.clone()));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Log.e("NewLocationSDKTools", "重启失败: " + errorCode);
                }
            });
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "重启订单异常", ex);
        }
    }

    /**
     * On success the notes join entries and are queried by later refreshAllEntries rounds.
     */
    public void startNotes(ShippingNoteInfo[] notes, String operationInfo) {
        try {
            LocationOpenApi.start(context, vehicleNumber, driverName, operationInfo, notes, new OnResultListener() {

                @Override
                public void onSuccess(List<ShippingNoteInfo> successNotes) {
                    Log.i("NewLocationSDKTools", "开启成功");
                    putEntries(Arrays.asList(notes.clone()));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Log.e("NewLocationSDKTools", "开启失败: " + errorCode);
                }
            });
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "开启订单异常", ex);
        }
    }

    /**
     * On success the notes leave entries first, and then each is reported to the backend with
     * status "C".
     */
    public void stopNotes(ShippingNoteInfo[] notes, String operationInfo) {
        try {
            LocationOpenApi.stop(context, vehicleNumber, driverName, operationInfo, notes, new OnResultListener() {

                @Override
                public void onSuccess(List<ShippingNoteInfo> successNotes) {
                    Log.i("NewLocationSDKTools", "停止成功");
                    removeEntries(Arrays.asList(notes.clone()));
                    reportStatusUpdate(notes);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Log.e("NewLocationSDKTools", "停止失败: " + errorCode);
                }
            });
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "停止订单异常", ex);
        }
    }

    /**
     * Sends one independent update request per note, so a failure on one note is logged and the
     * others still go out.
     */
    public final void reportStatusUpdate(ShippingNoteInfo[] notes) {
        for (ShippingNoteInfo note : notes) {
            try {
                JSONObject stopRequest = buildRequest(note.getShippingNoteNumber(), "C", "update");
                HttpClient2.request(context.getString(R.string.new_api_base_url) + context.getString(R.string.net_list_info), stopRequest, context, new HttpClient2.HttpCallback() {

                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                        try {
                            if ("0000".equals(response.getString("code"))) {
                                Log.i("NewLocationSDKTools", "任务状态更新成功: " + response);
                            }
                        } catch (Exception ex) {
                            Log.e("NewLocationSDKTools", "解析状态更新响应异常", ex);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Log.e("NewLocationSDKTools", "更新订单状态失败", ex);
                    }
                });
            } catch (Exception ex) {
                Log.e("NewLocationSDKTools", "更新订单状态异常: " + note.getShippingNoteNumber(), ex);
            }
        }
    }

    /**
     * compute runs atomically per key: a new number gets a fresh entry, and an existing one keeps
     * its timestamp and only swaps info. When a number repeats in the list, the last note wins.
     */
    public void putEntries(List<ShippingNoteInfo> successNotes) {
        for (ShippingNoteInfo note : successNotes) {
            entries.compute(note.getShippingNoteNumber(), (key, old) -> createEntry(note, key, old));
        }
    }

    /**
     * key is not used; the result replaces or keeps the map value for that key.
     */
    public static TrackingEntry createEntry(ShippingNoteInfo note, String key, TrackingEntry old) {
        if (old == null) {
            return new TrackingEntry(note);
        } else {
            old.info = note;
            return old;
        }
    }

    /**
     * Numbers that are not in the map are ignored.
     */
    public void removeEntries(List<ShippingNoteInfo> successNotes) {
        for (ShippingNoteInfo note : successNotes) {
            entries.remove(note.getShippingNoteNumber());
        }
    }

    /**
     * Sends status as the literal text "null". A result that is empty or reads "null" in any case
     * is ignored, so nothing is dispatched for that entry.
     */
    public final void queryOrderStatus(String entrustOrderId, TrackingEntry entry) throws JSONException {
        JSONObject stopRequest = buildRequest(entrustOrderId, "null", "query");
        HttpClient2.request(context.getString(R.string.new_api_base_url) + context.getString(R.string.net_list_info), stopRequest, context, new HttpClient2.HttpCallback() {

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                try {
                    if ("0000".equals(response.getString("code"))) {
                        Log.i("NewLocationSDKTools", "任务状态请求成功: " + response);
                        if (!TextUtils.isEmpty(response.getString("result")) && !"null".equalsIgnoreCase(response.getString("result"))) {
                            dispatchStatus(response.getString("result"), entry);
                        }
                    } else {
                        Log.e("NewLocationSDKTools", "任务状态请求失败: " + response);
                    }
                } catch (Exception ex) {
                    Log.e("NewLocationSDKTools", "解析订单状态异常", ex);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                Log.e("NewLocationSDKTools", "查询订单状态失败: " + entrustOrderId, ex);
            }
        });
    }

    /**
     * The status is compared in upper case. "A" means active and goes through the task-list
     * checks; "B" stops the note if its task is still listed and otherwise reports it as not
     * found; "C" stops it with no check. Any other value is only logged.
     */
    public final void dispatchStatus(String status, TrackingEntry entry) {
        ShippingNoteInfo note = entry.info;
        switch (status.toUpperCase()) {
            case "A":
                handleStatusA(entry);
                break;
            case "B":
                handleStatusB(note);
                break;
            case "C":
                callback.onStop(note);
                break;
            default:
                Log.i("NewLocationSDKTools", "订单 " + note.getShippingNoteNumber() + " 状态异常: " + status);
        }
    }

    /**
     * In sequential mode an active order is processed only when it is the first task in the list,
     * and any other listed order is stopped. An order with no matching task is reported through
     * onNotFound.
     */
    public final void handleStatusA(TrackingEntry entry) {
        Optional<TaskModel> match = tasks.stream().filter(task -> matchesEntry(entry, task)).findFirst();
        if (match.isPresent()) {
            if (sequential) {
                if (match.get().getEntrustOrderId().equalsIgnoreCase(tasks.get(0).getEntrustOrderId())) {
                    updateProgress(entry);
                } else {
                    callback.onStop(entry.info);
                }
            } else {
                updateProgress(entry);
            }
        } else {
            callback.onNotFound(entry.info);
        }
    }

    /**
     * Stops the note when its task is still listed and otherwise reports it through onNotFound.
     */
    public final void handleStatusB(ShippingNoteInfo note) {
        if (tasks.stream().anyMatch(task -> matchesInfo(note, task))) {
            callback.onStop(note);
        } else {
            callback.onNotFound(note);
        }
    }

    /**
     * Runs the resend check before the arrival check, so a stale note may be resent and stopped in
     * the same pass.
     */
    public void updateProgress(TrackingEntry entry) {
        checkStaleEntry(entry);
        checkArrivalDistance(entry);
    }

    /**
     * The note's interval is treated as milliseconds with 5000 ms of slack. For example, with an
     * interval of 60000 and 70000 ms since the last update, 70000 > 65000, so the note is resent
     * and the timestamp reset.
     */
    public final void checkStaleEntry(TrackingEntry entry) {
        long timeDiff = System.currentTimeMillis() - entry.lastUpdateTime;
        Log.i("NewLocationSDKTools", entry.info.getShippingNoteNumber() + " 订单时间差: " + timeDiff + "ms");
        if (timeDiff > entry.info.getInterval() + 5000L) {
            sendNotesAsync(new ShippingNoteInfo[]{entry.info}, "");
            entry.lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Passes longitude first to the distance helper. When the result is 2000 or less (metres, per
     * the log), onStop fires, and it fires again on every later refresh while the entry stays in
     * range.
     */
    public final void checkArrivalDistance(TrackingEntry entry) {
        if (lastLocation == null) {
            return;
        }

        double distance = CoordinateConverter3.distance(
            lastLocation.getLongitude(), lastLocation.getLatitude(), entry.info.getEndLongitude(), entry.info.getEndLatitude()
        );
        Log.i("NewLocationSDKTools", entry.info.getShippingNoteNumber() + " 订单距离目的地: " + distance + "米");
        if (distance <= 2000) {
            Log.i("NewLocationSDKTools", "订单即将到达目的地，调用stop");
            callback.onStop(entry.info);
        }
    }

    /**
     * The parallel stream may run queries on several threads, and each entry's exceptions are
     * caught in refreshEntry, so one failing order does not stop the others.
     */
    public final void refreshAllEntries() {
        if (entries.isEmpty()) {
            return;
        }

        entries.entrySet().parallelStream().forEach(e -> this.refreshEntry(e));
    }

    private void refreshEntry(Map.Entry<String, TrackingEntry> entry) {
        try {
            queryOrderStatus(entry.getKey(), entry.getValue());
        } catch (Exception ex) {
            Log.e("NewLocationSDKTools", "处理订单状态异常: " + entry.getKey(), ex);
        }
    }

    /**
     * Compares the task's order id with the note number, ignoring case.
     */
    public static boolean matchesEntry(TrackingEntry entry, TaskModel task) {
        return task.getEntrustOrderId().equalsIgnoreCase(entry.info.getShippingNoteNumber());
    }

    /**
     * Same comparison as matchesEntry, for a bare note.
     */
    public static boolean matchesInfo(ShippingNoteInfo note, TaskModel task) {
        return task.getEntrustOrderId().equalsIgnoreCase(note.getShippingNoteNumber());
    }

    /**
     * Builds {"data":{"orderId","status","operationInfo"}}. It is called with ("A","insert") to
     * add a task, ("C","update") after a stop and ("null","query") to read the status.
     */
    public final JSONObject buildRequest(String orderId, String status, String operationInfo) throws JSONException {
        JSONObject requestJson = new JSONObject();
        JSONObject data = new JSONObject();
        requestJson.put("data", data);
        data.put("orderId", orderId);
        data.put("status", status);
        data.put("operationInfo", operationInfo);
        return requestJson;
    }
}
