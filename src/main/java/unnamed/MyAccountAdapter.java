/*
 * A list adapter that shows each account entry as a row with an icon, a platform name and a red
 * badge count. Rows are recycled through a ViewHolder kept in the view's tag, so every bind sets
 * each field again. The badge appears only when the item asks for it and its count is positive.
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
import com.melvavio.nbport.model.MyAccountAdapterItem;

import java.util.ArrayList;
import java.util.List;

public class MyAccountAdapter extends BaseAdapter {

    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so a null list
     * makes getCount throw.
     */
    public List<MyAccountAdapterItem> items = new ArrayList<MyAccountAdapterItem>();

    public MyAccountAdapter(Context context,  List<MyAccountAdapterItem> items) {
        this.context = context;
        this.items = items;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView platName;
        public TextView redPoint;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myaccountadapteritem, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.imageItem);
            holder.redPoint = convertView.findViewById(R.id.txt_red_point);
            holder.platName = convertView.findViewById(R.id.platText);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.platName.setText(items.get(position).getPlatname());

        boolean isShow = items.get(position).isShowRedPoint();
        // Visibility is set in both branches because a recycled row still carries the previous
        // item's state.
        if(isShow && items.get(position).getRedPoints() > 0){
            holder.redPoint.setVisibility(View.VISIBLE);
        }
        else{
            holder.redPoint.setVisibility(View.GONE);
        }
        // Counts above 99 show "...", so 100 appears as "..." and 42 as "42"; the text is set even
        // while the badge is hidden.
        holder.redPoint.setText(items.get(position).getRedPoints() > 99?"...":""+ items.get(position).getRedPoints());
        holder.icon.setImageResource(items.get(position).getIconID());

        return convertView;
    }
}
