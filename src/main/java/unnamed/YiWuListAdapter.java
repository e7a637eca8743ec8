package unnamed;

import android.content.Context;

import com.melvavio.nbport.model.YiWuApplyItem;

import java.util.List;

/**
 * Rows of the driver's Yiwu dry-port appointments in the order query: plan, purpose, latest node.
 */
public class YiWuListAdapter extends LabeledRowsAdapter<YiWuApplyItem> {
    public YiWuListAdapter(Context context, List<YiWuApplyItem> items) {
        super(context, items);
    }

    @Override
    public String[] rows(YiWuApplyItem m, int position) {
        return new String[]{"预约号", m.planNumber, "业务类型", m.purpose,
                "当前节点", m.node == null ? "" : m.node.nodeDescribe, "节点时间", m.node == null ? "" : m.node.nodeTime};
    }
}
