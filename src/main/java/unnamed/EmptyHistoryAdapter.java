package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import java.util.List;

/**
 * Rows of the empty pick-up (提空) order history.
 */
public class EmptyHistoryAdapter extends LabeledRowsAdapter<LiftEmptyHistoryModel> {
    public EmptyHistoryAdapter(Context context, List<LiftEmptyHistoryModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(LiftEmptyHistoryModel m, int position) {
        return new String[]{"流水号", m.getSerialSequence(), "箱号", m.getCtnno(), "堆场", m.getYardName(),
                "车牌", m.getTruckNo(), "预约时间", m.getOrderTime(), "状态", m.getStatus()};
    }
}
