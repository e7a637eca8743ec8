/*
 * Draws a text view inside a speech bubble: a rounded rectangle with a triangular pointer on the
 * side picked by a string code from "0" to "3". The constructor reads sizes, colours and pointer
 * placement from XML attributes, then widens the padding so the text stays clear of the pointer
 * and the outline. Each onDraw builds a fill bitmap and draws it under the text, then, when
 * strokeWidth is nonzero, draws an outline bitmap over it. Both bitmaps recompute the same
 * geometry from the measured size, so a change to one shape must be repeated in the other.
 */
package com.melvavio.nbport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;

/**
 * 带小三角tag
 * 可以设置 边框和填充色，三角形的位置（上下左右）、大小、偏移量
 */

public class BubbleTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * For a left or right pointer this is its depth along x, from tip to body, and the padding
     * added on that side; for a top or bottom pointer it is the length of the base along the body.
     */
    public int arrowWidth;//三角形的底边（靠近主体那根边，当然也可以是非底边）
    /**
     * The reverse of arrowWidth: it is the base length for left and right pointers, and the depth
     * along y (and the extra padding) for top and bottom ones.
     */
    public int arrowHeight;//三角形的高度
    public boolean arrowCentered;//三角形是否位于正中间
    public int cornerRadius;//圆角半径
    /**
     * Y coordinate of the pointer tip, measured from the view's top edge, used only by left and
     * right pointers when not centred; with the default the tip sits 10 dp below the top.
     */
    public int arrowY;//相对于top边，偏移的位置,当arrowCentered为false是有效
    public int arrowX;//相对于left边，偏移的位置,当arrowCentered为false是有效
    /**
     * Added to the padding on all four sides, and half of it insets every drawn edge so that an
     * outline centred on the path stays inside the bitmap; 0, the default, skips the outline
     * entirely.
     */
    public int strokeWidth;//描边宽度
    public int strokeColor;//描边颜色
    public int fillColor;//主体填充色
    /**
     * Compared by value in the switches; any string other than the four codes below leaves the
     * padding unchanged and draws nothing.
     */
    public String arrowDirection;//0 在左，1在上，2在右，3在下
    public Paint paint;//画笔

    /**
     * Set in the constructor before any dpToPx call; dpToPx falls back to the application context
     * only while it is still null.
     */
    public Context context;
    /**
     * Final fields with constant initialisers are compile-time constants, which is what lets the
     * switch statements use them as case labels.
     */
    public final String leftArrow = "0";
    public final String topArrow = "1";
    public final String rightArrow = "2";
    public final String bottomArrow = "3";

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast, so 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px instead of the truncated 27.
     */
    public int dpToPx(float dp) {
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }

        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView);
        arrowWidth = t.getDimensionPixelOffset(R.styleable.BubbleTextView_arrowWidth, dpToPx(10));
        arrowHeight = t.getDimensionPixelOffset(R.styleable.BubbleTextView_arrowHeight, dpToPx(10));
        arrowCentered = t.getBoolean(R.styleable.BubbleTextView_arrowInCenter, true);
        cornerRadius = t.getDimensionPixelOffset(R.styleable.BubbleTextView_radius, dpToPx(8));
        arrowY = t.getDimensionPixelOffset(R.styleable.BubbleTextView_offsetY, dpToPx(10));
        arrowX = t.getDimensionPixelOffset(R.styleable.BubbleTextView_offsetX, dpToPx(10));
        strokeWidth = t.getDimensionPixelOffset(R.styleable.BubbleTextView_tagStrokeWidth, 0);
        strokeColor = t.getColor(R.styleable.BubbleTextView_tagStrokeColor, Color.RED);
        // The default fill has zero alpha, so without bubbleColor only the outline, if any, is
        // visible.
        fillColor = t.getColor(R.styleable.BubbleTextView_bubbleColor, Color.parseColor("#00ffffff"));
        arrowDirection = t.getString(R.styleable.BubbleTextView_direction);
        t.recycle();
        // A missing or empty direction attribute falls back to the left pointer, so an unset
        // attribute still gets a bubble.
        if(arrowDirection == null || "".equals(arrowDirection)){
            arrowDirection = "0";
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        // Clears the default background so that the bubble drawn in onDraw is what appears behind
        // the text.
        setBackground(null);

        // Adds to whatever padding the XML set. Example: left pointer, arrowWidth 28, strokeWidth
        // 2 and padding 10 on each side give a left padding of 40 and 12 on the other three sides.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        switch (arrowDirection) {
            case leftArrow:
                left += arrowWidth + strokeWidth;
                top += strokeWidth;
                right += strokeWidth;
                bottom += strokeWidth;
                break;
            case topArrow:
                left += strokeWidth;
                top += arrowHeight + strokeWidth;
                right += strokeWidth;
                bottom += strokeWidth;
                break;
            case rightArrow:
                left += strokeWidth;
                top += strokeWidth;
                right += arrowWidth + strokeWidth;
                bottom += strokeWidth;
                break;
            case bottomArrow:
                left += strokeWidth;
                top += strokeWidth;
                right += strokeWidth;
                bottom += arrowHeight + strokeWidth;
                break;
        }
        setPadding(left, top, right, bottom);

    }


    public float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Paints the body and pointer in fillColor onto a new ARGB_8888 bitmap the size of the
     * measured view. Because it runs from onDraw, the view must already be measured with a nonzero
     * width and height, as Bitmap.createBitmap rejects a zero size. The pointer triangle is left
     * open, which works for a fill because filling closes each contour.
     */
    public final Bitmap createFillBitmap() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setColor(fillColor);
        Path path = new Path();
        switch (arrowDirection) {
            case leftArrow:
                int midY1, x1;
                // The tip sits half a stroke in from the left edge, and its y is the vertical
                // middle when centred, else arrowY. Example: height 100, arrowHeight 20 and
                // centred give a tip at y 50 and a base from y 40 to 60 at x1 + arrowWidth.
                if (arrowCentered) {
                    x1 = 0 + strokeWidth / 2;
                    midY1 = (height + 0 - 0) / 2;
                } else {
                    x1 = 0 + strokeWidth / 2;
                    midY1 = 0 + arrowY;
                }
                path.moveTo(x1 + arrowWidth, midY1 - arrowHeight / 2);//箭头顶点
                path.lineTo(x1, midY1);//左边顶点
                path.lineTo(x1 + arrowWidth, midY1 + arrowHeight / 2);
                // The body starts exactly at the pointer's base x, so triangle and rectangle touch
                // and fill as one shape; the other three sides are inset by half a stroke.
                RectF rectF1 = new RectF(x1 + arrowWidth, 0 + strokeWidth / 2, width - strokeWidth / 2 - 0, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF1, cornerRadius, cornerRadius, Path.Direction.CCW);

                canvas.drawPath(path, p);
                break;
            case topArrow:
                int midX2, y2;
                if (arrowCentered) {
                    midX2 = 0 + (width + 0 - 0) / 2;
                    y2 = 0 + strokeWidth / 2;
                } else {
                    midX2 = 0 + arrowX;
                    y2 = 0 + strokeWidth / 2;
                }
                path.moveTo(midX2 + arrowWidth / 2, y2 + arrowHeight);//箭头顶点
                path.lineTo(midX2, y2);//上边顶点
                path.lineTo(midX2 - arrowWidth / 2, y2 + arrowHeight);//右边边顶点
                // Here the body's top edge is the pointer's base line, y2 + arrowHeight.
                RectF rectF2 = new RectF(0 + strokeWidth / 2, y2 + arrowHeight, width - strokeWidth / 2 - 0, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF2, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);
                break;
            case rightArrow:
                int x3, midY3;
                if (arrowCentered) {
                    x3 = width - 0 - strokeWidth / 2;
                    midY3 = 0 + (height + 0 - 0) / 2;
                } else {
                    x3 = width - 0 - strokeWidth / 2;
                    midY3 = 0 + arrowY;
                }
                path.moveTo(x3 - arrowWidth, midY3 - arrowHeight / 2);//箭头左边顶点
                path.lineTo(x3, midY3);//右边顶点
                path.lineTo(x3 - arrowWidth, midY3 + arrowHeight / 2);
                // The body ends at the pointer's base, arrowWidth in from the right-hand tip.
                RectF rectF3 = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, x3 - arrowWidth, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF3, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);
                break;
            case bottomArrow:
                int midX4, y4;
                if (arrowCentered) {
                    midX4 = 0 + (width + 0 - 0) / 2;
                    y4 = height - 0 - strokeWidth / 2;
                } else {
                    midX4 = 0 + arrowX;
                    y4 = height - 0 - strokeWidth / 2;
                }
                path.moveTo(midX4 + arrowWidth / 2, y4 - arrowHeight);//顶点
                path.lineTo(midX4, y4);//下边顶点
                path.lineTo(midX4 - arrowWidth / 2, y4 - arrowHeight);
                RectF rectF4 = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, width - strokeWidth / 2 - 0, y4 - arrowHeight);
                path.addRoundRect(rectF4, cornerRadius, cornerRadius, Path.Direction.CCW);

                canvas.drawPath(path, p);
                break;
        }
        return bitmap;
    }

    /**
     * 绘制描边
     */
    public final Bitmap createStrokeBitmap() {
        // Uses the same geometry as createFillBitmap. In each case it fills the pointer triangle
        // in strokeColor, strokes that triangle together with the body's rounded rectangle, then
        // clears a copy of the triangle shifted strokeWidth toward the body. Only a band along the
        // two outer pointer edges keeps the stroke colour, and the fill layer shows through the
        // rest.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        p.setStyle(Paint.Style.STROKE);
        p.setColor(strokeColor);
        p.setStrokeWidth(strokeWidth);
        Path path = new Path();
        switch (arrowDirection) {
            case leftArrow:
                int midY1, x1;
                if (arrowCentered) {
                    x1 = 0 + strokeWidth / 2;
                    midY1 = (height + 0 - 0) / 2;
                } else {
                    x1 = 0 + strokeWidth / 2;
                    midY1 = 0 + arrowY;
                }
                path.moveTo(x1 + arrowWidth, midY1 - arrowHeight / 2);//箭头顶点
                path.lineTo(x1, midY1);//左边顶点
                path.lineTo(x1 + arrowWidth, midY1 + arrowHeight / 2);

                // The triangle is filled on its own, and the style goes back to STROKE before the
                // rectangle joins the path. The cut-out below has to come after both draws, or
                // they would paint over the cleared area.
                p.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, p);
                p.setStyle(Paint.Style.STROKE);
                RectF rectF1 = new RectF(x1 + arrowWidth, 0 + strokeWidth / 2, width - strokeWidth / 2 - 0, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF1, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);

                //擦除三角形内部的描边
                canvas.save();
                // SRC_OUT keeps the source only where the destination is empty, and this source
                // colour has zero alpha, so every pixel under piPath ends fully transparent, which
                // erases the fill and outline drawn there.
                Paint paint = new Paint(p);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#00ffffff"));
                paint.setStrokeWidth(1);
                paint.setAntiAlias(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                Path piPath = new Path();
                // Example: strokeWidth 4 and arrowWidth 20 give x1 2, a filled triangle from x 2
                // to 22 and a cleared one from x 6 to 26. That leaves the band at the tip and also
                // clears most of the body outline across the pointer's base at x 22.
                piPath.moveTo(x1 + arrowWidth + strokeWidth, midY1 - arrowHeight / 2);//顶点位置
                piPath.lineTo(x1 + strokeWidth, midY1);  //左边顶点
                piPath.lineTo(x1 + arrowWidth + strokeWidth, midY1 + arrowHeight / 2);
                piPath.close();
                canvas.drawPath(piPath, paint);
                canvas.restore();
                break;


            case topArrow:
                int midX2, y2;
                if (arrowCentered) {
                    midX2 = 0 + (width + 0 - 0) / 2;
                    y2 = 0 + strokeWidth / 2;
                } else {
                    midX2 = 0 + arrowX;
                    y2 = 0 + strokeWidth / 2;
                }
                path.moveTo(midX2 + arrowWidth / 2, y2 + arrowHeight);//箭头顶点
                path.lineTo(midX2, y2);//上边顶点
                path.lineTo(midX2 - arrowWidth / 2, y2 + arrowHeight);//右边边顶点

                p.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, p);
                p.setStyle(Paint.Style.STROKE);

                RectF rectF2 = new RectF(0 + strokeWidth / 2, y2 + arrowHeight, width - strokeWidth / 2 - 0, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF2, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);


                //擦除三角形内部的描边
                canvas.save();
                Paint paint2 = new Paint(p);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(Color.parseColor("#00ffffff"));
                paint2.setStrokeWidth(1);
                paint2.setAntiAlias(true);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                Path piPath2 = new Path();
                // The same cut-out as in the left case, shifted strokeWidth downward toward the
                // body.
                piPath2.moveTo(midX2 + arrowWidth / 2, y2 + arrowHeight + strokeWidth);//箭头顶点
                piPath2.lineTo(midX2, y2 + strokeWidth);//上边顶点
                piPath2.lineTo(midX2 - arrowWidth / 2, y2 + arrowHeight + strokeWidth);//右边边顶点
                piPath2.close();
                canvas.drawPath(piPath2, paint2);
                canvas.restore();

                break;
            case rightArrow:
                int x3, midY3;
                if (arrowCentered) {
                    x3 = width - 0 - strokeWidth / 2;
                    midY3 = 0 + (height + 0 - 0) / 2;
                } else {
                    x3 = width - 0 - strokeWidth / 2;
                    midY3 = 0 + arrowY;
                }
                path.moveTo(x3 - arrowWidth, midY3 - arrowHeight / 2);//箭头左边顶点
                path.lineTo(x3, midY3);//右边顶点
                path.lineTo(x3 - arrowWidth, midY3 + arrowHeight / 2);

                p.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, p);
                p.setStyle(Paint.Style.STROKE);

                RectF rectF3 = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, x3 - arrowWidth, height - strokeWidth / 2 - 0);
                path.addRoundRect(rectF3, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);

                //擦除三角形内部的描边
                canvas.save();
                Paint paint3 = new Paint(p);
                paint3.setStyle(Paint.Style.FILL);
                paint3.setColor(Color.parseColor("#00ffffff"));
                paint3.setStrokeWidth(1);
                paint3.setAntiAlias(true);
                paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                Path piPath3 = new Path();
                // Shifted strokeWidth to the left, toward the body.
                piPath3.moveTo(x3 - arrowWidth - strokeWidth, midY3 - arrowHeight / 2);//箭头左边顶点
                piPath3.lineTo(x3 - strokeWidth, midY3);//右边顶点
                piPath3.lineTo(x3 - arrowWidth - strokeWidth, midY3 + arrowHeight / 2);
                piPath3.close();
                canvas.drawPath(piPath3, paint3);
                canvas.restore();
                break;
            case bottomArrow:
                int midX4, y4;
                if (arrowCentered) {
                    midX4 = 0 + (width + 0 - 0) / 2;
                    y4 = height - 0 - strokeWidth / 2;
                } else {
                    midX4 = 0 + arrowX;
                    y4 = height - 0 - strokeWidth / 2;
                }
                path.moveTo(midX4 + arrowWidth / 2, y4 - arrowHeight);//顶点
                path.lineTo(midX4, y4);//下边顶点
                path.lineTo(midX4 - arrowWidth / 2, y4 - arrowHeight);

                p.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, p);
                p.setStyle(Paint.Style.STROKE);

                RectF rectF4 = new RectF(0 + strokeWidth / 2, 0 + strokeWidth / 2, width - strokeWidth / 2 - 0, y4 - arrowHeight);
                path.addRoundRect(rectF4, cornerRadius, cornerRadius, Path.Direction.CCW);
                canvas.drawPath(path, p);

                //擦除三角形内部的描边
                canvas.save();
                Paint paint4 = new Paint(p);
                paint4.setStyle(Paint.Style.FILL);
                paint4.setColor(Color.parseColor("#00ffffff"));
                paint4.setStrokeWidth(1);
                paint4.setAntiAlias(true);
                paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                Path piPath4 = new Path();
                // Shifted strokeWidth upward, toward the body.
                piPath4.moveTo(midX4 + arrowWidth / 2, y4 - arrowHeight - strokeWidth);//顶点
                piPath4.lineTo(midX4, y4 - strokeWidth);//下边顶点
                piPath4.lineTo(midX4 - arrowWidth / 2, y4 - arrowHeight - strokeWidth);
                piPath4.close();
                canvas.drawPath(piPath4, paint4);
                canvas.restore();

                break;
        }


        return bitmap;
    }

    /**
     * Only delegates; View paints this colour before onDraw, so it fills the whole view rectangle
     * underneath the bubble, including the corners beside the pointer.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The call order sets the layering: the fill goes under the text, super.onDraw draws the
        // text, and the outline goes on top. Both bitmaps are newly allocated on every draw pass.
        Bitmap mFillBitmap = createFillBitmap();
        // Drawn without a paint, so the bitmap keeps the fill color's own opacity.
        canvas.drawBitmap(mFillBitmap, 0, 0, null);
        super.onDraw(canvas);
        //描边宽度不为0时才描边
        if (strokeWidth != 0) {
            Bitmap mStrokeBitmap = createStrokeBitmap();
            canvas.drawBitmap(mStrokeBitmap, 0, 0, null);
        }
    }

}
