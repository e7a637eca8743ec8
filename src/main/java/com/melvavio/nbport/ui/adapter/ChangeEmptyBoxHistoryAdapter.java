/*
 * Shows a list of empty-box change records, one card per model, each with a detail section that
 * can be expanded or collapsed. The adapter owns the model list and an identity-based set of
 * expanded models. onBindViewHolder hands that set to every holder before binding, so a recycled
 * holder reads and writes the same shared state. Row taps reach the ItemClickListener as adapter
 * positions, while the toggle button changes only the shared set, the detail visibility and the
 * arrow rotation.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ChangeEmptyBoxModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import unnamed.StringUtils2;

public class ChangeEmptyBoxHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list for the rows. It changes only through appendModels and replaceModels, and each
     * change redraws the whole list.
     */
    private List<ChangeEmptyBoxModel> models = new ArrayList<ChangeEmptyBoxModel>();
    private ItemClickListener listener;
    /**
     * Holds the expanded rows by object identity rather than equals, so two models with equal
     * content still expand independently. replaceModels does not clear it: a model object passed
     * in again keeps its state, while new objects start collapsed.
     */
    private final Set<ChangeEmptyBoxModel> expandedModels =
            Collections.newSetFromMap(new IdentityHashMap<ChangeEmptyBoxModel, Boolean>());

    public ChangeEmptyBoxHistoryAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void appendModels(List<ChangeEmptyBoxModel> newModels) {
        models.addAll(newModels);
        notifyDataSetChanged();
    }

    public void replaceModels(List<ChangeEmptyBoxModel> newModels) {
        models.clear();
        // Clears the list and then reuses appendModels, so only one change notification is sent.
        appendModels(newModels);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    @Override
    public int getItemViewType(int position) {
        // This call does nothing beyond List.get's bounds check, which throws for a position
        // outside the list. Every valid position gets NORMAL.
        getItem(position);
        return ViewType.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shared set is assigned before bind because bind reads it to restore this model's
        // expansion.
        ChangeEmptyBoxModel model = models.get(position);
        ((ChangeEmptyBoxViewHolder) holder).expandedModels = expandedModels;
        ((ChangeEmptyBoxViewHolder) holder).bind(model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == ViewType.NORMAL.ordinal()) {
            itemView = inflater.inflate(R.layout.item_change_empty_box_history_normal, parent, false);
            return new ChangeEmptyBoxViewHolder(itemView, listener);
        }
        return null;
    }

    public ChangeEmptyBoxModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ChangeEmptyBoxViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout detailLayout;
        ImageView toggleButton;
        TextView ctnNoText;
        TextView statusText;
        TextView seqText;
        TextView yardText;
        TextView ownerText;
        TextView sizeTypeText;
        TextView wharfText;
        /**
         * Refers to the adapter's expandedModels set, assigned on each bind. It is null until the
         * first bind.
         */
        Set<ChangeEmptyBoxModel> expandedModels;
        /**
         * Model currently shown by this holder. The toggle listener adds this object to the shared
         * set or removes it.
         */
        ChangeEmptyBoxModel boundModel;


        public ChangeEmptyBoxViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.cl3);
            toggleButton = itemView.findViewById(R.id.toggleCollpaseOrExpand);
            ctnNoText = itemView.findViewById(R.id.tv_ctnno_val);
            statusText = itemView.findViewById(R.id.tv_status_val);
            seqText = itemView.findViewById(R.id.tv_seq_val);
            yardText = itemView.findViewById(R.id.tv_yard_val);
            ownerText = itemView.findViewById(R.id.tv_ctn_owner_val);
            sizeTypeText = itemView.findViewById(R.id.tv_ctn_sizetype_val);
            wharfText = itemView.findViewById(R.id.tv_wharf_val);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder's current adapter position, so the listener can fetch the
                    // model with getItem.
                    listener.onItemClick(getAdapterPosition());
                }
            });

            // Expands or collapses the detail section and rotates the arrow accordingly
            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Centers the pivot so the 180-degree rotation flips the arrow in place
                    // instead of swinging it around a corner.
                    toggleButton.setPivotX(toggleButton.getWidth()/2);
                    toggleButton.setPivotY(toggleButton.getHeight()/2);

                    // The expanded state is kept per row in the adapter, and bind restores it.
                    if(detailLayout.getVisibility() == View.VISIBLE) {
                        detailLayout.setVisibility(View.GONE);
                        toggleButton.setRotation(0);
                        expandedModels.remove(boundModel);
                    } else {
                        detailLayout.setVisibility(View.VISIBLE);
                        toggleButton.setRotation(180);
                        expandedModels.add(boundModel);
                    }

                }
            });
        }

        void bind(ChangeEmptyBoxModel model) {
            // Every text field is set on each bind, with a fixed placeholder whenever
            // StringUtils2.isEmpty reports the value empty, so a recycled holder never shows text
            // from a previous row.
            ctnNoText.setText(StringUtils2.isEmpty(model.getCtnNo()) ? "暂无" : model.getCtnNo());
            statusText.setText(StringUtils2.isEmpty(model.getStatusDesc()) ? "暂无" : model.getStatusDesc());
            seqText.setText(StringUtils2.isEmpty(model.getSerialSequence()) ? "暂无" : model.getSerialSequence());
            yardText.setText(StringUtils2.isEmpty(model.getYardName()) ? "暂无" : model.getYardName());
            ownerText.setText(StringUtils2.isEmpty(model.getCtnOperatorCode()) ? "暂无" : model.getCtnOperatorCode());
            sizeTypeText.setText(StringUtils2.isEmpty(model.getCtnSizeType()) ? "暂无" : model.getCtnSizeType());
            wharfText.setText(StringUtils2.isEmpty(model.getWharfName()) ? "暂无" : model.getWharfName());
            boundModel = model;
            // This read is null-safe: a model not in the set, or a holder with no set yet, is
            // shown collapsed with the arrow at 0 degrees.
            boolean expanded = expandedModels != null && expandedModels.contains(model);
            detailLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            toggleButton.setRotation(expanded ? 180 : 0);

        }

    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

}
