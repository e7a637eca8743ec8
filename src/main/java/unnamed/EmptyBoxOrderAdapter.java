package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import java.util.List;

/**
 * Rows of the barge-empty (驳空) booking list.
 */
public class EmptyBoxOrderAdapter extends LabeledRowsAdapter<LiftEmptyHistoryModel> {
    public EmptyBoxOrderAdapter(Context context, List<LiftEmptyHistoryModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(LiftEmptyHistoryModel m, int position) {
        return new String[]{"流水号", m.getSerialSequence(), "箱号", m.getCtnno(), "码头", m.getWharfName(),
                "车牌", m.getTruckNo(), "创建时间", m.getCreateTime() > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(m.getCreateTime())) : "", "状态", m.getStatus()};
    }
}
