// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.BNBackgroundProgressView (not served): a view
// whose background fills from left to right as a progress (0..100) grows.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BNBackgroundProgressView extends FrameLayout {
    private final Paint paint = new Paint();
    private int progress;

    public BNBackgroundProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        paint.setColor(0x333385FF);
    }

    public int layoutId() {
        return 0;
    }

    public void initView() {
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
