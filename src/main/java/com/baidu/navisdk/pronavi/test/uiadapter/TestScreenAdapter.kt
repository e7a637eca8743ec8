/*
 * Inflates a guide-panel layout and sizes its parts with factors from a UI adapter inflater.
 * inflateView must run first and return a non-null view, because it fills the lateinit view fields
 * that adaptToScreen reads. adaptToScreen can then run again at any time to apply new scaled sizes
 * to the same views.
 */
package com.baidu.navisdk.pronavi.test.uiadapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.ui.adapter.UiAdapterInflater

class TestScreenAdapter(context: Context) {

    private lateinit var testRootView: RelativeLayout
    private lateinit var distText: TextView
    private lateinit var distUnitTextView: TextView
    private lateinit var gotoText: TextView
    private lateinit var roadNameText: TextView
    private lateinit var turnIcon: ImageView

    /**
     * Inflates with attachToRoot set to false, so the view is not added to parentView here. If the
     * inflater returns null, every field stays unset and null is returned.
     */
    fun inflateView(context: Context, parentView: ViewGroup, uiAdapter: UiAdapterInflater): View? {
        val view =
                uiAdapter.inflate(context, R.layout.nsdk_layout_rg_test_ui_adapter_guide, parentView, false)
        if (view != null) {
            testRootView = view.findViewById(R.id.test_screen_adapter)
            distText = view.findViewById(R.id.test_screen_adapter_dist)
            distUnitTextView = view.findViewById(R.id.test_screen_adapter_dist_unit)
            gotoText = view.findViewById(R.id.test_screen_adapter_goto)
            roadNameText = view.findViewById(R.id.test_screen_adapter_road_name)
            turnIcon = view.findViewById(R.id.test_screen_adapter_turn_icon)
        }
        return view
    }

    /**
     * A null inflater leaves all sizes as they are. Each size goes through uiAdapter.scale, and
     * text sizes are set in raw pixels (COMPLEX_UNIT_PX), so the scaled value is used as is and
     * gets no sp scaling on top.
     */
    fun adaptToScreen(uiAdapter: UiAdapterInflater?) {
        if (uiAdapter == null) {
            return
        }
        (testRootView.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = uiAdapter.scale(90)
            it.topMargin = uiAdapter.scale(3)
            it.leftMargin = uiAdapter.scale(9)
            it.rightMargin = uiAdapter.scale(9)
        }
        distText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiAdapter.scale(42f))
        distUnitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiAdapter.scale(20f))
        gotoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiAdapter.scale(20f))
        roadNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiAdapter.scale(21f))
        // The turn icon stays square: width and height both come from scale(40).
        turnIcon.layoutParams.also {
            it.width = uiAdapter.scale(40)
            it.height = uiAdapter.scale(40)
        }
        // The params above were changed in place and not set again, so a layout request is needed
        // before the new sizes show.
        testRootView.requestLayout()
    }
}
