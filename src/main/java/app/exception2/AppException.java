/*
 * Unchecked exception that carries only a message string.
 */
package app.exception2;

/**
 * 自定义异常类
 *
 */

public class AppException extends RuntimeException {
    public AppException(String msg) {
        super(msg);
    }
}
