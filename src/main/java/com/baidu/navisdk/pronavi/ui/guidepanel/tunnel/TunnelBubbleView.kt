/*
 * Abstract top bubble for the tunnel guide panel. The constructor inflates the layout that the
 * subclass chooses and then looks up the text views. After that, each updateText call stores a
 * BubbleModel's text, unit, alpha and font size. When the model's big/small flag flips, a 500 ms
 * animator interpolates the bubble's width and height, and its final frame snaps the layout to the
 * big or small state. Otherwise, the first update sets the size directly and later updates only
 * refresh the text. Separately, an endless alpha flicker runs on mFadeOutAnimationView while the
 * car logo is near and the bubble is big.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.tunnel

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel.BubbleModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.util.TextMeasureUtils
import com.baidu.navisdk.ui.widget.BNRelativeLayout
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * @Description 泡泡基类，
 * 提供隧道引导信息面板中顶部泡泡动画能力
 *
 */
abstract class TunnelBubbleView : BNRelativeLayout {
    /**
     * Called from the base constructor before subclass property initializers run, so
     * implementations should derive the id only from the two arguments.
     */
    abstract fun getLayoutResId(uiContext: UiContext, orientation: Int): Int

    var uiContext: UiContext

    val orientation: Int

    constructor(
        orientation: Int,
        uiContext: UiContext,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        uiContext.context,
        attributeSet,
        defStyleAttr
    ) {
        // Both fields are assigned before inflation because isUseICarLayout, used by the dimension
        // getters, reads uiContext and the default orientation.
        this.orientation = orientation
        this.uiContext = uiContext
        bindUiAdapter(uiContext.context, this.uiContext, this.orientation)
        // Must follow bindUiAdapter: findViewById only finds children once the layout has been
        // inflated into this view.
        initViews(this.uiContext)
    }

    /** 隧道气泡View */
    var mBubbleView: View? = null
    var textView: TextView? = null
    var textUnitView: TextView? = null

    /**
     * Latest model strings, kept so that getContentWidth can measure them and updateTextViews can
     * push them into the views.
     */
    private var text: String? = null
    private var textUnit: String? = null

    /**
     * 文案气泡是否大泡泡
     */
    var bigBubble = false

    /**
     * 车标是否靠近泡泡，决定是否要闪烁
     */
    var carLogoNear = false

    /**
     * 泡泡透明度
     */
    var bubbleAlpha = 1f

    /**
     * 车标靠近时的闪烁动画
     */
    private var flickerAnimation: AlphaAnimation? = null


    /**
     * 执行闪烁动画的View
     */
    var mFadeOutAnimationView: View? = null

    /**
     * 动画对象引用，可取消
     */
    private var sizeAnimator: ValueAnimator? = null

    /**
     * 大小泡泡最终设置的字号
     */
    var textViewSize = 0F

    /**
     * 最近一次大小泡泡大小状态是否已经设置
     */
    private var sizeSet = false

    private fun bindUiAdapter(context: Context, uiContext: UiContext, orientation: Int) {
        val uiAdapter = uiContext.uiAdapterWrapper
        val layoutResId = getLayoutResId(uiContext, orientation)
        // attachToRoot is true, so the inflated children become direct content of this layout.
        uiAdapter.inflate(context, layoutResId, this, true)
    }

    /*----------------------- 各类处理方法 -------------------------*/

    /**
     * 初始化View
     */
    open fun initViews(uiContext: UiContext) {
        textView = findViewById(R.id.text)
        textUnitView = findViewById(R.id.text_unit)
        mBubbleView = findViewById(R.id.top_bubble)
    }


    /**
     * 取消大小泡泡的动画
     */
    private fun cancelSizeAnimator() {
        // Dropping the reference makes updateText's isRunning check see no animation afterwards.
        sizeAnimator?.cancel()
        sizeAnimator?.removeAllListeners()
        sizeAnimator = null
    }

    /**
     * 开始大小动画前调用
     */
    open fun onPrepareSizeAnimation() = Unit



    /**
     * 获取小泡泡对应的宽度
     */
    open fun getSmallBubbleWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * 开始泡泡的大小变化动画
     */
    private fun startSizeAnimation(startBig: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(getLogTag(), "startBubbleSizeAnimation: $startBig")
        }
        // 取消动画
        cancelSizeAnimator()
        // 重置View Size
        onPrepareSizeAnimation()
        // 动画主要是调整大小
        val startSize = getStartSize(startBig)
        // Growing starts at the fixed bubble dimension and ends at the measured text width;
        // shrinking runs the other way. Example: a dimension of 60 and a content width of 200 give
        // diffValue 140 when growing and -140 when shrinking.
        val endSize = getEndSize(startBig)

        val diffValue = endSize - startSize

        // In this class getBubbleHeight ignores its flag, so diffHeight is 0 and only the width
        // animates unless a subclass overrides it.
        val startHeight = getBubbleHeight(!startBig)
        val endHeight = getBubbleHeight(startBig)

        val diffHeight = endHeight - startHeight

        // Animates a 0..1 fraction; applyAnimationFrame turns each fraction into pixel sizes from
        // the values captured above.
        sizeAnimator = ValueAnimator.ofFloat(0f, 1f)
        sizeAnimator?.apply {
            duration = 500
            addUpdateListener { animation: ValueAnimator ->
                applyAnimationFrame(
                    startBig,
                    this@TunnelBubbleView,
                    startSize,
                    diffValue,
                    startHeight,
                    diffHeight,
                    animation
                )
            }
        }
        sizeAnimator?.start()
    }


    override fun onOrientationChanged(orientation: Int) {
    }


    /**
     * 获取动画起始的气泡宽度
     */
    open fun getStartSize(useBig: Boolean): Int {
        if (useBig) {
            // The iCar layout is used only in landscape iCar mode; otherwise the regular tunnel
            // dimension is used.
            return if (isUseICarLayout(uiContext)) {
                JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tunnel_guide_normal_bubble_height)
            } else {
                JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_tunnel_guide_top_bubble_big_height)
            }
        }
        return getContentWidth(useBig)
    }

    open fun getEndSize(useBig: Boolean): Int {
        if (useBig) {
            return getContentWidth(useBig)
        }
        return if (isUseICarLayout(uiContext)) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tunnel_guide_normal_bubble_height)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_tunnel_guide_top_bubble_big_height)
        }
    }

    fun isBigBubble() = this.bigBubble

    open fun getLayoutHeight(): Int {
        return if (isUseICarLayout(uiContext)) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tunnel_guide_bubble_layout_height)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_tunnel_guide_bubble_layout_height)
        }
    }

    open fun getLayoutMaxWidth(): Int {
        return if (isUseICarLayout(uiContext)) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tunnel_guide_bubble_layout_max_width)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_tunnel_guide_bubble_max_width)
        }
    }

    /**
     * 设置为大泡泡状态下的大小
     */
    open fun setToBigBubble() {
        // 当前已配置大小
        sizeSet = true
        bringToFront()
        // Raises this bubble above its siblings so the big bubble draws on top.
        mBubbleView?.apply {
            layoutParams?.apply {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the big bubble finally sizes to
                // its text rather than to the animated width.
                width = -2
                height = getBubbleHeight(true)
                mBubbleView?.layoutParams = this
            }
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(getLogTag(), "setToBigBubble: $bigBubble")
        }
        // Visibility follows the stored bigBubble flag, not the method name, so text stays hidden
        // if the flag is false.
        updateTextViews(bigBubble)
    }

    /**
     * 设置为小泡泡状态下的大小
     */
    open fun setToSmallBubble() {
        // 当前已配置大小
        sizeSet = true
        mBubbleView?.apply {
            layoutParams?.apply {
                // Defaults to WRAP_CONTENT; subclasses can return a fixed width for the small
                // state.
                this.width = getSmallBubbleWidth()
                height = getBubbleHeight(false)
                mBubbleView?.layoutParams = this
            }
        }
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(getLogTag(), "setToSmallBubble: $bigBubble")
        }
        updateTextViews(bigBubble)
    }

    open fun getBubbleHeight(big: Boolean): Int {
        return if (isUseICarLayout(uiContext)) {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_icar_tunnel_guide_normal_bubble_height)
        } else {
            JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_tunnel_guide_top_bubble_big_height)
        }
    }


    /**
     * 获得当前状态下的内容宽度
     */
    open fun getContentWidth(useBig: Boolean): Int =
        TextMeasureUtils.measureWidth(textView, text ?: "") + TextMeasureUtils.measureWidth(textUnitView, textUnit ?: "")


    /**
     * 渲染一帧的动画
     */
    private fun applyAnimationFrame(
        startBig: Boolean,
        view: TunnelBubbleView,
        startSize: Int,
        diffValue: Int,
        startHeight: Int,
        diffHeight: Int,
        animation: ValueAnimator
    ) {
        // The last frame hands off to setToBigBubble or setToSmallBubble, which sets sizeSet and
        // restores wrap-content width. Earlier frames interpolate: startSize 60, diffValue 140 and
        // fraction 0.5 give width 130.
        val animatedFraction = animation.animatedValue as Float
        if (animatedFraction == 1F) {
            if (startBig) {
                view.setToBigBubble()
            } else {
                view.setToSmallBubble()
            }
        } else {
            view.mBubbleView?.layoutParams?.apply {
                val size = startSize + diffValue * animatedFraction
                width = size.toInt()
                val height = startHeight + diffHeight * animatedFraction
                this.height = height.toInt()
                view.mBubbleView?.layoutParams = this
            }
        }
    }

    /**
     * 更新文字
     */
    open fun updateText(model: BubbleModel) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(getLogTag(), "updateText: text:${model.text}, textUnit:${model.textUnit}, isBigBubble:${model.isBigBubble}, isCarLogoNear:${model.isCarLogoNear}, ${model.alpha}")
        }
        // The previous flag is kept because both the size branch and the flicker check below
        // compare against it.
        val oldBubbleBig = bigBubble
        bubbleAlpha = model.alpha
        this.text = model.text
        this.textUnit = model.textUnit
        mBubbleView?.alpha = bubbleAlpha
        this.textViewSize = model.textSize
        // There are three cases: the flag changed, so animate; no animation is running, so
        // initialise or refresh; an animation is running, so only store the values.
        if (oldBubbleBig != model.isBigBubble) {
            LogModule.PRO_NAV.log(getLogTag(), "updateText: this.isBigBubble != isBigBubble")
            this.bigBubble = model.isBigBubble
            // Text is shown during both growing and shrinking; when shrinking, the final
            // setToSmallBubble hides it again through updateTextViews(false).
            updateTextViews(true)
            startSizeAnimation(model.isBigBubble)
        } else if (sizeAnimator?.isRunning != true) {
            if (!sizeSet) {
                // 还未初始化，执行初始化
                if (model.isBigBubble) {
                    setToBigBubble()
                } else {
                    setToSmallBubble()
                }
            } else {
                // The size is already applied, so only the text content and visibility change.
                updateTextViews(model.isBigBubble)
            }
        } else {
            // The new text is stored but not shown yet; the animation's final frame applies it
            // through setToBigBubble or setToSmallBubble.
            LogModule.PRO_NAV.log(getLogTag(), "updateText: mSizeAnimation is running")
        }



        // Flicker is re-evaluated when either the proximity or the size flag changes, because it
        // should run only when both are true.
        if (carLogoNear != model.isCarLogoNear || oldBubbleBig != model.isBigBubble) {
            this.carLogoNear = model.isCarLogoNear
            if (this.carLogoNear && this.bigBubble) {
                startFlickerAnimation()
            } else {
                stopFlickerAnimation()
            }
        }

    }

    /**
     * 更新文本View内容
     */
    private fun updateTextViews(useBig: Boolean) {
        // 更新文字
        textView?.apply {
            this.text = this@TunnelBubbleView.text
            // Text shows only in big mode and only when it is non-empty, so an empty string
            // collapses the view.
            visibility = if (useBig && !this@TunnelBubbleView.text.isNullOrEmpty()){
                VISIBLE
            } else {
                GONE
            }
            // textSize is in pixels, so the comparison and the setter both use pixel units to
            // avoid redundant relayouts.
            if (textSize != textViewSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TunnelBubbleView.textViewSize)
            }
        }
        textUnitView?.apply {
            this.text = textUnit
            visibility = if (useBig && !textUnit.isNullOrEmpty()) VISIBLE else GONE
        }
    }

    /**
     * 启动车标靠近时的闪烁动画
     */
    private fun startFlickerAnimation() {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("RGBubble", "startFlickerAnimation: ")
        }
        stopFlickerAnimation()
        // Alpha swings between 1 and 0.3 every 500 ms, reversing forever. This class never assigns
        // mFadeOutAnimationView, so nothing flickers unless a subclass sets it.
        flickerAnimation = AlphaAnimation(1f, 0.3F).apply {
            duration = 500
            this.repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            mFadeOutAnimationView?.startAnimation(this)
        }

    }

    /**
     * 停止闪烁动画
     */
    private fun stopFlickerAnimation() {
        // clearAnimation is called only when a flicker was started, which avoids clearing
        // unrelated animations on that view.
        if (flickerAnimation != null) {
            mFadeOutAnimationView?.clearAnimation()
            flickerAnimation?.cancel()
        }
        flickerAnimation = null
    }

    /**
     * 重置本View
     */
    fun resetState() {
        // Text, alpha and font size are kept; clearing sizeSet makes the next updateText apply the
        // size directly instead of animating.
        stopFlickerAnimation()
        cancelSizeAnimator()
        bigBubble = false
        carLogoNear = false
        sizeSet = false
    }

    /**
     * The configuration value is only logged; the flicker is re-applied from the current flags,
     * for example after the view was rebuilt.
     */
    fun handleConfigChanged(configuration: Int?) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(getLogTag(), "onConfigurationChanged:$configuration ")
        }
        // 配置变化后，判断是否需要处理闪烁逻辑
        if (carLogoNear && bigBubble) {
            startFlickerAnimation()
        } else {
            stopFlickerAnimation()
        }
    }

    /**
     * The default orientation is the one fixed at construction, not the current device
     * orientation.
     */
    fun isUseICarLayout(uiContext: UiContext?, orientation: Int = this.orientation): Boolean =
        uiContext?.isICarMode() == true && orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Subclasses override this to tell their log lines apart.
     */
    open fun getLogTag(): String = "RGBubbleView"

}
