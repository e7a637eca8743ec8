/*
 * Computes a single float value from a given RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasurer {
   float measureRect(RectF rect);
}
