package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the in-weight time-slot chooser: one slot text each ("yyyy-MM-dd HH:mm-HH:mm ...count").
 * A slot whose remaining count is "0" is shown greyed. A tap reports the row position.
 */
public class ChooseTimeAdapter extends RecyclerView.Adapter<ChooseTimeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView text;

        public Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    public Context context;
    public List<String> data = new ArrayList<>();
    public OnItemClickListener listener;

    public ChooseTimeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(15);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String slot = data.get(position);
        holder.text.setText(slot);
        boolean full = slot.length() > 26 && "0".equals(slot.substring(26));
        holder.text.setTextColor(full ? Color.GRAY : Color.BLACK);
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
