package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.City;

import java.util.List;

/**
 * 开户行省份下拉列表适配器
 */
public class CityAdapter extends BaseAdapter {

    public Context context;
    public List<City> cities;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_city_name);
        name.setText(cities.get(position).getName());
        return convertView;
    }
}
