/*
 * Stands in for the CCB net-pay SDK's pay-result listener (com.ccb.ccbnetpay, not served; the app names it
 * unnamed.PayResultListener): the platform reports the outcome of a payment here.
 */
package unnamed;

import java.util.Map;

public interface PayResultListener {

    /** The payment came back; result holds the SDK's fields (ERRCODE "000000" when paid, ERRMSG). */
    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}
