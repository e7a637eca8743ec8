// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService (not in the first
// commit): a service of the guidance page's logic frame, bound to the page's logic context; it answers the page's
// api requests (none by default) and logs under its own tag.
package com.baidu.navisdk.pronavi.logic.base;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.logicframe.LogicService;

public abstract class RGBaseLogicService<C extends LogicContext> extends LogicService<C> {
    protected final C mContext;

    public RGBaseLogicService(C context) {
        super(context);
        this.mContext = context;
    }

    /** Answers an api request sent to this service; null when it has nothing to return. */
    public ApiResult handleApi(ApiRequest api) {
        return null;
    }

    public String getLogTag() {
        return tag;
    }
}
