/*
 * Bottom-navigation item view that uses its own layout and margin resources and adjusts its
 * measured height when the parent sets no limit.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * NavigationItemView类继承自NavigationBarItemView，用于自定义导航栏项的视图。
 * 主要作用是重写onMeasure方法，以支持在特定条件下调整视图的高度。
 */
public final class NavigationItemView extends NavigationBarItemView {

    public NavigationItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {return nq1.x0;}

    @Override
    public int getItemLayoutResId() {return or1.y;}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With an unspecified height spec the measured height is raised to at least the spec size,
        // e.g. measured 56 with spec size 80 gives 80; width and its state are kept.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int parentHeight = Math.max(getMeasuredHeight(), specSize);
            setMeasuredDimension(getMeasuredWidthAndState(), parentHeight);
        }
    }
}
