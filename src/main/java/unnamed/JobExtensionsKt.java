/*
 * Helpers over a CoroutineJob kept in a CoroutineContext under CoroutineJob.KEY: cancelling it,
 * checking that it is active or requiring it, plus wrappers that build handles.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobExtensionsKt {
    public static final DisposableHandle2 toHandle(CoroutineJob coroutineJob) {
        return new ChainedNode(coroutineJob);
    }

    /**
     * Does nothing when the context holds no job.
     */
    public static final void cancel(CoroutineContext coroutineContext,
            CancellationException cancellationException) {
        CoroutineJob coroutineJob = coroutineContext.get(CoroutineJob.KEY);
        if (coroutineJob != null) {
            coroutineJob.cancel(cancellationException);
        }
    }

    /**
     * Registers a DisposeOnCancel that wraps the given handle as the job's completion handler, and
     * returns the handle the job gives back.
     */
    public static final DisposableHandle invokeOnCompletion(CoroutineJob coroutineJob,
            DisposableHandle disposableHandle) {
        return coroutineJob.invokeOnCompletion(new DisposeOnCancel(disposableHandle));
    }

    /**
     * When bit 0 of i is set, createJob receives null instead of the given job.
     */
    public static DisposableHandle2 toHandleWithDefaults(CoroutineJob coroutineJob, int i, Object obj) {
        if ((i & 1) != 0) {
            coroutineJob = null;
        }
        return CoroutineJobs.createJob(coroutineJob);
    }

    /**
     * Throws the job's own cancellation exception once it is no longer active.
     */
    public static final void ensureActive(CoroutineJob coroutineJob) {
        if (!coroutineJob.isActive()) {
            throw coroutineJob.getCancellationException();
        }
    }

    public static final void ensureActive(CoroutineContext coroutineContext) {
        CoroutineJob coroutineJob = coroutineContext.get(CoroutineJob.KEY);
        if (coroutineJob != null) {
            CoroutineJobs.ensureActive(coroutineJob);
        }
    }

    /**
     * Unlike the helpers above, a missing job is an error here rather than a no-op.
     */
    public static final CoroutineJob requireJob(CoroutineContext coroutineContext) {
        CoroutineJob coroutineJob = coroutineContext.get(CoroutineJob.KEY);
        if (coroutineJob != null) {
            return coroutineJob;
        }
        throw new IllegalStateException(Intrinsics.stringPlus("Current context doesn't contain Job in it: ", coroutineContext).toString());
    }
}
