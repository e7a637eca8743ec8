/*
 * Keeps the latest cloud explanation info as a live event, next to an integer count held in an
 * androidx MutableLiveData imported under an alias. Both are created lazily on first access.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.entity.pb.TransCloudExplainInfo
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import androidx.lifecycle.MutableLiveData as o51

/**
 * 导航 - 解释信息
 */
class ExplainInfoModel : BaseModel<PageLogic>() {
    val explainInfo: MutableLiveEvent<TransCloudExplainInfo> by lazy {
        MutableLiveEvent<TransCloudExplainInfo>()
    }

    val count: o51<Int> by lazy {
        o51<Int>()
    }
}
