package unnamed;

/**
 * 超时监听器接口，继承自ErrorListener接口
 * 用于处理超时错误事件
 */
public interface TimeoutListener extends ErrorListener {
    /**
     * 超时错误处理方法
     * @param time 超时时间
     * @param throwable 导致超时的异常或错误
     */
    void onTimeoutError(long time, Throwable throwable);
}
