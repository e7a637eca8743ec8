/*
 * Wraps the transport-task endpoints: fetching the current and historical task lists, reporting
 * navigation start and finish, and submitting a rating. Each call builds its URL from the shared
 * base-URL string resource plus an endpoint resource, sends the request through HttpClient2 and
 * reports to a callback. A response counts as a success only when code is "0000" and success is
 * true. finishNavigation reads the navigation id from the session and submitRating takes it as an
 * argument, and neither sends a request when it is null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.NavigationReportSession;
import com.melvavio.nbport.model.TransportTask;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared transport task HTTP helpers.
 */
public final class TransportTaskApi {

    /**
     * onError receives either the server's message or the exception message, and either may be
     * null.
     */
    public interface TaskListCallback {
        void onSuccess(List<TransportTask> tasks);

        void onError(String message);
    }

    public interface NavigationCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * onNavigationIdReceived is called only with an id that is present and greater than zero.
     */
    public interface NavigationIdCallback {
        void onNavigationIdReceived(Long navigationId);

        void onError(String message);
    }

    /**
     * A null response counts as a failure, and getBooleanValue reads a missing success field as
     * false.
     */
    public static boolean isResponseSuccess(com.alibaba.fastjson.JSONObject response) {
        return response != null
                && "0000".equals(response.getString("code"))
                && response.getBooleanValue("success");
    }

    public static void fetchCurrentTask(Context context, TaskListCallback callback) {
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.transport_task_current);
        fetchTaskList(context, url, callback);
    }

    public static void fetchHistoryTasks(Context context, String driverId, TaskListCallback callback) {
        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.transport_task_history)
                + "?driverId="
                + Uri.encode(driverId == null ? "" : driverId);
        fetchTaskList(context, url, callback);
    }

    public static void fetchTaskList(Context context, String url, TaskListCallback callback) {
        HttpClient2.get(url, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                if ("0000".equals(response.getString("code")) && response.getBooleanValue("success")) {
                    JSONArray result = response.getJSONArray("result");
                    // A missing result array gives an empty list rather than an error; otherwise
                    // the array is serialized again and parsed into TransportTask objects.
                    List<TransportTask> tasks = result == null
                            ? Collections.emptyList()
                            : JSON.parseArray(result.toJSONString(), TransportTask.class);
                    callback.onSuccess(tasks);
                } else {
                    // On a non-success response, the server's message field is passed on as is.
                    callback.onError(response.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public static void startNavigation(Context context, NavigationReportSession session,
                                       NavigationIdCallback callback) {
        JSONObject body = new JSONObject();
        try {
            // A null taskItemId is sent as an explicit JSON null, so the key is still present in
            // the body.
            body.put("taskItemId", session.taskItemId == null ? JSONObject.NULL : session.taskItemId);
            body.put("bizType", session.bizType);
            body.put("planDistance", session.getPlanDistance());
            body.put("planTravelTime", session.getPlanTravelTime());
            body.put("startTime", session.getStartTime());
            body.put("startLng", session.getStartLng());
            body.put("startLat", session.getStartLat());
            body.put("isManualSearch", session.isManualSearch);
            body.put("targetName", session.targetName);
            BigDecimal targetLng = session.targetLng;
            // Target coordinates are sent only as a pair; if either one is null, both are left
            // out.
            if (targetLng != null && session.targetLat != null) {
                body.put("targetLng", targetLng);
                body.put("targetLat", session.targetLat);
            }
        } catch (JSONException e) {
            // A body that cannot be built is reported at once, and no request is sent.
            callback.onError(e.getMessage());
            return;
        }

        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.transport_task_start_navigation);
        HttpClient2.post(url, body, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                com.alibaba.fastjson.JSONObject result = isSuccessResponse(response)
                        ? response.getJSONObject("result")
                        : null;
                // Both a success response and a navigationId above zero are required; e.g. a
                // success response with navigationId 0 or with no result still goes to onError.
                Long navigationId = result == null ? null : result.getLong("navigationId");
                if (navigationId != null && navigationId > 0) {
                    callback.onNavigationIdReceived(navigationId);
                } else {
                    // A null response gets a fixed fallback message; otherwise the server's
                    // message is used.
                    callback.onError(response == null ? "导航开始上报失败" : response.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A null exception is reported with a fixed network-error message.
                callback.onError(e == null ? "网络异常" : e.getMessage());
            }
        });
    }

    public static void finishNavigation(Context context, NavigationReportSession session,
                                        NavigationCallback callback) {
        // Without a navigation id, no request is made and the callback is never called.
        if (session.getNavigationId() == null) {
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("navigationId", session.getNavigationId());
            body.put("endTime", session.getEndTime());
            body.put("endLng", session.getEndLng());
            body.put("endLat", session.getEndLat());
        } catch (JSONException e) {
            callback.onError(e.getMessage());
            return;
        }

        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.transport_task_finish_navigation);
        HttpClient2.post(url, body, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                if (isSuccessResponse(response)) {
                    callback.onSuccess();
                } else {
                    callback.onError(response == null ? "导航结束上报失败" : response.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e == null ? "网络异常" : e.getMessage());
            }
        });
    }

    public static void submitRating(Context context, Long navigationId, Long taskItemId, String bizType,
                                    int grade,
                                    String remarks, Number travelTime, Number driveDistance,
                                    NavigationCallback callback) {
        // Unlike finishNavigation, a missing id here is reported to the callback as an error.
        if (navigationId == null) {
            callback.onError("本次导航未取得记录标识，无法提交评价");
            return;
        }

        JSONObject body = new JSONObject();
        try {
            body.put("navigationId", navigationId);
            if (taskItemId != null) {
                body.put("taskItemId", taskItemId);
            }
            body.put("bizType", bizType);
            // The grade is sent as a string, e.g. 4 becomes "4".
            body.put("star", String.valueOf(grade));
            // Remarks are trimmed, and blank remarks are left out entirely.
            if (remarks != null && !remarks.trim().isEmpty()) {
                body.put("remarks", remarks.trim());
            }
            // org.json's put removes the key when given null, so a null travelTime is left out of
            // the body.
            body.put("travelTime", travelTime);
            if (driveDistance != null) {
                body.put("driveDistance", driveDistance);
            }
        } catch (JSONException e) {
            callback.onError(e.getMessage());
            return;
        }

        String url = context.getString(R.string.new_api_base_url)
                + context.getString(R.string.transport_task_rating);
        HttpClient2.post(url, body, context, false, new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                if (response != null
                        && "0000".equals(response.getString("code"))
                        && response.getBooleanValue("success")) {
                    callback.onSuccess();
                } else {
                    callback.onError(response == null ? "评价提交失败" : response.getString("message"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e == null ? "网络异常" : e.getMessage());
            }
        });
    }

    /**
     * Alias of isResponseSuccess, used by the navigation start and finish callbacks.
     */
    public static boolean isSuccessResponse(com.alibaba.fastjson.JSONObject response) {
        return isResponseSuccess(response);
    }
}
