/*
 * Static helpers for shadow backgrounds. They pick a ShapeDrawer by numeric type, build default
 * configs, and push a radius or a refreshed view shadow into a view's background when that
 * background is a ShadowDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShadowUtil {

    /**
     * 阴影形状
     */
    public static ShapeDrawer createStrategy(int type) {
        // Both 0 and any unlisted value give DefaultShadowStrategy, so type 7 behaves like 0; only
        // 1 gives ArcPathDrawer.
        switch (type) {
            case 0:
                return new DefaultShadowStrategy();
            case 1:
                return new ArcPathDrawer();
            default:
                return createDefaultStrategy();
        }
    }

    public static void setShadowRadius(View shadowView, float radius) {
        // A view whose background is not a ShadowDrawable, including one with a null background,
        // is left unchanged.
        Drawable drawable = shadowView.getBackground();
        if (drawable instanceof ShadowDrawable) {
            ShadowDrawable shadowDrawable = (ShadowDrawable) drawable;
            shadowDrawable.setShadowRadius(radius);
        }
    }

    /**
     * 刷新阴影
     */
    public static void refreshShadow(View shadowView) {
        Drawable drawable = shadowView.getBackground();
        if (drawable instanceof ShadowDrawable) {
            ShadowDrawable shadowDrawable = (ShadowDrawable) drawable;
            applyViewShadow(shadowView, shadowDrawable);
        }
    }

    /**
     * 应用阴影
     */
    public static void applyViewShadow(View shadowView, ShadowDrawable shadowDrawable) {
        // When shadows are disabled on the drawable, the view shadow is not recomputed.
        if (shadowDrawable.isShadowEnabled()) {
            shadowDrawable.setViewShadow(ViewUtil.getViewShadow(shadowView));
        }
    }


    public static ShapeDrawer createDefaultStrategy() {
        return new DefaultShadowStrategy();
    }

    /**
     * 默认阴影
     */
    public static ShadowConfig createShadowConfig() {
        return new ShadowConfig();
    }


}
