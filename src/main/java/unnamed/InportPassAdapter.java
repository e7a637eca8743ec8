package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InportPassModel;

import java.util.List;

/**
 * 车辆查看列表：每行一辆车的进港通行信息（车牌号、拖车编号、申请单位、有效期限）。
 */
public class InportPassAdapter extends BaseAdapter {

    public Context context;
    public List<InportPassModel> passList;

    public InportPassAdapter(Context context, List<InportPassModel> passList) {
        this.context = context;
        this.passList = passList;
    }

    @Override
    public int getCount() {
        return passList == null ? 0 : passList.size();
    }

    @Override
    public Object getItem(int position) {
        return passList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inport_pass, parent, false);
        }
        InportPassModel pass = passList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_truck_license)).setText(pass.getTruckLicense());
        ((TextView) convertView.findViewById(R.id.tv_truck_no)).setText(pass.getTruckNo());
        ((TextView) convertView.findViewById(R.id.tv_apply_company)).setText(pass.getApplyCompany());
        ((TextView) convertView.findViewById(R.id.tv_apply_end_date)).setText(pass.getApplyEndDate());
        return convertView;
    }
}
