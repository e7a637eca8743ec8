package com.baidu.navisdk.trafficlightcruise.ui.component;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;

/**
 * Toggles the empty top area from the CruiseAddrState visibility flag in TLCruiseDataModel.
 */
public final class TLCruiseEmptyTopComponent extends CruiseComponent<TLCruiseUiContext> {
    private View emptyTopView;

    public TLCruiseEmptyTopComponent(TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "CruiseEmptyTopComponent";
    }

    private final int getEmptyTopLayoutId() {
        return R.id.rr_empty_top_layout;
    }

    @Override
    public View createView(int mode, View view) {
        View view2;
        // A null parent leaves emptyTopView null, and visibility updates then do nothing.
        if (view != null) {
            view2 = view.findViewById(getEmptyTopLayoutId());
        } else {
            view2 = null;
        }
        this.emptyTopView = view2;
        return view2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLCruiseDataModel tLCruiseDataModel = this.context.getModel(TLCruiseDataModel.class);
        if (tLCruiseDataModel != null) {
            LiveData<CruiseAddrState> liveData = tLCruiseDataModel.getLiveData();
            if (liveData != null) {
                // With this component as lifecycle owner, updates arrive only while it is active
                // and stop once it is destroyed.
                liveData.observe(this, state -> updateVisibility(this, state));
            }
        }
    }

    // Shows the empty top area only while the state asks for it
    private static void updateVisibility(TLCruiseEmptyTopComponent component, CruiseAddrState state) {
        // 8 is View.GONE, which also frees the layout space; 0 is View.VISIBLE.
        if (!state.isVisible()) {
            View view = component.emptyTopView;
            if (view == null) {
                return;
            }
            view.setVisibility(8);
            return;
        }
        View view2 = component.emptyTopView;
        if (view2 == null) {
            return;
        }
        view2.setVisibility(0);
    }
}
