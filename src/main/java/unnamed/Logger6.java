package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Static log calls. The first argument is a tag text or a Context (whose class name becomes the
 * tag); the second is any value, logged with String.valueOf. Debug-level calls are logged only in
 * debug mode.
 */
public class Logger6 {

    public static String tag(Object tag) {
        if (tag instanceof Context) {
            return tag.getClass().getSimpleName();
        }
        return String.valueOf(tag);
    }

    public static void log(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void d(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void debug(Object msg) {
        debug("nbport", msg);
    }

    public static void debug(Object tag, Object msg) {
        if (AppConstants.debugMode) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void info(Object tag, Object msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logInfo(Object tag, Object msg) {
        info(tag, msg);
    }

    public static void logVerbose(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void e(Object tag, Object msg) {
        error(tag, msg);
    }

    public static void error(Object tag, Object msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void print(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void printLog(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void logMessage(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void test(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void save(Object key, Object value) {
        info(key, value);
    }
}
