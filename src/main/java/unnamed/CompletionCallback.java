package unnamed;

/**
 * A RequestFinishCallback whose end is handled in onComplete.
 */
public interface CompletionCallback extends RequestFinishCallback {

    void onComplete();

    @Override
    default void onFinish() {
        onComplete();
    }
}
