/*
 * Callback pair that reports the outcome of a data operation as a message string, either success
 * or failure.
 */
package unnamed;

/**
 * 自定义 数据处理回调
 */
public interface DataCallback {

    void onSuccess(String msg);

    void onFailure(String msg);

}
