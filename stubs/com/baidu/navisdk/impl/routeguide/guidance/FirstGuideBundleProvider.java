// Stand-in for the Baidu navigation SDK's provider of the first guidance of a route, as BNGuidanceImpl uses it: the
// engine's first guidance (its bundle), as the guidance stand-in engine last set it.
package com.baidu.navisdk.impl.routeguide.guidance;

import android.os.Bundle;

public class FirstGuideBundleProvider {
    private static volatile Bundle firstBundle;

    public static void setFirstBundle(Bundle bundle) {
        firstBundle = bundle;
    }

    public Bundle getFirstBundle() {
        return firstBundle;
    }
}
