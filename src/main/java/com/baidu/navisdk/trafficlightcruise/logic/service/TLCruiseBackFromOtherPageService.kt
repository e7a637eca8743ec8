/*
 * Routes the back-from-other-page command to the page model. handleApi acts only when the request
 * type matches that command. It then passes the request's "paramA" value, with a new empty Bundle
 * as the default, to the model. It returns null for every request.
 */
package com.baidu.navisdk.trafficlightcruise.logic.service

import android.os.Bundle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.cruise.logic.CruiseApis
import com.baidu.navisdk.pageframe.logic.BNLogicService
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseBackPageModel

class TLCruiseBackFromOtherPageService<C : PageLogic>(context: C) : BNLogicService<C>(context) {
    /**
     * The model is fetched from the page context on first use, not at construction.
     */
    private val modelLazy = lazy {
        context.getModel(TLCruiseBackPageModel::class.java)
    }

    override fun getFuncName(): String {
        return "CruiseBackFromOtherPageService"
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        if (api.type == CruiseApis.Command.BACK_FROM_OTHER_PAGE.getId()) {
            getModel().updateBackFromOtherPageData(api.getParam("paramA", Bundle()) as Bundle)
        }
        return null
    }

    private fun getModel(): TLCruiseBackPageModel {
        return modelLazy.value
    }
}
