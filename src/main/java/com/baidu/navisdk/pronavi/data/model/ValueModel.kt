/*
 * Exposes one lazily created live event carrying ValueInfo; nothing inside this class reads or
 * writes it.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class ValueModel: BaseModel<PageLogic>() {
    val valueLiveData: MutableLiveEvent<ValueInfo> by lazy {
        MutableLiveEvent<ValueInfo>()
    }
}
