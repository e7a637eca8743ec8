/*
 * Dashboard ETA panel showing arrival time, remaining time and remaining distance from one
 * DestShowData. The layout is inflated and its text views bound at construction; each update
 * decides whether the remaining-time container fits before setting all three texts.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.data.DestShowData;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.ui.widget.BNFrameLayout;
import com.baidu.navisdk.util.common.LogModule;

public final class RGDashBoardEtaView extends BNFrameLayout {
    private View detailsLayout;
    private TextView arriveTimeView;
    private TextView remainTimeView;
    private TextView remainDistView;
    private View remainTimeContainer;

    public RGDashBoardEtaView(Context context) {
        this(context, null);
    }

    public RGDashBoardEtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated and views bound whatever the entry
     * point.
     */
    public RGDashBoardEtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Children are attached to this frame, so bindViews must run after inflation to find them.
        UiUtils.inflateLayout(getContext(), R.layout.nsdk_layout_rg_dash_board_eta_view, this, true);
        bindViews();
    }

    private void bindViews() {
        detailsLayout = findViewById(R.id.bnav_rg_dash_board_eta_details_layout);
        arriveTimeView = findViewById(R.id.bnav_rg_dash_board_toolbox_arrive_time);
        remainTimeView = findViewById(R.id.bnav_rg_dash_board_toolbox_remain_time);
        remainTimeContainer = findViewById(R.id.bnav_rg_dash_board_toolbox_remain_time_container);
        remainDistView = findViewById(R.id.bnav_rg_dash_board_toolbox_remain_dist);
    }

    /**
     * 传入预计到达时间、剩余时间、剩余距离
     */
    public final void updateEtaInfo(DestShowData destShowData) {
        // Null data only logs and returns, leaving the previous texts on screen.
        if (destShowData == null) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log("RGDashBoardEtaView", "updateDestinationEtaInfo: destEtaInfo == null ");
            }
            return;
        }
        if (arriveTimeView == null || remainTimeView == null || remainDistView == null || remainTimeContainer == null) {
            return;
        }
        // Each string must measure under a third of the details layout width, using the
        // arrive-time text size; with width 900 each gets 300px, so a 310px distance hides the
        // remaining-time container. Before layout the width is 0, nothing fits and the container
        // is hidden.
        if (isTextFitting(arriveTimeView.getTextSize(), destShowData.getArriveTime(), detailsLayout.getWidth() / 3)
            && isTextFitting(arriveTimeView.getTextSize(), destShowData.getRemainTime(), detailsLayout.getWidth() / 3)
            && isTextFitting(arriveTimeView.getTextSize(), destShowData.getRemainDist(), detailsLayout.getWidth() / 3)) {
            remainTimeContainer.setVisibility(View.VISIBLE);
        } else {
            remainTimeContainer.setVisibility(View.GONE);
        }
        // Texts are set even when the container is hidden.
        arriveTimeView.setText(destShowData.getArriveTime());
        remainTimeView.setText(destShowData.getRemainTime());
        remainDistView.setText(destShowData.getRemainDist());
    }

    private boolean isTextFitting(Float textSize, String text, int width) {
        // A fresh bold paint per call; a null size keeps the paint default, and the measured width
        // is truncated to int and compared strictly.
        TextPaint paint = new TextPaint();
        if (textSize != null) {
            paint.setTextSize(textSize);
        }
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        int textLength = (int) paint.measureText(text);
        return textLength < width;
    }
}
