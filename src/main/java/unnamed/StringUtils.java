package unnamed;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean b(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * A blank or non-numeric text counts as 0.
     */
    public static int toInt(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0F : Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    public static Object orEmpty(Object o) {
        return o == null ? "" : o;
    }

    public static String textOf(CharSequence s) {
        return s == null ? "" : s.toString().trim();
    }

    public static String toNonNull(String s) {
        return s == null ? "" : s;
    }

    public static String nullToEmpty(String s) {
        return toNonNull(s);
    }

    public static Object toNonNull(Object o) {
        return ValueUtils.nonNull(o);
    }

    public static Object nullToEmpty(Object o) {
        return toNonNull(o);
    }
}
