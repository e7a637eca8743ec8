package com.melvavio.nbport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh and load-more switches. Pulling past the top (when refresh is
 * enabled) asks the listener to refresh; reaching the last row (when load-more is enabled) asks it
 * to load more. stopRefresh and stopLoadMore end each round so that the next one can start. Row 0 is the
 * pull-to-refresh header, so the first item sits at position 1 (the screens read their items at position - 1).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        default void onLoadMore() {
        }
    }

    public interface XListViewListener extends IXListViewListener {
    }

    public interface OnRefreshListener extends IXListViewListener {
    }

    public IXListViewListener listener;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled = false;
    public boolean refreshing;
    public boolean loadingMore;
    public String refreshTime;

    public XListView(Context context) {
        super(context);
        setOnScrollListener(this);
        addHeaderView(new View(context), null, false);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        addHeaderView(new View(context), null, false);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
        addHeaderView(new View(context), null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** Starts a refresh round, as a pull past the top does. */
    public void startRefresh() {
        if (pullRefreshEnabled && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    /** Starts a load-more round, as reaching the last row does. */
    public void startLoadMore() {
        if (pullLoadEnabled && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (isTouchEvent && deltaY < 0 && scrollY <= 0 && getFirstVisiblePosition() == 0) {
            startRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }
}
