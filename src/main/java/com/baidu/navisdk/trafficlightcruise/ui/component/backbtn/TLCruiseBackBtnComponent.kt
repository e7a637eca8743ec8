/*
 * Manages the cruise page's back button and divider line. createChildView finds the button by an
 * id chosen from the CarLife state. updateViews runs after view creation and on each configuration
 * change, and applies visibility and the click handler. A lifecycle-bound observer stores the
 * visibility flags from each CruiseAddrState, and configuration changes reapply the last values.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.backbtn

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.baidu.navisdk.cruise.ui.component.CruiseComponent
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.AccountSession
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
import com.baidu.navisdk.util.common.LogModule

class TLCruiseBackBtnComponent(context: TLCruiseUiContext) : CruiseComponent<TLCruiseUiContext>(context) {
    private var backBtnImage: ImageView? = null
    private var dividerLine: View? = null
    private var backBtnLayout: RelativeLayout? = null
    /**
     * Both flags stay true until the first CruiseAddrState arrives.
     */
    private var backBtnVisible = true
    private var dividerVisible = true

    private val modelLazy = lazy {
        frame.getModel(TLCruiseDataModel::class.java)
    }

    /**
     * 根据模式获取返回按钮ID
     */
    private fun getBackBtnId(): Int {
        // The CarLife id needs both checks; CarLife mode with its back button hidden still uses
        // mid_page_status_back_btn.
        return if (frame.isCarLifeMode() && frame.isCarLifeBackBtnShown()) {
            R.id.carlife_back_btn
        } else {
            R.id.mid_page_status_back_btn
        }
    }

    private fun updateViews() {
        dividerLine = rootView?.findViewById(R.id.divide_line)
        // While exiting, the divider becomes INVISIBLE and keeps its space, and the button becomes
        // GONE, whatever the flags say.
        dividerLine?.visibility = if (!frame.isExiting() && dividerVisible) View.VISIBLE else View.INVISIBLE
        backBtnImage?.visibility = if (!frame.isExiting() && backBtnVisible) View.VISIBLE else View.GONE
        backBtnImage?.setOnClickListener { view ->
            if (LogModule.CRUISE.isEnabled()) {
                LogModule.CRUISE.log(tag, "onClick mBackBtn")
            }

            // On the "navirouteguide_destrecpanel" page a click closes that panel through
            // closeDestRecPanel instead of running the activity's back handling.
            if (getUiContext().getPageTag() == "navirouteguide_destrecpanel") {
                AccountSession.closeDestRecPanel()
            } else {
                frame.getActivity().onBackPressed()
            }
        }

        backBtnLayout = rootView.findViewById(R.id.tl_cruise_icar_search_back_ly)
        // This only hides the layout; a true isBackVisible leaves its current visibility
        // unchanged.
        if (!frame.buildViewParams().isBackVisible) {
            backBtnLayout?.visibility = View.GONE
        }
    }

    override fun createChildView(viewId: Int, rootView: View?): View? {
        backBtnImage = rootView?.findViewById(getBackBtnId())
        return backBtnImage
    }

    override fun onAttach() {
        super.onAttach()
        // Observing with this component as owner lets LiveData drop the observer when the owner is
        // destroyed, so onDetach does no cleanup.
        modelLazy.value?.getLiveData()?.observe(this, object : Observer<CruiseAddrState> {
            override fun onChanged(addrState: CruiseAddrState) {
                backBtnVisible = addrState.isBackBtnVisible
                dividerVisible = addrState.isDividerVisible
                if (backBtnVisible) {
                    backBtnImage?.visibility = View.VISIBLE
                } else {
                    backBtnImage?.visibility = View.GONE
                }
                // The divider is only hidden here; a true value just sets the flag, which the next
                // updateViews applies.
                if (!addrState.isDividerVisible) {
                    dividerLine?.visibility = View.GONE
                }
            }
        })
    }

    override fun onViewCreated() {
        super.onViewCreated()
        updateViews()
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        updateViews()
    }

    override fun onBackPressed(): Boolean {
        // Returns true to mark the press handled on the panel page; elsewhere the base class
        // decides.
        if (getUiContext().getPageTag() == "navirouteguide_destrecpanel") {
            AccountSession.closeDestRecPanel()
            return true
        }
        return super.onBackPressed()
    }

    override fun getName(): String {
        return "CruiseBackBtnComponent"
    }
}
