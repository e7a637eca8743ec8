/*
 * Static helpers that check whether a service class is running, using the ActivityManager list,
 * and stop services through the application context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 服务工具类
 * 提供检查服务运行状态和停止服务的静态方法
 */
public final class ServiceUtils {

    /**
     * 根据服务名称检查该服务是否正在运行
     *
     * @param className 服务的完整类名
     * @return 服务正在运行则返回true，否则返回false
     */
    public static boolean isServiceRunningByName(String className) {
        // Stays false when no entry matches or when any exception is thrown while querying.
        boolean isRunning = false;
        try {
            ActivityManager am = (ActivityManager) com.blankj.utilcode.util.Utils.getApp()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service, so a match is not lost to a list
            // limit.
            List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);

            // An empty or null list returns false before the loop runs.
            if (serviceList == null || serviceList.size() == 0) {
                return false;
            }

            for (int i = 0; i < serviceList.size(); i++) {
                // Matches on the exact full class name; a simple name or a name in another case
                // never matches.
                if (serviceList.get(i).service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return isRunning;
    }

    /**
     * 根据Intent停止服务
     *
     * @param intent 包含服务信息的Intent
     * @return 服务成功停止则返回true，否则返回false
     */
    public static boolean stopService(final Intent intent) {
        try {
            // Returns whatever Context.stopService reports; an exception is printed and the method
            // returns false.
            return com.blankj.utilcode.util.Utils.getApp().stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断服务是否在运行
     *
     * @param clazz 服务的类对象
     * @return 若服务正在运行返回true，否则返回false
     */
    public static boolean isServiceRunning(final Class<?> clazz) {
        return isServiceRunningByName(clazz.getName());
    }

    /**
     * 停止服务
     *
     * @param clazz 服务的类对象
     * @return 服务成功停止返回true，否则返回false
     */
    public static boolean stopServiceByClass(final Class<?> clazz) {
        // Builds an explicit Intent for the class, so the stop goes to that component alone.
        return stopService(new Intent(com.blankj.utilcode.util.Utils.getApp(), clazz));
    }
}
