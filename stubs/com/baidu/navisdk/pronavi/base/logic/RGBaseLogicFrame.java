// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.base.logic.RGBaseLogicFrame (not in the first
// commit): the guidance page's logic frame; a subclass registers its services in initServices, which runs when the
// frame is created (before the services become lifecycle observers); onShow/onHide follow the page.
package com.baidu.navisdk.pronavi.base.logic;

import com.baidu.navisdk.logicframe.LogicFrame;
import com.baidu.navisdk.pronavi.logic.ProNaviContext;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;

public class RGBaseLogicFrame extends LogicFrame<LogicContext> {
    protected final LogicContext mContext;

    public RGBaseLogicFrame(ProNaviContext context) {
        super(context);
        this.mContext = context;
    }

    /** Registers the frame's services; the base frame has none of its own. */
    public void initServices() {
    }

    @Override
    public void onCreate() {
        initServices();
        super.onCreate();
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
