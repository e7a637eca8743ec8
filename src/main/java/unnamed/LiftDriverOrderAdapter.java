package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.LiftWeightDriverOrderModel;

import java.util.List;

/**
 * Rows of the driver's laden pick-up (提重) and temporary-drop orders.
 */
public class LiftDriverOrderAdapter extends LabeledRowsAdapter<LiftWeightDriverOrderModel> {
    public LiftDriverOrderAdapter(Context context, List<LiftWeightDriverOrderModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(LiftWeightDriverOrderModel m, int position) {
        return new String[]{"箱号", m.getCtnno(), "提单号", m.getBlNo(), "码头", m.getWharf(),
                "车牌", m.getTruckNo(), "预约时间", m.getOrderTime(), "状态", m.getMsgDesc()};
    }
}
