package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavio.nbport.model.YardModeFlag;

import java.util.List;

/**
 * Spinner rows of the pick-up yards; a yard flagged as refused for this serial shows grey.
 */
public class YardFlagAdapter extends LabeledRowsAdapter<YardModeFlag> {
    public YardFlagAdapter(Context context, List<YardModeFlag> items) {
        super(context, items);
    }

    @Override
    public String[] rows(YardModeFlag m, int position) {
        return new String[]{"", m.getYardName()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView text = (TextView) ((ViewGroup) row).getChildAt(0);
        text.setTextColor(items.get(position).getYardFlag() ? Color.GRAY : Color.BLACK);
        return row;
    }
}
