// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.guidepanel.RGGuidePanelModelService (not in the
// first commit): keeps the guidance panel's mode on the page's GuidePanelModeModel: when guidance starts, the mode in force (the highest entered) is published.
package com.baidu.navisdk.pronavi.logic.service.guidepanel;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

import com.baidu.navisdk.pronavi.data.model.GuidePanelModeModel;

public class RGGuidePanelModelService extends RGBaseLogicService<LogicContext> {
    public RGGuidePanelModelService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGGuidePanelModelService";
    }

    @Override
    public void onStart() {
        super.onStart();
        GuidePanelModeModel model = mContext.getModel(GuidePanelModeModel.class);
        model.updateGuidePanelMode(model.getGuidePanelMode());
    }
}
