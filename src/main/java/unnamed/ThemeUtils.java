/*
 * Static helpers that resolve colors from the current theme. getThemeColor and getColorStateList
 * read a single attribute through AttrArray using the shared one-element singleStateBuffer.
 * getDisabledColor uses the disabled color of a stateful color state list, otherwise the plain
 * theme color with its alpha scaled by the theme's disabledAlpha. getTypedValue hands out one
 * reusable TypedValue per thread, and checkAppCompatTheme only logs when the theme lacks an
 * expected attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class ThemeUtils {
    /**
     * One TypedValue per thread, created on first request and reused afterwards.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] disabledStates = {-16842910};
    public static final int[] focusedStates = {16842908};
    public static final int[] activatedStates = {16843518};
    public static final int[] pressedStates = {16842919};
    public static final int[] checkedStates = {16842912};
    public static final int[] selectedStates = {16842913};
    public static final int[] unpressedUnfocusedStates = {-16842919, -16842908};
    public static final int[] emptyStates = new int[0];
    /**
     * Shared by getThemeColor and getColorStateList; each call overwrites index 0 before obtaining
     * attributes.
     */
    public static final int[] singleStateBuffer = new int[1];

    public static void checkAppCompatTheme(View view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ThemeAttrs.APP_COMPAT_THEME);
        try {
            if (!obtainStyledAttributes.hasValue(ThemeAttrs.WINDOW_ACTION_BAR)) {
                Log.e("ThemeUtils", "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            // finally recycles the TypedArray whether or not the check throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledColor(Context context, int colorAttr) {
        ColorStateList colorStateList = getColorStateList(context, colorAttr);
        // A null or non-stateful list has no separate disabled entry, so the theme color's alpha
        // is scaled instead.
        if (colorStateList == null || !colorStateList.isStateful()) {
            TypedValue typedValue = getTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
            return getColorWithAlpha(context, colorAttr, typedValue.getFloat());
        }
        // Falls back to the list's default color when no state matches.
        return colorStateList.getColorForState(disabledStates, colorStateList.getDefaultColor());
    }

    public static int getThemeColor(Context context, int colorAttr) {
        int[] singleStateBuffer = ThemeUtils.singleStateBuffer;
        singleStateBuffer[0] = colorAttr;
        AttrArray attrArr = AttrArray.obtain(context, null, singleStateBuffer);
        try {
            // Reads index 0, the only attribute requested.
            return attrArr.getColor(0, 0);
        } finally {
            attrArr.recycle();
        }
    }

    public static int getColorWithAlpha(Context context, int colorAttr, float alpha) {
        int color = getThemeColor(context, colorAttr);
        // Scales the existing alpha rather than replacing it: alpha 255 with factor 0.5 gives
        // round(127.5) = 128.
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * ((float) Color.alpha(color))));
    }

    public static ColorStateList getColorStateList(Context context, int colorAttr) {
        int[] singleStateBuffer = ThemeUtils.singleStateBuffer;
        singleStateBuffer[0] = colorAttr;
        AttrArray attrArr = AttrArray.obtain(context, null, singleStateBuffer);
        try {
            return attrArr.getColorStateList(0);
        } finally {
            attrArr.recycle();
        }
    }

    public static TypedValue getTypedValue() {
        ThreadLocal<TypedValue> threadLocal = typedValueCache;
        TypedValue typedValue = threadLocal.get();
        // Callers on this thread share the returned object, so a value must be read before the
        // next call overwrites it.
        if (typedValue != null) {
            return typedValue;
        }
        TypedValue value = new TypedValue();
        threadLocal.set(value);
        return value;
    }
}
