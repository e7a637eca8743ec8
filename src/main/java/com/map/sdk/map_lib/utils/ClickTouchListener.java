/*
 * Turns raw touch events on one view into a click callback after a required number of quick taps,
 * and into a long-click callback after a hold. onTouch records the press position and time,
 * schedules the long press on the handler, and cancels pending work when the finger moves beyond
 * the slop. On release it counts the tap and posts the click runnable once the count is reached.
 * downTime is shared state: onTouch sets it on press, and both a drag and a fired long press reset
 * it to -1, so the next release is treated as a long hold.
 */
package com.map.sdk.map_lib.utils;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ClickTouchListener implements View.OnTouchListener {
    private final View.OnClickListener clickListener;
    private final View view;
    private final View.OnLongClickListener longClickListener;
    private final Handler handler;
    private final long longPressDelay;
    /**
     * Fixed at 50, in the same units as MotionEvent.getX and getY (view pixels), so the slop does
     * not scale with screen density.
     */
    private final int touchSlop;
    private final long requiredClicks;
    private int clickCount = 0;
    /**
     * -1 marks a press already consumed by a drag or a long press. Event times are uptime
     * milliseconds, so a release measured against -1 normally exceeds 1000 ms and counts as a long
     * hold.
     */
    private long downTime = -1;
    private int downX;
    private int downY;
    private final Runnable clickRunnable;
    private final Runnable longClickRunnable;

    public ClickTouchListener(View.OnClickListener onClickListener, View longClickView, View.OnLongClickListener onLongClickListener, Handler mMainHandler, long longPressDelay, long clickCount) {
        clickListener = onClickListener;
        view = longClickView;
        longClickListener = onLongClickListener;
        handler = mMainHandler;
        this.longPressDelay = longPressDelay;
        requiredClicks = clickCount;
        touchSlop = 50;
        // Each runnable is created once and kept, because Handler.removeCallbacks matches by
        // instance; a new runnable for each event could not be cancelled later.
        clickRunnable = new ClickRunnable(this);
        longClickRunnable = new LongClickRunnable(this);
    }

    private static class ClickRunnable implements Runnable {
        private final ClickTouchListener outer;

        private ClickRunnable(final ClickTouchListener ctl) {
            outer = ctl;
        }

        @Override
        public void run() {
            if (outer.clickListener != null) {
                outer.clickListener.onClick(outer.view);
            }
        }
    }

    private static class LongClickRunnable implements Runnable {
        private final ClickTouchListener outer;

        private LongClickRunnable(final ClickTouchListener ctl) {
            outer = ctl;
        }

        @Override
        public void run() {
            if (outer.longClickListener != null) {
                outer.longClickListener.onLongClick(outer.view);
                outer.downTime = -1;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // getAction() keeps the pointer index bits, so multi-touch pointer events match no case
        // and reach the final return unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下的时候
                //记录按下的坐标
                downX = x;
                downY = y;
                Log.d("DevLog3", "按下");
                // A press 1000 ms or more after the previous one starts the count anew.
                if (event.getEventTime() - downTime >= 1000) {
                    clickCount = 0;
                }
                downTime = event.getEventTime();
                if (longClickListener != null) {
                    // Removing first keeps at most one long press pending, even if a down arrives
                    // without a matching up.
                    handler.removeCallbacks(longClickRunnable);
                    handler.postDelayed(longClickRunnable, longPressDelay);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //手指按下以后移动的时候
                if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                    //手指移动的距离超出了最小值，就不执行点击事件
                    handler.removeCallbacks(clickRunnable);
                    // With downTime at -1, the following release falls into the long-hold branch,
                    // which clears clickCount instead of counting the dragged touch.
                    downTime = -1;
                    handler.removeCallbacks(longClickRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起的时候
                Log.d("DevLog3", "抬起==》" + downTime);
                // Releasing before longPressDelay cancels the long press. A release after the long
                // press fired does not count as a tap.
                handler.removeCallbacks(longClickRunnable);
                if (null != clickListener) {
                    // The interval is how long this press was held, from down to up; a hold of
                    // 1000 ms or more resets the tap count.
                    if (event.getEventTime() - downTime < 1000) {
                        // Firing starts the count anew, so with requiredClicks 3 every third quick
                        // tap fires. With 1 or less, every quick tap fires.
                        clickCount = clickCount + 1;
                        if (clickCount >= requiredClicks) {
                            Log.d("DevLog3", "抬起==》触发回调");
                            // Posting delivers onClick on the handler's thread after onTouch
                            // returns, so a later drag beyond the slop can still remove it before
                            // it runs.
                            handler.post(clickRunnable);
                            clickCount = 0;
                        }
                    } else {
                        clickCount = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only drops the pending long press; clickCount and downTime
                // keep their values.
                handler.removeCallbacks(longClickRunnable);
                break;
        }
        // Returning true consumes every event, so the view's own click and long-click handling
        // never sees these touches.
        return true;
    }
}
