/*
 * Exposes one lazily created boolean event holder for service areas, which starts without a value.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class ServiceAreaModel : BaseModel<PageLogic>() {

    val serviceAreaLive by lazy {
        MutableLiveEvent<Boolean>()
    }
}
