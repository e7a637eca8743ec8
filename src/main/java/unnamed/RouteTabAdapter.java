package unnamed;

import androidx.annotation.NonNull;

import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.utils.MapUtils;

/**
 * The route tabs of the route-result page: label, time, distance and traffic lights of each route
 * planned; the selected tab (selectedIndex) is highlighted.
 */
public class RouteTabAdapter extends BaseQuickAdapter<BNRoutePlanItem, BaseViewHolder> {

    public int selectedIndex = 0;

    public RouteTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BNRoutePlanItem item) {
        boolean selected = getItemPosition(item) == selectedIndex;
        holder.setText(R.id.prefer, item.getPusLabelName());
        holder.setText(R.id.time, formatTime(item.getPassTime()));
        holder.setText(R.id.distance, MapUtils.formatDistance(item.getLength()));
        holder.setText(R.id.traffic_light, String.valueOf(item.getLightCnt()));
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundResource(selected
                ? R.drawable.select_suggested_route_back_ground
                : R.drawable.un_select_suggested_route_back_ground);
    }

    /** A pass time in minutes (as the route plan gives it) as "1小时5分钟" or "25分钟" (at least one minute). */
    public static String formatTime(double passMinutes) {
        int minutes = Math.max(1, (int) Math.round(passMinutes));
        if (minutes >= 60) {
            return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
        }
        return minutes + "分钟";
    }
}
