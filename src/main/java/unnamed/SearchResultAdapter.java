package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.model.MapSearchPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search results (or the navigation history) on the map tab. The keyword is highlighted
 * in each name; a last "more" row appears when the list was cut short.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPoiClickListener {
        void onPoiClick(MapSearchPoi poi);
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public static final int TYPE_POI = 0;
    public static final int TYPE_MORE = 1;

    public final List<MapSearchPoi> results = new ArrayList<>();
    public final OnPoiClickListener poiClickListener;
    public final OnMoreClickListener moreClickListener;
    public String keyword = "";
    public boolean hasMore;

    public SearchResultAdapter(OnPoiClickListener poiClickListener, OnMoreClickListener moreClickListener) {
        this.poiClickListener = poiClickListener;
        this.moreClickListener = moreClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setResults(List<MapSearchPoi> list, String keyword, boolean hasMore) {
        results.clear();
        if (list != null) {
            results.addAll(list);
        }
        this.keyword = keyword == null ? "" : keyword;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < results.size() ? TYPE_POI : TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        return results.size() + (hasMore ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(inflater.inflate(R.layout.item_map_search_more, parent, false));
        }
        return new PoiViewHolder(inflater.inflate(R.layout.item_map_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (moreClickListener != null) {
                    moreClickListener.onMoreClick();
                }
            });
            return;
        }
        PoiViewHolder poiHolder = (PoiViewHolder) holder;
        MapSearchPoi poi = results.get(position);
        poiHolder.nameView.setText(highlight(poi.getName()));
        poiHolder.addressView.setText(poi.getAddress());
        poiHolder.distanceView.setText(TextUtils.isEmpty(poi.getDistance()) ? "--" : poi.getDistance());
        poiHolder.itemView.setOnClickListener(v -> {
            if (poiClickListener != null) {
                poiClickListener.onPoiClick(poi);
            }
        });
    }

    public final CharSequence highlight(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return name;
        }
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#1570EF")), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static class PoiViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView addressView;
        public final TextView distanceView;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_search_poi_name);
            addressView = itemView.findViewById(R.id.tv_search_poi_address);
            distanceView = itemView.findViewById(R.id.tv_search_poi_distance);
        }
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
