package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarApplyModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 过桥费补贴：可申领订单列表，可勾选多条批量申领，或单条申领
 */
public class CarApplyAdapter extends BaseAdapter {

    public interface OnApplyClickListener {
        void onApplyClick(CarApplyModel item);
    }

    public Context context;
    public List<CarApplyModel> items = new ArrayList<>();
    /** Order ids of the checked rows, in the order they were checked. */
    public Set<String> selectedIds = new LinkedHashSet<>();
    public OnApplyClickListener listener;

    public CarApplyAdapter(Context context) {
        this.context = context;
    }

    public void setOnApplyClickListener(OnApplyClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<CarApplyModel> data) {
        items = new ArrayList<>(data);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** The order ids of the checked rows. */
    public List<String> getSelectedItems() {
        return new ArrayList<>(selectedIds);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_apply, parent, false);
        }
        final CarApplyModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_car_no)).setText(item.getCarNo());
        ((TextView) convertView.findViewById(R.id.tv_ctn_no)).setText(item.getCtnNo());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getPassTime());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(item.getTollAmount() + "元");
        CheckBox check = convertView.findViewById(R.id.cb_select);
        check.setOnCheckedChangeListener(null);
        check.setChecked(selectedIds.contains(item.getOrderId()));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(item.getOrderId());
                } else {
                    selectedIds.remove(item.getOrderId());
                }
            }
        });
        convertView.findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onApplyClick(item);
                }
            }
        });
        return convertView;
    }
}
