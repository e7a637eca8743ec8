/*
 * Keeps up to 20 idle objects in a queue; acquire falls back to create when the queue is empty.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {

    public final Queue<T> pool = CollectionUtils.newQueue(20);

    /**
     * 获取对象（如果池中有则复用，否则创建新的）
     * @return 可用的对象
     */
    public T acquire() {
        T obj = pool.poll();
        return obj != null ? obj : create();
    }

    /**
     * 释放对象回池（如果池未满则回收，否则丢弃）
     * @param obj 要释放的对象
     */
    public void release(T obj) {
        // Objects are not reset here, and an object released twice is queued twice.
        if (pool.size() < 20) {
            pool.offer(obj);
        }
    }

    /**
     * 创建新对象的工厂方法（子类实现）
     * @return 新创建的对象
     */
    public abstract T create();
}
