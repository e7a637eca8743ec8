/*
 * A text view that always reports itself focused, so marquee scrolling keeps running even when
 * another view holds focus. The one- and two-argument constructors chain to the three-argument one
 * with the platform textViewStyle default.
 */
package com.map.sdk.map_lib.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 始终视为获得焦点，使跑马灯持续滚动
        return true;
    }
}
