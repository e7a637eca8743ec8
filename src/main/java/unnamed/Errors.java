package unnamed;

/**
 * Errors of the app's own requests.
 */
public class Errors {

    /** The server answered, but with an error status or result. */
    public static class ApiException extends Exception {
        public ApiException(String message) {
            super(message);
        }
    }
}
