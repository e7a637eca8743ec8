package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MapAppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app shortcuts (icon and title) in the map tab's bottom panel.
 */
public class MapAppAdapter extends RecyclerView.Adapter<MapAppAdapter.AppViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(MapAppItem item);
    }

    public final List<MapAppItem> items;
    public final OnItemClickListener listener;

    public MapAppAdapter(List<MapAppItem> items, OnItemClickListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        MapAppItem item = items.get(position);
        holder.iconView.setImageResource(item.iconRes);
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_map_app_icon);
            titleView = itemView.findViewById(R.id.tv_map_app_title);
        }
    }
}
