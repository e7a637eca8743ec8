// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.bubble.BubbleManager (not served): shows tip bubbles;
// a BubbleHost shows one bubble (a TextView) in its root view when its listener allows it.
package com.baidu.navisdk.ui.bubble;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BubbleManager {
    private BubbleManager() {
    }

    public static class BubbleHost {
        private final Activity activity;
        private final FrameLayout root;
        private BubbleBuilder builder;
        private TextView view;

        public BubbleHost(Activity activity, FrameLayout root) {
            this.activity = activity;
            this.root = root;
        }

        public void setBuilder(BubbleBuilder builder) {
            this.builder = builder;
        }

        /** Shows the bubble if its listener allows it; this host either way. */
        public BubbleHost show() {
            if (builder == null || root == null) return this;
            BubbleListener l = builder.getListener();
            if (l != null && !l.canShow()) return this;
            view = new TextView(root.getContext());
            view.setText(builder.getText());
            root.addView(view);
            if (l != null) l.onShown(builder);
            return this;
        }

        public boolean isShowing(int type) {
            return view != null && view.getParent() != null && builder != null && builder.getType() == type;
        }

        public void dismiss() {
            if (view != null && view.getParent() != null) root.removeView(view);
            view = null;
            if (builder != null && builder.getListener() != null) builder.getListener().onDismissed(builder);
        }
    }
}
