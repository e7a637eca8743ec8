// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed.IntervalSpeedItem
// (not served): the interval-speed entry of the dashboard bucket; the subclass makes its view (createView) from the
// interval-speed panel it holds (getDashBoardView).
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedView;

public abstract class IntervalSpeedItem {
    protected final UiContext uiContext;
    protected final BucketConfig bucketConfig;
    protected final LifecycleOwner owner;
    private IntervalSpeedView speedView;

    public IntervalSpeedItem(UiContext uiContext, BucketConfig bucketConfig, LifecycleOwner owner) {
        this.uiContext = uiContext;
        this.bucketConfig = bucketConfig;
        this.owner = owner;
    }

    public IntervalSpeedView getDashBoardView() {
        return speedView;
    }

    public void setDashBoardView(IntervalSpeedView view) {
        this.speedView = view;
    }

    public abstract View createView(ViewGroup parentView, int size, Context context, boolean attach);

    public int getItemSpacing(int size, int index) {
        return 0;
    }

    public int getViewHeight(int screenWidth, int screenHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public boolean isCollapsible() {
        return true;
    }

    public void onHide() {
    }

    public void onExit() {
    }
}
