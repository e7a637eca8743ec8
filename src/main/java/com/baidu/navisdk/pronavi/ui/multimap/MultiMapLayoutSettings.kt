/*
 * Computes the pixel sizes and background resources a multi-window navigation layout uses in
 * portrait and landscape, and exposes them through LayoutSettings overrides. Most values are lazy
 * properties built from screen sides, dimension resources and the padding of the two background
 * drawables. Each is computed once on first read and cached for the object's lifetime, with no
 * synchronization. Several are built from others: bottomPanelOffset combines the portrait bar
 * height, the ETA height and the portrait background's top padding, and landMapWidth subtracts the
 * landscape ETA height and landCenterOffset from the short screen side.
 */
package com.baidu.navisdk.pronavi.ui.multimap

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.multimap.interface_.LayoutSettings
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 多窗口模式布局配置类
 *
 * 负责管理多窗口模式下的布局尺寸配置，通过构造函数接收背景资源ID参数。
 *
 * @property context 上下文
 * @property portraitBackgroundResId 竖屏背景资源ID
 * @property landBackgroundResId 横屏背景资源ID
 */
class MultiMapLayoutSettings(
    val context: Context,
    private val portraitBackgroundResId: Int,
    private val landBackgroundResId: Int
) : LayoutSettings {

    // 竖屏背景padding
    private val portraitBackgroundPaddingRect: Rect by lazy(LazyThreadSafetyMode.NONE) {
        val rect = Rect()
        // If the drawable is null or loading it throws, the rect stays zeroed, so callers that
        // subtract its edges get no adjustment.
        try {
            val drawable: Drawable? = JarUtils.getResources().getDrawable(portraitBackgroundResId)
            if (drawable != null) {
                drawable.getPadding(rect)
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.error("RGNormalHDSize", "portBgPaddingRect exception: $e")
            }
        }
        rect
    }

    // 横屏背景padding
    private val landBackgroundPaddingRect: Rect by lazy(LazyThreadSafetyMode.NONE) {
        val rect = Rect()
        try {
            val drawable: Drawable? = JarUtils.getResources().getDrawable(landBackgroundResId)
            if (drawable != null) {
                drawable.getPadding(rect)
            }
        } catch (e: Exception) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.error("RGNormalHDSize", "landBgPaddingRect exception: $e")
            }
        }
        rect
    }

    private val landPanelHeightCache: Int by lazy(LazyThreadSafetyMode.NONE) {
        ProNaviUtil.getScreenShortSide()
    }

    /**
     * Truncates a third of the long screen side: a 2400 px long side gives (2400 * 0.33).toInt() =
     * 792.
     */
    private val portraitBottomBarHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        (ProNaviUtil.getScreenLongSide() * 0.33).toInt()
    }

    // 水平内边距
    private val landHorizontalPadding: Int =
        JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_land_3d_guide_panel_padding_h) - getLandBgPaddingRect().left

    // 横屏面板宽度
    private val landPanelWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // landHorizontalPadding, used here twice, is computed eagerly in the constructor and reads
        // landBackgroundPaddingRect, so that lazy delegate must stay declared above it or it is
        // not yet initialized when read.
        JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_land_left_panel_width_new) - landHorizontalPadding * 2
    }

    private val landMapWidth: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Example: a short side of 1080, a landscape ETA height of 120 and a landCenterOffset of
        // 204 give 1080 - 120 - 204 = 756.
        ProNaviUtil.getScreenShortSide() - getLandBottomBarHeightInt() - getLandCenterOffsetInt()
    }

    // Eta 高度
    private val bottomBarEtaHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
    }

    // 横屏 Eta 高度
    private val bottomBarEtaHeightLand: Int by lazy(LazyThreadSafetyMode.NONE) {
        JarUtils.getResources()
            .getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height_land)
    }

    private val landCenterOffset: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Half of the 96dp dimension is added to the top inset; at 3x density, 288 / 2 = 144, so
        // an inset of 60 gives 204.
        ProNaviUtil.getTopInset(context) +
                JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_96dp) / 2
    }

    private val landTopOffset: Int by lazy(LazyThreadSafetyMode.NONE) {
        // getLandPanelWidthValue returns this value through getLandPanelWidthInt.
        com.baidu.navisdk.ui.routeguide.mapmode.subview.SubviewSizeProvider.getInstance().getTopHeight() + landHorizontalPadding
    }

    private val bottomPanelOffset: Int by lazy(LazyThreadSafetyMode.NONE) {
        // Example: 792 + an ETA height of 120 - a background top padding of 20 = 892.
        getPortraitBottomBarHeightInt() + getBottomBarEtaHeightInt() - getPortraitBackgroundRect().top
    }

    /**
     * Portrait subtracts the 16dp panel padding from bottomPanelOffset, giving 892 - 48 = 844 at
     * 3x density; landscape returns landMapWidth.
     */
    override fun getBottomHeight(portrait: Boolean): Int =
        if (portrait) getBottomPanelOffsetInt() - getPanelPadding() else getLandMapWidthInt()

    override fun getBackgroundResId(portrait: Boolean): Int =
        if (portrait) portraitBackgroundResId else landBackgroundResId

    /**
     * Portrait returns the short screen side cached in landPanelHeightCache; landscape returns
     * landPanelWidth.
     */
    override fun getPanelHeight(portrait: Boolean): Int =
        if (portrait) getLandPanelHeightInt() else getPanelWidthInt()

    override fun getCurrentBottomHeight(): Int = getBottomPanelOffsetInt()

    override fun getLandBarHeight(): Int = getLandBottomBarHeightInt()

    /**
     * Read from resources on every call rather than cached like the other sizes.
     */
    override fun getPanelPadding(): Int = JarUtils.getResources()
        .getDimensionPixelSize(R.dimen.navi_dimens_16dp)

    override fun getLandBackgroundValue(): Int = getBottomBarEtaHeightInt()

    override fun getLandMapWidthValue(): Int = getLandCenterOffsetInt()

    override fun getLandPanelWidthValue(): Int = getLandPanelWidthInt()

    /**
     * Portrait returns the third of the long side; landscape returns landMapWidth, the same value
     * getBottomHeight gives in landscape.
     */
    override fun getTopOffset(portrait: Boolean): Int =
        if (portrait) getPortraitBottomBarHeightInt() else getLandMapWidthInt()

    // ========== 内部辅助方法 ==========

    private fun getLandBgPaddingRect(): Rect = landBackgroundPaddingRect

    private fun getLandMapWidthInt(): Int = landMapWidth

    private fun getLandBottomBarHeightInt(): Int = bottomBarEtaHeightLand

    private fun getLandPanelWidthInt(): Int = landTopOffset

    private fun getLandCenterOffsetInt(): Int = landCenterOffset

    private fun getPanelWidthInt(): Int = landPanelWidth

    private fun getPortraitBackgroundRect(): Rect = portraitBackgroundPaddingRect

    private fun getPortraitBottomBarHeightInt(): Int = portraitBottomBarHeight

    private fun getBottomBarEtaHeightInt(): Int = bottomBarEtaHeight

    private fun getLandPanelHeightInt(): Int = landPanelHeightCache

    private fun getBottomPanelOffsetInt(): Int = bottomPanelOffset
}
