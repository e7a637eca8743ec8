// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.subview.widget.RGTruckAvoidanceBGView (not
// served): the round sign of a truck restriction (a filled circle with a coloured ring and the restriction's word).
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RGTruckAvoidanceBGView extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";

    public RGTruckAvoidanceBGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setArcStrockeColor(int color) { arc.setColor(color); invalidate(); }
    public void setArcStrokeWidth(int width) { arc.setStrokeWidth(width); invalidate(); }
    public void setCircleColor(int color) { circle.setColor(color); invalidate(); }
    public void setTextSize(int size) { text.setTextSize(size); invalidate(); }
    public void setTextColor(int color) { text.setColor(color); invalidate(); }

    public void setText(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public String getText() {
        return label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - arc.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, circle);
        canvas.drawCircle(cx, cy, r, arc);
        canvas.drawText(label, cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
