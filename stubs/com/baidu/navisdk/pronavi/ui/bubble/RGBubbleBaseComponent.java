// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bubble.RGBubbleBaseComponent (not served): a
// guidance component that shows one tip bubble at a time (showBubble by type) in the guidance root view.
package com.baidu.navisdk.pronavi.ui.bubble;

import android.view.View;

import com.baidu.navisdk.pronavi.ui.base.RGUiComponent;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.bubble.BubbleManager;

public abstract class RGBubbleBaseComponent<C extends UiContext> extends RGUiComponent<C> {
    protected BubbleManager.BubbleHost mBubble;
    protected View mRootView;
    /** The screen's orientation: 1 portrait, 2 landscape. */
    protected int mOrientation = 1;

    public RGBubbleBaseComponent(C context) {
        super(context);
    }

    @Override
    public View onContentViewCreate(int componentId, View parentModuleContentView) {
        mRootView = parentModuleContentView;
        mOrientation = getOrientation();
        return null;
    }

    public abstract void showBubble(int bubbleType);

    /** The plain bubble (type 1) with its default text and duration. */
    protected com.baidu.navisdk.ui.bubble.BubbleBuilder createBaseBubble() {
        com.baidu.navisdk.ui.bubble.BubbleBuilder builder = new com.baidu.navisdk.ui.bubble.BubbleBuilder();
        builder.setType(1);
        builder.setPriority(100);
        builder.setDuration(5000);
        return builder;
    }

    public void hideBubble() {
        if (mBubble != null) mBubble.dismiss();
        mBubble = null;
    }
}
