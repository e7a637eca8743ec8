/*
 * Runs doWork under a temporary thread name and restores the previous name afterwards. onFinished
 * runs after the name is restored, whether doWork returns, is interrupted or throws.
 */
package unnamed;

/**
 * 带线程名称设置等的run方法实现
 */
public abstract class NamedTask implements Runnable {

    /**
     * 运行时设置的线程名称
     */
    public final String threadName;

    public NamedTask(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        String originName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            doWork();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, because catching InterruptedException clears it, so
            // code running later on this thread can still see it.
            Thread.currentThread().interrupt();
            onInterrupted(e);
        } finally {
            Thread.currentThread().setName(originName);
            // Runs even when doWork throws an unchecked exception, which then propagates after
            // this call.
            onFinished();
        }
    }

    /**
     * 业务具体实现接口
     */
    public abstract void doWork() throws InterruptedException;

    /**
     * 处理完成后执行的接口
     */
    public abstract void onFinished();

    /**
     * 处理异常时执行的接口
     */
    public abstract void onInterrupted(InterruptedException e);

}
