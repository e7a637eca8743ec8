/*
 * Lists reservation history orders in a RecyclerView, using one of two row layouts chosen by each
 * model's apply type. getItemViewType maps type "B" (any case) to the B layout and everything else
 * to the A layout. onBindViewHolder applies the same test, so each holder is cast to the class it
 * was created as. Both holders fill the same fields the same way and forward row taps and cancel
 * taps, by adapter position, to CarResvHistoryItemListener. The list changes through replaceItems,
 * appendItems, removeItem and clear, and each change is followed by a full notifyDataSetChanged.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarResvHistoryModel;
import com.melvavio.nbport.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class CarResvHistoryOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public CarResvHistoryItemListener listener;
    public List<CarResvHistoryModel> models = new ArrayList<>();

    /**
     * Clears and delegates to appendItems, which performs the only notify.
     */
    public void replaceItems(List<CarResvHistoryModel> models) {
        this.models.clear();
        this.appendItems(models);
    }

    /**
     * The ordinals are the view-type numbers: A is 0 and B is 1. RecyclerView passes these numbers
     * back to onCreateViewHolder.
     */
    public enum ViewType {
        A,
        B
    }

    public CarResvHistoryOrderAdapter(Context context, CarResvHistoryItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface CarResvHistoryItemListener {
        void onItemClick(int position);
        void onCancelClick(int position);
    }

    public CarResvHistoryModel getItem(int pos) {
        return models.get(pos);
    }

    public void appendItems(List<CarResvHistoryModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so later rows shift down by one; for example, removing 1 from [x, y, z]
     * leaves [x, z]. The full refresh rebinds every row at its new index. An out-of-range index
     * throws from List.remove.
     */
    public void removeItem(int position) {
        models.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The holder class created here must match the cast in onBindViewHolder. Both methods use
        // the same apply-type test, so a row given type B here is bound as B there.
        if (viewType == ViewType.A.ordinal()) {
            View v = inflater.inflate(R.layout.item_resv_history_a, parent, false);
            return new CarResvHistoryAViewHolder(v, listener);
        } else if (viewType == ViewType.B.ordinal()) {
            View v = inflater.inflate(R.layout.item_resv_history_b, parent, false);
            return new CarResvHistoryBViewHolder(v, listener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarResvHistoryModel item = models.get(position);
        // The two checks are exact complements. "b" or "B" binds through the B holder, and any
        // other value, such as "A" or "C", binds through the A holder, matching getItemViewType's
        // fallback to A. getApplyType must be non-null, since equalsIgnoreCase is called on it.
        if (!item.getApplyType().equalsIgnoreCase("B")) {
            ((CarResvHistoryAViewHolder) holder).bind(item);
        }
        if (item.getApplyType().equalsIgnoreCase("B")) {
            ((CarResvHistoryBViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {

        CarResvHistoryModel item = getItem(position);

        // The test ignores case, so "a" gives 0 and "b" gives 1. An unrecognised value such as "C"
        // falls through to A at the end.
        if (item.getApplyType().equalsIgnoreCase("A")) {
            return ViewType.A.ordinal();
        }

        if (item.getApplyType().equalsIgnoreCase("B")) {
            return ViewType.B.ordinal();
        }

        return ViewType.A.ordinal();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Empties the backing list, so getItemCount returns 0 until new items are added.
     */
    public void clear() {
        models.clear();

        // 清空数据源后更新 RecyclerView
        notifyDataSetChanged();
    }

    public static class CarResvHistoryAViewHolder extends RecyclerView.ViewHolder {

        public TextView bookingNoView;
        public TextView applyTypeView;
        public TextView suitcaseTimeView;
        public TextView statusNameView;
        public TextView warehouseView;
        public Button cancelButton;

        /**
         * Both handlers read the position at tap time through getAdapterPosition rather than
         * capturing it at bind, so they report the current index after removeItem shifts rows. The
         * value can be RecyclerView.NO_POSITION while a layout is pending.
         */
        public CarResvHistoryAViewHolder(View itemView, CarResvHistoryItemListener listener) {
            super(itemView);

            bookingNoView = itemView.findViewById(R.id.booking_no);
            applyTypeView = itemView.findViewById(R.id.apply_type);
            suitcaseTimeView = itemView.findViewById(R.id.suitcase_time);
            statusNameView = itemView.findViewById(R.id.status_name);
            warehouseView = itemView.findViewById(R.id.warehouse);
            cancelButton = itemView.findViewById(R.id.btn_cancel);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancelClick(getAdapterPosition());
                }
            });
        }

        public void bind(CarResvHistoryModel item) {
            bookingNoView.setText(StringUtils2.isEmpty(item.getBookingSeqNumber())  ? "暂无" : item.getBookingSeqNumber());
            // Unlike the view-type choice, this label test is guarded. A null or empty apply type,
            // or any value other than A or B, shows the unknown label.
            if (StringUtils2.isNotEmpty(item.getApplyType())) {
                if ("A".equalsIgnoreCase(item.getApplyType())) {
                    applyTypeView.setText("轿运车模式");
                } else if ("B".equalsIgnoreCase(item.getApplyType())) {
                    applyTypeView.setText("地跑模式");
                } else {
                    applyTypeView.setText("未知");
                }
            } else {
                applyTypeView.setText("未知");
            }
            // The time text appears only when both the date and the time are non-empty. The date
            // goes through DateUtils.formatMillis with the ONLY_DAY pattern and is joined by a
            // space to getSuitcaseTimeValue. The check is on getSuitcaseTime, but
            // getSuitcaseTimeValue is what is shown.
            if (StringUtils2.isNotEmpty(item.getSuitcaseDate()) && StringUtils2.isNotEmpty(item.getSuitcaseTime())) {
                String suitcaseDate = DateUtils.formatMillis(item.getSuitcaseDate(), DateUtils.DatePattern.ONLY_DAY);
                suitcaseTimeView.setText(suitcaseDate + " " + item.getSuitcaseTimeValue());
            } else {
                suitcaseTimeView.setText("未知");
            }
            statusNameView.setText(StringUtils2.isEmpty(item.getStatusName()) ? "暂无" : item.getStatusName());
            warehouseView.setText(StringUtils2.isEmpty(item.getWarehouse()) ? "暂无" : item.getWarehouse());

            // The cancel button appears only when the status is exactly "200", and any other, null
            // or empty status hides it. Both branches set visibility, so a recycled holder never
            // keeps the button state of a previous row.
            if (StringUtils2.isNotEmpty(item.getStatus()) && "200".equalsIgnoreCase(item.getStatus())) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same fields, listeners and binding rules as the A holder. Only the layout it is created with
     * differs: item_resv_history_b.
     */
    public static class CarResvHistoryBViewHolder extends RecyclerView.ViewHolder {

        public TextView bookingNoView;
        public TextView applyTypeView;
        public TextView suitcaseTimeView;
        public TextView statusNameView;
        public TextView warehouseView;
        public Button cancelButton;

        public CarResvHistoryBViewHolder(View itemView, CarResvHistoryItemListener listener) {
            super(itemView);

            bookingNoView = itemView.findViewById(R.id.booking_no);
            applyTypeView = itemView.findViewById(R.id.apply_type);
            suitcaseTimeView = itemView.findViewById(R.id.suitcase_time);
            statusNameView = itemView.findViewById(R.id.status_name);
            cancelButton = itemView.findViewById(R.id.btn_cancel);
            warehouseView = itemView.findViewById(R.id.warehouse);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCancelClick(getAdapterPosition());
                }
            });
        }

        /**
         * Mirrors CarResvHistoryAViewHolder.bind line for line. A change to any label rule must be
         * repeated in both holders, or the two layouts will show the same order differently.
         */
        public void bind(CarResvHistoryModel item) {
            bookingNoView.setText(StringUtils2.isEmpty(item.getBookingSeqNumber())  ? "暂无" : item.getBookingSeqNumber());
            if (StringUtils2.isNotEmpty(item.getApplyType())) {
                if ("A".equalsIgnoreCase(item.getApplyType())) {
                    applyTypeView.setText("轿运车模式");
                } else if ("B".equalsIgnoreCase(item.getApplyType())) {
                    applyTypeView.setText("地跑模式");
                } else {
                    applyTypeView.setText("未知");
                }
            } else {
                applyTypeView.setText("未知");
            }
            if (StringUtils2.isNotEmpty(item.getSuitcaseDate()) && StringUtils2.isNotEmpty(item.getSuitcaseTime())) {
                String suitcaseDate = DateUtils.formatMillis(item.getSuitcaseDate(), DateUtils.DatePattern.ONLY_DAY);
                suitcaseTimeView.setText(suitcaseDate + " " + item.getSuitcaseTimeValue());
            } else {
                suitcaseTimeView.setText("未知");
            }
            statusNameView.setText(StringUtils2.isEmpty(item.getStatusName()) ? "暂无" : item.getStatusName());
            warehouseView.setText(StringUtils2.isEmpty(item.getWarehouse()) ? "暂无" : item.getWarehouse());

            if (StringUtils2.isNotEmpty(item.getStatus()) && "200".equalsIgnoreCase(item.getStatus())) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }
}
