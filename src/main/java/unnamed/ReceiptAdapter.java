package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.ReceiptModel;

import java.util.List;

/**
 * The driving-guide receipts (小票) of the receipt list: wharf, truck, print time and whether the
 * container check is done. Rows are recycled through a ViewHolder kept as the view's tag.
 */
public class ReceiptAdapter extends BaseAdapter {

    public final Context context;
    public final List<ReceiptModel> receipts;

    public ReceiptAdapter(Context context, List<ReceiptModel> receipts) {
        this.context = context;
        this.receipts = receipts;
    }

    @Override
    public int getCount() {
        return receipts == null ? 0 : receipts.size();
    }

    @Override
    public Object getItem(int position) {
        return receipts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_receipt, parent, false);
            holder = new ViewHolder();
            holder.wharfView = view.findViewById(R.id.tv_receipt_wharf);
            holder.truckView = view.findViewById(R.id.tv_receipt_truck);
            holder.timeView = view.findViewById(R.id.tv_receipt_time);
            holder.statusView = view.findViewById(R.id.tv_receipt_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ReceiptModel receipt = receipts.get(position);
        holder.wharfView.setText(receipt.getWharfName() != null ? receipt.getWharfName() : receipt.getPortTitle());
        holder.truckView.setText("作业号: " + receipt.getTruckNo() + "  车牌号: " + receipt.getTruckLicense());
        holder.timeView.setText("出票时间: " + receipt.getEnterTime());
        // Status 03 means the container check was submitted; without the verification flag there
        // is nothing to check.
        if ("03".equals(receipt.getStatus())) {
            holder.statusView.setText("已校验");
        } else if (receipt.getVerificationFlag() == null || receipt.getVerificationFlag().isEmpty()) {
            holder.statusView.setText("");
        } else {
            holder.statusView.setText("待校验");
        }
        return view;
    }

    public static class ViewHolder {
        public TextView wharfView;
        public TextView truckView;
        public TextView timeView;
        public TextView statusView;
    }
}
