package unnamed;

/**
 * Turns a caller's request code into the arg1 of the result message; the code is passed on as it
 * is, so the caller's handler sees the code it gave.
 */
public class ResultCodes {

    public static int map(int code) {
        return code;
    }
}
