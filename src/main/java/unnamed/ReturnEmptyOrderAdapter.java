package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.LiftEmptyHistoryModel;

import java.util.List;

/**
 * Rows of the empty-return (回空) booking list.
 */
public class ReturnEmptyOrderAdapter extends LabeledRowsAdapter<LiftEmptyHistoryModel> {
    public ReturnEmptyOrderAdapter(Context context, List<LiftEmptyHistoryModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(LiftEmptyHistoryModel m, int position) {
        return new String[]{"箱号", m.getCtnno(), "还箱堆场", m.getYardName(), "车牌", m.getTruckNo(),
                "预约时间", m.getOrderTime(), "状态", m.getStatus()};
    }
}
