package unnamed;

import com.map.sdk.map_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One route preference of the truck navigation (its value as TruckNaviModel.getPreferenceType
 * names it, its label and its icons), and the list the preference popup offers.
 */
public class PreferenceOptions {

    public final int value;
    public final String name;
    public final int iconNormal;
    public final int iconSelected;

    public PreferenceOptions(int value, String name, int iconNormal, int iconSelected) {
        this.value = value;
        this.name = name;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
    }

    public static List<PreferenceOptions> getOptions() {
        List<PreferenceOptions> options = new ArrayList<>();
        options.add(new PreferenceOptions(1, "智能推荐",
                R.drawable.nsdk_drawable_route_sort_default_normal, R.drawable.nsdk_drawable_route_sort_default_selected));
        options.add(new PreferenceOptions(16, "躲避拥堵",
                R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_normal, R.drawable.nsdk_drawable_route_sort_avoid_traffic_jam_selected));
        options.add(new PreferenceOptions(256, "时间优先",
                R.drawable.nsdk_drawable_route_sort_time_first_normal, R.drawable.nsdk_drawable_route_sort_time_first_selected));
        options.add(new PreferenceOptions(4, "不走高速",
                R.drawable.nsdk_drawable_route_sort_nohighway_normal, R.drawable.nsdk_drawable_route_sort_nohighway_selected));
        options.add(new PreferenceOptions(8, "少收费",
                R.drawable.nsdk_drawable_route_sort_notoll_normal, R.drawable.nsdk_drawable_route_sort_notoll_selected));
        options.add(new PreferenceOptions(512, "高速优先",
                R.drawable.nsdk_drawable_route_sort_road_first_normal, R.drawable.nsdk_drawable_route_sort_road_first_selected));
        return options;
    }
}
