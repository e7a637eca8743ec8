package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InvoiceApplyModel;

import java.util.List;

/**
 * 发票申请详情：所选箱号与金额
 */
public class InvoiceBoxAdapter extends BaseAdapter {

    public Context context;
    public List<InvoiceApplyModel> models;

    public InvoiceBoxAdapter(Context context, List<InvoiceApplyModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_box, parent, false);
        }
        InvoiceApplyModel model = models.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ctn_no)).setText(model.getCtnNo());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(model.getAmount() + "元");
        return convertView;
    }
}
