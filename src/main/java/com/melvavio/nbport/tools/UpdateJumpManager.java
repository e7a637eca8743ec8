package com.melvavio.nbport.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * 按设备品牌跳转厂商应用市场(手机自带的应用商店)的策略管理
 */
public class UpdateJumpManager {

    /**
     * Returns null for OTHER. OPPO yields two store packages, tried in array order by
     * openAppMarket.
     */
    public static String[] getMarketPackages() {
        DeviceBrand brand = detectDeviceBrand();
        if (brand == DeviceBrand.HUAWEI) {
            return new String[]{"com.huawei.appmarket"};
        }
        if (brand == DeviceBrand.HONOR) {
            return new String[]{"com.hihonor.appmarket"};
        }
        if (brand == DeviceBrand.XIAOMI) {
            return new String[]{"com.xiaomi.market"};
        }
        if (brand == DeviceBrand.OPPO) {
            return new String[]{"com.oppo.market", "com.heytap.market"};
        }
        if (brand == DeviceBrand.VIVO) {
            return new String[]{"com.bbk.appstore"};
        }
        return null;
    }

    /**
     * Manufacturer is consulted only when the brand value matches no known maker.
     */
    public static DeviceBrand detectDeviceBrand() {
        String brand = normalizeBrand(Build.BRAND);
        String manufacturer = normalizeBrand(Build.MANUFACTURER);

        DeviceBrand brandResult = brandOf(brand);
        if (brandResult != DeviceBrand.OTHER) {
            return brandResult;
        }
        return brandOf(manufacturer);
    }

    public static String normalizeBrand(String value) {
        // Null becomes "" so containsBrand never sees null; upper-casing uses the default locale.
        return value == null ? "" : value.trim().toUpperCase();
    }

    public static DeviceBrand brandOf(String value) {
        // Branches are checked in order, so a value containing both HONOR and HUAWEI maps to
        // HONOR.
        if (containsBrand(value, "HONOR")){ // 荣耀 优先检查荣耀品牌
            return DeviceBrand.HONOR;
        }else if (containsBrand(value, "HUAWEI")) {
            return DeviceBrand.HUAWEI;
        } else if (containsBrand(value, "XIAOMI")
                || containsBrand(value, "REDMI")
                || containsBrand(value, "POCO")
                || containsBrand(value, "BLACKSHARK")
                || containsBrand(value, "BLACK SHARK")) {
            return DeviceBrand.XIAOMI;
        } else if (containsBrand(value, "OPPO")
                || containsBrand(value, "ONEPLUS")
                || containsBrand(value, "REALME")) {
            return DeviceBrand.OPPO;
        } else if (containsBrand(value, "VIVO") || containsBrand(value, "IQOO")) {
            return DeviceBrand.VIVO;
        } else {
            return DeviceBrand.OTHER;
        }
    }


    public static boolean containsBrand(String value, String brand) {
        // The equals test is already covered by contains; value must not be null, which
        // normalizeBrand guarantees.
        return brand.equals(value) || value.contains(brand);
    }

    /**
     * 打开厂商应用商店跳转
     *
     * @param context     上下文
     * @param packageName 包名
     * @param onFallback  失败回调
     */
    public static void openAppMarket(Context context, String packageName, Runnable onFallback) {
        String[] marketPackages = getMarketPackages();

        // getMarketPackages runs before these checks, but any missing input or an unknown maker
        // goes straight to the fallback.
        if (context == null || TextUtils.isEmpty(packageName) || marketPackages == null || marketPackages.length == 0) {
            runCallback(onFallback);
            return;
        }

        for (String marketPackage : marketPackages) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setPackage(marketPackage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A store that is not installed makes startActivity throw, so the loop moves on to
                // the next candidate; the first launch that succeeds returns without running the
                // fallback.
                context.startActivity(intent);
                return;
            } catch (Exception exception) {
                Log.e("UpdateJumpManager", "Failed to jump to app market: " + marketPackage, exception);
            }
        }

        runCallback(onFallback);
    }

    public enum DeviceBrand {
        HUAWEI, HONOR, XIAOMI, OPPO, VIVO, OTHER
    }
    /**
     * Null-safe wrapper so callers may pass no fallback.
     */
    public static void runCallback(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}
