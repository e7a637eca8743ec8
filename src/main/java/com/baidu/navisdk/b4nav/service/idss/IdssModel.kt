/*
 * Holds a list of string-keyed maps and a Boolean flag as live events, each built lazily on first
 * use.
 */
package com.baidu.navisdk.b4nav.service.idss

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class IdssModel : BaseModel<PageLogic>() {

    private val listLiveData by lazy {
        MutableLiveEvent<ArrayList<Map<String, Any>>>()
    }

    /**
     * Assigns value directly, and a null list is assigned as is.
     */
    fun setList(list: ArrayList<Map<String, Any>>?) {
        listLiveData.value = list
    }

    private val flagLiveData by lazy {
        MutableLiveEvent<Boolean>(false)
    }
}
