/*
 * Derives layout values from the held Context: a size class from the configuration's dp sizes, a
 * styled layout size, a base dimension, half the display width in pixels, and whether the target
 * SDK is below 14. Every call reads the current configuration and resources, so results follow
 * rotation and resizing without any cached state.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

public class DimensionHelper {
    public Context context;

    public DimensionHelper(Context context) {
        this.context = context;
    }

    public static DimensionHelper create(Context context) {
        return new DimensionHelper(context);
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isLegacyTarget() {
        return this.context.getApplicationInfo().targetSdkVersion < 14;
    }

    public int getSizeClass() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // Example: a 411 x 731 dp screen with smallest width 411 fails every test here and in the
        // next branch, then meets 411 >= 360 and gets class 3. An 800 x 1280 dp screen gets class
        // 5 because its width exceeds 600.
        if(smallestScreenWidthDp > 600 || screenWidthDp > 600 || screenWidthDp > 960 && screenHeightDp > 720 || screenWidthDp > 720 && screenHeightDp > 960) {
            return 5;
        } else if(screenWidthDp >= 500 || screenWidthDp > 640 && screenHeightDp > 480 || screenWidthDp > 480 && screenHeightDp > 640) {
            return 4;
        } else if(screenWidthDp >= 360) {
            return 3;
        } else {
            return 2;
        }
    }

    public int getLayoutSize() {
        // Reads the size from the theme style AttrRes.layout_style with no attribute set, falling
        // back to 0 when the attribute is absent.
        TypedArray attrs = this.context.obtainStyledAttributes(null, StyleableRes.layout_attrs, AttrRes.layout_style, 0);
        int value = attrs.getLayoutDimension(StyleableRes.layout_size, 0);
        Resources resources = this.context.getResources();
        if(!this.isWideLayout()) {
            // Unless the wide_layout flag is set, the size is capped; for example, a styled 900 px
            // against a 720 px max_layout_size gives 720.
            value = Math.min(value, resources.getDimensionPixelSize(DimenRes.max_layout_size));
        }

        // The TypedArray is recycled only after the value has been read from it.
        attrs.recycle();
        return value;
    }

    public int getBaseDimension() {
        Resources resources = this.context.getResources();
        return resources.getDimensionPixelSize(DimenRes.base_dimension);
    }

    public int getHalfScreenWidth() {
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Integer division rounds down, so a 1081 px wide display gives 540.
        return metrics.widthPixels / 2;
    }

    public boolean isWideLayout() {
        Resources resources = this.context.getResources();
        return resources.getBoolean(BoolRes.wide_layout);
    }
}
