package com.melvavio.nbport.ui.view.switchl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a track with a knob. A tap flips it and tells the listener.
 */
public class WiperSwitch extends View implements View.OnClickListener {

    public interface OnChangedListener {
        default void onChanged(WiperSwitch wiperSwitch, boolean checked) {
            onSwitchChanged(wiperSwitch, checked);
        }

        default void onSwitchChanged(WiperSwitch wiperSwitch, boolean checked) {
        }
    }

    public boolean checked;
    public OnChangedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WiperSwitch(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener as a lambda (switch, checked): screens that pass one get it called on each flip.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(WiperSwitch wiperSwitch, boolean checked);
    }

    public void setOnChangedListener(final OnCheckChangedListener callback) {
        this.listener = new OnChangedListener() {
            @Override
            public void onChanged(WiperSwitch wiperSwitch, boolean checked) {
                callback.onCheckChanged(wiperSwitch, checked);
            }
        };
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
        if (listener != null) {
            listener.onChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(checked ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
