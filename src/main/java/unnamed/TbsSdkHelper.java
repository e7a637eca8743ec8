package unnamed;

import android.content.Context;

/**
 * Whether the Tencent X5 (TBS) web core can be used. The X5 SDK is not part of this build: its WebView stands in
 * as android.webkit.WebView (stubs/com/tencent/smtt), so there is no X5 core to offer, check or install, and the
 * settings page hides its web-component row.
 */
public class TbsSdkHelper {

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isDownloadAllowed() {
        return false;
    }

    /** The web pages can open: the stand-in WebView is the system one, which needs no X5 core. */
    public static boolean check(Context context) {
        return true;
    }

    /** No X5 core can be installed here; false tells the caller that nothing started. */
    public static boolean installTbs(Context context, int coreVersion, String apkPath, Object listener) {
        return false;
    }
}
