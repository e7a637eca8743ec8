// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.bubble.BubbleBuilder (not served): what one tip bubble
// is (type, text, anchor view, priority, duration, style) and who is told about it.
package com.baidu.navisdk.ui.bubble;

import android.view.View;

public class BubbleBuilder {
    private int type;
    private int appearAnim;
    private int priority;
    private String text;
    private View anchorView;
    private int duration;
    private BubbleStyle style;
    private BubbleListener listener;

    /** How the bubble's text is drawn. */
    public class BubbleStyle {
        private int textSize;

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextSize() {
            return textSize;
        }
    }

    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setAppearAnim(int anim) { this.appearAnim = anim; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getPriority() { return priority; }
    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
    public void setAnchorView(View view) { this.anchorView = view; }
    public View getAnchorView() { return anchorView; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getDuration() { return duration; }
    public void setStyle(BubbleStyle style) { this.style = style; }
    public void setListener(BubbleListener listener) { this.listener = listener; }
    public BubbleListener getListener() { return listener; }
}
