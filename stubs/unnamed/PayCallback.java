/*
 * Stands in for the CCB net-pay SDK's pay-result listener under the readable name that PayActivityForLuntai
 * uses (see PayResultListener): its failure callback is onFailure.
 */
package unnamed;

public interface PayCallback extends PayResultListener {

    void onFailure(String errorMsg);

    @Override
    default void onFailed(String msg) {
        onFailure(msg);
    }
}
