/*
 * Opens a URL through an ACTION_VIEW intent. A missing context or URL, or a failed start, is
 * logged and the method returns without throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class BrowserUtil {

    /**
     * 打开URL
     * @param context 上下文
     * @param url 要打开的URL地址
     */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            Log.e("BrowserUtil", "Context or URL is null or empty");
            return;
        }

        // startActivity can throw, for example when no app handles the URI, and the catch keeps
        // the caller running.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("BrowserUtil", "Failed to open URL in browser", e);
        }
    }
}
