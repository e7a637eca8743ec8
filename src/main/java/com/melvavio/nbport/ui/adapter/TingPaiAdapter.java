/*
 * Shows a read-only list of truck records, each row filling six text views from a TingPaiModel.
 * The adapter keeps the list, redraws all rows on each change and creates one holder type. Rows
 * have no click handling.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TingPaiModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class TingPaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Changes only through appendModels, which adds to the end, and replaceModels, which clears
     * first.
     */
    private List<TingPaiModel> models = new ArrayList<TingPaiModel>();

    public TingPaiAdapter(Context context) {
        this.context = context;
    }

    public void appendModels(List<TingPaiModel> newModels) {
        models.addAll(newModels);
        // Rebinds every visible row, because no finer change notification is used.
        notifyDataSetChanged();
    }

    public void replaceModels(List<TingPaiModel> newModels) {
        models.clear();
        appendModels(newModels);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    @Override
    public int getItemViewType(int position) {
        // This call contributes only List.get's bounds check. Every position in range gets NORMAL,
        // the one type onCreateViewHolder inflates.
        getItem(position);
        return ViewType.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TingPaiModel model = models.get(position);
        ((TingPaiViewHolder) holder).bind(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == ViewType.NORMAL.ordinal()) {
            itemView = inflater.inflate(R.layout.item_tingpai_normal, parent, false);
            return new TingPaiViewHolder(itemView);
        }
        return null;
    }

    public TingPaiModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class TingPaiViewHolder extends RecyclerView.ViewHolder {

        TextView truckNoText;
        TextView truckLicenseText;
        TextView applyDateText;
        TextView applyEndDateText;
        TextView applyAddrText;
        TextView applyReasonText;


        public TingPaiViewHolder(View itemView) {
            super(itemView);
            // The six views are looked up once per holder and reused on every bind.
            truckNoText = itemView.findViewById(R.id.tv_truck_no);
            truckLicenseText = itemView.findViewById(R.id.tv_truck_license);
            applyDateText = itemView.findViewById(R.id.tv_apply_date);
            applyEndDateText = itemView.findViewById(R.id.tv_apply_end_date);
            applyAddrText = itemView.findViewById(R.id.tv_apply_addr);
            applyReasonText = itemView.findViewById(R.id.tv_apply_reason);

        }

        void bind(TingPaiModel model) {
            // Each field is rewritten on every bind and shows a fixed placeholder when
            // StringUtils2.isEmpty reports it empty, so recycled rows never keep old text.
            truckNoText.setText(StringUtils2.isEmpty(model.getTruckNo()) ? "未知" : model.getTruckNo());
            truckLicenseText.setText(StringUtils2.isEmpty(model.getTruckLicense()) ? "未知" : model.getTruckLicense());
            applyDateText.setText(StringUtils2.isEmpty(model.getApplyDate()) ? "未知" : model.getApplyDate());
            applyEndDateText.setText(StringUtils2.isEmpty(model.getApplyEndDate()) ? "未知" : model.getApplyEndDate());
            // The address view shows getRsv1, and the reason view below shows getRsv2.
            applyAddrText.setText(StringUtils2.isEmpty(model.getRsv1()) ? "未知" : model.getRsv1());
            applyReasonText.setText(StringUtils2.isEmpty(model.getRsv2()) ? "未知" : model.getRsv2());

        }

    }

}
