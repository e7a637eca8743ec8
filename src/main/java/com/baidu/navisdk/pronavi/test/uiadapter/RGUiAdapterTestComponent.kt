/*
 * Places a test guide panel, built by TestScreenAdapter, into the small-screen guide panel
 * container. createView inflates the panel through the UI context's adapter wrapper and sizes it.
 * onConfigChanged sizes the same views again, so a configuration change rescales them without
 * inflating again.
 */
package com.baidu.navisdk.pronavi.test.uiadapter

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext

class RGUiAdapterTestComponent protected constructor() :
        RGUiComponent<UiContext>(null) {

    private var adapter: TestScreenAdapter? = null

    override fun onSizeChangedHook() {
        super.onSizeChangedHook()
    }

    override fun onConfigChanged(configuration: Configuration?) {
        super.onConfigChanged(configuration)
        adapter?.adaptToScreen(mContext.uiAdapterWrapper)
    }

    override fun getFrameName(): String {
        return "RGUiAdapterTestComponent"
    }

    override fun getContainerId(index: Int): Int {
        return R.id.bnav_rg_small_screen_guide_panel_container
    }

    override fun createView(index: Int, v: View?): View? {
        super.createView(index, v)
        // One adapter is created at most and kept for later calls. With a null parent, no adapter
        // is created and createView returns null.
        if (adapter == null && v != null) {
            adapter = TestScreenAdapter(mContext.activity)
        }
        val view: View? = if (v == null) null else adapter?.inflateView(
                mContext.activity,
                v as ViewGroup,
                mContext.uiAdapterWrapper
        )
        adapter?.adaptToScreen(mContext.uiAdapterWrapper)
        return view
    }


}
