package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Schedules resumption of continuations and invocation of blocks after a delay.
 */
public interface Delay {
    /**
     * Resumes the given continuation after the given delay.
     */
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation);

    /**
     * Schedules invocation of the given block after the given delay and returns a handle to it.
     */
    DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context);

    /**
     * Whatever Delay is passed in, scheduling goes to the default delay, so the returned handle
     * belongs to that default delay and not to the argument.
     */
    final class DelayHelper {

        // Delegates to the default delay
        public static DisposableHandle invokeOnTimeout(Delay delay, long timeMillis, Runnable
                block, CoroutineContext context) {
            return Dispatchers.getDefaultDelay().invokeOnTimeout(timeMillis, block, context);

        }
    }
}
