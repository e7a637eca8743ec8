/*
 * Logging sink with debug, info, warn and error levels, plus a three-argument report call.
 */
package unnamed;

public interface Logger5 {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void report(String tag, String message, String detail);

    void warn(String tag, String message);
}
