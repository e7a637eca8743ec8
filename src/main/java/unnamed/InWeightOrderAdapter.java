package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.InWeightOrderModel;

import java.util.List;

/**
 * Rows of the in-weight (进重) order list. An unpaid order (status 04) shows the seconds left to
 * pay, which the screen counts down.
 */
public class InWeightOrderAdapter extends LabeledRowsAdapter<InWeightOrderModel> {
    public InWeightOrderAdapter(Context context, List<InWeightOrderModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(InWeightOrderModel m, int position) {
        String status = m.getMsgDESC();
        if ("04".equals(m.getOrderStatus()) && m.getRemainTime() > 0) {
            status = status + "（剩余" + m.getRemainTime() / 60 + "分" + m.getRemainTime() % 60 + "秒）";
        }
        return new String[]{"箱号", m.getOrderCtnNo(), "码头", m.getOrderWharf(), "车牌", m.getVehicleNo(),
                "预约时间", m.getOrderSuitcaseDate(), "状态", status};
    }
}
