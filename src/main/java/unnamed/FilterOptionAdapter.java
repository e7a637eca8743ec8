/*
 * Shows filter option labels in a RecyclerView. The entry at selectedIndex is drawn with highlight
 * colour, bold 15sp text and a selected background, and the rest use grey 14sp text on a
 * transparent background. Taps are reported to the listener as positions. selectedIndex is final,
 * so moving the highlight needs a new adapter.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;

import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.FilterOptionHolder> {

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    public static class FilterOptionHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public FilterOptionHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.port_filter_option);
        }
    }

    public final List<String> options;
    public final OnOptionSelectedListener listener;
    public final int selectedIndex;

    public FilterOptionAdapter(List<String> options, int selectedIndex, OnOptionSelectedListener listener) {
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public FilterOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_port_filter_option, parent, false);
        return new FilterOptionHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterOptionHolder holder, int position) {
        // An index outside the list, such as -1, leaves every row unselected.
        boolean selected = position == selectedIndex;
        holder.label.setText(options.get(position));
        holder.label.setTextColor(selected ? Color.rgb(23, 105, 224) : Color.rgb(52, 64, 84));
        holder.label.setTextSize(selected ? 15 : 14);
        holder.label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.label.setBackgroundResource(selected
                ? R.drawable.bg_port_filter_selected
                : android.R.color.transparent);
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // current after items shift.
        holder.itemView.setOnClickListener(view -> listener.onOptionSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
