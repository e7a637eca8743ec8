/*
 * Serializes onNext, onError and onComplete to one downstream consumer using a work-in-progress
 * counter and an accumulating error holder that the caller supplies. Each operation comes in two
 * identical variants, one for FlowSubscriber and one for Subscriber. Whichever call raises the
 * counter from 0 gets to deliver. A terminal call that arrives while onNext runs only increments
 * the counter, and the emitting thread then notices this and delivers the terminal signal itself.
 * All calls for one child must share the same counter and error holder.
 */
package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

public final class SerializedEmitter {

    public static void drainTerminalSubscriber(FlowSubscriber<?> child, AtomicInteger wip, AtomicThrowable error) {
        // Only the caller that sees 0 delivers, and the counter never returns to 0 afterwards, so
        // the terminal signal goes out at most once.
        if (wip.getAndIncrement() == 0) {
            // terminate returns the accumulated error, or null if none was added, and marks the
            // holder terminated.
            Throwable ex = error.terminate();
            if (ex != null) {
                child.onError(ex);
            } else {
                child.onComplete();
            }
        }
    }

    public static void drainTerminalObserver(Subscriber<?> child, AtomicInteger wip, AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                child.onError(ex);
            } else {
                child.onComplete();
            }
        }
    }

    public static void errorSubscriber(FlowSubscriber<?> child, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        // addThrowable fails once the holder is terminated, so a late error goes to the global
        // reporter instead of the child.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate());
            }
        } else {
            ErrorReporter3.reportError(ex);
        }
    }

    public static void errorObserver(Subscriber<?> child, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate());
            }
        } else {
            ErrorReporter3.reportError(ex);
        }
    }

    public static <T> void emitNextSubscriber(FlowSubscriber<? super T> child, T t, AtomicInteger wip, AtomicThrowable error) {
        // Checking get() first avoids a compare-and-set while another signal is in progress; if
        // the counter is not 0, this value is not delivered.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            child.onNext(t);
            // Suppose onNext sets the counter to 1 and a concurrent onComplete raises it to 2
            // without delivering. The decrement then leaves 1, so this thread delivers the
            // completion.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    child.onError(ex);
                } else {
                    child.onComplete();
                }
            }
        }
    }

    public static <T> void emitNextObserver(Subscriber<? super T> child, T t, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            child.onNext(t);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    child.onError(ex);
                } else {
                    child.onComplete();
                }
            }
        }
    }
}
