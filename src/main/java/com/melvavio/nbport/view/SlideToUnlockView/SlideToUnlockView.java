package com.melvavio.nbport.view.SlideToUnlockView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 滑动解锁：把左侧滑块拖到最右端即解锁；拖动中报告进度（0–100），未到终点松手则滑块弹回。
 */
public class SlideToUnlockView extends FrameLayout {

    public interface UnlockCallback {
        void onUnlocked();

        void onProgress(int ratio);
    }

    public final TextView hintView;
    public final View thumbView;
    public UnlockCallback mCallBack;
    public boolean unlocked;
    public float downX;

    public SlideToUnlockView(Context context) {
        this(context, null);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#EAECF0"));
        hintView = new TextView(context);
        hintView.setText("向右滑动确认");
        hintView.setTextColor(Color.parseColor("#667085"));
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbView = new View(context);
        thumbView.setBackgroundColor(Color.parseColor("#1570EF"));
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(thumbView, new LayoutParams(size, LayoutParams.MATCH_PARENT));
    }

    public void setmCallBack(UnlockCallback callBack) {
        this.mCallBack = callBack;
    }

    public final float maxTravel() {
        return Math.max(0, getWidth() - thumbView.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (unlocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX() - thumbView.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(0, Math.min(event.getX() - downX, maxTravel()));
                thumbView.setTranslationX(x);
                if (mCallBack != null && maxTravel() > 0) {
                    mCallBack.onProgress((int) (x * 100 / maxTravel()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (maxTravel() > 0 && thumbView.getTranslationX() >= maxTravel()) {
                    unlocked = true;
                    if (mCallBack != null) {
                        mCallBack.onUnlocked();
                    }
                } else {
                    thumbView.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Puts the thumb back at the start, ready for the next confirmation.
     */
    public void reset() {
        unlocked = false;
        thumbView.animate().cancel();
        thumbView.setTranslationX(0);
    }
}
