// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.guidepanel.component.RGDefaultGuidePanelComponent
// (not served): the default guide panel of the guidance screen: the 2D guide panel component (RGGuidePanel2DComponent)
// with its panel view (RGGuidePanel2DView); it feeds the page's next manoeuvre (RouteGuideViewModel) to the
// component's guide-model observer.
package com.baidu.navisdk.pronavi.ui.guidepanel.component;

import android.view.View;

import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanel2DView;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.base.RGGuidePanel2DComponent;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.panel.GuidePanelComponent;

public class RGDefaultGuidePanelComponent<C extends UiContext> extends RGGuidePanel2DComponent<C> implements GuidePanelComponent {
    public RGDefaultGuidePanelComponent(C context) {
        super(context);
    }

    @Override
    public String getComponentName() {
        return "RGDefaultGuidePanelComponent";
    }

    @Override
    public View createView(int type, View parent) {
        RGGuidePanel2DView view = new RGGuidePanel2DView(getUiContext().getContext());
        setGuidePanel(view);
        return view;
    }

    @Override
    public void onBindObservers() {
        super.onBindObservers();
        getUiContext().getViewModel(RouteGuideViewModel.class).getRouteGuideModelLive().observe(this, getGuideViewObserver());
    }

    @Override
    public void showGuidePanel(boolean notAnim) {
        if (rootView != null) rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGuidePanel(boolean notAnim) {
        if (rootView != null) rootView.setVisibility(View.GONE);
    }
}
