// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.base.BaseMockViewModel (not served): the base
// of the guidance screen's view models; it knows the page's UiContext once attached.
package com.baidu.navisdk.pronavi.base;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class BaseMockViewModel {
    private UiContext uiContext;

    public UiContext getUiContext() {
        return uiContext;
    }

    /** Attaches the view model to its page and initialises it. */
    public void attach(UiContext uiContext) {
        this.uiContext = uiContext;
        onInit();
        bindSources();
    }

    public UiContext getPageContext() {
        return uiContext;
    }

    public void onInit() {
    }

    /** Ties the view model's LiveData to the page's models (called after onInit). */
    public void bindSources() {
    }

    /** The page the view model belongs to (its UiContext). */
    public UiContext getContext() {
        return uiContext;
    }

    /** Sets the view model up once attached. */
    public void init() {
    }
}
