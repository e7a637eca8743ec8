// Stand-in for the Baidu map SDK's com.baidu.mapapi.animation.Animation (not served): a marker animation. The
// stand-in map draws nothing, so an animation only keeps time: start is told at once, the end after its duration
// (on the main looper), when the marker takes its final state.
package com.baidu.mapapi.animation;

import android.animation.TimeInterpolator;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    long duration = 500;
    int repeatCount;
    TimeInterpolator interpolator;
    AnimationListener listener;
    private Runnable pendingEnd;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Applies the animation's final state to the marker. */
    abstract void finish(Marker marker);

    /** Called by Marker.startAnimation. */
    public void run(Marker marker) {
        cancel();
        if (listener != null) listener.onAnimationStart();
        pendingEnd = () -> {
            pendingEnd = null;
            finish(marker);
            if (listener != null) listener.onAnimationEnd();
        };
        HANDLER.postDelayed(pendingEnd, duration * (repeatCount + 1));
    }

    /** Called by Marker.cancelAnimation. */
    public void cancel() {
        if (pendingEnd != null) {
            HANDLER.removeCallbacks(pendingEnd);
            pendingEnd = null;
            if (listener != null) listener.onAnimationCancel();
        }
    }
}
