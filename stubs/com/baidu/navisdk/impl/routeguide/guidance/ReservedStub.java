// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.routeguide.guidance.ReservedStub (not served): the
// engine's first guidance of a route (its bundle), as the guidance stand-in engine last set it.
package com.baidu.navisdk.impl.routeguide.guidance;

import android.os.Bundle;

public class ReservedStub {
    private static volatile Bundle firstBundle;

    public static void setFirstBundle(Bundle bundle) {
        firstBundle = bundle;
    }

    public Bundle getFirstBundle() {
        return firstBundle;
    }
}
