/*
 * Hosts the bottom bar container of the navigation UI and forwards bottom-bar and RTK view-model
 * changes to a NewGuideSettings panel, which it creates only on demand. onBind subscribes four
 * observers with this component as lifecycle owner. Every observer handler calls the panel through
 * settingsPage?., so updates are dropped until API 5003 has created it through realSettings.
 * handleApi toggles container visibility, hands out or refreshes the panel, and passes unknown ids
 * to the base class.
 */
package com.baidu.navisdk.pronavi.ui.newnavi.component

import android.content.res.Configuration
import android.view.View
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.newguide.settings.NewGuideSettings
import com.baidu.navisdk.pronavi.data.vm.BottomBarViewModel
import com.baidu.navisdk.pronavi.data.vm.RtkListener
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGNewBottomComponent<C : UiContext>(ctx: C) : RGUiComponent<C>(ctx) {

    private var settingsPage: NewGuideSettings? = null

    /**
     * Creates the panel on first read from the UI context's context, root view and panel container
     * plus this component, then stores it in settingsPage so later reads reuse the same instance.
     */
    private val realSettings: NewGuideSettings
        get() = settingsPage ?: NewGuideSettings(
            getUiContext().getContext(), getUiContext(), getUiContext().getRootView(), getUiContext().getPanelContainer(), this
        ).also { settingsPage = it }

    override fun onBind() {
        super.onBind()
        val baseVmListener = getUiContext().getViewModel(BottomBarViewModel::class.java)
        baseVmListener.getNavigationState()
            .observe(this) {
                onNavigationChanged(it)
            }
        baseVmListener.getTrafficState()
            .observe(this) {
                onTrafficChanged(it)
            }
        baseVmListener.getPanelVisibility()
            .observe(this) {
                onPanelVisibilityChanged(it)
            }
        getUiContext().getViewModel(RtkListener::class.java)
            .getRtkState()
            .observe(this) {
                onSettingsChanged(it)
            }
    }

    override fun onUnbind() {
        super.onUnbind()
        // Releases the panel only if 5003 ever created it.
        settingsPage?.release()
    }


    override fun getContainerId(): Int = R.id.bn_rg_bottombar_container


    override fun handleApi(apiReq: ApiRequest): ApiResult? {
        // Handled ids return null, except 5003, whose result carries the panel under the key
        // resultA; 5005 refreshes only an existing panel and never creates one.
        when (apiReq.getApiId()) {
            5001 -> {
                getContainerView().visibility = View.VISIBLE
            }

            5002 -> {
                getContainerView().visibility = View.GONE
            }

            5003 -> {
                return ApiResult.create().put("resultA", realSettings)
            }
            5005 -> {
                settingsPage?.refresh()
            }
            else -> {
                return super.handleApi(apiReq)
            }
        }
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun getName() = "RGNewBottomComponent"


    private fun onPanelVisibilityChanged(it: Boolean) {
        if (it) {
            settingsPage?.show()
        } else {
            settingsPage?.dismiss()
        }
    }

    /**
     * A null traffic value is ignored.
     */
    private fun onTrafficChanged(it: Boolean?) {
        it?.let {
            settingsPage?.updateTraffic(it)
        }
    }

    private fun onNavigationChanged(it: Boolean?) {
        it?.let {
            if (it) {
                settingsPage?.enterNavigationMode()
            } else {
                settingsPage?.exitNavigationMode()
            }
        }
    }

    private fun onSettingsChanged(it: Int?) {
        // Ignores the emitted RTK value and passes true unless orientation equals 2.
        settingsPage?.updateOrientation(orientation != 2)
    }

}
