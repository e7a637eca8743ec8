/*
 * Unchecked exception type with an optional message and no cause or extra fields.
 */
package app.exception;

/**
 * 自定义运行时异常
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {

    }

    public AppRuntimeException(String message) {
        super(message);
    }

}
