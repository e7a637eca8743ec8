package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * An asynchronous task that can have multiple success and failure listeners.
 * <p>
 * Listeners are notified on the main thread when the task completes or fails.
 * A result may only be set once.
 */
public class LottieTask<T> {

    /**
     * LinkedHashSet calls listeners in the order they were added, and adding the same listener
     * twice has no effect.
     */
    public final Set<LottieListener_4<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener_4<Throwable>> failureListeners = new LinkedHashSet<>(1);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the result is written on an executor thread and read on the main thread and
     * by the add methods.
     */
    public volatile LottieResult<T> result = null;
    public static Executor executor = Executors.newCachedThreadPool();

    public LottieTask(Callable<LottieResult<T>> callable) {
        this(callable, false);
    }

    public LottieTask(Callable<LottieResult<T>> callable, boolean runNow) {
        if (runNow) {
            try {
                setResult(callable.call());
            } catch (Throwable e) {
                setResult(new LottieResult<>(e));
            }
        } else {
            // Without runNow the callable runs on the shared cached pool, and
            // LottieFutureTask.done() sets the result on that worker thread.
            executor.execute(new LottieFutureTask(callable));
        }
    }

    /**
     * A second call throws. Listeners are posted to the main looper rather than called here, so
     * callers of setResult never run listener code on their own thread.
     */
    public final void setResult(LottieResult<T> result) {
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;
        notifyListenersOnMainThread();
    }

    /**
     * Add a task listener.
     * If the task has already succeeded, the listener is notified immediately on the calling thread.
     */
    public synchronized LottieTask<T> addSuccessListener(LottieListener_4<T> listener) {
        // An already successful task calls the new listener right away on the caller's thread, and
        // still registers it.
        if (result != null && result.getValue() != null) {
            listener.onResult(result.getValue());
        }
        this.successListeners.add(listener);
        return this;
    }

    public synchronized LottieTask<T> removeSuccessListener(LottieListener_4<T> listener) {
        this.successListeners.remove(listener);
        return this;
    }

    /**
     * Add a task failure listener.
     * If the task has already failed, the listener is notified immediately on the calling thread.
     */
    public synchronized LottieTask<T> addFailureListener(LottieListener_4<Throwable> listener) {
        if (result != null && result.getException() != null) {
            listener.onResult(result.getException());
        }
        this.failureListeners.add(listener);
        return this;
    }

    public synchronized LottieTask<T> removeFailureListener(LottieListener_4<Throwable> listener) {
        this.failureListeners.remove(listener);
        return this;
    }

    public final synchronized void notifySuccess(T value) {
        // Iterate over a copy so listeners can add or remove listeners
        // without throwing a concurrent modification exception.
        List<LottieListener_4<T>> listeners = new ArrayList<>(successListeners);
        for (LottieListener_4<T> l : listeners) {
            l.onResult(value);
        }
    }

    public final synchronized void notifyFailure(Throwable t) {
        // Iterate over a copy so listeners can add or remove listeners
        // without throwing a concurrent modification exception.
        List<LottieListener_4<Throwable>> listeners = new ArrayList<>(failureListeners);
        // With no failure listener registered, the error is only logged and is not rethrown.
        if (listeners.isEmpty()) {
            Logger2.error("Lottie encountered an error but no failure listener was added:", t);
            return;
        }

        for (LottieListener_4<Throwable> l : listeners) {
            l.onResult(t);
        }
    }

    public final void notifyListenersOnMainThread() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    return;
                }
                LottieResult<T> result = LottieTask.this.result;
                // A non-null value alone decides success. Any result without a value goes to the
                // failure path, even if its exception is null.
                if (result.getValue() != null) {
                    notifySuccess(result.getValue());
                } else {
                    notifyFailure(result.getException());
                }
            }
        });
    }

    public class LottieFutureTask extends FutureTask<LottieResult<T>> {

        public LottieFutureTask(Callable<LottieResult<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task never sets a result, so its listeners are never notified.
            if (isCancelled()) {
                // We don't need to use the value if it was cancelled.
                return;
            }

            try {
                // get() does not block here because the task is already done. A throwing callable
                // surfaces as ExecutionException and becomes a failure result.
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                setResult(new LottieResult<T>(e));
            }
        }
    }
}
