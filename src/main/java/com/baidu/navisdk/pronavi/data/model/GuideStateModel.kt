/*
 * Keeps a guide state as a plain field starting at -1 beside an observable holder; neither updates
 * the other.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class GuideStateModel : BaseModel<PageLogic>() {
    var state: Int = -1
    val stateLiveData by lazy { MutableLiveEvent<Int>() }
}
