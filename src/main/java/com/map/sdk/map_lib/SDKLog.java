/*
 * Writes SDK messages to Logcat and to the file logger through LogFileUtils, but only while
 * MapInit's mIsPrintLog flag is on.
 */
package com.map.sdk.map_lib;

import android.text.TextUtils;
import android.util.Log;

import com.map.sdk.map_lib.utils.LogFileUtils;

public class SDKLog {
    // 标签
    private static final String TAG = "S_MAP_SDK";

    public static void sdk_log_e(String msg) {
        if (MapInit.getInstance().mIsPrintLog) {
            // e 日志
            Log.e(TAG,msg);
            LogFileUtils.setLogTag(msg);
        }
    }

    /**
     * An empty or null tag falls back to the shared TAG; the file log gets only the message, not
     * the tag.
     */
    public static void sdk_log_i(String tag, String msg) {
        if (MapInit.getInstance().mIsPrintLog) {
            // i 日志
            if (TextUtils.isEmpty(tag)) {
                Log.i(TAG,msg);
            } else {
                Log.i(tag,msg);
            }
            LogFileUtils.setLogTag(msg);

        }
    }

    public static void sdk_log_i(String msg) {
        if (MapInit.getInstance().mIsPrintLog) {
            // i 日志
            Log.i(TAG,msg);
            LogFileUtils.setLogTag(msg);
        }
    }

}
