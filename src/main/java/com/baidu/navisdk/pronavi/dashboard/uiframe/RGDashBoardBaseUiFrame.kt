package com.baidu.navisdk.pronavi.dashboard.uiframe

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.widget.RGRootViewFrameLayout
import com.baidu.navisdk.uiframe.UiModuleGroup
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ViewHelper
import com.baidu.navisdk.util.jar.JarUtils

/**
 * Any subclass override of init2 runs from this init block, before the subclass's own property
 * initializers have run, so those properties are still unset inside it.
 */
abstract class RGDashBoardBaseUiFrame<C : UiContext>(context: C, view: View?) :
    RGUiFrame<C>("RGDashBoardUi", context, view, false) {

    init {
        init2()
    }

    open fun init2() {}

    override fun createModuleRoot(moduleView: View?, moduleName: String): UiModuleGroup<C> {
        return object : RGUiModuleGroup<C>(context) {
            /**
             * Load and show both key on "onCreate", which attachFrame fires, so the module loads
             * and appears on that one trigger.
             */
            override fun getLoadStates(): Array<String> {
                return arrayOf("onCreate")
            }

            override fun getShowStates(): Array<String> {
                return arrayOf("onCreate")
            }

            override fun getParentView(viewId: Int, container: View): ViewGroup {
                // Throws if moduleView is null or not a ViewGroup.
                return moduleView as ViewGroup
            }

            override fun getModuleName(): String {
                return moduleName.ifEmpty { "RGHiCarBaseScreenUiModule" }
            }

            override fun getContentView(viewId: Int, container: View): View {
                // Reuses an existing root and inflates only when none exists yet.
                return rootLayout ?: createContainerView(context.getContext(), viewId)
            }

            override fun onDestroy() {
                super.onDestroy()
                // Detaches the root so a later createContainerView or reuse finds it without a
                // parent.
                rootLayout?.let { ViewHelper.removeFromParent(it) }
            }
        }
    }

    override fun isCoverStatusBar(): Boolean {
        return false
    }

    override fun attachFrame() {
        super.attachFrame()
        // Fires the "onCreate" state that the module groups load and show on.
        triggerForOrientation(context.getOrientation(), "onCreate", "normal")
        // Only orientation value 2 counts as not portrait; every other value sets portrait.
        context.getMapController()?.setPortrait(context.getOrientation() != 2)
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        // Request 10002 triggers the module named in "module"; null or empty names are ignored,
        // and the request is never passed to super.
        if (api.getId() == 10002) {
            val content = api.getParam<String>("module")
            if (!TextUtils.isEmpty(content)) {
                trigger(content)
            }
            return null
        }
        return super.handleApi(api)
    }

    override fun createContainerView(context: Context?, viewId: Int): ViewGroup {
        super.createContainerView(context, viewId)
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log(TAG, "loadUiFrameRootView:$viewId")
        }
        try {
            // The old root is detached and emptied before replacement; a failure here is only
            // printed, so a new root is still inflated.
            rootLayout?.let {
                ViewHelper.removeFromParent(it)
                it.removeAllViews()
                rootLayout = null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Inflated with no parent and not attached; the cast fails if the layout's root is not an
        // RGRootViewFrameLayout.
        rootLayout = JarUtils.preloadInflate(
            context,
            getRootViewLayoutId(viewId),
            null,
            false
        ) as RGRootViewFrameLayout
        return rootLayout!!
    }

    /**
     * viewId is ignored, so every view id gets the same layout.
     */
    private fun getRootViewLayoutId(viewId: Int): Int {
        return R.layout.nsdk_layout_rg_dash_board_root_view
    }
}
