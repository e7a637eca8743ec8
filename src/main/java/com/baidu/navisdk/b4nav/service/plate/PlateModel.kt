/*
 * Holds a lazily built list of nullable plates and an index, both as live events; only the index
 * has a setter here.
 */
package com.baidu.navisdk.b4nav.service.plate

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.module.plate.base.PlateBase
import com.baidu.navisdk.pageframe.logic.PageLogic

class PlateModel : BaseModel<PageLogic>() {

    private val plateList by lazy {
        MutableLiveEvent<ArrayList<PlateBase?>>()
    }

    private val indexLiveData by lazy {
        // Starts at -99 before any setIndex call.
        MutableLiveEvent<Int>(-99)
    }

    fun setIndex(index: Int) {
        indexLiveData.value = index
    }

}
