/*
 * Fills a navigation recommendation panel with either an along-route variant or a destination
 * (hotel) variant: the panel shown is picked by displayMode when views are bound, and the fields
 * filled are picked by the data's type on each update. createView inflates the layout, stores the
 * context and inflater, then binds the child views. updateRecommendData copies incoming data into
 * the panel's own RecommendData before touching any views. Because the data is stored first, data
 * that arrives before createView is reapplied once bindViews runs. Along-route contents rotate
 * through a shared fade helper, which onVisibleChange rebinds and hide stops, and clicks on the
 * root are forwarded to a PanelClickListener.
 */
package com.baidu.navisdk.pronavi.ui.recommend

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.baidu.navisdk.api.common.imageloader.BNImageLoader
import com.baidu.navisdk.api.common.imageloader.IBNImageLoader
import com.baidu.navisdk.api.recommendservice.alongrecommend.data.RecommendViewData.Gradient
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.ViewBizFramework
import com.baidu.navisdk.ui.alphaanim.BNTextViewFadeInOut
import com.baidu.navisdk.ui.widget.BNVisibleListenTextView
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * displayMode 0 makes the along-route panel visible and any other value the destination panel; it
 * is fixed for the panel's lifetime.
 */
class DestinationRecommendPanel(private val tag: String, private val displayMode: Int) {

    private var rootView: View? = null
    private var context: Context? = null
    private var inflater: ViewBizFramework? = null
    private var listener: PanelClickListener? = null

    private var panelRoot: View? = null
    private var panel: View? = null
    private var titleView: TextView? = null
    private var iconView: ImageView? = null
    private var subtitleView: TextView? = null

    // Along
    private var alongPanel: ViewGroup? = null
    private var alongAfterMeters: TextView? = null
    private var alongAfterUnit: TextView? = null
    private var alongRecommend: BNVisibleListenTextView? = null

    // Destination
    private var destinationPanel: View? = null
    private var destinationPrice: TextView? = null
    private var destinationCost: TextView? = null
    private var destinationBook: View? = null
    private var destinationIcon: ImageView? = null
    private var destinationText: TextView? = null

    /**
     * Holds the last non-null data so bindViews can reapply it after inflation; it is reset to
     * null when updateRecommendData receives null.
     */
    private var recommendData: RecommendData? = null

    /**
     * One drawable is shared by the book button across updates, so a bookBgColor of 0 leaves
     * whatever color an earlier update set.
     */
    private val backgroundDrawable: GradientDrawable by lazy {
        val drawable = GradientDrawable()
        val radiusInPix = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp)
        drawable.cornerRadius = radiusInPix.toFloat()
        drawable
    }

    /**
     * Created on first access with context!!, so that first access must come after createView has
     * set the context.
     */
    private val fadeTextView: BNTextViewFadeInOut by lazy {
        BNTextViewFadeInOut(context!!)
    }

    /**
     * Does nothing until bindViews has found both the along panel and its recommend text view.
     */
    fun onVisibleChange() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onVisibleChange: ")
        }
        alongRecommend?.let { recommend ->
            alongPanel?.let { panel ->
                fadeTextView.bindView(panel, recommend, false)
            }
        }
    }

    fun createView(container: ViewGroup, marginTop: Int, inflater: ViewBizFramework, isFullConfig: Boolean): View {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "onCreateView: $marginTop, $isFullConfig")
        }
        // The tag from the constructor is handed to the inflater together with the layout.
        val value = inflater.inflate(R.layout.nsdk_layout_rg_destination_recommend_panel, container, false, tag)
        // Context and inflater are set before bindViews because bindViews may reapply stored data,
        // which needs the context for image loading and the inflater for the shadow drawable.
        context = inflater.context
        this.inflater = inflater
        bindViews(value)
        rootView = value
        // Throws NullPointerException if inflation returned null, even though bindViews already
        // ignored the null view.
        return value!!
    }

    private fun bindViews(view: View?) {
        view ?: return
        panelRoot = view.findViewById(R.id.bnav_rg_recommend_panel_root)
        panel = view.findViewById(R.id.bnav_rg_recommend_panel)
        titleView = view.findViewById(R.id.bnav_rg_recomend_title)
        iconView = view.findViewById(R.id.bnav_rg_recommend_icon)
        subtitleView = view.findViewById(R.id.bnav_rg_recommend_sub_title)
        // along
        alongPanel = view.findViewById(R.id.bnav_rg_along_panel)
        alongAfterMeters = view.findViewById(R.id.bnav_rg_along_after_meters)
        alongAfterUnit = view.findViewById(R.id.bnav_rg_along_after_unit)
        alongRecommend = view.findViewById(R.id.bnav_rg_along_recommend)
        // destination
        destinationPanel = view.findViewById(R.id.bnav_rg_destination_panel)
        destinationCost = view.findViewById(R.id.bnav_rg_destination_cost)
        destinationPrice = view.findViewById(R.id.bnav_rg_destination_price)
        destinationBook = view.findViewById(R.id.bnav_rg_destination_book)
        destinationIcon = view.findViewById(R.id.bnav_rg_destination_icon)
        destinationText = view.findViewById(R.id.bnav_rg_destination_text)
        // destination
        destinationPrice?.let { price -> price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        
        panelRoot?.setOnClickListener {
            onRootClick(it)
        }
        
        // mode 0 shows the along-route panel, any other mode the destination panel
        if (displayMode == 0) {
            alongPanel?.visibility = View.VISIBLE
            destinationPanel?.visibility = View.GONE
        } else {
            alongPanel?.visibility = View.GONE
            destinationPanel?.visibility = View.VISIBLE
        }
        // Reapplies data that was stored by an earlier updateRecommendData call made before the
        // views existed.
        recommendData?.let { updateRecommendData(it) }
    }

    private fun onRootClick(view: View) {
        listener?.onClick()
    }

    /**
     * Drops the decimals for whole numbers and otherwise keeps one decimal digit, e.g. 12.0 gives
     * "12" and 12.5 gives (0.5*10) rem 10 = 5, so "12.5". String.format uses the default locale,
     * so the decimal separator can differ.
     */
    private fun formatDistance(distance: Float): String {
        val irange = distance.toInt()
        if (((distance - irange) * 10).rem(10) == 0f) {
            return irange.toString()
        } else {
            return String.format("%.1f", distance)
        }
    }

    /**
     * Stacks five layers: a shadow at full size, then a white fill and the outer gradient inset by
     * shadowWidth, then the inner gradient inset by a further bgWidth, then a white stroke inset
     * by a further stroke width. For example, radius 30, bgWidth 4 and stroke 2 give corner radii
     * 30, 26 and 24.
     */
    private fun buildPanelBackground(from: Gradient?, to: Gradient?): Drawable? {
        try {
            val panelRadius: Float = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_10dp).toFloat()
            val shadowWidth: Int = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_ne_charge_bg_shadow_width)
            val bgWidth: Int = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_destination_recommend_panel_bg_width)
            val whiteStrokeWidth: Int = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_destination_recommend_panel_white_stroke)
            val shadowDrawable: Drawable? = inflater?.getDrawable(R.drawable.bnav_rg_panel_shadow_bg)
            val whiteDrawable: Drawable = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = panelRadius
            }
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, from?.colors?.toIntArray()).apply {
                cornerRadius = panelRadius
            }
            val cornerWidth = panelRadius - bgWidth
            val gradientDrawable1 = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, to?.colors?.toIntArray()).apply {
                cornerRadius = cornerWidth
            }
            val gradientDrawable2 = GradientDrawable().apply {
                setStroke(whiteStrokeWidth, Color.WHITE)
                cornerRadius = cornerWidth - whiteStrokeWidth
            }
            // If the shadow drawable is missing, the !! throws, the catch returns null and the
            // panel's background is cleared.
            val container = LayerDrawable(arrayOf(shadowDrawable!!, whiteDrawable, gradientDrawable, gradientDrawable1, gradientDrawable2))
            container.setLayerInset(0, 0, 0, 0, 0)
            container.setLayerInset(1, shadowWidth, shadowWidth, shadowWidth, shadowWidth)
            container.setLayerInset(2, shadowWidth, shadowWidth, shadowWidth, shadowWidth)
            container.setLayerInset(3, shadowWidth + bgWidth, shadowWidth + bgWidth, shadowWidth + bgWidth, shadowWidth + bgWidth)
            container.setLayerInset(4, shadowWidth + whiteStrokeWidth + bgWidth, shadowWidth + whiteStrokeWidth + bgWidth, shadowWidth + whiteStrokeWidth + bgWidth, shadowWidth + whiteStrokeWidth + bgWidth)
            return container
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Non-null data refreshes every view of the matching variant; null only clears the stored data
     * and leaves the views as they are.
     */
    fun updateRecommendData(data: RecommendData?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "updateRecommendData: $data")
        }
        data?.let {
            if (recommendData == null) {
                recommendData = RecommendData()
            }
            // The RecommendData instance is created on the first non-null update and refilled via
            // copyFrom after that.
            recommendData?.copyFrom(it)
            titleView?.text = it.title
            subtitleView?.text = it.subTitle
            
            // type 0 fills the along-route panel, any other type the destination panel
            if (it.type == 0) {
                // A color of 0 counts as unset, so the view keeps its previous text color; the
                // same rule applies to every color field below.
                it.alongData?.titleColor?.takeIf { color -> color != 0 }?.let { color ->
                    titleView?.setTextColor(color)
                }
                it.alongData?.subTitleColor?.takeIf { color -> color != 0 }?.let { color ->
                    subtitleView?.setTextColor(color)
                }
                // The icon loads only once createView has set context and iconView. The data has
                // already been stored above by this point.
                context?.let { ctx ->
                    iconView?.let { icon ->
                        BNImageLoader.with(ctx)
                            .load(it.alongData?.icon?.url)
                            .into(icon)
                    }
                }
                alongAfterMeters?.text = it.afterMeters
                alongAfterUnit?.text = it.afterUnit
                it.alongData?.metersColor?.takeIf { color -> color != 0 }?.let { color ->
                    alongAfterMeters?.setTextColor(color)
                }
                it.alongData?.unitColor?.takeIf { color -> color != 0 }?.let { color ->
                    alongAfterUnit?.setTextColor(color)
                }
                it.alongData?.contentColor?.takeIf { color -> color != 0 }?.let { color ->
                    alongRecommend?.setTextColor(color)
                }

                // Outer and inner gradients feed the two gradient layers; if buildPanelBackground
                // fails, the background is set to null.
                panel?.background = buildPanelBackground(it.alongData?.outerGradient, it.alongData?.innerGradient)

                // These returns leave the whole method, so without both along views the text
                // rotation is skipped.
                alongRecommend ?: return
                alongPanel ?: return

                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(TAG, "updateRecommendData: updateContents ${it.contents}")
                }
                // contents must be non-null at this point, or the !! throws.
                fadeTextView.updateContents(it.contents!!, 5000L)
            } else {
                it.hotelData?.titleColor?.takeIf { color -> color != 0 }?.let { color ->
                    titleView?.setTextColor(color)
                }
                it.hotelData?.subTitleColor?.takeIf { color -> color != 0 }?.let { color ->
                    subtitleView?.setTextColor(color)
                }
                context?.let { ctx ->
                    iconView?.let { icon ->
                        BNImageLoader.with(ctx)
                            .load(it.hotelData?.icon?.url)
                            .into(icon)
                    }
                }

                // The price is hidden when the cost has a fractional part or is 1000 or more;
                // otherwise it shows only for a positive price. For example, cost 88 with price
                // 128 shows "128" struck through, while cost 88.5 hides the price.
                val costText = formatDistance(it.cost)
                if (costText != it.cost.toInt().toString() || it.cost >= 1000f) {
                    destinationPrice?.visibility = View.GONE
                } else {
                    destinationPrice?.visibility = if (it.price > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // The price text is set even when hidden, so it is current if a later update shows
                // it again.
                destinationPrice?.text = formatDistance(it.price)
                destinationCost?.text = costText
                it.hotelData?.priceColor?.takeIf { color -> color != 0 }?.let { color ->
                    destinationPrice?.setTextColor(color)
                }
                it.hotelData?.costColor?.takeIf { color -> color != 0 }?.let { color ->
                    destinationCost?.setTextColor(color)
                }
                it.hotelData?.bookBgColor?.takeIf { color -> color != 0 }?.let { color ->
                    backgroundDrawable.setColor(color)
                }
                // Reassigned on every update, although it is the same shared drawable each time.
                destinationBook?.background = backgroundDrawable
                
                // The book icon is hidden when loading fails and shown once the resource is ready,
                // so its visibility follows the last load result.
                context?.let { ctx -> destinationIcon?.let { bookIcon ->
                BNImageLoader.with(ctx)
                    .load(it.hotelData?.book?.iconUrl)
                    .listener(object : IBNImageLoader.RequestCallback {

                        override fun onLoadFailed(e: Exception?): Boolean {
                            destinationIcon?.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(resource: Any?, target: ImageView?): Boolean {
                            destinationIcon?.visibility = View.VISIBLE
                            return false
                        }
                    })
                    .into(bookIcon)
                } }
                destinationText?.text = it.hotelData?.book?.text
                // A missing book yields null, which passes this check, but the let below then
                // skips the color.
                if (it.hotelData?.book?.textColor != 0) {
                    it.hotelData?.book?.textColor?.let { color ->
                        destinationText?.setTextColor(color)
                    }
                }

                // Hotel data supplies its own outer and inner gradients for the same layered
                // background used by the along variant.
                panel?.background = buildPanelBackground(it.hotelData?.outerGradient, it.hotelData?.innerGradient)

            }
        } ?: run {
            // Only the stored data is dropped, so a later bindViews has nothing to reapply.
            recommendData = null
        }
    }

    /**
     * Stops the fade helper; the texts, icons and backgrounds stay as last set.
     */
    fun hide() {
        fadeTextView.stop()
    }

    fun setListener(listener: PanelClickListener?) {
        this.listener = listener
    }

    /**
     * Returns the held instance itself, which later updates refill through copyFrom.
     */
    fun getRecommendData(): RecommendData? {
        return recommendData
    }

    /**
     * onClick fires for any click on the panel root, with no details about which part was clicked.
     */
    interface PanelClickListener {
        fun onClick()
    }

    companion object {
        private const val TAG = "RGAlongDestRecommendPanelView"
    }
}
