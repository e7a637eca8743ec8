package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.model.LiftingTaskModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the empty pick-up tasks sent to the driver; "预约" hands the task and its tick
 * (the 甬舟码头 box) to the sign listener.
 */
public class LiftingTaskAdapter extends LabeledRowsAdapter<LiftingTaskModel> {
    public OnSignListener signListener;
    private final Set<LiftingTaskModel> checkedItems = new HashSet<>();

    public LiftingTaskAdapter(Context context, List<LiftingTaskModel> items) {
        super(context, items);
    }

    public void setOnSignListener(OnSignListener signListener) {
        this.signListener = signListener;
    }

    @Override
    public String[] rows(LiftingTaskModel m, int position) {
        return new String[]{"提空流水号", m.getSerialSequence(), "堆场", m.getYardName(), "箱型尺寸", m.getCtnSizeType(),
                "车队", m.getMotorcadeName(), "派单时间", m.getSendTimeChar(), "状态", m.getStatusName()};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) super.getView(position, null, parent);
        LinearLayout actions = new LinearLayout(context);
        final CheckBox check = new CheckBox(context);
        check.setText("甬舟码头");
        final LiftingTaskModel item = items.get(position);
        check.setChecked(checkedItems.contains(item));
        check.setOnCheckedChangeListener((b, isChecked) -> {
            if (isChecked) {
                checkedItems.add(item);
            } else {
                checkedItems.remove(item);
            }
        });
        actions.addView(check);
        TextView sign = new TextView(context);
        sign.setText("预约");
        sign.setTextColor(0xFF1E88E5);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        sign.setPadding(pad * 2, pad, pad * 2, pad);
        sign.setOnClickListener(v -> {
            if (signListener != null) {
                signListener.onSign(items.get(position), check.isChecked());
            }
        });
        actions.addView(sign);
        row.addView(actions);
        return row;
    }

    public interface OnSignListener {
        void onSign(LiftingTaskModel liftingTaskModel, boolean check);
    }
}
