package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.LocationClient;

/**
 * Network state; init keeps the application context once privacy consent is given.
 */
public class NetworkUtils2 {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * AMap's location may run only once the user agreed to the privacy policy: returns that
     * consent, keeping the application context when it is given.
     */
    public static boolean initAMapPrivacy(Context context) {
        boolean agreed = PermissionUtils3.isPrivacyAgreed(context);
        if (agreed) {
            init(context);
        }
        return agreed;
    }

    /**
     * Baidu's location client refuses to start until the privacy consent is handed to it.
     */
    public static void prepareLocation(Context context) {
        LocationClient.setAgreePrivacy(PermissionUtils3.isPrivacyAgreed(context));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
