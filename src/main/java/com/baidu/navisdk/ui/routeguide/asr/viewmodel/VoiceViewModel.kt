/*
 * Builds the speech panel shown during route-guide voice interaction by merging several LiveData
 * streams into statusLiveData. init, which requires a UiContext as context, starts an
 * OrderRecommendSource and a RecommendViewModel and subscribes to their recommendations, to the
 * AsrModel voice status and to the mini-bar flag. Each status change or mini-bar toggle re-reads
 * the current VoiceStatus and maps its type, together with the duplex and mini flags, to one
 * SpeechPanelState with a layout type, text, colour, hint and icon. Whichever source emits last
 * sets the panel, so a recommendation can replace a status panel until the next status event. The
 * volume level is kept apart and exposed only as read-only LiveData.
 */
package com.baidu.navisdk.ui.routeguide.asr.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.lifecycle.NavMediatorLiveData
import com.baidu.navisdk.model.asr.RecommendModel
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import com.baidu.navisdk.pronavi.data.model.AsrModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideUi
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

class VoiceViewModel:BaseMockViewModel() {
    private var recommendViewModel: RecommendViewModel? = null
    /**
     * Every source added in init writes here, and observers see only the most recently assigned
     * SpeechPanelState.
     */
    val statusLiveData = NavMediatorLiveData<SpeechPanelState>()
    /**
     * Starts as false, meaning the full panel. Changes made through setMiniBarMode re-run
     * newStatus through the source added in init.
     */
    private val miniBarFlag: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }
    private val volumeLevel: MutableLiveData<Int> by lazy {
        // Starts at 1. setVolumeLevel writes any Int without clamping.
        MutableLiveData(1)
    }

    /**
     * Read fresh from AsrModel on every access. It is null when the context, the model or its
     * current value is null.
     */
    private val currentStatus: VoiceStatus?
        get() {
            return (context as UiContext?)?.getModel(AsrModel::class.java)?.asrViewModelLiveData?.value
        }
    val miniBarLiveData: LiveData<Boolean> get() = miniBarFlag
    val volumeLiveData:LiveData<Int>
        get() = volumeLevel

    /**
     * Queried from AsrManager on every access rather than cached, so each rebuild uses the current
     * duplex setting.
     */
    private val isDuplexEnabled: Boolean
        get() = AsrManager.getInstance().isDuplexEnabled
    private val isMiniMode: Boolean
        get() = miniBarFlag.value == true

    /**
     * Uses context!!, so it must run after a UiContext is attached. orderRecommendLiveData feeds
     * the two-line layout through newWakeUpRecommend, and recommendLiveData feeds showSpeechText
     * through newOrderRecommend.
     */
    override fun init() {
        recommendSource = OrderRecommendSource(context!! as UiContext).apply {
            start()
        }
        recommendViewModel = RecommendViewModel(context!! as UiContext).apply {
            start()
        }
        statusLiveData.addSource(recommendSource!!.orderRecommendLiveData) { newWakeUpRecommend(it) }
        statusLiveData.addSource(recommendViewModel!!.recommendLiveData) { newOrderRecommend(it) }
        (context as UiContext?)?.getModel(AsrModel::class.java)?.asrViewModelLiveData?.let {
            // The emitted value is ignored and the status is re-read through currentStatus, so
            // status changes and mini-bar changes share one path.
            statusLiveData.addSource(it) { newStatus(currentStatus) }
        }
        statusLiveData.addSource(miniBarFlag) {
            newStatus(currentStatus)
        }
    }

    private fun newStatus(event: VoiceStatus?) {
        // A null status, for example before AsrModel holds a value, leaves the current panel
        // unchanged.
        if (event == null) return
        if (LogModule.ASR.isDebugEnabled) {
            LogModule.ASR.debug(
                "BNVoiceViewModel",
                "newStatus, event = $currentStatus , isMini = $isMiniMode, isDuplex = $isDuplexEnabled"
            )
        }
        when (event.type) {
            VoiceStatusType.START -> {
                showTwoLineRecommend(event.text.toString(), event.subText.toString())
            }
            VoiceStatusType.RELISTEN-> {
                // RELISTEN shows the current recommendation text, or empty text if there is none.
                showSpeechText(isDuplexEnabled, isMiniMode, recommendViewModel?.currentRecommend?.content)
            }
            VoiceStatusType.LISTEN -> {
                showPlayText(isMiniMode, event)
            }
            VoiceStatusType.RECOGNIZE -> {
                showPlayText(isMiniMode, event)
            }
            VoiceStatusType.PLAY -> {
                // Without a play view, PLAY falls back to the text state built from the current
                // recommendation.
                if (event.playView == null) {
                    showTextState(
                        isDuplexEnabled,
                        isMiniMode,
                        recommendViewModel?.currentRecommend?.content.orEmpty()
                    )
                } else {
                    showPlayWithView(event)
                }
            }
            VoiceStatusType.REJECT -> {
                showRejectState()
            }
            VoiceStatusType.MUTIPLY_PLAY -> {
                showPlayingState(event, isDuplexEnabled, isMiniMode)
            }
            else -> {}
        }
    }

    private fun showRejectState() {
        if (isMiniMode) {
            // Both layouts show the icon and the reject hint. Mini mode uses the duplex gray
            // colour and the full layout uses the standard gray.
            val miniModel = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                setText(currentStatus?.text.toString())
                textColor = UiUtils.getColor(R.color.xd_duplex_text_gray)
                hint = RouteGuideUi.getInstance().rejectHint
                setAction(SpeechPanelState.Action.REJECT)
                isShowIcon = true
            }
            statusLiveData.value = miniModel
        } else {
            val rejectNormalModel = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                setText(currentStatus?.text.toString())
                textColor = UiUtils.getColor(R.color.xd_text_gray)
                hint = RouteGuideUi.getInstance().rejectHint
                setAction(SpeechPanelState.Action.REJECT)
                isShowIcon = true
            }
            statusLiveData.value = rejectNormalModel
        }
    }

    private fun newOrderRecommend(model: RecommendModel?) {
        if (LogModule.ASR.isDebugEnabled) {
            LogModule.ASR.debug(
                "BNVoiceViewModel",
                "newOrderRecommend, model = $model, $isDuplexEnabled, $isMiniMode"
            )
        }
        // A null recommendation is ignored and the panel is left as it is.
        model?.let {
            showSpeechText(isDuplexEnabled, isMiniMode, it.content)
        }
    }

    private fun newWakeUpRecommend(model: RecommendModel?) {
        if (LogModule.ASR.isDebugEnabled) {
            LogModule.ASR.debug(
                "BNVoiceViewModel",
                "newWakeUpRecommend, model = $model"
            )
        }
        model?.let {
            showTwoLineRecommend(it.content, it.shell)
        }
    }

    /**
     * The duplex flag does not change the output here. Both branches pick MINI_TEXT in duplex gray
     * for mini mode and NORMAL_TEXT in standard gray otherwise, with null text shown as empty.
     */
    private fun showSpeechText(isDuplex: Boolean, isMiniMode: Boolean, speechText: String?) {
        if (isDuplex) {
            if (isMiniMode) {
                val miniModel = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                    setText(speechText.orEmpty())
                    textColor = UiUtils.getColor(R.color.xd_duplex_text_gray)
                }
                statusLiveData.value = miniModel
            } else {
                val normalModel = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                    setText(speechText.orEmpty())
                    textColor = UiUtils.getColor(R.color.xd_text_gray)
                }
                statusLiveData.value = normalModel
            }
        } else {
            if (isMiniMode) {
                val normalModel = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                    setText(speechText.orEmpty())
                    textColor = UiUtils.getColor(R.color.xd_duplex_text_gray)
                }
                statusLiveData.value = normalModel
            } else {
                val normalModel = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                    setText(speechText.orEmpty())
                    textColor = UiUtils.getColor(R.color.xd_text_gray)
                }
                statusLiveData.value = normalModel
            }
        }
    }

    private fun showPlayWithView(event: VoiceStatus) {
        val playModel = SpeechPanelState(SpeechPanelState.Type.PLAY_WITH_VIEW).apply {
            setPlayView(event.playView)
        }
        statusLiveData.value = playModel
    }

    private fun showPlayingState(event: VoiceStatus, isDuplex: Boolean, isMiniMode: Boolean) {
        // Blank playText, such as "" or "  ", falls back to the recommendation text state. Any
        // other text is shown through showPlayText.
        val model =
            event.playText.isNullOrBlank() //播放的为空
        if (model) {
            showTextState(
                isDuplex,
                isMiniMode,
                recommendViewModel?.currentRecommend?.content.orEmpty()
            )
        } else {
            showPlayText(isMiniMode, event)
        }
    }

    private fun showTwoLineRecommend(text: String, subText: String) {
        // Mini mode clears the text. The full layout shows both lines with animation.
        if (isMiniMode) {
            val miniModel = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                setText("")
            }
            statusLiveData.value = miniModel
        } else {
            val model = SpeechPanelState(SpeechPanelState.Type.TWO_LINE_RECOMMEND).apply {
                setText(text)
                setSubText(subText)
                isShowAnimation = true
            }
            statusLiveData.value = model
        }
    }

    private fun showPlayText(isMiniMode: Boolean, event: VoiceStatus) {
        if (isMiniMode) {
            val model = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                // MUTIPLY_PLAY shows playText in black without animation. Other types show the
                // status text in gray with animation.
                if (event.type == VoiceStatusType.MUTIPLY_PLAY) {
                    setText(event.playText.toString())
                    textColor = UiUtils.getColor(R.color.xd_duplex_text_black)
                } else {
                    setText(event.text.toString())
                    textColor = UiUtils.getColor(R.color.xd_duplex_text_gray)
                    isShowAnimation = true
                }
                isShowIcon = true
                hint = RouteGuideUi.getInstance().rejectHint
            }
            statusLiveData.value = model
        } else {
            // Same split as the mini branch, except that no text colour is set.
            val model = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                if (event.type == VoiceStatusType.MUTIPLY_PLAY) {
                    setText(event.playText.toString())
                } else {
                    setText(event.text.toString())
                    isShowAnimation = true
                }
                isShowIcon = true
                hint = RouteGuideUi.getInstance().rejectHint
            }
            statusLiveData.value = model
        }
    }

    /**
     * 使用小组件形态
     * @param mini true 小组件形态
     */
    fun setMiniBarMode(mini: Boolean) {
        if (LogModule.ASR.isDebugEnabled) {
            LogModule.ASR.debug("BNVoiceViewModel", "useMiniBar: mini = $mini")
        }
        // Assigning the flag triggers the mediator source added in init, which rebuilds the panel
        // for the current status in the new mode. LiveData dispatches even when the same value is
        // set again.
        miniBarFlag.value = mini
    }

    /**
     * Duplex mode shows the given text in the mini or full layout. Without duplex, mini mode gets
     * an EMPTY panel and the full layout shows a fixed label instead of the text argument.
     */
    private fun showTextState(isDuplex: Boolean, isMiniMode: Boolean, text: String) {
        if (isDuplex) {
            if (isMiniMode) {
                val miniModel = SpeechPanelState(SpeechPanelState.Type.MINI_TEXT).apply {
                    setText(text)
                    textColor = UiUtils.getColor(R.color.xd_duplex_text_gray)
                }
                statusLiveData.value = miniModel
            } else {
                val normalModel = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                    setText(text)
                    textColor = UiUtils.getColor(R.color.xd_text_gray)
                }
                statusLiveData.value = normalModel
            }
        } else {
            if (isMiniMode) {
                statusLiveData.value = SpeechPanelState(SpeechPanelState.Type.EMPTY)
            } else {
                val normalModel = SpeechPanelState(SpeechPanelState.Type.NORMAL_TEXT).apply {
                    setText("小度正在说")
                    textColor = UiUtils.getColor(R.color.xd_text_gray)
                }
                statusLiveData.value = normalModel
            }
        }
    }

    fun setVolumeLevel(level: Int) {
        // Any level is accepted and pushed to volumeLiveData observers unchanged.
        volumeLevel.value = level
    }

    /**
     * Assigned only in init. Like recommendViewModel, it is null until init runs.
     */
    private var recommendSource: OrderRecommendSource? = null
}
