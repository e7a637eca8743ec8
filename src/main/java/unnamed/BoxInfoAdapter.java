package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.BoxResult;

import java.util.List;

/**
 * Rows of a packing list's (装箱单) pre-bill entries.
 */
public class BoxInfoAdapter extends LabeledRowsAdapter<BoxResult.DataBean.PreBillInfoListBean> {
    public BoxInfoAdapter(Context context, List<BoxResult.DataBean.PreBillInfoListBean> items) {
        super(context, items);
    }

    @Override
    public String[] rows(BoxResult.DataBean.PreBillInfoListBean m, int position) {
        return new String[]{"提单号", m.getBlno(), "货名", m.getCargoName(), "件数", m.getPackageNum(),
                "毛重", m.getGrossWeight(), "体积", m.getMeasurement()};
    }
}
