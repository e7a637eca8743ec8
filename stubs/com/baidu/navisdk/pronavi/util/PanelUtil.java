// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.util.PanelUtil (not served): sizes of the
// guidance panel (its width in landscape).
package com.baidu.navisdk.pronavi.util;

import com.baidu.navisdk.embed.R;

public final class PanelUtil {
    private PanelUtil() {
    }

    public static final class Dimens {
        private Dimens() {
        }

        public static int getPanelWidthRes() {
            return R.dimen.nsdk_rg_land_left_panel_width_new;
        }
    }
}
