// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenSpeedLimitItem (not served):
// the speed-limit button (id 52) of the small-screen guidance page's left bucket; refreshVisible() shows it again when its button is
// allowed back (api 1017).
package com.baidu.navisdk.pronavi.smallscreen.bucket.item;

import android.view.View;

public class SmallScreenSpeedLimitItem {
    private final View view;

    public SmallScreenSpeedLimitItem(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void refreshVisible() {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
