/*
 * Base for a dispatcher bound to one thread that subclasses supply. Delayed resumption is handed
 * to an outside scheduler, and unparkThread wakes the bound thread from any other thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class CoroutineDispatcherBase extends CoroutineDispatcher2 {
    public abstract Thread getThread();

    public void scheduleResume(long time, kotlinx.coroutines.c.c_2 continuation) {
        kotlinx.coroutines.b_2.g.D0(time, continuation);
    }

    public final void unparkThread() {
        Thread thread = getThread();
        // The bound thread cannot be parked while it is running this check itself, so the unpark
        // is only needed from other threads.
        if (Thread.currentThread() != thread) {
            DiskIO.get();
            LockSupport.unpark(thread);
        }
    }
}
