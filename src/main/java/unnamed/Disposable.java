package unnamed;

/**
 * 可释放资源
 */
public interface Disposable {
    /**
     * 释放资源
     */
    void dispose();

    /**
     * 是否已释放
     */
    boolean isDisposed();
}
