package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.map.sdk.map_lib.R;

import java.util.List;

/**
 * The grid of route preferences in the route-result page's popup: each option with its icon, the
 * current one selected; a tap hands the option's value to the listener.
 */
public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.Holder> {

    public interface OnPreferenceSelectListener {
        void onPreferenceSelected(int value);
    }

    public final Context context;
    public final List<PreferenceOptions> options;
    public int preference;
    public OnPreferenceSelectListener listener;

    public PreferenceAdapter(Context context, List<PreferenceOptions> options) {
        this.context = context;
        this.options = options;
    }

    public void setOnPreferenceSelectListener(OnPreferenceSelectListener listener) {
        this.listener = listener;
    }

    public void setPreference(int preference) {
        this.preference = preference;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_prefer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PreferenceOptions option = options.get(position);
        boolean selected = option.value == preference;
        holder.text.setText(option.name);
        holder.text.setSelected(selected);
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, selected ? option.iconSelected : option.iconNormal, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreferenceSelected(option.value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.nsdk_route_sort_item_tv);
        }
    }
}
