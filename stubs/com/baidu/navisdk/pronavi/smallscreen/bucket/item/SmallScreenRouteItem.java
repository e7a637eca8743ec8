// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.smallscreen.bucket.item.SmallScreenRouteItem (not served):
// the route-overview button (id 53) of the small-screen guidance page's left bucket; refreshVisible() shows it again when its button is
// allowed back (api 1017).
package com.baidu.navisdk.pronavi.smallscreen.bucket.item;

import android.view.View;

public class SmallScreenRouteItem {
    private final View view;

    public SmallScreenRouteItem(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void refreshVisible() {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
