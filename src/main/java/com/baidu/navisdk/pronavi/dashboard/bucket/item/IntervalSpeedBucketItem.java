/*
 * Dashboard variant of the interval speed item: it keeps one dashboard view, inflates it in the
 * current display mode and the speed item's style, releases it on exit and reports the exit to
 * statistics. The view is created lazily on the first createView call and reused after that.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.dashboard.intervalspeed.IntervalSpeedDashBoardView;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed.IntervalSpeedItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedItem.SpeedStyle;
import com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedView;

import androidx.lifecycle.LifecycleOwner;

public final class IntervalSpeedBucketItem extends IntervalSpeedItem {

    public IntervalSpeedBucketItem(UiContext uiContext, BucketConfig bucketConfig, LifecycleOwner activityContract) {
        super(uiContext, bucketConfig, activityContract);
    }

    @Override
    public int getItemSpacing(int size, int index) {
        return uiContext.getDimensionHelper().getDimensionPixelSize(R.dimen.navi_dimens_8dp);
    }

    /**
     * Reports the item as never collapsible, whatever size or index the bucket passes in.
     */
    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public View createView(ViewGroup parentView, int layoutId, Context context, boolean attachToParent) {
        // Built only once; later calls reuse the stored view and only refresh its display mode
        // before inflating again.
        if (getDashBoardView() == null) {
            setDashBoardView(new IntervalSpeedDashBoardView(uiContext));
        }
        IntervalSpeedView intervalSpeedView = getDashBoardView();
        if (intervalSpeedView != null) {
            intervalSpeedView.updateDisplayMode(uiContext.getDisplayMode());
        }
        IntervalSpeedView intervalSpeedView1 = getDashBoardView();
        // Style falls back to COMMON both when no SpeedItem component is registered and when that
        // component reports a null style.
        SpeedStyle style = SpeedStyle.COMMON;
        SpeedItem speedItem = uiContext.getComponent(SpeedItem.class);
        if (speedItem != null) {
            style = speedItem.getStyle();
        }
        if (style == null) {
            style = SpeedStyle.COMMON;
        }
        return intervalSpeedView1.inflateView(uiContext, parentView, 1, style);
    }

    @Override
    public void onExit() {
        // Release happens only if a view was ever created, but the statistics event below is sent
        // on every exit.
        IntervalSpeedView intervalSpeedView = getDashBoardView();
        if (intervalSpeedView != null) {
            intervalSpeedView.release();
        }
        uiContext.getStatistics().event("RGDashBoardBucketGroupComponent").addCode(1017).addParam(112).send();
    }
}
