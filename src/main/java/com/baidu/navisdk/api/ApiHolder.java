/*
 * Lazily creates, initializes and caches one API instance per holder, which release shuts down so
 * the next getApi builds a fresh one. getApi uses double-checked locking on the volatile field,
 * assigning only after init so no thread sees an uninitialized instance.
 */
package com.baidu.navisdk.api;

/**
 * 对外接口持有者，确保对外接口单例或多实例
 */
public abstract class ApiHolder<Api extends ApiComponent> {
    private final Object lock = new Object();
    private volatile Api api;

    /**
     * 创建API实例
     */
    public abstract Api createApi();

    public void release() {
        synchronized (lock) {
            if (api != null) {
                api.shutdown();
            }
            api = null;
        }
    }

    public final Api getApi() {
        Api current = api;
        if (current != null) {
            return current;
        }
        synchronized (lock) {
            if (api == null) {
                // 初始化完成后再发布实例
                current = createApi();
                if (current != null) {
                    current.init();
                }
                // A null from createApi leaves the field null, so the next getApi call tries to
                // create again.
                api = current;
            } else {
                current = api;
            }

            return current;
        }
    }
}
