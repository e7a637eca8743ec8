/*
 * Shows the dashboard's ETA panel. The component finds its panel container by id and builds one
 * RGDashBoardEtaView, reused on later calls. It then passes each DestShowData from the
 * DestShowViewModel live data to that view. Updates that arrive before createView has run are
 * logged but not shown, because the view is still null.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.dashboard.bucket.view.RGDashBoardEtaView
import com.baidu.navisdk.pronavi.data.DestShowData
import com.baidu.navisdk.pronavi.data.vm.DestShowViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.util.common.LogModule

class RGDashBoardEtaComponent<C>(context: C) :
    RGUiModuleGroup<C>(context) where C : UiContext {

    private var etaView: RGDashBoardEtaView? = null

    override fun observeLiveData() {
        super.observeLiveData()

        // Observation is tied to this component's lifecycle, and each emission is forwarded to
        // onDestShowDataChanged.
        uiContext.getViewModel(DestShowViewModel::class.java).getDestShowLiveData()
            .observe(this) { onDestShowDataChanged(this, it) }
    }

    override fun findPanelContainer(
        orientation: Int,
        containerView: View?
    ): ViewGroup? {
        // The lookup result is also kept in panelContainer. It is null when containerView is null
        // or has no view with this id.
        panelContainer = containerView?.findViewById<ViewGroup?>(
            R.id.bnav_rg_dash_board_eta_panel_container
        )
        return panelContainer
    }

    override fun createView(
        orientation: Int,
        containerView: View?
    ): View {
        // Building the view only once means every call returns the same instance, whatever
        // orientation is passed. Data updates therefore always reach the view that was handed out.
        if (etaView == null) {
            etaView = RGDashBoardEtaView(uiContext.getContext())
        }
        return etaView!!
    }

    private fun onDestShowDataChanged(
        etaComponent: RGDashBoardEtaComponent<C>,
        data: DestShowData
    ) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                etaComponent.tag,
                "initLiveData: getDestShowLiveData = $data"
            )
        }

        // The safe call skips the update while etaView is still null.
        etaComponent.etaView?.updateEtaInfo(data)
    }

    override fun getComponentName(): String {
        return "RGDashBoardDistAndTimeCompenent"
    }
}
