package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

/**
 * Asks the server whether a newer version exists (GET new_check_update with this app's version).
 * The reply text goes to the callback as it is: returnCode "2002" with returnData (tip, detail,
 * path, compelFlag) offers an update, "2003" means none, "9999" carries returnMessage.
 */
public final class UpdateChecker {

    public interface Callback {
        void onSuccess(String response);

        void onFailure(Exception e);
    }

    public static void check(Context context, final Callback callback) {
        String versionName = "";
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        String url = context.getString(R.string.new_api_base_url) + context.getString(R.string.new_check_update)
                + "?appType=android&versionName=" + versionName + "&versionCode=" + versionCode;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> callback.onSuccess(response),
                error -> callback.onFailure(error));
        request.setShouldCache(false);
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
