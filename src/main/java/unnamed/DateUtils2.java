package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DateUtils2 {

    /**
     * What the account still lacks before a module opens ("" when nothing).
     */
    public static String getMissingInfo() {
        return AccountCheck.getErrorMessage();
    }

    public static String getDayOffText() {
        return getMissingInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }

    /**
     * "yyyy-MM-dd HH" to epoch milliseconds as text; text that does not parse is returned as it is.
     */
    public static String toTimestamp(String dateHour) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA).parse(dateHour).getTime());
        } catch (Exception e) {
            return dateHour;
        }
    }

    /**
     * The last path segment of a URL or path, without any query.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Hands the archive to the system installer.
     */
    public static void installApk(String filePath, Context context) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * The reply's "body" object when it has one, else the reply itself.
     */
    public static JSONObject getBody(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        return body != null ? body : json;
    }

    public static JSONObject getData(JSONObject json) {
        return getBody(json);
    }

    public static JSONObject parse(JSONObject json) {
        return getBody(json);
    }

    public static JSONObject getHeader(JSONObject json) {
        return getBody(json);
    }

    public static String optString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getValue(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    /**
     * An ID number with all but its first and last four characters starred; one of under eight
     * characters is shown as it is.
     */
    public static String maskIdCard(String id) {
        if (id == null || id.length() < 8) {
            return id == null ? "" : id;
        }
        StringBuilder masked = new StringBuilder(id.substring(0, 4));
        for (int i = 8; i < id.length(); i++) {
            masked.append('*');
        }
        return masked.append(id.substring(id.length() - 4)).toString();
    }

    public static String formatIdNumber(String id) {
        return maskIdCard(id);
    }

    /** Whole days from start to end. */
    public static int dateDiff(Date start, Date end) {
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000));
    }

    /**
     * The value of key as text; "" when it is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * The value of key as text; "" when it is missing or null.
     */
    public static String getString(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public static String getMapString(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    /**
     * The object's top-level entries; nested objects and arrays stay as org.json values.
     */
    public static HashMap<String, Object> toMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static HashMap<String, Object> toJson(JSONObject json) {
        return toMap(json);
    }

    public static HashMap<String, Object> jsonToMap(JSONObject json) {
        return toMap(json);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(new Date(millis));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public static JSONObject unwrap(JSONObject json) {
        return getBody(json);
    }

    public static JSONObject getRoot(JSONObject json) {
        return getBody(json);
    }

    public static String getStringValue(JSONObject json, String key) {
        return getString(json, key);
    }

    /**
     * The reply of a request as a JSON object; null for an error message or a reply that is not
     * JSON.
     */
    public static JSONObject toJsonObject(Message msg) {
        if (msg.what != ApiRequests.replyWhat || msg.obj == null) {
            return null;
        }
        if (msg.obj instanceof JSONObject) {
            return (JSONObject) msg.obj;
        }
        try {
            return new JSONObject(msg.obj.toString());
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public static JSONObject parseResponse(Message msg) {
        return toJsonObject(msg);
    }

    public static String formatTime(long millis) {
        return formatDateTime(millis);
    }

    /** Epoch milliseconds given as text; "" when it is no number. */
    public static String formatTime(String millis) {
        try {
            return formatDateTime(Long.parseLong(millis.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String formatMillis(long millis) {
        return formatDateTime(millis);
    }

    /** The value of a query parameter of a URL; null when it has none. */
    public static String getUrlParam(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }
}
