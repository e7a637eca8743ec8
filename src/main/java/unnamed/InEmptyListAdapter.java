package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.InEmptyBean;

import java.util.List;

/**
 * Rows of the in-empty (进空) plans a driver can book.
 */
public class InEmptyListAdapter extends LabeledRowsAdapter<InEmptyBean> {
    public InEmptyListAdapter(Context context, List<InEmptyBean> items) {
        super(context, items);
    }

    @Override
    public String[] rows(InEmptyBean m, int position) {
        return new String[]{"预约记录号", m.planNumber, "箱号", m.ctnNo, "铅封号", m.sealNo, "船期舱位", m.inOrder,
                "进场码头", m.inWharf, "交箱时间", m.deliveryDate, "交箱地点", m.deliveryPlace};
    }
}
