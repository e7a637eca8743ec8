package unnamed;

/**
 * Told once when a request has ended, whatever its outcome.
 */
public interface RequestFinishCallback {

    void onFinish();
}
