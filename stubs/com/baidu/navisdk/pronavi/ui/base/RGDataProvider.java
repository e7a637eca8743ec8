// Part of the stand-in for the Baidu navigation SDK's guidance UI context (not served): what the page's data is read
// through: its logic context and its models (one per class, made on first use).
package com.baidu.navisdk.pronavi.ui.base;

public class RGDataProvider {
    private final UiContext uiContext;
    private Object logicContext;

    public RGDataProvider(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public Object getLogicContext() {
        return logicContext;
    }

    public void setLogicContext(Object logicContext) {
        this.logicContext = logicContext;
    }

    public <T> T getModel(Class<T> cls) {
        return uiContext.getViewModel(cls);
    }
}
