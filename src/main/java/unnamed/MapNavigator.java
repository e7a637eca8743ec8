/*
 * Starts external map apps for driving directions, chooses one by a numeric type, and reports that
 * choice to the server. requestYardInfo sends a JSONObject body that travels through
 * YardInfoListener, NavigationDialogTask and the click listeners into navigateByType.
 * navigateByType writes a navigationMap key into that same object and posts it as the report body.
 * Address-based choices first pass through launchNavigationFromAddress, which geocodes on a new
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapNavigator {

    /**
     * 百度地图
     */
    public static void navigateBaiduMap(Activity activity, double longitude, double latitude) {
        // The method goes ahead only when the package is installed. The parameters arrive
        // longitude first, but the URI writes latitude first, and the intent is resolved from its
        // data URI alone.
        if (isAppInstalled(activity, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?destination=" + "latlng:"
                    + latitude + "," + longitude + "|name:" + "&mode=driving"));
            activity.startActivity(intent);
        } else {
            ToastUtils3.show(activity, "您尚未安装百度地图");
        }
    }

    /**
     * 高德地图
     */
    public static void navigateAmap(Activity activity, double longitude, double latitude) {
        // Intent.getIntent parses the route URI into a new intent, with latitude in dlat and
        // longitude in dlon. If the URI is malformed, the URISyntaxException is printed and
        // nothing starts.
        if (isAppInstalled(activity, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.autonavi.minimap");
            try {
                intent = Intent.getIntent("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + "&d" + "&dev=0&t=0");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils3.show(activity, "您尚未安装高德地图");
        }
    }


    /**
     * 导航
     */
    public static void navigateByType(Context context, Double longitude, Double latitude,
                                      int navigationMap, JSONObject body) {

        // Any exception here is printed and no report is sent. Examples are a ClassCastException
        // when context is not a BaseActivity2, or an unboxing NullPointerException for a null
        // coordinate.
        try {
            // 1-高德 2-百度 3-腾讯
            switch (navigationMap) {
                // Types 1 and 3 pass the coordinates through CoordinateConverter3.convert and use
                // index 0 as longitude and index 1 as latitude. Type 2 passes them unchanged.
                case 1:
                    body.put("navigationMap", "gaode");
                    double[] gcj02ToGps84 = CoordinateConverter3.convert(longitude, latitude);
                    navigateAmap((BaseActivity2) context, gcj02ToGps84[0], gcj02ToGps84[1]);
                    break;
                case 2:
                    body.put("navigationMap", "baidu");
                    navigateBaiduMap((BaseActivity2) context, longitude, latitude);
                    break;
                case 3:
                    body.put("navigationMap", "tengxun");
                    double[] bd = CoordinateConverter3.convert(longitude, latitude);
                    navigateTencentMap((BaseActivity2) context, bd[0], bd[1]);
                    break;
            }
            // 上报所选的导航地图
            String url = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/ediNavigationFlowCollect";
            new VolleyRequester(context, 1,
                    body, url, MyApplication.getInstance().getRequestQueue(), new VolleyRequester.ResponseCallback() {
                @Override
                public void onError(String response) {
                }

                // A W10001 or C10007 code from the DateUtils2 lookup ends handling silently. Code
                // 000000 is treated as success, and any other code shows errorMsg as a toast.
                @Override
                public void onSuccess(String result) {
                    Logger6.log("test", "response:" + result);
                    if (AppConfig.debugMode) {
                        result = CipherUtils.decrypt(result);
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        String errorNo = DateUtils2.getString((DateUtils2.unwrap(obj)), "errorNo");
                        if ("W10001".equals(errorNo) || "C10007".equals(errorNo)) {
                            return;
                        }
                        // errorNo is read again, this time straight from the top-level object.
                        // getString throws JSONException when the key is absent, and the catch
                        // below prints it.
                        String errorNo1 = obj.getString("errorNo");
                        if ("000000".equals(errorNo1)) {
                            String data = obj.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                        } else {
                            String errorMg = obj.getString("errorMsg");
                            ToastUtils3.show(context, errorMg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method returns at once, and each call starts its own thread. That thread runs
     * AddressGeocodeTask, which later posts GeocodeResultTask to finish navigation with the same
     * type and body.
     */
    public static void launchNavigationFromAddress(Context context, String address, int navigationMap, JSONObject body) {
        //这里要做经纬度转换，需子线程进行操作
        new Thread(new AddressGeocodeTask(address, context, navigationMap, body)).start();
    }

    /**
     * Returns false for a null context, a null or empty string, a URI without a scheme, or any
     * exception. Otherwise it returns true only when some activity resolves an ACTION_VIEW intent
     * for the URI.
     */
    public static boolean canResolveUri(Context context, String uriString) {
        if (context == null || uriString == null || uriString.isEmpty()) return false;
        try {
            Uri uri = Uri.parse(uriString);
            if (uri == null || uri.getScheme() == null) return false;

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 判断app是否存在
     *
     * @param packageName app包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Collects every installed package name and checks for an exact match. A null package list
        // leaves the names empty, so the result is false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * A null url returns without doing anything. When no activity handles the VIEW intent, the
     * exception is swallowed and nothing opens.
     */
    public static void openUrl(Activity activity, String url) {
        if (url == null) {
            return;
        }
        try {
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
            openUrlIntent.setData(Uri.parse(url));
            activity.startActivity(openUrlIntent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * @param type 取值 0~2
     */
    public static boolean launchZxgc(Activity activity, int type) {
        // 验证参数
        if (type < 0 || type > 2) {
            Log.e("launchZXGC", "Invalid parameter: " + type);
            return false;
        }
        // 验证 URL Scheme
        String uriString = "zxgc://?ygttozxgc=";
        // The check uses the base URI without a suffix, while the launched URI appends the type
        // digit; for example, type 2 gives the base string followed by 2.
        if (!canResolveUri(activity, uriString)) {
            Log.e("launchZXGC", "Target app is not installed: com.ningbo.smartorder");
            return false;
        }
        // 构造 Intent
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Setting the package limits the intent to that single app. startActivity then fails
        // instead of choosing another handler, and that failure, like any other exception, is
        // logged and returns false.
        intent.setPackage("com.ningbo.smartorder");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            intent.setData(Uri.parse(uriString + type));
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("launchZXGC", "No activity found to handle the intent", e);
            return false;
        } catch (Exception e) {
            Log.e("launchZXGC", "An unexpected error occurred", e);
            return false;
        }
    }

    public static void requestYardInfo(Context context, JSONObject object) {
        // YardInfoListener keeps a reference to this same object. It is therefore both this
        // request's body and the body that navigateByType later changes and reports.
        String url = context.getResources().getString(R.string.clpBaseUrl) + "preEntry/getYardInfoByYardId";
        new VolleyRequester(context, 1,
                object, url, MyApplication.getInstance().getRequestQueue(), new YardInfoListener(context, object));
    }


    /**
     * 腾讯地图
     */
    public static void navigateTencentMap(Activity activity, double longitude, double latitude) {
        // The parameters arrive longitude first, but tocoord is written as latitude,longitude and
        // the from fields stay empty. A URISyntaxException is printed and nothing starts.
        if (isAppInstalled(activity, "com.tencent.map")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setPackage("com.tencent.map");
            try {
                intent = Intent.getIntent("qqmap://map/routeplan?type=drive" + "&from=&fromcoord=" + "&to=&tocoord="
                        + latitude + "," + longitude + "&policy=0&referer=" + "com.melvavio.nbport");
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils3.show(activity, "您尚未安装腾讯地图");
        }
    }
}
