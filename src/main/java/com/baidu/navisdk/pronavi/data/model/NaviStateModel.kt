/*
 * Holds whether navigation is in full view, starting at false, and logs each update when the
 * PRO_NAV log module allows it.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule

class NaviStateModel : BaseModel<PageLogic>() {
    val fullViewLiveData: MutableLiveEvent<Boolean> by lazy {
        MutableLiveEvent<Boolean>(false)
    }

    fun setFullView(fullView: Boolean) {
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.e("RGNaviStateM", "updateFullViewState: $fullView")
        }
        // Sets the value on every call, even when it is unchanged.
        fullViewLiveData.value = fullView
    }
}
