/*
 * Holds a Looper, exposes it as the token and lets callers quit it while recording that it was
 * stopped.
 */
package unnamed;

import android.os.Looper;

public class LooperController implements ListenerConfig {
    public Looper looper;
    public volatile boolean stopped;

    public LooperController(Looper looper) {
        this.looper = looper;
    }

    @Override
    public Object getToken() {
        return looper;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void quit() {
        // With a null looper, quit does nothing and stopped stays false.
        if (looper != null) {
            // The flag is volatile, so a thread calling isStopped sees it after quit.
            stopped = true;
            looper.quit();
        }
    }

    public Looper getLooper() {
        return looper;
    }
}
