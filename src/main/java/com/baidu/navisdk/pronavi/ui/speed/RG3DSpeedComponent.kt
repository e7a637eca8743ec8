/*
 * Shows the 3D speed view inside the guide stopwatch container. It feeds the view the car speed
 * from SpeedViewModel together with ACE state cached from AceDataModel. The two ACE observers only
 * store aceActive, speedValue and secondarySpeed and never redraw. The cached values therefore
 * reach the view on the next car-speed change or configuration change. While speedView is still
 * null, speed updates are dropped.
 */
package com.baidu.navisdk.pronavi.ui.speed

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.AceDataModel
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.ace.AceSpeedInfo
import com.baidu.navisdk.ui.routeguide.ace.AceStatus
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 3D版本时速
 */
class RG3DSpeedComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {

    private val logger = LogModule.PRO_NAV

    private var speedView: RG3DSpeedView? = null
    /**
     * True only when a status exists and it is running and not suspended. A null status resets it
     * to false.
     */
    private var aceActive = false
    /**
     * speedValue and secondarySpeed keep the last ACE values. A null speed info leaves them
     * unchanged.
     */
    private var speedValue = 0
    private var secondarySpeed = 0

    override fun onCreate() {
        super.onCreate()

        context.getModel(AceDataModel::class.java).getStatusData().observe(this, object : Observer<AceStatus?> {
            override fun onChanged(t: AceStatus?) {
                if (LogModule.ACE.isOpen()) {
                    LogModule.ACE.e(TAG, "status livedata apply $t")
                }

                if (t == null) {
                    aceActive = false
                    return
                }

                // For example, a status that is running but suspended gives false.
                aceActive = !t.isSuspended() && t.isRunning()
            }
        })

        context.getModel(AceDataModel::class.java).getSpeedData().observe(this, object : Observer<AceSpeedInfo?> {
            override fun onChanged(t: AceSpeedInfo?) {
                if (LogModule.ACE.isOpen()) {
                    LogModule.ACE.e(TAG, "speed livedata apply ${t?.getMainSpeed()} + ${t?.getSecondarySpeed()}")
                }

                if (t == null) {
                    return
                }

                speedValue = t.getMainSpeed()
                secondarySpeed = t.getSecondarySpeed()

                val status = context.getModel(AceDataModel::class.java).getStatusData().value
                status?.isSuspended()
            }
        })

        // The car-speed observer is the only regular path that pushes data into the view.
        context.getViewModel(SpeedViewModel::class.java).getCarSpeedData().observe(this) {
            onChangeSpeed(it)
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // The view's animator is enabled only while the component is visible.
        speedView?.setSupportAnimator(isVisible)
    }

    override fun onStart() {
        super.onStart()
        refreshLayout()
    }

    override fun createView(layoutId: Int, layoutInflate: View?): View? {
        // Repeated createView calls return the same view instance, so cached state stays on one
        // view.
        if (speedView == null) {
            speedView = RG3DSpeedView(context.getContext())
        }
        return speedView
    }

    override fun createContainerView(layoutId: Int, layoutInflate: View?): ViewGroup? {
        // Also stores the container in containerView. It is null if the inflated layout is null or
        // lacks the id.
        return layoutInflate?.findViewById<ViewGroup>(R.id.bn_rg_main_guide_stopwatch_container)
            .also {
                containerView = it
            }
    }

    private fun updateCurCarSpeed(navSpeedData: SpeedViewModel.SpeedData?) {
        if (logger.isOpen()) {
            logger.e(TAG, "updateCurCarSpeed: $navSpeedData")
        }
        if (navSpeedData == null) {
            return
        }

        speedView?.let {
            // The text size is read from resources on every update, so it follows the current
            // configuration.
            it.updateSpeed(
                navSpeedData.getSpeed(),
                navSpeedData.getCurRoadName(),
                navSpeedData.getLimitedSpeed(),
                aceActive,
                // 字体大小
                JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_3d_speed_text_size),
                navSpeedData.getRoadStatus(),
                speedValue,
                secondarySpeed,
                navSpeedData.getTotalSpeed()
            )
        }
    }

    /**
     * The view is re-laid out and restyled, then the current car speed is pushed again so it
     * redraws under the new configuration. This step is skipped if no speed has been published
     * yet.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        speedView?.relayout()
        speedView?.refreshStyle()

        context.getViewModel(SpeedViewModel::class.java).getCarSpeedData().value?.let {
            onChangeSpeed(it)
        }
    }

    private fun onChangeSpeed(speed: SpeedViewModel.SpeedData?) {
        if (logger.isOpen()) {
            logger.e(TAG, "onChangeSpeed: $speed")
        }

        updateCurCarSpeed(speed)
    }

    override fun componentName() = "SpeedView3D"

    fun refreshLayout() {
    }

}
