package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.OrderInfoModel;

import java.util.List;

/**
 * Rows of the pre-entry (拍照预录入) order list: container, truck, status, time.
 */
public class OrderInfoAdapter extends LabeledRowsAdapter<OrderInfoModel> {
    public OrderInfoAdapter(Context context, List<OrderInfoModel> items) {
        super(context, items);
    }

    @Override
    public String[] rows(OrderInfoModel m, int position) {
        return new String[]{"订单号", m.getOrderId(), "箱号", m.getCtnno(), "车牌", m.getTruckNo(),
                "状态", m.getStatusDesc(), "时间", m.getCreateTime()};
    }
}
