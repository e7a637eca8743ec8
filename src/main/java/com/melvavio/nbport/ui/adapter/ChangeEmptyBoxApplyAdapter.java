/*
 * Lists empty-container change-apply entries in a RecyclerView, where each row has a collapsible
 * detail panel and an apply button. The adapter owns an identity set of expanded models and hands
 * it to each holder just before bind. bind restores the panel and the arrow from that set, and
 * taps on the row or the arrow flip both the views and the set entry. The apply button reports the
 * adapter position to ChangeEmptyBoxListener. Rows are loaded through replaceItems or appendItems,
 * each ending in a full notifyDataSetChanged.
 */
package com.melvavio.nbport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ChangeEmptyBoxApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ChangeEmptyBoxListener listener;
    public List<ChangeEmptyBoxModel> models = new ArrayList<>();
    /**
     * Membership is by object identity, not equals, so two equal models are tracked separately.
     * Objects supplied by a later replaceItems start collapsed even if they equal earlier ones.
     * Only the holders' toggle handlers add or remove entries.
     */
    private final Set<ChangeEmptyBoxModel> expandedItems =
            Collections.newSetFromMap(new IdentityHashMap<ChangeEmptyBoxModel, Boolean>());


    /**
     * Clears and delegates to appendItems, so a replace costs one notify.
     */
    public void replaceItems(List<ChangeEmptyBoxModel> models) {
        this.models.clear();
        this.appendItems(models);
    }

    public enum ViewType {
        NORMAL,
        OTHER
    }

    public ChangeEmptyBoxApplyAdapter(Context context, ChangeEmptyBoxListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface ChangeEmptyBoxListener {
        void onItemClick(int position);
    }


    public void appendItems(List<ChangeEmptyBoxModel> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // NORMAL is the only type getItemViewType returns, so every row inflates
        // item_change_empty_box_apply_normal.
        if (viewType == ViewType.NORMAL.ordinal()) {
            View v = inflater.inflate(R.layout.item_change_empty_box_apply_normal, parent, false);
            return new ChangeEmptyBoxViewHolder(v, listener);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shared set must be assigned before bind, because bind reads it to restore the panel
        // and the click handlers write to it. bind treats a missing set as collapsed.
        ChangeEmptyBoxModel item = models.get(position);

        ((ChangeEmptyBoxViewHolder) holder).expandedItems = expandedItems;
        ((ChangeEmptyBoxViewHolder) holder).bind(item);
    }

    @Override
    public int getItemViewType(int position) {

        getItem(position);

        return ViewType.NORMAL.ordinal();
    }

    public ChangeEmptyBoxModel getItem(int pos) {
        return models.get(pos);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public static class ChangeEmptyBoxViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public ImageView toggleView;

        public TextView ctnNoView;
        public TextView statusView;
        public TextView seqView;
        public TextView yardView;
        public TextView ownerView;
        public TextView sizeTypeView;
        public TextView wharfView;
        public TextView outDoorTimeView;
        public Button applyButton;
        /**
         * Reference to the adapter's set. onBindViewHolder assigns it on every bind, not at
         * construction.
         */
        private Set<ChangeEmptyBoxModel> expandedItems;
        /**
         * The model last bound to this holder. The toggle handlers add or remove this object, so a
         * tap always affects the row currently shown.
         */
        private ChangeEmptyBoxModel boundItem;

        public ChangeEmptyBoxViewHolder(View itemView, ChangeEmptyBoxListener listener) {
            super(itemView);

            container = itemView.findViewById(R.id.cl3);
            toggleView = itemView.findViewById(R.id.toggleCollpaseOrExpand);

            ctnNoView = itemView.findViewById(R.id.tv_ctnno_val);
            statusView = itemView.findViewById(R.id.tv_status_val);
            seqView = itemView.findViewById(R.id.tv_seq_val);
            yardView = itemView.findViewById(R.id.tv_yard_val);
            ownerView = itemView.findViewById(R.id.tv_ctn_owner_val);
            sizeTypeView = itemView.findViewById(R.id.tv_ctn_sizetype_val);
            wharfView = itemView.findViewById(R.id.tv_wharf_val);
            outDoorTimeView = itemView.findViewById(R.id.tv_out_door_time_val);
            applyButton = itemView.findViewById(R.id.btn_apply);

            // Tapping the row toggles the panel. The state is kept per row in the adapter, not in
            // the model.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pivot is set to the arrow's centre on every tap, because the width and
                    // height are known only after layout. Integer division applies; for example, a
                    // width of 25 gives a pivot of 12. Around that pivot, a rotation of 180 flips
                    // the arrow in place.
                    toggleView.setPivotX(toggleView.getWidth() / 2);
                    toggleView.setPivotY(toggleView.getHeight() / 2);

                    // The next state comes from the panel's current visibility, which bind set
                    // from the set, so the view and the set stay in step. GONE shows the panel,
                    // rotates the arrow to 180 and adds the model; VISIBLE hides the panel,
                    // rotates to 0 and removes it.
                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        toggleView.setRotation(0);
                        expandedItems.remove(boundItem);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        toggleView.setRotation(180);
                        expandedItems.add(boundItem);
                    }
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time, so it matches the row's current index. It
                    // can be RecyclerView.NO_POSITION while a layout is pending.
                    listener.onItemClick(getAdapterPosition());
                }
            });

            // The arrow runs the same toggle as the row, so either control flips the panel. The
            // arrow's own listener takes the tap, so one tap on the arrow toggles only once.
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleView.setPivotX(toggleView.getWidth() / 2);
                    toggleView.setPivotY(toggleView.getHeight() / 2);

                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        toggleView.setRotation(0);
                        expandedItems.remove(boundItem);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        toggleView.setRotation(180);
                        expandedItems.add(boundItem);
                    }
                }
            });
        }

        /**
         * Panel visibility and arrow rotation are restored here from the bound row's recorded
         * expanded state. Empty values show "--".
         */
        public void bind(ChangeEmptyBoxModel item) {
            boundItem = item;
            // A row counts as expanded only when this very object is in the set. A null set,
            // before onBindViewHolder has assigned one, reads as collapsed.
            boolean expanded = expandedItems != null && expandedItems.contains(item);
            container.setVisibility(expanded ? View.VISIBLE : View.GONE);
            toggleView.setRotation(expanded ? 180 : 0);
            ctnNoView.setText(StringUtils2.isEmpty(item.getCtnNo()) ? "--" : item.getCtnNo());
            statusView.setText(StringUtils2.isEmpty(item.getStatusDesc()) ? "--" : item.getStatusDesc());
            seqView.setText(StringUtils2.isEmpty(item.getSerialSequence()) ? "--" : item.getSerialSequence());
            yardView.setText(StringUtils2.isEmpty(item.getYardName()) ? "--" : item.getYardName());
            ownerView.setText(StringUtils2.isEmpty(item.getCtnOperatorCode()) ? "--" : item.getCtnOperatorCode());
            sizeTypeView.setText(StringUtils2.isEmpty(item.getCtnSizeType()) ? "--" : item.getCtnSizeType());
            wharfView.setText(StringUtils2.isEmpty(item.getWharfName()) ? "--" : item.getWharfName());
            outDoorTimeView.setText(StringUtils2.isEmpty(item.getOutDoorTime()) ? "--" : item.getOutDoorTime());
        }
    }
}
