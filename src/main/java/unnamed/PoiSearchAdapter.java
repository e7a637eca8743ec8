package unnamed;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.utils.MapUtils;

/**
 * The search results: each place's name and its distance from the current location.
 */
public class PoiSearchAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public PoiSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiInfo item) {
        holder.setText(R.id.tv_suggestion_poi_title, item.getName());
        holder.setText(R.id.tv_suggestion_poi_distance, MapUtils.formatDistance(item.getDistance()));
    }
}
