// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.utils.DebugActionAdapter (not served):
// lists the debug menu's entries by name in a RecyclerView and reports a tap on one.
package com.baidu.navisdk.ui.routeguide.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DebugActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Map<String, DebugAction> actions;
    private OnItemClickListener listener;

    public DebugActionAdapter(Map<String, DebugAction> actions) {
        this.actions = actions;
    }

    public List<String> getKeys() {
        return new ArrayList<>(actions.keySet());
    }

    public Map<String, DebugAction> getActions() {
        return actions;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(text) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getKeys().get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }
}
