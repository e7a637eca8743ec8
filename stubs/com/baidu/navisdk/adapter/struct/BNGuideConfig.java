// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNGuideConfig (not served).
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

public class BNGuideConfig {
    public final Bundle params;

    BNGuideConfig(Bundle params) {
        this.params = params;
    }

    public static class Builder {
        private Bundle params = new Bundle();

        public Builder params(Bundle b) { if (b != null) params = b; return this; }
        public BNGuideConfig build() { return new BNGuideConfig(params); }
    }
}
