// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.ContextModel: a data model that
// knows the SDK context it belongs to (set by ModelCenter.ContextModelFactory when the model is made).
package com.baidu.navisdk.framework.data.model;

import com.baidu.navisdk.context.BNContext;

public abstract class ContextModel<C extends BNContext> extends LifecycleModel {
    protected C context;

    public void setContext(C context) {
        this.context = context;
    }

    public C getContext() {
        return context;
    }

    /** The page's logic context (the same context). */
    public C getPageLogic() {
        return context;
    }
}
