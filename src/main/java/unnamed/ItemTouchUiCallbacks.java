/*
 * Callbacks that draw a RecyclerView item view with its offsets, state and active flag, below or
 * above the other children, and react to selection or clearing.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchUiCallbacks {
   void onChildDraw(Canvas canvas, RecyclerView recyclerView, View view, float offsetX, float offsetY, int state, boolean active);

   void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float offsetX, float offsetY, int state, boolean active);

   void onItemClear(View view);

   void onItemSelected(View view);
}
