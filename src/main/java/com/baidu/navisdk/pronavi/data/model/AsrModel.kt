/*
 * Holds speech-recognition state for a navigation page in four holders, each created lazily on
 * first access: a voice status, recognition info, a result list and a recognition state.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveData
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.framework.lifecycle.MutableLiveValue
import com.baidu.navisdk.model.asr.AsrInfo
import com.baidu.navisdk.model.asr.AsrResult
import com.baidu.navisdk.model.asr.AsrState
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatus
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatusType

class AsrModel : BaseModel<PageLogic>() {
    /**
     * Built with a VoiceStatus of type INVALID as its starting value; the other three holders get
     * no starting value.
     */
    val asrViewModelLiveData by lazy { MutableLiveData<VoiceStatus>(VoiceStatus(VoiceStatusType.INVALID)) }
    val asrModelLiveData by lazy { MutableLiveEvent<AsrInfo>() }
    val asrResultsLiveData by lazy { MutableLiveValue<List<AsrResult>>() }
    val asrStateLiveData by lazy { MutableLiveEvent<AsrState>() }
}
