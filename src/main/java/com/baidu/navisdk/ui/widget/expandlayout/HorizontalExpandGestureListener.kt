/*
 * Horizontal counterpart to the vertical expand listener: rightward flings open the layout,
 * leftward flings close it, and scrolling sets mHasScroll.
 */
package com.baidu.navisdk.ui.widget.expandlayout

import android.view.GestureDetector
import android.view.MotionEvent

internal class HorizontalExpandGestureListener(private val layout: BNExpandConstraintLayout) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // distanceX is the movement since the previous onScroll event, not since the down event,
        // so the 150 threshold applies to a single step.
        val startXOffset = Math.abs(distanceX)
        if (startXOffset < 150) return true
        layout.mHasScroll = true
        return true
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // e1.x 100 and e2.x 260 open the layout, while a net move of exactly 120 returns false.
        if (e2.x - e1.x > 120 && Math.abs(velocityX) > 0) {
            layout.open(true)
            layout.notifyOnFlingStatusChange(BNExpandConstraintLayout.State.OPEN)
            return true
        } else if (e1.x - e2.x > 120 && Math.abs(velocityX) > 0) {
            layout.close(true)
            layout.notifyOnFlingStatusChange(BNExpandConstraintLayout.State.CLOSE)
            return true
        }
        return false
    }
}
