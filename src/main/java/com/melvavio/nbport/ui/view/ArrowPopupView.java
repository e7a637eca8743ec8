/*
 * Draws a speech-bubble background behind the layout's children: one rounded rectangle and one
 * triangular tail, both filled with the same semi-transparent color. The rectangle reaches 20
 * pixels past each padding edge. The tail runs from the view's bottom-left corner to two points on
 * that widened bottom edge.
 */
package com.melvavio.nbport.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 绘制气泡箭头
 */

public class ArrowPopupView extends LinearLayout {
    public ArrowPopupView(Context context) {
        super(context);
    }
    public ArrowPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ArrowPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint keeps the default fill style, so the rectangle and the triangle are filled
        // rather than outlined.
        Paint paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setStrokeWidth(2); //边框宽度
        paint.setColor(0xDD62CAF8); //边框颜色
        int height = this.getHeight(); //取得高度
        int width = this.getWidth(); //取得宽度
        //绘制圆角矩形区域
        canvas.drawRoundRect(new RectF(getPaddingLeft()-20, getPaddingTop()-20, width-getPaddingRight()+20, height-getPaddingBottom()+20), 30, 30, paint);

        //绘制箭头　箭头的位置和popup项的间距控制箭头处于什么位置
        Path path = new Path();
        // The tail's tip is the bottom-left corner of the view itself, which lies outside the
        // rounded rectangle whenever the left padding is more than 20.
        path.moveTo(0,height); //起始点
        //设置路径的走向
        path.lineTo(getPaddingLeft()+20, height-getPaddingBottom()+20);
        // The second base point's x is half the width minus the bottom padding. For example, width
        // 400 and bottom padding 30 give x = 170 and y = height - 10.
        path.lineTo(width/2-getPaddingBottom(), height-getPaddingBottom()+20);
        path.close();//闭合
        //绘制三角形区域
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
