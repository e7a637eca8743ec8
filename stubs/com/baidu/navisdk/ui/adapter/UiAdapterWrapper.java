// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.adapter.UiAdapterWrapper (not served): the UI
// adapter as the guidance views see it (UiContext.getUiAdapterWrapper()); it is the UiAdapterInflater stand-in.
package com.baidu.navisdk.ui.adapter;

import android.content.Context;

public class UiAdapterWrapper extends UiAdapterInflater {
    public UiAdapterWrapper(Context context) {
        super(context);
    }
}
