package unnamed;

import java.util.regex.Pattern;

public class StringUtils3 {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && Pattern.matches("^1[3-9]\\d{9}$", s);
    }

    public static boolean isMobile(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isMobileNumber(String s) {
        return isPhoneNumber(s);
    }

    public static boolean isPhoneValid(String s) {
        return isPhoneNumber(s);
    }

    /**
     * 6 to 20 characters holding both letters and digits.
     */
    public static boolean isValidPassword(String s) {
        return s != null && Pattern.matches("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$", s);
    }

    public static boolean isPasswordValid(String s) {
        return isValidPassword(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isUrl(String s) {
        return s != null && Pattern.matches("^(https?|ftp)://\\S+$", s);
    }
}
