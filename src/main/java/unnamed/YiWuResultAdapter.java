package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.model.YiWuApplyResult;

import java.util.List;

/**
 * Rows of the driver's Yiwu dry-port appointments: "详情" opens one (onOpen), "选择" fills the form
 * from it (onSelect).
 */
public class YiWuResultAdapter extends LabeledRowsAdapter<YiWuApplyResult> {
    public ItemListener listener;

    public YiWuResultAdapter(Context context) {
        super(context, null);
    }

    public void setResults(List<YiWuApplyResult> results) {
        setData(results);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public String[] rows(YiWuApplyResult m, int position) {
        return new String[]{"预约号", m.planNumber, "业务类型", m.purpose, "车牌", m.licence,
                "进场时间", m.appointSRTime, "出场时间", m.appointTRTime, "当前节点", m.node, "创建时间", m.createTime};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) super.getView(position, null, parent);
        LinearLayout actions = new LinearLayout(context);
        actions.addView(action("详情", v -> {
            if (listener != null) {
                listener.onOpen(position);
            }
        }));
        actions.addView(action("选择", v -> {
            if (listener != null) {
                listener.onSelect(position);
            }
        }));
        row.addView(actions);
        return row;
    }

    private TextView action(String text, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF1E88E5);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad / 2, pad * 2, pad / 2);
        view.setOnClickListener(click);
        return view;
    }

    public interface ItemListener {
        void onOpen(int index);

        void onSelect(int index);
    }
}
