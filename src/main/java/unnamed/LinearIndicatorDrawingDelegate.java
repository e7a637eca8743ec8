/*
 * Draws a horizontal progress bar on a canvas whose origin has been moved to the bar's center.
 * drawIndicator must run first: it sets the transform and clip, records the bounds width, and
 * scales the drawn height and corner radius by growFraction. drawTrack then fills the rounded
 * track and keeps its outline in clipPath, and drawSegment clips each colored range to that
 * outline.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearIndicatorDrawingDelegate extends IndicatorDrawingDelegate<LinearProgressIndicatorSpec> {

    /**
     * Overwritten with the bounds width on every drawIndicator call; all x coordinates span this
     * width centered on the origin.
     */
    public float trackWidth = 300f;

    public float indicatorHeight;
    public float cornerRadius;

    public Path clipPath;

    public LinearIndicatorDrawingDelegate(LinearProgressIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public int getPreferredWidth() {
        return -1;
    }

    @Override
    public int getPreferredHeight() {
        return spec.a;
    }

    @Override
    public void drawIndicator(
            Canvas canvas, Rect bounds, float growFraction) {
        trackWidth = (float) bounds.width();
        // Example: a bounds height of 20 and spec.a of 4 place the origin 18 px below the top, so
        // the bar spans 16 to 20 and sits on the bottom edge.
        final float trackHeight = (float) spec.a;

        // The indicator will be bottom aligned in its full bounds.
        canvas.translate(
                bounds.left + bounds.width() / 2f,
                bounds.top
                        + bounds.height() / 2f
                        + Math.max(0, (bounds.height() - spec.a) / 2f));

        if (spec.i) {
            canvas.scale(-1f, 1f);
        }

        if ((drawable.isLayoutRtl() && spec.e == 1)
                || (drawable.isHorizontal() && spec.f == 2)) {
            canvas.scale(1f, -1f);
        }

        // Example: a height of 4 at growFraction 0.5 draws a bar 2 high moved up by 1, so it spans
        // -2 to 0 and touches the top of the full track; the earlier vertical flip turns that into
        // the bottom.
        if (drawable.isLayoutRtl() || drawable.isHorizontal()) {
            // Shift the track by the part not yet grown so it stays anchored to one edge.
            canvas.translate(
                    /* dx= */ 0f,
                    /* dy= */ trackHeight * (growFraction - 1f) / 2f);
        }

        // Clip to the full track size, centered on the origin.
        canvas.clipRect(-trackWidth / 2f, -trackHeight / 2f, trackWidth / 2f, trackHeight / 2f);

        // Only these two scaled values feed drawTrack and drawSegment, while the clip above stays
        // at full size.
        this.indicatorHeight = trackHeight * growFraction;
        this.cornerRadius = spec.b * growFraction;
    }

    @Override
    public void drawTrack(Canvas canvas, Paint paint) {
        int trackColor =
                ColorUtils.compositeAlpha(spec.d, drawable.getAlpha());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);

        // Rebuilt on every call and reused by drawSegment, which therefore must run after
        // drawTrack.
        clipPath = new Path();
        RectF rect =
                new RectF(
                        -trackWidth / 2f,
                        -indicatorHeight / 2f,
                        trackWidth / 2f,
                        indicatorHeight / 2f);
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);

        canvas.drawPath(clipPath, paint);
    }

    @Override
    public void drawSegment(
            Canvas canvas,
            Paint paint,
            float startFraction,
            float endFraction,
            int color) {
        // An empty range draws nothing.
        if (startFraction == endFraction) {
            return;
        }
        // The start is pulled left by twice the corner radius, so the segment's rounded left end
        // lies past the start position. Example: width 300, start 0.2 and radius 2 give xStart
        // -94, and an end of 0.5 gives xEnd 0.
        float xStart = -trackWidth / 2f + startFraction * trackWidth - cornerRadius * 2;
        float xEnd = -trackWidth / 2f + endFraction * trackWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Clip to the track path built in drawTrack; coordinates are origin-centered.
        canvas.save();
        canvas.clipPath(clipPath);
        RectF rect =
                new RectF(
                        xStart, -indicatorHeight / 2f,
                        xEnd, indicatorHeight / 2f);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        canvas.restore();
    }
}
