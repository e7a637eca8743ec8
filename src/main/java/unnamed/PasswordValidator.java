/*
 * Checks a password against ordered rules and returns the first failure message, or success with
 * an empty message. validate tests, in order: emptiness, length 8 to 16, the allowed character
 * set, equality with the phone number ignoring case, and at least three of four character
 * categories. It then checks for runs of three identical characters and finally for sequences from
 * SEQUENCES. The helper checks return an empty string when they find nothing, which validate
 * treats as a pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PasswordValidator {

    /**
     * Each rule pairs a run of characters with the minimum window length that counts as a
     * sequence: three for digits and letters, four for keyboard rows.
     */
    public static final SequenceRule[] SEQUENCES = {
        new SequenceRule("01234567890", 3),
        new SequenceRule("abcdefghijklmnopqrstuvwxyz", 3),
        new SequenceRule("ABCDEFGHIJKLMNOPQRSTUVWXYZ", 3),
        new SequenceRule("qwertyuiop", 4),
        new SequenceRule("QWERTYUIOP", 4),
        new SequenceRule("asdfghjkl", 4),
        new SequenceRule("ASDFGHJKL", 4),
        new SequenceRule("zxcvbnm", 4),
        new SequenceRule("ZXCVBNM", 4)
    };

    public static String buildRequirementMessage(boolean hasUpper, boolean hasLower, boolean hasDigit, boolean hasSpecial) {
        List<String> missingTypes = new ArrayList<>();
        if (!hasUpper) missingTypes.add("大写字母");
        if (!hasLower) missingTypes.add("小写字母");
        if (!hasDigit) missingTypes.add("数字");
        if (!hasSpecial) missingTypes.add("特殊字符");
        // Meaningful only when fewer than three categories are present, which validate ensures;
        // with only lower-case letters and digits present, needCount is 1 and the message lists
        // the other two types.
        int needCount = 3 - countCategories(hasUpper, hasLower, hasDigit, hasSpecial);
        return "密码还需包含" + join(missingTypes) + "中的至少" + needCount + "种";
    }

    public static String checkConsecutiveSequence(String password) {
        int len = password.length();
        for (SequenceRule sq : SEQUENCES) {
            if (len >= SequenceRule.getLength(sq)) {
                // Slides a window of the rule's length over the password and reports the first
                // window found in the rule text or its reverse; "Xabc1..." fails on "abc", and
                // "cba" fails as reversed. Rules are tried in SEQUENCES order, so a digit run is
                // reported before a letter run.
                for (int i = SequenceRule.getLength(sq); i <= len; i++) {
                    String substr = password.substring(i - SequenceRule.getLength(sq), i);
                    if (SequenceRule.getText(sq).contains(substr)) {
                        return "密码不可包含连续字符：" + substr;
                    }
                    if (SequenceRule.getReversedText(sq).contains(substr)) {
                        return "密码不可包含连续字符：" + substr + "（逆序）";
                    }
                }
            }
        }
        return "";
    }

    public static String checkRepeatedChars(String password) {
        // A password under three characters cannot hold a run of three; validate never reaches
        // here with one, since it requires eight.
        if (password.length() < 3) return "";
        // prev starts as char 0, which the allowed-character check in validate rejects, so the
        // first character always opens a new run with count 1.
        char prev = 0;
        int count = 1;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c == prev) {
                count++;
                // For example, "aa" leaves count at 2, and a third "a" makes it 3 and fails.
                if (count >= 3) {
                    return "密码不可包含3位及以上连续重复字符";
                }
            } else {
                count = 1;
                prev = c;
            }
        }
        return "";
    }

    public static String join(List<String> list) {
        // Joins the items with the Chinese enumeration comma; null or empty input gives an empty
        // string.
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append("、");
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 校验密码合法性
     */
    public static ValidationResult validate(String password, String phoneNumber) {
        if (isNullOrEmpty(password)) {
            return ValidationResult.failure("密码不能为空");
        }
        if (password.length() < 8 || password.length() > 16) {
            return ValidationResult.failure("密码长度需为8-16位");
        }
        boolean hasUpper = false, hasLower = false, hasDigit = false, hasSpecial = false;
        // Any character that is not upper-case, lower-case, a digit or one of these ten specials
        // fails at once. Character.isUpperCase and isLowerCase also accept non-ASCII letters.
        String allowedSpecial = "!@#$%^&*._";
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isUpperCase(c)) {
                hasUpper = true;
            } else if (Character.isLowerCase(c)) {
                hasLower = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (allowedSpecial.indexOf(c) >= 0) {
                hasSpecial = true;
            } else {
                return ValidationResult.failure("密码仅支持大写字母、小写字母、数字和特殊字符" + allowedSpecial);
            }
        }
        // A null or empty phone number skips this check.
        if (!isNullOrEmpty(phoneNumber) && password.equalsIgnoreCase(phoneNumber)) {
            return ValidationResult.failure("密码不可与手机号相同");
        }
        int categoryCount = countCategories(hasUpper, hasLower, hasDigit, hasSpecial);
        if (categoryCount < 3) {
            return ValidationResult.failure(buildRequirementMessage(hasUpper, hasLower, hasDigit, hasSpecial));
        }
        String repeated = checkRepeatedChars(password);
        if (!isNullOrEmpty(repeated)) {
            return ValidationResult.failure(repeated);
        }
        String consecutive = checkConsecutiveSequence(password);
        if (!isNullOrEmpty(consecutive)) {
            return ValidationResult.failure(consecutive);
        }
        return ValidationResult.success();
    }

    public static int countCategories(boolean hasUpper, boolean hasLower, boolean hasDigit, boolean hasSpecial) {
        int count = 0;
        if (hasUpper) count++;
        if (hasLower) count++;
        if (hasDigit) count++;
        if (hasSpecial) count++;
        return count;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static class SequenceRule {
        public final String text;
        public final String reversedText;
        public final int length;

        public SequenceRule(String text, int length) {
            this.text = text;
            // The reverse is built once, so that reversed runs such as "cba" can be matched with a
            // plain contains.
            this.reversedText = new StringBuilder(text).reverse().toString();
            this.length = length;
        }

        public static int getLength(SequenceRule rule) {
            return rule.length;
        }

        public static String getText(SequenceRule rule) {
            return rule.text;
        }

        public static String getReversedText(SequenceRule rule) {
            return rule.reversedText;
        }
    }

    // 密码校验结果
    public static class ValidationResult {
        public final boolean valid;
        public final String message;

        public ValidationResult(boolean valid, String message) {
            this.valid = valid;
            this.message = message;
        }

        /**
         * Failures carry a message; success always carries an empty one.
         */
        public static ValidationResult failure(String message) {
            return new ValidationResult(false, message);
        }

        public static ValidationResult success() {
            return new ValidationResult(true, "");
        }

        public String getMessage() {
            return message;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
