package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.DataBeanX;

import java.util.List;

/**
 * Rows of the barge-empty containers recommended to a truck (驳空箱推荐): shop, size/type, count,
 * destination yard, end time.
 */
public class TruckBargeAdapter extends LabeledRowsAdapter<DataBeanX.TruckBargeOrderListBean.DataBean> {
    public TruckBargeAdapter(Context context, List<DataBeanX.TruckBargeOrderListBean.DataBean> items) {
        super(context, items);
    }

    @Override
    public String[] rows(DataBeanX.TruckBargeOrderListBean.DataBean m, int position) {
        return new String[]{"", m.getShop_name(), "箱型", m.getCtn_size_type(), "箱量", m.getCtn_number(),
                "目的堆场", m.getDes_yard_name(), "截止时间", m.getEnd_time()};
    }
}
