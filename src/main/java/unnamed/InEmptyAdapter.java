package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.InEmptyBean;

import java.util.List;

/**
 * Rows of the driver's in-empty (进空) bookings in the order query.
 */
public class InEmptyAdapter extends LabeledRowsAdapter<InEmptyBean> {
    public InEmptyAdapter(Context context, List<InEmptyBean> items) {
        super(context, items);
    }

    @Override
    public String[] rows(InEmptyBean m, int position) {
        return new String[]{"流水号", m.serialSequence, "箱号", m.ctnNo, "预约记录号", m.planNumber,
                "进场码头", m.inWharf, "预约时间", m.createTime, "状态", m.status};
    }
}
