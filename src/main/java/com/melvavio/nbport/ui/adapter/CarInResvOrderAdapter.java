/*
 * Lists CarInResvModel rows in a RecyclerView with a single row layout that shows VIN, brand,
 * model, a booked state and a check icon. Data enters through replaceItems or appendItems, and
 * each ends in a full notifyDataSetChanged. A row tap flips the check icon inside the holder and
 * reports the adapter position to CarInResvItemListener. The model's checked flag changes only
 * through checkItem or uncheckAll, and bind redraws the icon from that flag whenever a row is
 * rebound.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarInResvModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class CarInResvOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public CarInResvItemListener listener;
    /**
     * Backing list owned by the adapter. appendItems copies the caller's element references into
     * it, so later changes to the caller's list reach the screen only through another call.
     */
    public List<CarInResvModel> models = new ArrayList<>();

    /**
     * Clears first and lets appendItems add and notify, so a replace triggers one refresh rather
     * than two.
     */
    public void replaceItems(List<CarInResvModel> models) {
        this.models.clear();
        this.appendItems(models);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    public CarInResvOrderAdapter(Context context, CarInResvItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the flag only at this position and leaves the other rows' flags as they are. It then
     * rebinds every row so the icons follow the models. An out-of-range position throws from
     * List.get.
     */
    public void checkItem(int position) {
        this.models.get(position).setChecked(true);
        this.notifyDataSetChanged();
    }

    public interface CarInResvItemListener {
        void onItemChecked(int position);
        void onItemUnchecked(int position);
    }

    /**
     * Clears every model's flag, then refreshes the whole list so each visible icon is hidden by
     * bind.
     */
    public void uncheckAll() {
        for (CarInResvModel model: this.models) {
            model.setChecked(false);
        }
        this.notifyDataSetChanged();
    }

    public CarInResvModel getItem(int pos) {
        return models.get(pos);
    }

    public void appendItems(List<CarInResvModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only ever returns NORMAL, so every row takes this branch.
        if (viewType == ViewType.NORMAL.ordinal()) {
            View v = inflater.inflate(R.layout.item_resv_in_normal, parent, false);
            return new CarInResvViewHolder(v, listener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarInResvModel item = models.get(position);
        ((CarInResvViewHolder) holder).bind(item);
    }

    @Override
    public int getItemViewType(int position) {

        getItem(position);

        return ViewType.NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class CarInResvViewHolder extends RecyclerView.ViewHolder {

        public TextView vinNoView;
        public TextView brandView;
        public TextView modeView;
        public TextView bookedView;
        public ImageView checkedView;

        /**
         * The click handler captures the listener, so each holder reports to the listener the
         * adapter was constructed with.
         */
        public CarInResvViewHolder(View itemView, CarInResvItemListener listener) {
            super(itemView);

            vinNoView = itemView.findViewById(R.id.vinNo);
            brandView = itemView.findViewById(R.id.brand);
            modeView = itemView.findViewById(R.id.mode);
            bookedView = itemView.findViewById(R.id.booked);
            checkedView = itemView.findViewById(R.id.img_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The next state comes from the icon's current visibility, which bind set from
                    // isChecked. Only VISIBLE and GONE are ever set in this file. The model is not
                    // changed here, so if the row is rebound before the model is updated, bind
                    // restores the icon from isChecked.
                    int checkVisible = checkedView.getVisibility();
                    if (checkVisible == View.VISIBLE) {
                        checkedView.setVisibility(View.GONE);
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the tap
                        // lands while a layout pass is pending.
                        listener.onItemUnchecked(getAdapterPosition());
                    } else if (checkVisible == View.GONE){
                        checkedView.setVisibility(View.VISIBLE);
                        listener.onItemChecked(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(CarInResvModel item) {
            // A null or empty value, as judged by StringUtils2.isEmpty, falls back to a fixed
            // placeholder text.
            vinNoView.setText(StringUtils2.isEmpty(item.getVinNo()) ? "暂无" : item.getVinNo());
            brandView.setText(StringUtils2.isEmpty(item.getBrand()) ? "暂无" : item.getBrand());
            modeView.setText(StringUtils2.isEmpty(item.getModel()) ? "暂无" : item.getModel());

            if (item.isChecked()) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }

            // getBookedFlag is a nullable Boolean, so null gets its own fallback label. Only a
            // non-null value reaches the == true comparison, which unboxes it and would throw on
            // null.
            if (item.getBookedFlag() != null) {
                String bookedStatus = (item.getBookedFlag() == true) ? "已预约" : "未预约";
                bookedView.setText(bookedStatus);
            } else {
                bookedView.setText("未知");
            }
        }
    }
}
