/*
 * Sets all four edges of a view in one call. The first NoSuchMethodError clears the static
 * supported flag, so every instance from then on skips the call and leaves the view unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsCompat extends ViewBoundsCompatBase {
    public static boolean supported = true;

    @Override
    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (supported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // 方法不可用时不再尝试调用
                supported = false;
            }
        }

    }
}
