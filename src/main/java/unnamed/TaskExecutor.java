/*
 * Process-wide singleton that forwards disk-IO posts, main-thread posts and thread checks to a
 * replaceable delegate, initially a DefaultDelegate. Two static Executors adapt those posts to
 * java.util.concurrent.Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskExecutor extends TaskExecutorBase {
    /**
     * Looks up the singleton on each execute, so a delegate change applies to tasks submitted
     * afterwards.
     */
    public static final Executor diskExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            TaskExecutor.getInstance().postToDiskIO(runnable);
        }
    };
    public static final Executor mainExecutor = new Executor() {
        @Override // java.util.concurrent.Executor
        public void execute(Runnable runnable) {
            TaskExecutor.getInstance().postToMainThread(runnable);
        }
    };
    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static volatile TaskExecutor instance = null;
    public TaskExecutorBase defaultDelegate = new DefaultDelegate();
    /**
     * Replacing this redirects all three operations; defaultDelegate still holds the initial one.
     */
    public TaskExecutorBase delegate = defaultDelegate;

    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void postToDiskIO(Runnable runnable) {
        this.delegate.postToDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }
}
