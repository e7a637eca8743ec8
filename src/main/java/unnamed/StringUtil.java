package unnamed;

/**
 * StringUtils2's empty and blank checks under the name StringUtil, plus hasText: true when the
 * text holds at least one character that is not whitespace.
 */
public class StringUtil extends StringUtils2 {

    public static boolean hasText(CharSequence s) {
        return isNotBlank(s);
    }
}
