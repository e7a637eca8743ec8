/*
 * Abstract coroutine dispatcher base that keeps a use count and a lazily created task queue. The
 * count holds two tallies in one long: a true flag adds 2^32 and a false flag adds 1, so
 * isUnconfinedLoopActive reports whether at least one true-flag use is held. Tasks are queued with
 * enqueueTask and run one per runNextTask call. When a decrement brings the count to zero or below
 * after a false-flag use was ever added, shutdown is called.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class CoroutineDispatcher2 extends CoroutineDispatcher {
    public long useCount;
    public TaskQueue<QueuedTask<?>> queue;
    public boolean shutdownRequested;

    /**
     * Subtracts the delta incrementUseCount added; e.g. one true and one false use give
     * 4294967297, and releasing the false one leaves 4294967296, still positive, so shutdown is
     * not called.
     */
    public final void decrementUseCount(boolean z) {
        long j = this.useCount - getUseCountDelta(z);
        this.useCount = j;
        if (j > 0) {
            return;
        }
        if (this.shutdownRequested) {
            shutdown();
        }
    }

    public final void enqueueTask(QueuedTask<?> task) {
        TaskQueue<QueuedTask<?>> taskQueue = this.queue;
        if (taskQueue == null) {
            taskQueue = new TaskQueue<>();
            this.queue = taskQueue;
        }
        taskQueue.add(task);
    }

    public long getNextDelay() {
        TaskQueue<QueuedTask<?>> taskQueue = this.queue;
        // Zero while a task is waiting, Long.MAX_VALUE when the queue is absent or empty.
        return taskQueue == null ? Long.MAX_VALUE : !taskQueue.isEmpty() ? 0L : Long.MAX_VALUE;
    }

    public final long getUseCountDelta(boolean z) {
        return z ? 4294967296L : 1L;
    }

    public final boolean isQueueEmpty() {
        TaskQueue<QueuedTask<?>> taskQueue = this.queue;
        return taskQueue != null ? taskQueue.isEmpty() : true;
    }

    public final boolean isUnconfinedLoopActive() {
        return this.useCount >= getUseCountDelta(true);
    }

    public final boolean runNextTask() {
        TaskQueue<QueuedTask<?>> taskQueue = this.queue;
        if (taskQueue == null) {
            return false;
        }
        QueuedTask<?> task = (QueuedTask<?>) taskQueue.poll();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    /**
     * Default-argument bridge: bit 0 of i forces z to false, and any non-null obj is rejected.
     */
    public static void incrementUseCount(CoroutineDispatcher2 dispatcher, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: incrementUseCount");
        }
        if ((i & 1) != 0) {
            z = false;
        }
        dispatcher.incrementUseCount(z);
    }

    public void shutdown() {
    }

    /**
     * A false flag also sets shutdownRequested, so the next drop of the count to zero calls
     * shutdown.
     */
    public final void incrementUseCount(boolean z) {
        this.useCount += getUseCountDelta(z);
        if (!z) {
            this.shutdownRequested = true;
        }
    }
}
