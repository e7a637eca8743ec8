package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PoiResultItem;

import java.util.List;

/**
 * The in-port POI results: name, place and distance, a button to navigate there, and while
 * navigating a button to add the point as a pass point or, once added, to remove it.
 */
public class PoiResultAdapter extends RecyclerView.Adapter<PoiResultAdapter.PoiHolder> {

    public interface PoiActionListener {
        void onNavi(PoiResultItem item);

        void onChangeTaskLocation(PoiResultItem item);

        void onDelete(PoiResultItem item);
    }

    public final Context context;
    public final List<PoiResultItem> items;
    public final PoiActionListener listener;

    public PoiResultAdapter(Context context, List<PoiResultItem> items, PoiActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PoiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi_result, parent, false);
        return new PoiHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiHolder holder, int position) {
        PoiResultItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.displayView.setText(item.getDisplay());
        holder.distanceView.setText(item.getDis() == null ? "" : item.getDis() + "米");
        holder.naviView.setOnClickListener(v -> listener.onNavi(item));
        if (item.isPassPointAdded()) {
            holder.passPointView.setVisibility(View.VISIBLE);
            holder.passPointView.setText("删除途经点");
            holder.passPointView.setOnClickListener(v -> listener.onDelete(item));
        } else if (item.isCanBePassPoint()) {
            holder.passPointView.setVisibility(View.VISIBLE);
            holder.passPointView.setText("添加途经点");
            holder.passPointView.setOnClickListener(v -> listener.onChangeTaskLocation(item));
        } else {
            holder.passPointView.setVisibility(View.GONE);
            holder.passPointView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class PoiHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView displayView;
        public final TextView distanceView;
        public final TextView naviView;
        public final TextView passPointView;

        public PoiHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_poi_result_name);
            displayView = itemView.findViewById(R.id.tv_poi_result_display);
            distanceView = itemView.findViewById(R.id.tv_poi_result_distance);
            naviView = itemView.findViewById(R.id.tv_poi_result_navi);
            passPointView = itemView.findViewById(R.id.tv_poi_result_pass);
        }
    }
}
