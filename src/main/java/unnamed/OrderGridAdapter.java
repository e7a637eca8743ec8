/*
 * Feeds a grid of OrderItem cells, each inflated from order_grid_item and showing the item's name
 * and a drawable found by its resource name. getView reuses recycled cells by keeping a ViewHolder
 * in the view's tag, so findViewById runs once per inflated cell. Taps are forwarded with the
 * tapped OrderItem to the OnItemClickListener set through setListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.OrderItem;

import java.util.List;

public class OrderGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The caller's list reference is kept, so after changing it notifyDataSetChanged must be
     * called for the grid to redraw.
     */
    public final List<OrderItem> items;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(OrderItem orderItem);
    }

    public static class ViewHolder {
        public TextView nameView;
        public ImageView picView;

        public ViewHolder(View view) {
            this.nameView = view.findViewById(R.id.name);
            this.picView = view.findViewById(R.id.pic);
        }
    }

    public OrderGridAdapter(Context context, List<OrderItem> list) {
        this.context = context;
        this.items = list;
    }

    private void dispatchItemClick(int position, View view) {
        // With no listener set, taps do nothing.
        OnItemClickListener onItemClickListener = this.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this.items.get(position));
        }
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.order_grid_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder stored by the branch above.
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderItem orderItem = this.items.get(position);
        viewHolder.nameView.setText(orderItem.getName());
        // the picture is looked up by its drawable resource name
        viewHolder.picView.setImageResource(this.context.getResources().getIdentifier(orderItem.getPicName(), "drawable", this.context.getPackageName()));
        // Set again on every bind so a recycled cell reports its current position, not the one it
        // was first built for.
        view.setOnClickListener(clicked -> dispatchItemClick(position, clicked));
        return view;
    }
}
