package unnamed;

/**
 * Start, progress (0 to 100) and end of a log upload; onFinish carries the text to show.
 */
public interface UploadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(String response);
}
