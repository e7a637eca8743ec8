package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 第三方支付App辅助：支付宝/微信是否安装，支付宝App支付
 */
public class PayAppHelper {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static PayAppHelper instance;

    public interface PayCallback {
        /**
         * @param isSuccess 支付宝返回 resultStatus 9000 时为 true
         * @param payKey    支付宝返回的 result
         */
        void onPayResult(boolean isSuccess, String payKey);
    }

    public static synchronized PayAppHelper getInstance() {
        if (instance == null) {
            instance = new PayAppHelper();
        }
        return instance;
    }

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, ALIPAY_PACKAGE);
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 支付宝支付：在子线程调起支付宝，结果回到主线程
     */
    public void alipay(final Activity activity, final String orderInfo, final PayCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                final String payKey = result.get("result");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPayResult(paid, payKey);
                        }
                    }
                });
            }
        }).start();
    }
}
