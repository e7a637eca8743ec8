package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Base for popup menus that act as their own menu presenter and item-click listener.
 */
public abstract class MenuPopupBase implements ShowableMenu, MenuPresenter, AdapterView.OnItemClickListener {

    public Rect anchorRect;

    /**
     * Adds a menu to this popup.
     *
     * @param menu the menu to add
     */
    public abstract void addMenu(MenuBuilder menu);

    /**
     * Decides which flags are passed when a clicked item is performed.
     * Defaults to true, but subclasses may override.
     *
     * @return {@code true} by default.
     */
    public boolean isForceShowIcon() {
        return true;
    }

    /**
     * Returns whether any visible item of the menu has an icon.
     */
    public static boolean hasVisibleIcons(androidx.appcompat.view.menu.MenuBuilder menu) {
        // Hidden items are ignored, so an icon on an invisible item does not count.
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible() && menuItem.getIcon() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the rect set by {@link #setEpicenterBounds(Rect)}.
     *
     * @return Rect screen space bounds rect
     */
    public Rect getAnchorRect() {
        return anchorRect;
    }

    /**
     * Set an anchor view to position this popup relative to.
     *
     * @param anchor Anchor view
     */
    public abstract void setAnchorView(@NonNull View anchor);

    /**
     * Sets the screen space anchor rect for showing submenus
     *
     * @param rect screen space rect
     */
    public void setEpicenterBounds(Rect rect) {
        anchorRect = rect;
    }

    /**
     * Call to set whether this popup is modal.
     *
     * @param modal true if the popup should be modal
     */
    public abstract void setModal(boolean modal);

    /**
     * Set the horizontal offset of this popup.
     *
     * @param offset horizontal offset
     */
    public abstract void setHorizontalOffset(int offset);

    /**
     * Set the vertical offset of this popup.
     *
     * @param offset vertical offset
     */
    public abstract void setVerticalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);



    /**
     * Set whether the popup title should be shown or hidden.
     *
     * @param showTitle
     */
    public abstract void setShowTitle(boolean showTitle);

    /**
     * Sets the gravity of this popup.
     *
     * @param gravity gravity flags
     */
    public abstract void setDropDownGravity(int gravity);

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {}

    @Override
    public boolean f(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean g(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Extracts a MenuAdapter from an adapter that may be wrapped by a
     * {@link HeaderViewListAdapter}.
     *
     * @param adapter An adapter, may be wrapped
     * @return The unwrapped MenuAdapter
     */
    public static MenuAdapter unwrapMenuAdapter(@NonNull ListAdapter adapter) {
        // Adapters with header or footer views are unwrapped first. Anything that is not a
        // MenuAdapter fails the cast.
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
            return (MenuAdapter) headerAdapter.getWrappedAdapter();
        } else {
            return (MenuAdapter) adapter;
        }
    }

    /**
     * Measures the width of the given {@code adapter} and returns that width or the
     * {@code maxAllowedWidth} if the menu content is too wide.
     *
     * @param adapter the adapter to be measured.
     * @param parent an optional parent, may be null.
     * @param context a context for inflating views.
     * @param maxAllowedWidth the maximum allowable width.
     * @return the width of the popup window or {@code maxAllowedWidth}.
     */
    public static int measureContentWidth(
            @NonNull ListAdapter adapter,
            @Nullable ViewGroup parent,
            @NonNull Context context,
            final int maxAllowedWidth) {

        // UNSPECIFIED lets each item report its natural width instead of one limited by a parent.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final int widthLimit = maxAllowedWidth;
        final int itemCount = adapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            final int positionType = adapter.getItemViewType(i);
            // Views are reused only between items of the same view type; a type change drops the
            // reused view.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // The fallback parent is created once and reused for every later item.
            if (parent == null) {
                parent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            // Stops measuring as soon as one item reaches the limit. An empty adapter returns 0.
            if (itemWidth >= widthLimit) {
                return widthLimit;
            } else if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem is called on the outer adapter so that position, which counts header rows,
        // matches.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapter menuAdapter = MenuPopupBase.unwrapMenuAdapter(adapter);
        final MenuItem item = (MenuItem) adapter.getItem(position);
        menuAdapter.mAdapterMenu.performItemAction(
                item, this, isForceShowIcon() ? 0 : 4);
    }
}
