package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.model.http.resp.report.NavVehiclePositionVO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The trucks around this one, as the location report lists them: one marker per device number,
 * moved and turned to its heading on each report, red for a dangerous-goods truck (dangerousFlag
 * "Y") and green otherwise. Trucks no longer listed lose their marker; all are removed while the
 * "show surrounding trucks" setting is off.
 */
public class VehiclePositionManager {

    public final Map<String, Marker> markers = new HashMap<>();

    public void update(List<NavVehiclePositionVO> positions) {
        ThreadUtils.runOnUiThread(() -> draw(positions));
    }

    public void draw(List<NavVehiclePositionVO> positions) {
        BaiduMap map = MapInit.getInstance().getBaiduMap();
        if (map == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        if (positions != null && AppConfig.isShowAroundTrucks()) {
            for (NavVehiclePositionVO vo : positions) {
                if (vo == null || vo.getDeviceNo() == null) {
                    continue;
                }
                seen.add(vo.getDeviceNo());
                LatLng position = new LatLng(vo.getLatitude(), vo.getLongitude());
                // Baidu turns markers anticlockwise; the heading is clockwise from north.
                float rotate = (float) (360 - vo.getHeading());
                int icon = "Y".equalsIgnoreCase(vo.getDangerousFlag())
                        ? R.mipmap.around_red_car_icon : R.mipmap.around_green_car_icon;
                Marker marker = markers.get(vo.getDeviceNo());
                if (marker != null) {
                    marker.setPosition(position);
                    marker.setRotate(rotate);
                    marker.setIcon(BitmapDescriptorFactory.fromResource(icon));
                } else {
                    MarkerOptions options = new MarkerOptions()
                            .position(position)
                            .rotate(rotate)
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .zIndex(8)
                            .icon(BitmapDescriptorFactory.fromResource(icon));
                    markers.put(vo.getDeviceNo(), (Marker) map.addOverlay(options));
                }
            }
        }
        Iterator<Map.Entry<String, Marker>> it = markers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Marker> entry = it.next();
            if (!seen.contains(entry.getKey())) {
                if (entry.getValue() != null) {
                    entry.getValue().remove();
                }
                it.remove();
            }
        }
    }
}
