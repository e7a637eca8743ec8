/*
 * Publishes guide text to observers and skips repeated values.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class GuideTextModel : BaseModel<PageLogic>() {

    val guideTextLiveData by lazy {
        MutableLiveEvent<String?>()
    }

    private var guideText: String? = null

    fun setGuideText(text: String?) {
        // Equal text sends nothing, including null twice, and guideText starts as null, so a first
        // call with null also sends nothing.
        if (guideText != text) {
            guideText = text
            guideTextLiveData.setValue(guideText)
        }
    }
}
