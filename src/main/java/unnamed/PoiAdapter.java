/*
 * Binds a list of PoiItem entries to RecyclerView rows, showing each one's name, address and
 * formatted distance. Row taps and navigate taps go to the PoiActionListener given at
 * construction. The adapter keeps the caller's list reference, so changes made there show only
 * after the caller notifies the adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;

import java.util.List;
import java.util.Locale;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {

    public final List<PoiItem> items;
    public final PoiActionListener listener;

    public PoiAdapter(List<PoiItem> items, PoiActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_social_poi, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        PoiItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.addressText.setText(item.getAddress());

        double distance = item.getDistance();
        // A negative or NaN distance hides the label; the else branch must restore visibility
        // because a recycled holder may arrive hidden.
        if (Double.isNaN(distance) || distance < 0) {
            holder.distanceText.setVisibility(View.GONE);
        } else {
            holder.distanceText.setVisibility(View.VISIBLE);
            // Under 1000 the distance is rounded to whole metres, so 456.7 shows 457; otherwise it
            // is shown in kilometres with one decimal in the default locale, so 2345 shows 2.3.
            if (distance < 1000) {
                holder.distanceText.setText(Math.round(distance) + " 米");
            } else {
                double km = distance / 1000.0d;
                holder.distanceText.setText(String.format(Locale.getDefault(), "%.1f 公里", km));
            }
        }

        // Listeners are rebound on every bind so each captures the current item, not the one a
        // recycled row showed before.
        holder.navigateView.setOnClickListener(v -> listener.onNavigate(item));
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView addressText;
        public final TextView distanceText;
        public final View navigateView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.poi_name);
            addressText = itemView.findViewById(R.id.poi_address);
            distanceText = itemView.findViewById(R.id.poi_distance);
            navigateView = itemView.findViewById(R.id.poi_navigate);
        }
    }

    public interface PoiActionListener {
        void onNavigate(PoiItem item);

        void onItemSelected(PoiItem item);
    }
}
