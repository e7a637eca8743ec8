// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.expandlayout.BNExpandConstraintLayout (not
// served): a ConstraintLayout that a fling opens or closes (its gesture listeners call open/close and report the
// new state); mHasScroll marks that the user has scrolled it.
package com.baidu.navisdk.ui.widget.expandlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BNExpandConstraintLayout extends ConstraintLayout {
    public enum State {
        OPEN, CLOSE
    }

    /** Listener told when a fling opens or closes the layout. */
    public interface OnFlingStatusChangeListener {
        void onStatusChange(State state);
    }

    public boolean mHasScroll;
    private boolean fixationOpenStatus;
    private State state = State.CLOSE;
    private OnFlingStatusChangeListener listener;

    public BNExpandConstraintLayout(Context context) {
        super(context);
    }

    public BNExpandConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept open whatever the user flings. */
    public boolean isFixationOpenStatus() {
        return fixationOpenStatus;
    }

    public void setFixationOpenStatus(boolean fixed) {
        fixationOpenStatus = fixed;
    }

    public void open(boolean anim) {
        state = State.OPEN;
    }

    public void close(boolean anim) {
        if (!fixationOpenStatus) state = State.CLOSE;
    }

    public State getState() {
        return state;
    }

    public void setOnFlingStatusChangeListener(OnFlingStatusChangeListener l) {
        listener = l;
    }

    public void notifyOnFlingStatusChange(State state) {
        if (listener != null) listener.onStatusChange(state);
    }
}
