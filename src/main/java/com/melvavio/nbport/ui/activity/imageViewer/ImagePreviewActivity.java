/*
 * Shows one image from the "imageUrl" string in the intent's "bundle" extra and lets the user drag
 * it with one finger and pinch-zoom it with two. The touch listener keeps its state in the
 * activity's fields: touchMode picks the gesture, and savedMatrix holds the matrix at the
 * gesture's start. Each move rebuilds matrix from savedMatrix before applying the whole offset or
 * scale since then. spacing and midPointOf read pointers 0 and 1 of a multi-touch event to drive
 * the zoom.
 */
package com.melvavio.nbport.ui.activity.imageViewer;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;

import unnamed.StringUtils2;
import unnamed.ToastUtils3;

public class ImagePreviewActivity extends Activity {
    public ImageView iv;
    /**
     * 0 means no gesture, 1 a one-finger drag after ACTION_DOWN, and 2 a pinch after a second
     * finger lands more than 10 pixels away.
     */
    public int touchMode = 0;
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the zoom factor is the current spacing divided by this.
     */
    public float oldDist = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        iv = (ImageView) findViewById(R.id.iv);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String imageUrl = bundle.getString("imageUrl", "");
        if(StringUtils2.isEmpty(imageUrl)){
            ToastUtils3.show(ImagePreviewActivity.this, "图片地址无效");
            finish();
        }

        Glide.with(ImagePreviewActivity.this).load(imageUrl).into(iv);
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press so nothing else handles it.
                return true;
            }
        });
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                // 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 手指压下屏幕
                    case MotionEvent.ACTION_DOWN:
                        // Starts from the matrix the view currently draws with, so the first drag
                        // continues from the fitted image rather than from an identity matrix.
                        matrix.set(view.getImageMatrix());
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = 1;
                        break;
                    // 手指移动，拖动或缩放
                    case MotionEvent.ACTION_MOVE:
                        ImageView.ScaleType type = iv.getScaleType();
                        // setImageMatrix only moves the picture under the MATRIX scale type, so it
                        // is switched on the first move.
                        if (type != ImageView.ScaleType.MATRIX) {
                            iv.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                        if (touchMode == 1) {
                            // Resetting to savedMatrix and translating by the total offset from
                            // startPoint keeps drags from compounding on every move event.
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                        } else if (touchMode == 2) {
                            float newDist = spacing(event);
                            // Skips moves where the fingers are 10 pixels or less apart, which
                            // would give tiny, jumpy spacing ratios.
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // For example, fingers 100 px apart at the start and 200 px now
                                // give scale 2, doubling the size around midPoint.
                                float scale = (newDist / oldDist);
                                matrix.postScale(scale, scale, midPoint.x, midPoint.y);// 縮放
                            }
                        }
                        break;
                    // 多点
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint = midPointOf(event);
                            touchMode = 2;
                            break;
                        }
                        break;
                    // 多点中一指离开
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one of two fingers ends the gesture; a drag only resumes after a
                        // fresh ACTION_DOWN.
                        touchMode = 0;
                        break;
                    // 手指离开屏幕
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        break;
                }
                // Applied after every event, including those that left matrix unchanged.
                view.setImageMatrix(matrix);
                // Returning true keeps the view receiving the rest of the gesture's events.
                return true;
            }
        });
    }

    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance; for example, pointers at (0,0) and (30,40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }

    public final PointF midPointOf(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midX, midY);
    }
}
