// Stand-in for the Baidu navigation SDK's turn icon resource table (com.baidu.navisdk.api.commonresource.data.
// RouteGuideIcons): one drawable per name of RouteGuideParams.gTurnIconName, in the same order (Android's
// arrow drawables stand in for the SDK's turn art).
package com.baidu.navisdk.api.commonresource.data;

public final class RouteGuideIcons {
    public static final int[] gTurnIconID = {
            android.R.drawable.arrow_up_float, android.R.drawable.ic_media_next, android.R.drawable.ic_media_ff,
            android.R.drawable.ic_menu_revert, android.R.drawable.arrow_down_float, android.R.drawable.ic_menu_rotate,
            android.R.drawable.ic_media_rew, android.R.drawable.ic_media_previous, android.R.drawable.star_on
    };

    private RouteGuideIcons() {
    }
}
