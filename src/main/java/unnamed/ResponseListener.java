package unnamed;

/**
 * Receives either the response JSON text or the error text of a request.
 */
public interface ResponseListener {
    void onResult(String result);
}
