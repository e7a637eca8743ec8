// Stand-in for the Baidu navigation SDK's route-tab label view (com.baidu.navisdk.ui.widget.
// BNMultiTabLabelTextView): a TextView for one label, with an optional icon address, an optional tag icon and a
// separator line after it.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BNMultiTabLabelTextView extends AppCompatTextView {
    private boolean labelLineVisible;
    private String labelIcon = "";
    private String tagIcon;
    private int tagIconResId = -1;
    private int tagIconTintColor;

    public BNMultiTabLabelTextView(Context context) {
        this(context, null);
    }

    public BNMultiTabLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setTextSize(12);
    }

    public void setLabelLineVisible(boolean visible) { labelLineVisible = visible; }
    public boolean isLabelLineVisible() { return labelLineVisible; }
    public void setLabelIcon(String url) { labelIcon = url == null ? "" : url; }
    public String getLabelIcon() { return labelIcon; }

    public void setLabelTagIcon(int resId, String url) {
        tagIconResId = resId;
        tagIcon = url;
    }

    public String getLabelTagIcon() { return tagIcon; }
    public void setLabelTagIconTintColor(int color) { tagIconTintColor = color; }
    public int getLabelTagIconTintColor() { return tagIconTintColor; }

    /** Width in pixels the label's text takes at the current text size (the type does not change it here). */
    public int getLabelWidth(String text, int type) {
        return text == null ? 0 : (int) getPaint().measureText(text) + getPaddingLeft() + getPaddingRight();
    }
}
