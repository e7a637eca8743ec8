/*
 * A cancellable coroutine that shares its context with the caller's continuation and remembers a
 * timeout in milliseconds. Running it as a Runnable resumes it with the result of TimeoutKt.a
 * built from that timeout and this coroutine.
 */
package unnamed;

import kotlinx.coroutines.TimeoutKt;

/**
 * When run, resumes with the timeout result built from {@link #timeMillis}.
 */
public final class TimeoutCoroutine<U, T extends U> extends CancellableCoroutine<T> implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, Continuation<? super U> uCont) {
        super(uCont.getContext(), uCont);
        this.timeMillis = timeMillis;
    }

    @Override
    public String nameString() {
        // Appends timeMillis to the inherited name.
        return super.nameString() + "(timeMillis=" + timeMillis + ")";
    }

    @Override
    public void run() {
        resumeWith(TimeoutKt.a(this.timeMillis, this));
    }
}
