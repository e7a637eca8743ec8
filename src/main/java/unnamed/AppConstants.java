/*
 * Static settings read across the app, plus a cache directory path worked out once, when the class
 * is first loaded.
 */
package unnamed;

import com.melvavio.nbport.MyApplication;

import java.io.File;

/**
 * 应用常量集中配置类
 * 用于统一管理项目中的各种常量值
 */
public class AppConstants {

    /**
     * 应用标识ID
     */
    public static String appId = "YOUR_APP_ID";

    /**
     * 应用密钥
     */
    public static String appKey = "YOUR_APP_KEY";

    //微信appId
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static String accessToken = "";

    /**
     * 应用缓存目录
     */
    public static String cacheDir = buildCacheDir();

    /**
     * Prefers the external cache directory and falls back to the internal one when external
     * storage gives null; the result always ends in /appcache/.
     */
    private static String buildCacheDir() {
        File dir = MyApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        return dir + "/appcache/";
    }

    /**
     * 是否为调试模式
     */
    public static boolean debugMode = false;
    public static boolean DEBUG_MODE = false;
    public static boolean isDebug = false;

    /**
     * 是否加密请求数据
     */
    public static boolean encryptEnabled = false;

    /**
     * 应用版本名，应用启动时从包信息读取
     */
    public static String versionName = "";
}
