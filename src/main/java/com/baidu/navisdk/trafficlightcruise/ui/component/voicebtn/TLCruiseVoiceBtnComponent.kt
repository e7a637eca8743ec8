package com.baidu.navisdk.trafficlightcruise.ui.component.voicebtn

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.cruise.logic.CruiseService
import com.baidu.navisdk.cruise.logic.model.VoiceModel
import com.baidu.navisdk.cruise.ui.CruiseUiCodes
import com.baidu.navisdk.cruise.ui.component.CruiseComponent
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

class TLCruiseVoiceBtnComponent(context: TLCruiseUiContext) : CruiseComponent<TLCruiseUiContext>(context) {

    override val componentName = "CruiseVoiceBtnComponent"

    private var voiceBtnView: View? = null
    private var voiceIconImg: ImageView? = null
    private var voiceTextView: TextView? = null
    private var voiceVisible = true

    private fun updateVoiceBtnStatus() {
        val ctx = frameworkContext
        // && binds tighter than ||, so the button hides when mini mode shows the speed, or when
        // the model flag is false.
        if (ctx.isMiniMode && ctx.isSpeedShown || voiceVisible == false) {
            voiceBtnView?.visibility = View.GONE
        } else {
            voiceBtnView?.visibility = View.VISIBLE
        }
        // Setting the listener on every call replaces the previous one; clicks never stack.
        voiceBtnView?.setOnClickListener {
            if (LogModule.CRUISE.isEnabled()) {
                LogModule.CRUISE.log(tag, "onClick mVoiceBtn")
            }
            frameworkContext.pages.logic.services.getService("CruiseRouteGuideService")
                .withCode(CruiseService.Action.SEND_VOICE.value).send()
        }
        // The viewConfig flag wins over the branch above: when it is off the button stays hidden.
        if (!ctx.viewConfig.isVoiceVisible) {
            voiceBtnView?.visibility = View.GONE
        }
    }

    private fun updateTopMargin() {
        val ctx = frameworkContext
        val layoutParams = voiceBtnView?.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams && !ctx.isIcarMode) {
            // A negative top margin pulls the button upward by the dimension; iCar mode keeps its
            // own margin.
            layoutParams.topMargin = -UiUtils.getDimen(R.dimen.nsdk_tl_cruise_top_widget_neg_spaceing)
        }
    }

    private fun updateVoiceBtnShow(voiceMode: Int) {
        val ctx = frameworkContext
        // Mode 2 shows the quiet state, any other mode the playing state.
        if (voiceMode == 2) {
            voiceIconImg?.let {
                UiUtils.setDrawable(it, R.drawable.nsdk_drawable_rg_cp_voice_quiet_red)
            }
            voiceTextView?.text = ctx.getString(R.string.tl_cruise_voice_text_quiet)
            voiceTextView?.let {
                UiUtils.setTextColor(it, R.color.nsdk_tl_cruise_voice_red)
            }
        } else {
            voiceIconImg?.let {
                UiUtils.setDrawable(it, R.drawable.nsdk_drawable_rg_cp_voice_open_off)
            }
            voiceTextView?.text = ctx.getString(R.string.tl_cruise_voice_text_play)
            voiceTextView?.let {
                UiUtils.setTextColor(it, R.color.tl_cruise_normal_text_color)
            }
        }
    }

    override fun observeData() {
        super.observeData()
        val ctx = frameworkContext
        // Both observers are tied to this component's lifecycle and are skipped when the model is
        // absent.
        ctx.getModel(VoiceModel::class.java)?.modeLiveData?.observe(this) { mode ->
            if (LogModule.CRUISE.isEnabled()) {
                LogModule.CRUISE.log(tag, "voiceModeChange to $mode")
            }
            updateVoiceBtnShow(mode)
        }
        ctx.getModel(TLCruiseDataModel::class.java)?.liveData?.observe(this) { addrState ->
            this.voiceVisible = addrState.isVoiceVisible
            // Only the model flag is applied here; the mini-mode and viewConfig checks run in
            // updateVoiceBtnStatus.
            if (this.voiceVisible == false) {
                voiceBtnView?.visibility = View.GONE
            } else {
                voiceBtnView?.visibility = View.VISIBLE
            }
        }
    }

    override fun createView(index: Int, parent: View?): View? {
        // The button is looked up in the parent, not inflated. If the parent or id is missing, all
        // three views stay null and later updates do nothing.
        voiceBtnView = parent?.findViewById(getVoiceBtnId())
        voiceIconImg = voiceBtnView?.findViewById(R.id.bnav_tl_cruise_voice_icon)
        voiceTextView = voiceBtnView?.findViewById(R.id.bnav_tl_cruise_voice_text)
        return voiceBtnView
    }

    override fun onRefresh(force: Boolean) {
        val ctx = frameworkContext
        ctx.getModel(VoiceModel::class.java)?.let {
            // The fallback to mode 2, the quiet state, runs only when no VoiceModel exists, since
            // updateVoiceBtnShow returns Unit.
            updateVoiceBtnShow(it.mode)
        } ?: updateVoiceBtnShow(2)
    }

    override fun onShow() {
        super.onShow()
        updateVoiceBtnStatus()
        updateTopMargin()
        frameworkContext.getModel(VoiceModel::class.java)?.let {
            updateVoiceBtnShow(it.mode)
        } ?: updateVoiceBtnShow(2)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateVoiceBtnStatus()
        updateTopMargin()
        frameworkContext.getModel(VoiceModel::class.java)?.let {
            updateVoiceBtnShow(it.mode)
        } ?: updateVoiceBtnShow(2)
    }

    override fun handleApi(apiRequest: ApiRequest): ApiResult? {
        if (apiRequest.code == CruiseUiCodes.Api.VOICE_TOGGLE.value) {
            val ctx = frameworkContext
            // The toggle is skipped only in iCar mode with the speed shown; the request returns
            // null either way.
            if (!ctx.isIcarMode || ctx.isSpeedShown == false) {
                // Each cast throws if the param is missing or is not an Int.
                val paramA = apiRequest.getParam("paramA") as Int
                val paramB = apiRequest.getParam("paramB") as Int
                val paramC = apiRequest.getParam("paramC") as Int
                sendCommand(paramA, paramB, paramC)
            }
            return null
        } else {
            return super.handleApi(apiRequest)
        }
    }

    override fun applyMargins(margin: ViewGroup.MarginLayoutParams?) {
        val ctx = frameworkContext
        // iCar with speed shown uses left and bottom margins; otherwise a negative top margin,
        // matching updateTopMargin, plus a right margin.
        if (ctx.isIcarMode && ctx.isSpeedShown) {
            margin?.setMargins(
                JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tl_cruise_voice_btn_margin_left),
                0, 0,
                JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tl_cruise_voice_btn_margin_bottom)
            )
        } else {
            margin?.setMargins(
                0,
                -JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_tl_cruise_top_widget_neg_spaceing),
                JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_tl_cruise_voice_btn_margin_right),
                0
            )
        }
    }

    private fun getVoiceBtnId(): Int {
        return R.id.bnav_tl_cruise_voice_btn
    }

    override fun getRootView(): View? = voiceBtnView
}
