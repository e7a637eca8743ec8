/*
 * Lists the vehicles of one reservation-history order in a RecyclerView with a single row layout.
 * The adapter's type string is fixed at construction and handed to every holder. bind uses it to
 * reveal a location row only when it equals "out". Row taps report the adapter position to
 * CarResvHistoryDetailListener. Data enters through replaceItems or appendItems, each followed by
 * a full refresh.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarResvHistoryDetailModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class CarResvHistoryOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public CarResvHistoryDetailListener listener;
    public List<CarResvHistoryDetailModel> models = new ArrayList<>();

    /**
     * Set once by the constructor and copied into each holder at creation, so all holders of one
     * adapter share the same mode. A later change reaches only holders created afterwards.
     */
    public String type;


    public void replaceItems(List<CarResvHistoryDetailModel> models) {
        this.models.clear();
        this.appendItems(models);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    /**
     * type must be non-null, because every holder's bind calls equals on it.
     */
    public CarResvHistoryOrderItemAdapter(Context context, String type, CarResvHistoryDetailListener listener) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public interface CarResvHistoryDetailListener {
        void onItemClick(int position);
    }


    public void appendItems(List<CarResvHistoryDetailModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses item_resv_history_detail whatever viewType is passed, so this method
        // never returns null.
        View v = inflater.inflate(R.layout.item_resv_history_detail, parent, false);
        return new CarResvHistoryDetailViewHolder(v, type, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarResvHistoryDetailModel item = models.get(position);
        ((CarResvHistoryDetailViewHolder) holder).bind(item);
    }

    @Override
    public int getItemViewType(int position) {

        getItem(position);

        return ViewType.NORMAL.ordinal();
    }

    public CarResvHistoryDetailModel getItem(int pos) {
        return models.get(pos);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class CarResvHistoryDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView vinNoView;
        public TextView brandView;
        public TextView modelView;
        public TextView locationView;
        public LinearLayout locationLayout;

        /**
         * Copy of the adapter's type taken when the holder is created; bind reads it to decide on
         * the location row.
         */
        public String type;

        public CarResvHistoryDetailViewHolder(View itemView, String type, CarResvHistoryDetailListener listener) {
            super(itemView);

            vinNoView = itemView.findViewById(R.id.vin_no);
            brandView = itemView.findViewById(R.id.brand);
            modelView = itemView.findViewById(R.id.model);
            locationView = itemView.findViewById(R.id.location);
            locationLayout = itemView.findViewById(R.id.ll_location);


            this.type = type;

            // The position is read at tap time, so it reflects the row's current index. It can be
            // RecyclerView.NO_POSITION while a layout is pending.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }

        public void bind(CarResvHistoryDetailModel item) {
            vinNoView.setText(StringUtils2.isEmpty(item.getVinNo()) ? "暂无" : item.getVinNo());
            brandView.setText(StringUtils2.isEmpty(item.getBrand()) ? "暂无" : item.getBrand());
            modelView.setText(StringUtils2.isEmpty(item.getModel()) ? "暂无" : item.getModel());

            // Only the "out" case touches locationLayout, and for any other type it stays as
            // inflated. Every holder in one adapter has the same type, so a recycled holder never
            // carries a shown location row into a mode that doesn't show it.
            if (type.equals("out")) {
                locationLayout.setVisibility(View.VISIBLE);
                locationView.setText(StringUtils2.isEmpty(item.getLocation()) ? "暂无" : item.getLocation());
            }
        }
    }
}
