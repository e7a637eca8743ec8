/*
 * Static helpers that style and wire up the checkable icon buttons of a TextInputLayout. The two
 * tint methods resolve a stateful colour list against the combined drawable states of the layout
 * and the icon. They then apply the single resulting colour to a wrapped, mutated copy of the
 * icon. The listener setters attach a listener and then call updateClickableState, so focus,
 * clickability, pressability and accessibility importance follow whichever listeners are present.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * Helpers for tinting and configuring the icon buttons of a TextInputLayout.
 */
public class TextInputIconUtils {

    public static void applyIconTint(
            TextInputLayout textInputLayout,
            CheckableImageButton iconView,
            ColorStateList tintColor,
            PorterDuff.Mode tintMode
    ) {
        Drawable icon = iconView.getDrawable();
        if (icon != null) {
            // Wrapping and mutating lets the tint change this icon without touching other users of
            // the same drawable.
            icon = DrawableCompat.wrap(icon).mutate();

            // A stateful list is collapsed to one fixed colour for the current states. E.g. if the
            // combined states include focused and the list has a focused entry, that colour is
            // applied. Null or stateless lists pass through unchanged.
            if (tintColor != null && tintColor.isStateful()) {
                int[] states = getDrawableStates(textInputLayout, iconView);
                int color = tintColor.getColorForState(states, tintColor.getDefaultColor());
                tintColor = ColorStateList.valueOf(color);
            }

            DrawableCompat.setTintList(icon, tintColor);
            if (tintMode != null) {
                DrawableCompat.setTintMode(icon, tintMode);
            }
        }
        // Re-sets the image only when wrapping returned a different object; a null icon leaves the
        // button untouched.
        if (iconView.getDrawable() != icon) {
            iconView.setImageDrawable(icon);
        }
    }

    public static void applyStateTint(
            TextInputLayout textInputLayout,
            CheckableImageButton iconView,
            ColorStateList tintColor
    ) {
        Drawable icon = iconView.getDrawable();
        // Nothing happens without a drawable, or with a null or stateless colour list, so any
        // existing tint stays in place.
        if (iconView.getDrawable() == null || tintColor == null || !tintColor.isStateful()) {
            return;
        }

        int[] states = getDrawableStates(textInputLayout, iconView);
        int color = tintColor.getColorForState(states, tintColor.getDefaultColor());
        icon = DrawableCompat.wrap(icon).mutate();
        DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
        iconView.setImageDrawable(icon);
    }

    public static void updateClickableState(CheckableImageButton iconView, View.OnLongClickListener longClickListener) {
        boolean clickable = ViewCompat.hasOnClickListeners(iconView);
        boolean longClickable = longClickListener != null;
        // A button with only a long-click listener stays focusable and accessible but is neither
        // clickable nor pressable.
        boolean handlesEventsAnyway = clickable || longClickable;
        iconView.setFocusable(handlesEventsAnyway);
        iconView.setClickable(clickable);
        iconView.setPressable(clickable);
        iconView.setLongClickable(longClickable);
        // Buttons with no listener are hidden from accessibility services.
        int importantForAccessibility = !handlesEventsAnyway ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
                : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        ViewCompat.setImportantForAccessibility(iconView, importantForAccessibility);
    }

    public static void setIconMinSize(CheckableImageButton iconView, int iconSize) {
        iconView.setMinimumWidth(iconSize);
        iconView.setMinimumHeight(iconSize);
    }

    public static void setClickListeners(
            CheckableImageButton iconView,
            View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener
    ) {
        iconView.setOnClickListener(clickListener);
        // Clickable state is recomputed after the new listener is set, because it is derived from
        // the listeners present.
        updateClickableState(iconView, longClickListener);
    }

    public static void setLongClickListener(
            CheckableImageButton iconView,
            View.OnLongClickListener longClickListener
    ) {
        iconView.setOnLongClickListener(longClickListener);
        updateClickableState(iconView, longClickListener);
    }

    public static void setIconScaleType(
            CheckableImageButton iconView,
            ImageView.ScaleType scaleType
    ) {
        iconView.setScaleType(scaleType);
    }

    /**
     * Index 4 and any unlisted value fall back to CENTER; e.g. 5 gives CENTER_CROP.
     */
    public static ImageView.ScaleType toScaleType(int scaleTypeIndex) {
        switch (scaleTypeIndex) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    public static void noop(CheckableImageButton view) {
    }

    public static int[] getDrawableStates(TextInputLayout textInputLayout, CheckableImageButton iconView) {
        int[] layoutStates = textInputLayout.getDrawableState();
        int[] iconViewStates = iconView.getDrawableState();
        // Layout states come first, then the icon's; e.g. 3 layout states and 2 icon states yield
        // a 5-entry array.
        int[] states = Arrays.copyOf(layoutStates, layoutStates.length + iconViewStates.length);
        System.arraycopy(iconViewStates, 0, states, layoutStates.length, iconViewStates.length);

        return states;
    }
}
