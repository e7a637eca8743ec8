package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose row is a column of "label：value" lines, one TextView each. Subclasses say
 * which lines an item shows; a null value shows as empty.
 */
public abstract class LabeledRowsAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;

    public LabeledRowsAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** Label and value pairs, in display order: {label1, value1, label2, value2, ...}. */
    public abstract String[] rows(T item, int position);

    public void setData(List<T> data) {
        this.items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public T getBean(int position) {
        return items.get(position);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] rows = rows(items.get(position), position);
        LinearLayout layout;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == rows.length / 2) {
            layout = (LinearLayout) convertView;
        } else {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad / 2, pad, pad / 2);
            for (int i = 0; i < rows.length / 2; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(i == 0 ? Color.BLACK : Color.DKGRAY);
                tv.setTextSize(i == 0 ? 16 : 14);
                layout.addView(tv);
            }
        }
        for (int i = 0; i < rows.length / 2; i++) {
            String label = rows[2 * i], value = rows[2 * i + 1] == null ? "" : rows[2 * i + 1];
            ((TextView) layout.getChildAt(i)).setText(label == null || label.isEmpty() ? value : label + "：" + value);
        }
        return layout;
    }
}
