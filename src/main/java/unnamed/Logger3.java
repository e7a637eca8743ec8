/*
 * Logging interface in which warn and error also take a Throwable alongside the message.
 */
package unnamed;

/**
 * @description: 日志接口
 */
public interface Logger3 {
    void debug(String message);
    void info(String message);
    void warn(String message, Throwable throwable);
    void error(String message, Throwable throwable);
}
