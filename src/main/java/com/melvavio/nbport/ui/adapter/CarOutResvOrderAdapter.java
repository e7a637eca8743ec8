/*
 * Lists CarOutResvModel rows in a RecyclerView as read-only cards showing VIN, brand and model.
 * Rows are loaded by replaceItems or appendItems, and each ends in a full notifyDataSetChanged.
 * getItemViewType always answers NORMAL, so every row uses the item_resv_out_normal layout.
 * CarOutResvItemListener declares no methods, so the listener given to each holder carries no
 * callbacks and rows react to no taps.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarOutResvModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class CarOutResvOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public CarOutResvItemListener listener;
    public List<CarOutResvModel> models = new ArrayList<>();

    /**
     * Clears the list and delegates to appendItems, so one notify covers both steps.
     */
    public void replaceItems(List<CarOutResvModel> models) {
        this.models.clear();
        this.appendItems(models);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    public CarOutResvOrderAdapter(Context context, CarOutResvItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Has no methods, so any implementation, including an empty anonymous class, satisfies the
     * constructor.
     */
    public interface CarOutResvItemListener {

    }

    public CarOutResvModel getItem(int pos) {
        return models.get(pos);
    }

    /**
     * New rows go after the existing ones in the caller's order. An empty list still triggers a
     * full refresh.
     */
    public void appendItems(List<CarOutResvModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // NORMAL is the only type getItemViewType returns, so this branch is taken for every row.
        if (viewType == ViewType.NORMAL.ordinal()) {
            View v = inflater.inflate(R.layout.item_resv_out_normal, parent, false);
            return new CarOutResvViewHolder(v, listener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarOutResvModel item = models.get(position);
        ((CarOutResvViewHolder) holder).bind(item);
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

    public static class CarOutResvViewHolder extends RecyclerView.ViewHolder {

        public TextView vinNoView;
        public TextView brandView;
        public TextView modeView;

        public CarOutResvViewHolder(View itemView, CarOutResvItemListener listener) {
            super(itemView);

            vinNoView = itemView.findViewById(R.id.vinNo);
            brandView = itemView.findViewById(R.id.brand);
            modeView = itemView.findViewById(R.id.mode);
        }

        /**
         * Each field shows the placeholder text when StringUtils2.isEmpty reports it null or
         * empty, and shows its own value otherwise.
         */
        public void bind(CarOutResvModel item) {
            vinNoView.setText(StringUtils2.isEmpty(item.getVinNo()) ? "暂无" : item.getVinNo());
            brandView.setText(StringUtils2.isEmpty(item.getBrand()) ? "暂无" : item.getBrand());
            modeView.setText(StringUtils2.isEmpty(item.getModel()) ? "暂无" : item.getModel());
        }
    }
}
