// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.page.BasePage (not served): an SDK page with its
// logic frame and its UI frames. create(activity) makes the logic frame (createLogicFrame) and starts it, then the
// base UI frame (createUiFrame) and shows it; showUiFrame puts another frame over it (the top one is current),
// resetUiFrame goes back to the base frame; destroy stops all.
package com.baidu.navisdk.pronavi.page;

import android.app.Activity;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.logicframe.LogicFrame;
import com.baidu.navisdk.pageframe.PageCallback;
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame;

import java.util.ArrayDeque;

public abstract class BasePage<UF extends RGUiFrame<?>, LF extends LogicFrame<?>> {
    private Activity activity;
    private LF logicFrame;
    private UF uiFrame;
    private final ArrayDeque<UF> uiFrameStack = new ArrayDeque<>();
    private final PageCallback pageCallback = new PageCallback() { };

    public abstract UF createUiFrame();

    public abstract LF createLogicFrame();

    public abstract void onForeground();

    public abstract void onBackground();

    public abstract void onUpdateEvent(String event);

    public abstract void update(BNSubject subject, int type, int arg1, Object arg2);

    /** Builds the page in an Activity: its logic frame first, then its base UI frame. */
    public void create(Activity activity) {
        this.activity = activity;
        logicFrame = createLogicFrame();
        logicFrame.create();
        logicFrame.start();
        uiFrame = createUiFrame();
        uiFrame.showFrame(null);
        onStart();
    }

    public void onStart() {
    }

    public void destroy() {
        onDestroy();
    }

    public void onDestroy() {
        while (!uiFrameStack.isEmpty()) uiFrameStack.pop().hideFrame(null);
        if (uiFrame != null) uiFrame.detachFrame();
        if (logicFrame != null) logicFrame.stop();
    }

    public Activity getActivity() {
        return activity;
    }

    public LF getLogicFrame() {
        return logicFrame;
    }

    public Object getLogicContext() {
        return logicFrame == null ? null : logicFrame.getContext();
    }

    public UF getUiFrame() {
        return uiFrame;
    }

    public Object getUiContext() {
        return uiFrame == null ? null : uiFrame.getUiContext();
    }

    /** The UI frames shown over the base frame, the current one first. */
    public ArrayDeque<UF> getUiFrameStack() {
        return uiFrameStack;
    }

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    /** Shows a frame over the current one (type 0: a full-screen frame). */
    public void showUiFrame(int type, UF frame) {
        RGUiFrame<?> from = uiFrameStack.isEmpty() ? uiFrame : uiFrameStack.peek();
        if (from != null) from.hideFrame(frame);
        uiFrameStack.push(frame);
        frame.showFrame(from);
    }

    /** Back to the base UI frame. */
    public void resetUiFrame() {
        RGUiFrame<?> from = null;
        while (!uiFrameStack.isEmpty()) {
            from = uiFrameStack.pop();
            from.hideFrame(uiFrame);
        }
        if (from != null && uiFrame != null) uiFrame.showFrame(from);
    }
}
