/*
 * Supplies request parameters built by the base class's createParams from the fixed values
 * "cashier" and "main".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierParams extends CashierBase {
    @Override
    public JSONObject buildParams() throws JSONException {
        return CashierBase.createParams("cashier", "main");
    }
}
