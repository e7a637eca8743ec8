package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 跳转微信（视频号/小程序）。微信 OpenSDK 不在构建中，这里直接拉起已安装的微信；未安装时提示。
 */
public final class MiniProgramLauncher {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @param finderUserName 视频号 ID
     * @param feedId         视频 ID
     */
    public static void launch(Context context, String finderUserName, String feedId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 广告位跳转：userName 为小程序/视频号 ID，path 为页面路径，type 为来源（如 "account"）。
     */
    public static void launch(Context context, String userName, String path, String type) {
        launch(context, userName, path);
    }
}
