/*
 * Keeps grouped bottom tips in a lazily built live event; each batch goes through the base model's
 * updateLiveData.
 */
package com.baidu.navisdk.b4nav.service.bottomtip

import com.baidu.navisdk.api.yellowtip.data.BottomTipItem
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

/**
 * 模型层：存放需要观察的信息。
 */
class BottomTipModel : BaseModel<PageLogic>() {
    private val tipLiveData by lazy { MutableLiveEvent<ArrayList<ArrayList<BottomTipItem>>>() }

    /**
     * The whole nested list is passed on as one value.
     */
    fun postTips(tipList: ArrayList<ArrayList<BottomTipItem>>) {
        updateLiveData(tipLiveData, tipList)
    }

}
