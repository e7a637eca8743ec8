package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarApplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 过桥费补贴：已申领记录列表
 */
public class CarAppliedAdapter extends BaseAdapter {

    public Context context;
    public List<CarApplyModel> items = new ArrayList<>();

    public CarAppliedAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CarApplyModel> data) {
        items = new ArrayList<>(data);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_applied, parent, false);
        }
        CarApplyModel item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_car_no)).setText(item.getCarNo());
        ((TextView) convertView.findViewById(R.id.tv_ctn_no)).setText(item.getCtnNo());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getStartTime() + " ~ " + item.getEndTime());
        ((TextView) convertView.findViewById(R.id.tv_car_team)).setText(item.getCarrShopName());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(item.getApplyStatusName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(item.getTollAmount() + "元");
        return convertView;
    }
}
