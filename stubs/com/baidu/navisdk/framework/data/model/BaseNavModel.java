// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.BaseNavModel: a model shared by all
// navigation pages (FrameworkManager.getGlobalModel).
package com.baidu.navisdk.framework.data.model;

import com.baidu.navisdk.context.BNContext;

public abstract class BaseNavModel extends ContextModel<BNContext> {
}
