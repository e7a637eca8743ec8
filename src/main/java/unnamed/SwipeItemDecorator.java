/*
 * Lifts a dragged or swiped RecyclerView item above its siblings and moves it with the gesture,
 * then undoes both when the item is released. While the gesture is active, onChildDrawOver saves
 * the view's elevation in a view tag once and raises the view one unit above the highest sibling.
 * onItemSelected and onItemClear restore the saved elevation, clear the tag and reset the
 * translation to zero.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemDecorator implements ItemTouchUiCallbacks {

    public static final ItemTouchUiCallbacks INSTANCE = new SwipeItemDecorator();

    @Override
    public void onItemSelected(View view) {
        int tag = ItemTouchTagIds.previousElevation;
        Object originalElevation = view.getTag(tag);
        // Elevation is restored only if one was saved; the tag and the translation are cleared
        // either way.
        if (originalElevation instanceof Float) {
            ViewHelper.setElevation(view, (Float) originalElevation);
        }
        view.setTag(tag, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            int tag = ItemTouchTagIds.previousElevation;
            // The tag also acts as a flag: elevation is raised only when none is saved yet, so
            // repeated frames do not add another unit each time.
            if (view.getTag(tag) == null) {
                Float originalElevation = ViewHelper.getElevation(view);
                // E.g. siblings at elevations 2 and 4 give a maximum of 4, so the dragged view is
                // set to 5.
                float maxElevation = getMaxElevation(recyclerView, view);
                ViewHelper.setElevation(view, maxElevation + 1f);
                view.setTag(tag, originalElevation);
            }
        }
        // Translation follows the offsets on every frame, including frames where the gesture is no
        // longer active.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onItemClear(View view) {
        onItemSelected(view);
    }

    public static float getMaxElevation(RecyclerView recyclerView, View selectedView) {
        // Starting at 0 means the result is never negative; with no other children it stays 0 and
        // the dragged view gets elevation 1.
        float maxElevation = 0f;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == selectedView) {
                continue;
            }
            float elevation = ViewHelper.getElevation(child);
            if (elevation > maxElevation) {
                maxElevation = elevation;
            }
        }
        return maxElevation;
    }
}
