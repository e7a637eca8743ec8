/*
 * Draws the top edge of a shape with a circular cradle cut into it. The cradle's width is diameter
 * plus thickness on each side, and its centre sits at position plus offsetX. draw runs from the
 * current point to maxShapeSize along y 0, and offset scales both the cradle depth and the small
 * transition arcs at its sides. A zero diameter gives a straight line.
 */
package unnamed;

public class CradleShape extends ShadowConfig implements Cloneable {

    /**
     * diameter is not set here, so draw draws a straight line until setDiameter is called;
     * cradleAngle keeps its default of -1.
     */
    public CradleShape(float thickness, float scale, float gap) {
        this.thickness = thickness;
        this.strokeScale = scale;
        setCradleVerticalOffset(gap);
        this.offsetX = 0;
    }

    @Override
    public void draw(float maxShapeSize, float position, float offset, ShapePath canvas) {
        if (this.diameter == 0) {
            canvas.lineTo(maxShapeSize ,0);
        } else {
            // The transition arc radius grows with offset: strokeScale 4 at offset 0.5 gives 2.
            float scaleRatio = offset * this.strokeScale;
            float diameter = this.diameter + 2 * this.thickness;
            float radius = diameter / 2;
            float xOfFloat = position + this.offsetX;
            // Depth goes from radius at offset 0 to cradleVerticalOffset at offset 1. At offset 0
            // the ratio below is exactly 1, so the edge stays straight.
            float yOfFloat = radius * (1 - offset) + this.cradleVerticalOffset * offset;
            if (yOfFloat / radius >= 1) {
                canvas.lineTo(maxShapeSize, 0);
                return;
            }
            float maxCurveAngle = this.cradleAngle * offset;
            boolean useLeftFirst = true;
            // The shape counts as symmetric when cradleAngle is -1 or twice cradleAngle is within
            // 0.1 of diameter. Otherwise the depth is reset to 0.
            if (this.cradleAngle == -1 || Math.abs(this.cradleAngle * 2 - this.diameter) < 0.1f) {
                // 左右对称
                useLeftFirst = true;
            } else {
                // 左右不对称
                useLeftFirst = false;
                yOfFloat = 0;
            }
            float scaledBottomRadius = radius + scaleRatio;
            float scaledBottomGap = yOfFloat + scaleRatio;
            // This is the horizontal distance from the cradle centre to each transition arc.
            // Example: radius 10, scaleRatio 2 and depth 4 give sqrt(144 - 36) ≈ 10.39, then angle
            // = atan(10.39 / 6) ≈ 60° and angle2 = 30°.
            float bottomXDistance = (float) Math.sqrt(scaledBottomRadius * scaledBottomRadius - scaledBottomGap * scaledBottomGap);
            float leftX = xOfFloat - bottomXDistance;
            float rightX = xOfFloat + bottomXDistance;
            float angle = (float) Math.toDegrees(Math.atan(bottomXDistance / scaledBottomGap));
            float angle2 = 90f - angle;
            float biasLeft = 0;
            if (!useLeftFirst) {
                // Only the asymmetric shape adds 1.75° to angle2.
                biasLeft = 1.75f;
            }
            angle2 += biasLeft;
            canvas.lineTo(leftX, 0);
            // The left transition arc starts at 270° and sweeps angle degrees.
            canvas.addArc(leftX - scaleRatio, 0, leftX + scaleRatio, scaleRatio * 2, 270, angle);

            if (useLeftFirst) {
                float leftConcaveAxisX = xOfFloat - radius;
                // The sweep is angle2 * 2 - 180, for example -120 starting at 150° when angle2 is
                // 30, which joins the two transition arcs.
                canvas.addArc(leftConcaveAxisX, -radius - yOfFloat, xOfFloat + radius, radius - yOfFloat, 180 - angle2, angle2 * 2 - 180);
            } else {
                float leftConcaveAxisX = xOfFloat - radius;
                // In the asymmetric branch, two arcs sized by cradleAngle scaled by offset are
                // joined by a straight segment.
                float leftConcaveAxisY = maxCurveAngle + this.thickness;
                // 左边外凸弧
                canvas.addArc(leftConcaveAxisX, -(leftConcaveAxisY), leftConcaveAxisX + (this.thickness + maxCurveAngle * 2), maxCurveAngle + this.thickness, 180 - angle2, (angle2 * 2 - 180) / 2);
                float rightEdgeX = xOfFloat + radius;
                float rightConcaveAxisX = rightEdgeX - (maxCurveAngle + this.thickness / 2);
                float rightConcaveAxisY = maxCurveAngle + this.thickness;
                canvas.lineTo(rightConcaveAxisX, rightConcaveAxisY);
                canvas.addArc(rightEdgeX - (maxCurveAngle * 2 + this.thickness), -(maxCurveAngle + this.thickness), rightEdgeX, maxCurveAngle + this.thickness, 90, -90 + angle2);
            }
            // The right transition arc mirrors the left one and ends at 270°, and then the edge
            // finishes at maxShapeSize.
            canvas.addArc(rightX - scaleRatio, 0, scaleRatio + rightX, scaleRatio * 2, 270 - angle, angle);
            canvas.lineTo(maxShapeSize, 0);
        }
    }

    public void setCradleVerticalOffset(float verticalOffset) {
        // Negative values throw, while zero is accepted.
        if (verticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        } else {
            this.cradleVerticalOffset = verticalOffset;
        }
    }

    public float getCradleVerticalOffset() {
        return cradleVerticalOffset;
    }

    public float getCradleAngle() {
        return cradleAngle;
    }

    public float getThickness() {
        return thickness;
    }

    public float getStrokeScale() {
        return strokeScale;
    }

    public float getDiameter() {
        return diameter;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setCradleAngle(float cradleAngle) {
        this.cradleAngle = cradleAngle;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale;
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * 摇篮的垂直偏移，不能为负
     */
    public float cradleVerticalOffset;

    /**
     * 左右不对称时底部圆弧的大小，-1 表示左右对称
     */
    public float cradleAngle = -1;

    /**
     * 摇篮圆周围的间距
     */
    public float thickness;

    /**
     * 两侧过渡圆弧的半径系数
     */
    public float strokeScale;

    /**
     * 摇篮圆的直径
     */
    public float diameter;

    /**
     * 摇篮整体的水平偏移
     */
    public float offsetX;
}
