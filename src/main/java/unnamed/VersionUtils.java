package unnamed;

import android.os.Build;

import java.util.Locale;

public class VersionUtils {
    /**
     * 判断预览版的版本代号是否不低于指定代号
     * 正式版本（REL）一律返回 false
     */
    public static boolean isCodenameAtLeast(String targetCodename, String codename) {
        // 如果当前版本是正式版本，不可能存在小于的说法
        if ("REL".equals(codename)) {
            return false;
        } else {
            // codename 大于等于
            Locale locale = Locale.ROOT;
            // The comparison is case-insensitive and lexicographic, so "Tiramisu" against
            // "TIRAMISU" is true.
            return codename.toUpperCase(locale).compareTo(targetCodename.toUpperCase(locale)) >= 0;
        }
    }

    /**
     * 是否是最新的 T 版本
     */
    public static boolean isAtLeastT() {
        // True on API 33 or later, or on an API 32 preview build whose codename sorts at or after
        // "Tiramisu".
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2
                && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME));
    }

    @Deprecated
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
