/*
 * Appends timestamped lines to the static logFile only when isLoggingEnabled returns true. Since
 * it always returns false, writeTestLog never writes.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用来记录操作记录的test Case
 * <p>
 */
public class TestCaseLogger {


    public static File logFile;

    public static boolean isLoggingEnabled()
    {
            synchronized (TestCaseLogger.class)
            {
            }

        // 记录功能已关闭，始终返回 false
        return false;
    }

    public static void writeTestLog(String record)
    {
        if(isLoggingEnabled()){
            // Each line is the formatted time in brackets, then the record and a newline, appended
            // rather than overwriting; logFile must be set first.
            boolean isWrite=com.blankj.utilcode.util.FileIOUtils.writeFileFromString(logFile, "[" + timeFormat.format(new Date()) + "]" + record + "\n", true);
            if(!isWrite){
                LogUtils.log("TestCaseUtil", "writeLog success:"+isWrite);
            }
        }
    }

    /**
     * 日志记录的时间格式
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

}
