package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import okhttp3.Headers;

/**
 * Base header sets for HttpClient2. The app version comes from the package info, which is why
 * each of them may throw NameNotFoundException.
 */
public class HeaderFactory {

    /**
     * Accept, Charset and nb-version, and the msid cookie when one is stored; no token.
     */
    public static Headers noSignHeaders(Context context) throws PackageManager.NameNotFoundException {
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        Headers.Builder builder = new Headers.Builder()
                .add("Accept", "*/*")
                .add("Charset", "UTF-8")
                .add("nb-version", "android-v" + versionName);
        String cookie = PrefsStore.getCookie(context);
        if (!TextUtils.isEmpty(cookie)) {
            builder.add("Cookie", "msid=" + cookie);
        }
        return builder.build();
    }

    /**
     * noSignHeaders plus the stored access token as a bearer token.
     */
    public static Headers defaultHeaders(Context context) throws PackageManager.NameNotFoundException {
        return noSignHeaders(context).newBuilder()
                .add("Authorization", "Bearer " + PrefsStore.getNewToken(context))
                .build();
    }

    public static Headers channelHeaders(Context context, String channel) throws PackageManager.NameNotFoundException {
        return defaultHeaders(context).newBuilder()
                .add("channel", channel == null ? "" : channel)
                .build();
    }
}
