package unnamed;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * The MDM client's log: each line goes to Android's log under "mdm" (or the given tag) and into a short
 * in-memory history, which DeviceManager.getSyslog hands to the server when logcat can not be read.
 */
public class LogWriter {

    public static final String TAG = "mdm";
    private static final int MAX_LINES = 500;
    private static final ArrayDeque<String> lines = new ArrayDeque<String>();

    public static void log(String msg) {
        writeTagged(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        writeTagged(tag, msg);
    }

    public static void logException(String msg, Throwable e) {
        writeTagged(TAG, msg + ": " + Log.getStackTraceString(e));
    }

    public static void write(String msg) {
        writeTagged(TAG, msg);
    }

    public static void write(String tag, String msg) {
        writeTagged(tag, msg);
    }

    public static void writeTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        synchronized (lines) {
            if (lines.size() >= MAX_LINES) {
                lines.removeFirst();
            }
            lines.addLast(tag + ": " + msg);
        }
    }

    /** The lines logged so far in this process, oldest first. */
    public static String history() {
        StringBuilder sb = new StringBuilder();
        synchronized (lines) {
            for (String line : lines) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString();
    }
}
