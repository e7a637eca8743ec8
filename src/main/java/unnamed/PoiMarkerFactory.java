package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.truck_navi.bean.RecommendPoiBean;
import com.map.sdk.map_lib.utils.LatLngParser;

/**
 * Puts a recommended POI on the navigation map: a marker drawn from the type's icon and the POI's
 * name, at its "lng,lat" location. Returns the marker, or null when the location does not parse.
 */
public class PoiMarkerFactory {

    public static Marker createMarker(Context context, MapView mapView, RecommendPoiBean poi) {
        LatLng position = LatLngParser.parseLatLng(poi.getLocation());
        if (position == null || mapView == null) {
            return null;
        }
        View view = View.inflate(context, R.layout.layout_marker_recommend_poi_view, null);
        ImageView icon = view.findViewById(R.id.img_poi_type);
        TextView name = view.findViewById(R.id.tv_poi_content);
        if (poi.getPoiType() != null) {
            icon.setImageResource(poi.getPoiType().getIconResId());
        }
        name.setText(poi.getName());
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .anchor(0.5f, 1.0f)
                .zIndex(9)
                .icon(BitmapDescriptorFactory.fromView(view));
        return (Marker) mapView.getMap().addOverlay(options);
    }
}
