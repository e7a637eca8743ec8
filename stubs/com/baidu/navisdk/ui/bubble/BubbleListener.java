// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.bubble.BubbleListener (not served): told when a
// bubble shows or goes, and asked whether it may show.
package com.baidu.navisdk.ui.bubble;

public interface BubbleListener {
    boolean canShow();

    void onShown(BubbleBuilder bubbleBuilder);

    void onDismissed(BubbleBuilder bubbleBuilder);
}
