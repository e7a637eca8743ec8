/*
 * Computes a start delay for each view in a transition, so views start in order of their distance
 * across the scene root; gravity picks the axis and edge, and speed scales the spread.
 * getStartDelay finds the view centre and the epicenter, and gets an edge-based distance from
 * calculateDistance. It divides that distance by getSlideDimension and scales the fraction by the
 * transition's r() value.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

public class GravityPropagation extends BasePropagation {

    /**
     * Divisor on the delay: at 3, a view at fraction 1 starts a third of the duration off.
     */
    public float speed = 3f;
    /**
     * START and END are resolved to LEFT or RIGHT by layout direction in calculateDistance.
     */
    public int gravity = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        // With neither start nor end values there is no view to place, so the delay is 0.
        if (startValues == null && endValues == null) {
            return 0;
        }
        int directionMultiplier = 1;
        Rect epicenter = transition.getEpicenter();
        TransitionValues viewVisibilityValues = endValues;
        // End values with direction +1 are used only when end values exist and the view is not
        // visible at the start; otherwise start values with -1 give a negative delay.
        if (viewVisibilityValues == null || getViewVisibility(startValues) == View.VISIBLE) {
            directionMultiplier = -1;
            viewVisibilityValues = startValues;
        }
        int viewCenterX = getViewX(viewVisibilityValues);
        int viewCenterY = getViewY(viewVisibilityValues);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        // Scene-root rectangle in screen coordinates, including its translation.
        int left  = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top   = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        int epicenterX;
        int epicenterY;
        // Without an epicenter, the scene root's centre is used.
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        // E.g. gravity BOTTOM, root top 0 and height 1000, and a view centred at y 400 in line
        // with the epicenter gives 400/1000 = 0.4.
        float fraction = (float) calculateDistance(sceneRoot, viewCenterX,
                viewCenterY, epicenterX, epicenterY, left, top, right, bottom) /
                getSlideDimension(sceneRoot);
        // A negative r() value falls back to 300.
        long duration = transition.r();
        if (duration < 0) {
            duration = 300;
        }
        // E.g. 300 * 1 / 3 * 0.4 = 40; with direction -1 the delay is -40.
        return Math.round((duration * directionMultiplier / speed * fraction));
    }

    /**
     * Sets the edge of the scene root that is treated as the epicentral edge.
     *
     * @param side a {@link Gravity} value
     */
    public void setGravity(int side) {
        gravity = side;
    }

    /**
     * Distance from the edge opposite gravity plus the off-axis gap to the epicenter, e.g. for
     * LEFT, right - viewX + |epicenterY - viewY|. Any gravity that is not one of the four sides
     * after START/END mapping gives 0.
     */
    public final int calculateDistance(View view, int viewX, int viewY, int epicenterX,
                                  int epicenterY, int left, int top, int right, int bottom) {
        int gravity = this.gravity;
        if (gravity == Gravity.START) {
            gravity = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL
                    ? Gravity.RIGHT
                    : Gravity.LEFT;
        } else if (gravity == Gravity.END) {
            gravity = ViewCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL
                    ? Gravity.LEFT
                    : Gravity.RIGHT;
        }
        int distance = 0;
        switch (gravity) {
            case Gravity.LEFT:
                distance = right - viewX + Math.abs(epicenterY - viewY);
                break;
            case Gravity.TOP:
                distance = bottom - viewY + Math.abs(epicenterX - viewX);
                break;
            case Gravity.RIGHT:
                distance = viewX - left + Math.abs(epicenterY - viewY);
                break;
            case Gravity.BOTTOM:
                distance = viewY - top + Math.abs(epicenterX - viewX);
                break;
        }
        return distance;
    }

    /**
     * Width for horizontal gravities; height for every other value, including unrecognised ones.
     */
    public final int getSlideDimension(ViewGroup sceneRoot) {
        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT
                || gravity == Gravity.START || gravity == Gravity.END) {
            return sceneRoot.getWidth();
        }
        return sceneRoot.getHeight();
    }
}
