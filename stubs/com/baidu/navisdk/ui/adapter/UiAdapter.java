// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.UiAdapter (not served): the UI adapter of
// the small-screen guidance (UiContext.getUiAdapter()); the same object as the UiAdapterWrapper stand-in.
package com.baidu.navisdk.ui.adapter;

import android.content.Context;

public class UiAdapter extends UiAdapterWrapper {
    public UiAdapter(Context context) {
        super(context);
    }
}
