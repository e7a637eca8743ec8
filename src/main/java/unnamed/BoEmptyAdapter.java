package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.model.BoEmptyBean;

import java.util.List;

/**
 * Rows of the barge-empty (驳空) plan list; each row's "查看箱信息" action hands its booking number
 * to the copy listener, which loads the plan's containers.
 */
public class BoEmptyAdapter extends LabeledRowsAdapter<BoEmptyBean> {
    public OnCopyListener copyListener;

    public BoEmptyAdapter(Context context, List<BoEmptyBean> items) {
        super(context, items);
    }

    public void setCopyListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    @Override
    public String[] rows(BoEmptyBean m, int position) {
        return new String[]{"订舱号", m.bookingNo, "箱主", m.ctnOperatorCode, "箱型尺寸", m.ctnSizeType,
                "未提箱量", m.unCtnNum, "码头", m.wharfName, "堆场", m.yardName,
                "预约时段", m.orderStartTime + " ~ " + m.orderEndTime, "计划截止", m.planEndTime, "备注", m.remark};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) super.getView(position, null, parent);
        TextView action = new TextView(context);
        action.setText("查看箱信息");
        action.setTextColor(0xFF1E88E5);
        action.setOnClickListener(v -> {
            if (copyListener != null) {
                copyListener.onCopy(items.get(position).bookingNo);
            }
        });
        row.addView(action);
        return row;
    }

    public interface OnCopyListener {
        void onCopy(String bookingNo);
    }
}
