/*
 * Stands in for the CCB net-pay SDK's platform builder under its readable name (PayActivityForLuntai); the
 * same builder as com.ccb.ccbnetpay.platform.a.b_2.
 */
package unnamed;

import android.app.Activity;

import com.ccb.ccbnetpay.platform.Platform;
import com.ccb.ccbnetpay.platform.a;

public class PlatformBuilder {

    public static class Builder extends a.b_2 {

        public Builder setActivity(Activity activity) {
            e(activity);
            return this;
        }

        public Builder setListener(PayCallback listener) {
            f(listener);
            return this;
        }

        public Builder setParams(String params) {
            g(params);
            return this;
        }

        public Platform build() {
            return d();
        }
    }
}
