/*
 * Keeps one EventLoop per thread in a static ThreadLocal, reached through the shared instance.
 * getEventLoop creates and stores a loop the first time a thread asks for one. setEventLoop and
 * clearEventLoop install or drop the current thread's loop.
 */
package unnamed;

public final class EventLoopHolder {
    public static final EventLoopHolder instance;
    public static final ThreadLocal<EventLoop> eventLoopLocal;

    static {
        EventLoopHolder eventHolder = new EventLoopHolder();
        instance = eventHolder;
        eventLoopLocal = new ThreadLocal<>();
    }

    public final EventLoop getEventLoop() {
        ThreadLocal<EventLoop> threadLocal = eventLoopLocal;
        EventLoop threadLocalEventLoop = threadLocal.get();
        // This branch is also taken after clearEventLoop, so the next call makes a fresh loop.
        if (threadLocalEventLoop == null) {
            EventLoop eventLoop = EventLoopFactory.create();
            threadLocal.set(eventLoop);
            return eventLoop;
        }
        return threadLocalEventLoop;
    }

    public final void clearEventLoop() {
        eventLoopLocal.set(null);
    }

    public final void setEventLoop(EventLoop eventLoop) {
        eventLoopLocal.set(eventLoop);
    }
}
