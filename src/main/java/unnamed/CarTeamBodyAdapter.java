package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.CarTeamBody;

import java.util.List;

/**
 * 开票公司（车队）列表：搜索结果（mode 0）或历史记录（mode 1，行前标“历史”）
 */
public class CarTeamBodyAdapter extends BaseAdapter {

    public Context context;
    public List<CarTeamBody> teams;
    public int mode;

    public CarTeamBodyAdapter(Context context, List<CarTeamBody> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teams == null ? 0 : teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_team_body, parent, false);
        }
        CarTeamBody team = teams.get(position);
        convertView.findViewById(R.id.tv_history).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_shop_id)).setText(team.getSHOPID());
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(team.getSHOPNAME());
        return convertView;
    }
}
