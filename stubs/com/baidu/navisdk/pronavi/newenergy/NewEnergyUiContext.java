// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.newenergy.NewEnergyUiContext (not served): the
// UI context of the new-energy (electric vehicle) guidance screen.
package com.baidu.navisdk.pronavi.newenergy;

import android.content.Context;

import com.baidu.navisdk.pronavi.ui.base.RGUiContext;

public class NewEnergyUiContext extends RGUiContext {
    public NewEnergyUiContext(Context context) {
        super(context);
    }
}
