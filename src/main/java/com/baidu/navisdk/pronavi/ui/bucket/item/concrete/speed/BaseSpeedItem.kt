/*
 * Shows the car speed in a bucket slot and switches between a gauge view and a styled view,
 * depending on the style that SpeedStyleProvider publishes. onCreateView builds an empty
 * FrameLayout container, and applySpeedStyle puts the active speed view into it, with currentView
 * tracking which view that is. Readings from SpeedViewModel reach currentView only while the item
 * is visible. The latest reading is applied again when the item becomes visible, after an
 * orientation change and after a style swap. computeVisibility decides whether the slot is shown.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.api.setting.NavSettingManager
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.module.pronavi.model.NavModelHolder
import com.baidu.navisdk.pronavi.data.vm.MultiMapViewModel
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel.SpeedData
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2
import com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleProvider.SpeedStyle
import com.baidu.navisdk.pronavi.ui.speed.SpeedGauge
import com.baidu.navisdk.pronavi.ui.speed.SpeedStyleView
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 速度 Bucket Item。
 */
open class BaseSpeedItem(
    uiContext: UiContext,
    itemData: BucketConfig2,
    owner: LifecycleOwner
) : BaseBucketItem(uiContext, itemData, owner) {

    /** 当前展示的 View 引用，外部可以通过它拿到对应的 SpeedView。 */
    var currentView: SpeedBaseView? = null
        /**
         * Only applySpeedStyle assigns this.
         */
        private set

    /**
     * Created only on first use, so a style that is never shown never builds its view; once built,
     * the view is reused and re-added to the container rather than recreated.
     */
    open val normalSpeedView: SpeedBaseView by lazy {
        SpeedGauge(uiContext).apply {
            val offset = speedViewOffset
            layoutParams = FrameLayout.LayoutParams(offset, offset)
        }
    }
    open val highSpeedView: SpeedBaseView by lazy {
        SpeedStyleView(uiContext).apply {
            val offset = speedViewOffset
            layoutParams = FrameLayout.LayoutParams(offset, offset)
        }
    }

    /**
     * Starts true, so the item can show before SpeedViewModel emits a show flag; only
     * updateShowState changes it.
     */
    private var isShowing: Boolean = true

    /**
     * Square size of the outer container, read from resources on every access rather than cached.
     */
    open val speedViewSize: Int
        get() = if (uiContext.isICarMode()) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size)
        } else {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_view_size)
        }

    /**
     * Square size of the inner speed views; getDimensionPixelOffset truncates where
     * getDimensionPixelSize rounds, and outside iCar mode this reads a different dimension than
     * speedViewSize.
     */
    open val speedViewOffset: Int
        get() = if (uiContext.isICarMode()) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_icar_speed_view_size)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_2d_speed_view_size)
        }

    /**
     * Observers follow the owner's lifecycle: a style change rebuilds the container content, speed
     * values go to the view, and the show flag drives refreshVisible.
     */
    init {
        val activityContract = owner
        if (activityContract != null) {
            uiContext.getViewModel(SpeedStyleProvider::class.java)?.speedStyleLiveData?.observe(activityContract) {
                // getView() can be null before onCreateView runs; then only currentView changes,
                // and onCreateView attaches the view later.
                applySpeedStyle(it, getView() as? ViewGroup)
            }
            uiContext.getViewModel(SpeedViewModel::class.java)?.run {
                speedLiveData().observe(activityContract) {
                    onCarSpeedEvent(it)
                }
                showLiveData().observe(activityContract) {
                    updateShowState(it)
                }
            }
        }
    }

    private fun updateShowState(show: Boolean) {
        if (LogModule.PRO_NAV.isLogEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onChangeIsShow: $isShowing -> $show")
        }
        // Only a real change triggers refreshVisible, so repeated equal flags cause no relayout.
        if (show != isShowing) {
            isShowing = show
            refreshVisible()
        }
    }

    /**
     * Both views are set, including the hidden one, so a later style swap keeps the setting; this
     * also forces both lazy views to be created.
     */
    fun disableAnimation(disable: Boolean) {
        if (LogModule.PRO_NAV.isLogEnabled()) {
            LogModule.PRO_NAV.print(TAG, "onDisableAnimation: $disable")
        }
        normalSpeedView.setSupportAnimator(!disable)
        highSpeedView.setSupportAnimator(!disable)
    }

    /**
     * Checks run in order and the first failure returns GONE: user setting, route calculated, not
     * yawing, multi-map check, show flag, UI state. For example, with every earlier check passing
     * but the state outside the three listed, the result is GONE.
     */
    override fun computeVisibility(index: Int): Int {
        if (!NavSettingManager.getInstance().isShowCarSpeed()) {
            // 用户设置不显示速度信息，则直接隐藏
            if (LogModule.PRO_NAV.isLogEnabled()) {
                LogModule.PRO_NAV.e(TAG, "show user setting not show")
            }
            return View.GONE
        }
        if (uiContext?.hasCalcRouteOk() == false) {
            // 算路还没成功，则禁止显示
            if (LogModule.PRO_NAV.isLogEnabled()) {
                LogModule.PRO_NAV.e(TAG, "visibility: not hasCalcRouteOk")
            }
            return View.GONE
        }
        if (uiContext?.isYawing() == true) {
            // 正在偏航重算，禁止显示
            if (LogModule.PRO_NAV.isLogEnabled()) {
                LogModule.PRO_NAV.e(TAG, "visibility: isYawing")
            }
            return View.GONE
        }
        // When the car speed is forced shown, the multi-map check is skipped entirely.
        if (!NavModelHolder.getInstance().isCarSpeedForceShown()) {
            val multiMapViewModel = uiContext.getViewModel(MultiMapViewModel::class.java)
            // A missing MultiMapViewModel counts the same as speed not visible.
            if (multiMapViewModel == null
                || !multiMapViewModel.isCurCarSpeedVisible()
                || uiContext.isAnyOf(intArrayOf(2))
            ) {
                if (LogModule.PRO_NAV.isLogEnabled()) {
                    LogModule.PRO_NAV.e(TAG, "visibility: not isCurCarSpeedVisiable")
                }
                return View.GONE
            }
        }
        if (!isShowing) {
            // 隐藏车速
            if (LogModule.PRO_NAV.isLogEnabled()) {
                LogModule.PRO_NAV.e(TAG, "visibility: hasIntervalCamera")
            }
            return View.GONE
        }
        // 仅在 SimpleGuide、EnlargeRoadmap、Voice 状态下显示
        if (uiContext.isInAnyState("SimpleGuide" , "EnlargeRoadmap" , "Voice")) {
            return View.VISIBLE
        }
        return View.GONE
    }

    /**
     * The layout is reset first and the latest speed is then applied again, so the redrawn view is
     * not left empty.
     */
    override fun onOrientationChangePre(orientation: Int) {
        super.onOrientationChangePre(orientation)
        currentView?.resetLayout()
        uiContext?.getViewModel(SpeedViewModel::class.java)?.speedLiveData()?.value?.let {
            updateCarSpeed(it)
        }
    }

    /**
     * Speed events that arrived while hidden were dropped in onCarSpeedEvent, so the current value
     * is fetched here once the item becomes visible.
     */
    override fun onVisibleChange(visibility: Int) {
        super.onVisibleChange(visibility)
        if (visibility == View.VISIBLE) {
            val speedModel = uiContext.getViewModel(SpeedViewModel::class.java)
            speedModel?.speedLiveData()?.value.let {
                updateCarSpeed(it)
            }
        }
    }

    private fun onCarSpeedEvent(speed: SpeedData) {
        if (LogModule.PRO_NAV.isLogEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onChangeSpeed: $speed, isVisible: ${isVisible()}")
        }
        if (isVisible()) {
            updateCarSpeed(speed)
        }
    }

    /**
     * Side 2 gets no margin and every other side gets a fixed 5dp resource; defaultMargin is never
     * used.
     */
    override fun getItemMargin(marginSide: Int, defaultMargin: Int): Int {
        return when (marginSide) {
            2 -> 0
            else -> JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_5dp)
        }
    }

    /**
     * Does nothing unless the speed is non-null, the item is visible and a current view exists.
     */
    open fun updateCarSpeed(speed: SpeedData?) {
        val visible = isVisible()
        if (LogModule.PRO_NAV.isLogEnabled()) {
            LogModule.PRO_NAV.e(TAG, "updateCurCarSpeed: $visible, $speed")
        }
        val view = currentView
        if (speed != null && visible && view != null) {
            view.updateSpeed(speed.getCurSpeed(), speed.getLimitSpeed(), speed.getOverSpeedState(), speed.getSpeedDesc())
        }
    }

    /**
     * Picks the view, records it as current, attaches it, then pushes the latest speed, because a
     * newly attached view may hold an old value or none.
     */
    private fun applySpeedStyle(style: SpeedStyle, parent: ViewGroup?) {
        if (LogModule.PRO_NAV.isLogEnabled()) {
            LogModule.PRO_NAV.e(TAG, "onChangeSpeedStyle: $style")
        }
        val view = getSpeedViewForStyle(style)
        if (currentView != view) {
            currentView = view
        }
        attachSpeedView(parent)
        // 刷新当前车速
        val speed = uiContext.getViewModel(SpeedViewModel::class.java)?.run {
            speedLiveData()?.value
        }
        updateCarSpeed(speed)
    }

    /**
     * Clearing the container first keeps exactly one child in it, and lets the same view be
     * re-added without it still having a parent.
     */
    private fun attachSpeedView(parent: ViewGroup?) {
        val view = currentView
        if (parent != null && view != null) {
            parent.removeAllViews()
            parent.addView(view)
        }
    }

    override fun isPersistent(): Boolean {
        return true
    }

    /**
     * The container is a square of speedViewSize; the style falls back to COMMON when the provider
     * is missing or has not emitted yet.
     */
    override fun onCreateView(parentView: ViewGroup, index: Int, context: Context, isEnableVoiceViewVisibilityScene: Boolean): View {
        val speedViewSize = this.speedViewSize
        val view = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(speedViewSize, speedViewSize)
        }
        applySpeedStyle(
            uiContext.getViewModel(SpeedStyleProvider::class.java)?.speedStyle ?: SpeedStyle.COMMON,
            view
        )
        return view
    }

    /**
     * Every style other than I_HIGH_SPEED maps to the gauge.
     */
    private fun getSpeedViewForStyle(style: SpeedStyle): SpeedBaseView {
        return if (style == SpeedStyle.I_HIGH_SPEED) {
            highSpeedView
        } else {
            normalSpeedView
        }
    }

    companion object {
        private const val TAG = "RGSpeedItem"
    }
}
