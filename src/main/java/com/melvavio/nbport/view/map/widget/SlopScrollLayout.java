package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Describe: 可上下拖动的底部面板。三个位置：展开（向下偏移 minOffset）、收起（向下偏移 maxOffset）、
 * 退出（只露出底部 exitOffset 像素）；松手时停到最近的位置。
 */
public class SlopScrollLayout extends FrameLayout {

    public enum Status { OPENED, CLOSED, EXIT }

    public int minOffset;
    public int maxOffset;
    public int exitOffset;
    public boolean supportExit = true;
    public boolean allowHorizontalScroll;
    public Status status = Status.OPENED;
    public final int touchSlop;
    public float downY;
    public float downX;
    public float startTranslation;
    public boolean dragging;

    public SlopScrollLayout(Context context) {
        this(context, null);
    }

    public SlopScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlopScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allow) {
        this.allowHorizontalScroll = allow;
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setToOpen() {
        moveTo(Status.OPENED);
    }

    public void setToClosed() {
        moveTo(Status.CLOSED);
    }

    public void setToExit() {
        moveTo(supportExit ? Status.EXIT : Status.CLOSED);
    }

    public final float offsetOf(Status target) {
        switch (target) {
            case CLOSED:
                return maxOffset;
            case EXIT:
                // Before the first layout the height is 0, so the panel is moved by the close offset.
                return Math.max(maxOffset, getHeight() - exitOffset);
            default:
                return minOffset;
        }
    }

    public final void moveTo(Status target) {
        status = target;
        animate().cancel();
        if (getHeight() == 0) {
            setTranslationY(offsetOf(target));
            post(() -> setTranslationY(offsetOf(status)));
            return;
        }
        animate().translationY(offsetOf(target)).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(event.getRawY() - downY);
                float dx = Math.abs(event.getRawX() - downX);
                // A mostly horizontal move stays with the children when horizontal scrolling is allowed.
                if (dy > touchSlop && (!allowHorizontalScroll || dy > dx)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                startTranslation = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = startTranslation + event.getRawY() - downY;
                setTranslationY(Math.max(minOffset, Math.min(y, offsetOf(supportExit ? Status.EXIT : Status.CLOSED))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(nearest(getTranslationY()));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public final Status nearest(float translation) {
        Status best = Status.OPENED;
        for (Status candidate : Status.values()) {
            if (candidate == Status.EXIT && !supportExit) {
                continue;
            }
            if (Math.abs(offsetOf(candidate) - translation) < Math.abs(offsetOf(best) - translation)) {
                best = candidate;
            }
        }
        return best;
    }
}
