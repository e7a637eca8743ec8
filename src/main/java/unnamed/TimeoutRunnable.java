/*
 * Pairs a timeout in milliseconds with an ErrorListener; each run() passes that same value to
 * callback.onTimeout.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final ErrorListener callback;
    public final long timeoutMillis;

    public TimeoutRunnable(long timeoutMillis, ErrorListener callback) {
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTimeout(timeoutMillis);
    }
}
