package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Drop-down rows of the warehouse locations that match the typed number; a tap sends message 1
 * with the chosen name under "selectItem" to the handler.
 */
public class WarehouseSuggestionAdapter extends LabeledRowsAdapter<String> {
    public final Handler handler;

    public WarehouseSuggestionAdapter(Context context, List<String> items, Handler handler) {
        super(context, items);
        this.handler = handler;
    }

    @Override
    public String[] rows(String m, int position) {
        return new String[]{"", m};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setOnClickListener(v -> {
            Message message = handler.obtainMessage(1);
            Bundle data = new Bundle();
            data.putString("selectItem", items.get(position));
            message.setData(data);
            handler.sendMessage(message);
        });
        return row;
    }
}
