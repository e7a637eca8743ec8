package unnamed;

public class ValueUtils {

    /**
     * Null becomes "", so the value can be put and read as a string.
     */
    public static Object nonNull(Object value) {
        return value == null ? "" : value;
    }
}
