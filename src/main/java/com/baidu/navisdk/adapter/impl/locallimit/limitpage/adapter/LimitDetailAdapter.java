/*
 * Drives a RecyclerView that lists local limit details and tracks one selected row. setState and
 * setItems switch between a normal list and single-row loading, empty and error placeholders. The
 * state and the list together decide the row count and a view type equal to a ViewState ordinal,
 * which picks the layout and holder. A tap, a selectItem call or a new list selects a row: the
 * entry goes to LimitDispatcher, the index goes to the SelectListener, and the list redraws so the
 * highlight follows.
 */
package com.baidu.navisdk.adapter.impl.locallimit.limitpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.adapter.impl.locallimit.LimitDispatcher;
import com.baidu.navisdk.adapter.impl.locallimit.bean.LimitInfo;
import com.baidu.navisdk.embed.R;

import java.util.List;

/**
 * 用途：限行详情列表适配器
 */
public final class LimitDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told of each selection; while it is null, selections still dispatch and highlight but nobody
     * is notified.
     */
    private SelectListener listener;

    /**
     * Index of the highlighted row; it may hold an index outside the list, in which case no row
     * matches and none is highlighted.
     */
    private int selectedPosition;
    private Context context;
    private List<LimitInfo> items;

    private ViewState state;

    public enum ViewState {
        NORMAL,
        LOADING,
        EMPTY,
        ERROR
    }

    public final void setState(ViewState state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Keeps the old selection index and applies it to the new list, so after a refresh the same
     * position is selected and dispatched again if it still exists, and otherwise the listener
     * gets -1.
     */
    public final void setItems(List<LimitInfo> items) {
        this.items = items;
        selectItem(selectedPosition);
        setState(ViewState.NORMAL);
    }

    public LimitDetailAdapter(final Context context, List<LimitInfo> items) {
        this.context = context;
        this.items = items;
        this.state = ViewState.NORMAL;

    }

    public LimitDetailAdapter(final Context context) {
        this(context, null);
    }

    /** Selects the current row again (the page's location button). */
    public final void selectItem() {
        selectItem(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // Loading, error and empty states show a single placeholder row; NORMAL shows one row per
        // item, or one row when the list is null or empty.
        int count = 1;
        switch (state) {
            case NORMAL:
                count = (items != null && items.size() > 0) ? items.size() : 1;
                break;
            default:
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        switch (state) {
            case NORMAL:
                // An empty list maps to the EMPTY layout, but a null list stays NORMAL, so its
                // single row binds nothing.
                viewType = (items != null && items.size() == 0) ? ViewState.EMPTY.ordinal() : ViewState.NORMAL.ordinal();
                break;
            default:
                viewType = state.ordinal();
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == ViewState.NORMAL.ordinal()) {
            if (items != null) {
                LimitInfo item = items.get(position);
                if (item != null) {
                    DetailViewHolder vh = (DetailViewHolder) holder;
                    vh.getTitleView().setText(item.detail.title);
                    vh.getTimeView().setText(item.detail.time);
                    vh.getAreaView().setText(item.detail.area);
                    vh.getRulesView().setText(item.detail.rules);
                    // The last row hides its divider; with three items, row 2 hides it while rows
                    // 0 and 1 show it.
                    if (position == getItemCount() - 1) {
                        vh.getLineView().setVisibility(View.GONE);
                    } else {
                        vh.getLineView().setVisibility(View.VISIBLE);
                    }

                    // The selected row gets a #F4F4F4 fill and every other row is reset to
                    // transparent, which is needed because holders are recycled between positions.
                    if (position == selectedPosition) {
                        holder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
                    } else {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    // The lambda captures this bind's position, so a tap selects the index the row
                    // had when it was last bound.
                    holder.itemView.setOnClickListener(view -> {
                        LimitDetailAdapter.this.selectItem(position);
                    });
                }
            }
        } else if (viewType == ViewState.LOADING.ordinal()) {
            // Every placeholder uses the same icon and differs only in its tag text.
            StateViewHolder vh = (StateViewHolder) holder;
            vh.getIcon().setImageResource(R.drawable.dialog_loading_45);
            vh.getTag().setText("loading");
        } else if (viewType == ViewState.EMPTY.ordinal()) {
            StateViewHolder vh = (StateViewHolder) holder;
            vh.getIcon().setImageResource(R.drawable.dialog_loading_45);
            vh.getTag().setText("empty");
        } else if (viewType == ViewState.ERROR.ordinal()) {
            StateViewHolder vh = (StateViewHolder) holder;
            vh.getIcon().setImageResource(R.drawable.dialog_loading_45);
            vh.getTag().setText("error");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the NORMAL ordinal (0) gets the detail layout; LOADING, EMPTY and ERROR share the
        // state layout.
        if (viewType == ViewState.NORMAL.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.nsdk_route_limit_detail_item, parent, false);
            return new DetailViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.nsdk_route_limit_state_item, parent, false);
        return new StateViewHolder(view);
    }

    public static final class StateViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView tag;

        public StateViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.limit_state_icon);
            tag = itemView.findViewById(R.id.limit_state_tag);
        }

        public final ImageView getIcon() {
            return icon;
        }

        public final TextView getTag() {
            return tag;
        }

    }

    /**
     * Caches the title, time, area, rules and divider views of one detail row so binding does not
     * search the view tree again.
     */
    public static final class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView timeView;
        private TextView areaView;
        private TextView rulesView;
        private View lineView;


        public DetailViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.limit_detail_item_title);
            timeView = itemView.findViewById(R.id.limit_detail_item_time);
            areaView = itemView.findViewById(R.id.limit_detail_item_area);
            rulesView = itemView.findViewById(R.id.limit_detail_item_rules);
            lineView = itemView.findViewById(R.id.limit_detail_item_line);
        }

        public final TextView getAreaView() {
            return areaView;
        }

        public final View getLineView() {
            return lineView;
        }

        public final TextView getRulesView() {
            return rulesView;
        }

        public final TextView getTimeView() {
            return timeView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }

    public final void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * A non-null entry is dispatched with 1 even when no listener is set. In every case
     * selectedPosition ends up equal to the argument and the list redraws; with two items,
     * selectItem(5) reports -1 and stores 5.
     */
    public final void selectItem(int position) {
        // Only an existing entry can be selected; otherwise the listener gets -1
        if (items != null && position >= 0 && position < items.size()) {
            LimitInfo limitInfo = items.get(position);
            if (limitInfo != null) {
                LimitDispatcher.getInstance().dispatch(1, limitInfo);
                if (listener != null) {
                    listener.select(position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        if (listener != null) {
            listener.select(-1);
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Receives the selected index, or -1 when the requested index has no entry.
     */
    public interface SelectListener {
        void select(int position);
    }
}
