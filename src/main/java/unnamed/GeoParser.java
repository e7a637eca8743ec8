package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Address lookups through the AMap web service (geocode and reverse geocode) at the host of string
 * amap_rest_host, with the AMap key of the manifest (meta-data com.amap.api.v2.apikey) when it has
 * one. Blocking: call from a worker thread. Every failure gives null.
 */
public class GeoParser {

    public static final String GEO_PATH = "v3/geocode/geo";
    public static final String REGEO_PATH = "v3/geocode/regeo";

    private static String host() {
        return MyApplication.getInstance().getString(R.string.amap_rest_host);
    }

    /**
     * The first match of an address as {"lng", "lat"}.
     */
    public static Map<String, Double> geocode(String address) {
        JSONObject reply = query(host() + GEO_PATH + "?address=" + Uri.encode(address));
        JSONArray geocodes = reply == null ? null : reply.optJSONArray("geocodes");
        if (geocodes == null || geocodes.length() == 0) {
            return null;
        }
        String[] location = geocodes.optJSONObject(0).optString("location").split(",");
        if (location.length != 2) {
            return null;
        }
        try {
            Map<String, Double> result = new HashMap<String, Double>();
            result.put("lng", Double.parseDouble(location[0]));
            result.put("lat", Double.parseDouble(location[1]));
            return result;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The administrative division code (adcode) of a point.
     */
    public static String getSubdivisionCode(String latitude, String longitude) {
        JSONObject reply = query(host() + REGEO_PATH + "?location=" + longitude + "," + latitude);
        JSONObject regeocode = reply == null ? null : reply.optJSONObject("regeocode");
        JSONObject component = regeocode == null ? null : regeocode.optJSONObject("addressComponent");
        String adcode = component == null ? "" : component.optString("adcode");
        return adcode.isEmpty() ? null : adcode;
    }

    /** The reply of a request when its status is "1". */
    public static JSONObject query(String url) {
        String key = apiKey();
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            conn = (HttpURLConnection) new URL(url + "&output=JSON"
                    + (key == null ? "" : "&key=" + key)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            JSONObject reply = new JSONObject(body.toString());
            return "1".equals(reply.optString("status")) ? reply : null;
        } catch (Exception e) {
            Log.e("GeoParser", "geocode failed: " + url, e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String apiKey() {
        try {
            Context context = MyApplication.getInstance();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.amap.api.v2.apikey");
        } catch (Exception e) {
            return null;
        }
    }
}
