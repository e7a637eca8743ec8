/*
 * Converts between letter labels and integers, and uses the pair to step a label's last letter
 * forward, recursing past a trailing non-letter character.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Letter labels read as base-27 numbers, 'A' = 1 ... 'Z' = 26.
 */
public class ColumnLabels {
    /**
     * Sums each letter's value times 27 raised to its distance from the end, so "AB" gives 1*27 +
     * 2 = 29; the double product is cast back to int at each step.
     */
    public static int decodeColumn(String col) {
        int base = 26;
        int num = 0;
        int n = col.length();
        for (int i = 0; i < n; i++) {
            double pow = Math.pow(base + 1, n - 1 - i);
            num = (int) (num + (Integer.valueOf(col.charAt(i)) - 'A' + 1) * pow);
        }
        return num;
    }

    /**
     * Peels base-27 digits from the low end and prepends them: 29 yields 2 then 1, giving "AB",
     * while 0 returns the text "0".
     */
    public static String encodeColumn(int num) {
        if (num == 0) {
            return "0";
        }
        int base = 27;
        String chars = "";
        while (num != 0) {
            int key = num % base;
            // a zero digit is written as 'A'
            if (key == 0) {
                key = 1;
            }
            chars = (char) (key + 'A' - 1) + chars;
            num /= base;

        }
        return chars;
    }
    //将列标识进行加一
    public static String incrementLabel(String s, String flag) {
        // The prefix is everything but the last character, and is empty for an empty input.
        String rolCode = s.substring(0, Math.max(s.length() - 1, 0));
        try {
            s = s.toUpperCase();
            rolCode = rolCode.toUpperCase();
            if (StringUtils2.isEmpty(s)) {
                return rolCode;
            }
            if (s.equals(rolCode)) {
                return rolCode;
            }
            // The suffix is therefore only the final character; a digit leaves the label
            // unchanged, so "B3" returns "B3".
            String suffix = s.substring(rolCode.length(), s.length());
            if (!isNumeric(suffix)) {
                if (!suffix.matches("^[A-Z]*$")) {
                    int jsNum = 0;
                    int zmNum = 0;
                    String js = "";
                    String zm = "";
                    // With a one-character suffix this loop takes just that character, so the
                    // recursion retries with it dropped: "A-" becomes "A", which returns "B".
                    for (int i = suffix.length(); i > 0; i--) {
                        char charAt = suffix.charAt(i - 1);
                        if (((int) charAt) > 64 && ((int) charAt) < 91) {
                            if (!TextUtils.isEmpty(js)) {
                                break;
                            }
                            zmNum++;
                            zm += charAt;
                        } else {
                            if (!TextUtils.isEmpty(zm)) {
                                break;
                            }
                            jsNum++;
                            js += charAt;
                        }
                    }
                    return ColumnLabels.incrementLabel(s.substring(0, s.length() - (jsNum + zmNum)), flag);
                }
                // A carry makes a longer suffix: "AZ" decodes Z to 26, adds one to get 27, which
                // encodes as "AA", giving "AAA".
                int suffixCode = decodeColumn(suffix) + 1;
                return rolCode + encodeColumn(suffixCode);
            }
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rolCode;
    }

    /**
     * Relies on Integer.parseInt, so digit strings beyond int range count as non-numeric.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }

    }
}
