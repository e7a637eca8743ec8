/*
 * Holds a current count and a last count as lazily created live events. Only the current count is
 * read here, and that read falls back to zero.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

/**
 * 计数器
 *
 *  两个数字的计数器
 */
class CounterModel : BaseModel<PageLogic>() {
    /** 当前计数值数 */
    val currentLiveData: MutableLiveEvent<Int> by lazy {
        MutableLiveEvent<Int>()
    }

    /** 最后计数值 */
    val lastLiveData: MutableLiveEvent<Int> by lazy  {
        MutableLiveEvent<Int>()
    }

    /**
     *  获取当前值
     *
     *  @return Int
     */
    fun getCurrentValue(): Int {
        // Returns 0 until a value has been set on currentLiveData.
        return currentLiveData.value ?: 0
    }
}
