/*
 * Wraps a styled-attribute TypedArray together with its Context so views can read attribute
 * values. The obtain methods build it from a style resource, or from an AttributeSet with an
 * optional default style. Most getters delegate straight to the array. Color state lists,
 * drawables, font drawables and fonts first resolve the attribute's resource id through
 * DrawableManager, ThemeHelper or o52. Every getter shares the one wrapped array, so all reads
 * must happen before recycle.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class AttrArray {
    public final TypedArray typedArray;
    public final Context context;
    /**
     * Created on the first getFont call that finds a resource id and reused by later calls on this
     * instance; null until then.
     */
    public TypedValue tempValue;

    public AttrArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    /**
     * Each obtain overload returns a new wrapper over a new TypedArray, which the caller should
     * release with recycle once reading is done.
     */
    public static AttrArray obtain(Context context, int resId, int[] attrs) {
        return new AttrArray(context, context.obtainStyledAttributes(resId, attrs));
    }

    public static AttrArray obtain(Context context, AttributeSet set, int[] attrs) {
        return new AttrArray(context, context.obtainStyledAttributes(set, attrs));
    }

    public static AttrArray obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new AttrArray(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public ColorStateList getColorStateList(int index) {
        // A resource reference is tried through DrawableManager first. A missing attribute, a
        // literal color with no resource id, or a null result from DrawableManager all fall back
        // to the TypedArray's own lookup.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList stateList = DrawableManager.getColorStateList(context, resourceId);
                if (stateList != null) return stateList;
            }
        }
        return typedArray.getColorStateList(index);
    }

    public Drawable getDrawable(int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                // Unlike getColorStateList, the DrawableManager result is returned as is. The
                // TypedArray fallback is reached only when the attribute is absent or carries no
                // resource id.
                return DrawableManager.getDrawable(context, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public Drawable getFontDrawable(int index){
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return ThemeHelper.get().getDrawable(context, resourceId, true);
            }
        }
        // Absent attributes and values without a resource id give null; there is no TypedArray
        // fallback here.
        return null;
    }

    public Typeface getFont(int index, int style, o52.e fontCallback) {
        // A zero resource id, which also covers a missing attribute, returns null before any
        // TypedValue is allocated.
        if(typedArray.getResourceId(index, 0) == 0) return null;
        if (tempValue == null) {
            tempValue = new TypedValue();
        }
        return o52.i(context,
                typedArray.getResourceId(index, 0),
                tempValue, style, fontCallback);
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return typedArray.getColor(index, defValue);
    }

    public float getDimension(int index, float defValue) {
        return typedArray.getDimension(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return typedArray.getDimensionPixelOffset(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public float getFloat(int index, float defValue) {
        return typedArray.getFloat(index, defValue);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public int getInteger(int index, int defValue) {
        return typedArray.getInteger(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return typedArray.getLayoutDimension(index, defValue);
    }

    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public String getString(int index) {
        return typedArray.getString(index);
    }

    public CharSequence getText(int index) {
        return typedArray.getText(index);
    }

    public CharSequence[] getTextArray(int index) {
        return typedArray.getTextArray(index);
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    /**
     * Returns the TypedArray to the system; every getter here delegates to it, so none may be
     * called afterwards.
     */
    public void recycle() {
        typedArray.recycle();
    }

    public TypedArray getTypedArray() {
        return typedArray;
    }
}
