/*
 * Shows or hides an empty top layout in the cruise page according to CruiseAddrState updates.
 * createView finds the layout by id inside the given view and keeps it. onCreate then observes the
 * data model's live data with this component as lifecycle owner, and each state toggles the kept
 * view. If no view was given or the id is not found, updates are ignored.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;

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
        View emptyTopView;
        if (view != null) {
            // findViewById returns null when the id is not under this view, and updateVisibility
            // tolerates that.
            emptyTopView = view.findViewById(getEmptyTopLayoutId());
        } else {
            emptyTopView = null;
        }
        this.emptyTopView = emptyTopView;
        return emptyTopView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TLCruiseDataModel dataModel = this.context.getModel(TLCruiseDataModel.class);
        if (dataModel != null) {
            LiveData<CruiseAddrState> liveData = dataModel.getLiveData();
            if (liveData != null) {
                // Passing this as the lifecycle owner ties the subscription to the component's
                // lifecycle, so updates stop once it is destroyed.
                liveData.observe(this, state -> updateVisibility(this, state));
            }
        }
    }

    // Shows the empty top area only while the state asks for it
    private static void updateVisibility(TLCruiseEmptyTopComponent component, CruiseAddrState state) {
        // View.GONE also frees the layout space.
        if (!state.isVisible()) {
            View view = component.emptyTopView;
            if (view == null) {
                return;
            }
            view.setVisibility(View.GONE);
            return;
        }
        View view = component.emptyTopView;
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }
}
