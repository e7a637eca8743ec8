/*
 * Carries enlarged-map data to observers: updateEnlargeData writes through the base model's
 * setLiveValue into one lazily created holder that observeEnlargeData returns.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class EnlargeDataModel : BaseModel<PageLogic>() {

    /**
     * Created on first use, and both methods share this one instance.
     */
    private val enlargeDataLive: MutableLiveEvent<EnlargeMapData> by lazy {
        MutableLiveEvent()
    }

    fun updateEnlargeData(data: EnlargeMapData) {
        setLiveValue(enlargeDataLive, data)
    }

    fun observeEnlargeData(): MutableLiveEvent<EnlargeMapData> {
        return enlargeDataLive
    }
}
