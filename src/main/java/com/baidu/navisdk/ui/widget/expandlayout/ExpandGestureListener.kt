/*
 * Turns vertical gestures on a BNExpandConstraintLayout into layout actions. A long enough scroll
 * sets the layout's mHasScroll flag, and a fling opens or closes the layout and reports the new
 * state through notifyOnFlingStatusChange.
 */
package com.baidu.navisdk.ui.widget.expandlayout

import android.view.GestureDetector
import android.view.MotionEvent
import com.baidu.navisdk.util.common.LogModule

internal class ExpandGestureListener(
    private val layout: BNExpandConstraintLayout
) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log("ExpandConstraintLayout","onScroll distanceY:$distanceY, mHasScroll: ${layout.mHasScroll}, isFixationOpenStatus:${layout.isFixationOpenStatus}, e1:$e1, e2:$e2: ")
        }

        // Distance is measured from the gesture's down event, so 150 pixels of total travel are
        // needed before mHasScroll is set; shorter scrolls are still consumed by returning true.
        val startYOffset = Math.abs(e2.y - e1.y)
        if (startYOffset < 150) return true
        layout.mHasScroll = true

        return true
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log("ExpandConstraintLayout",": onFling velocityY:$velocityY, velocityX:$velocityX, isFixationOpenStatus:${layout.isFixationOpenStatus}, e1:$e1, e2:$e2")

        }
        // An upward fling opens: e1.y 600 and e2.y 450 give 150 > 120. The velocity test only
        // rejects zero velocity, and a travel of exactly 120 matches neither branch.
        if (e1.y - e2.y > 120 && Math.abs(velocityY) > 0) {
            layout.open(true)
            layout.notifyOnFlingStatusChange(BNExpandConstraintLayout.State.OPEN)
            return true
        } else if (e2.y - e1.y > 120 && Math.abs(velocityY) > 0) {
            layout.close(true)
            layout.notifyOnFlingStatusChange(BNExpandConstraintLayout.State.CLOSE)
            return true
        }
        return false
    }
}
