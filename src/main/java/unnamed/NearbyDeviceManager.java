/*
 * Keeps one map marker per device number in a single shared instance and plays a spoken hint when
 * a moving device is close. updateMarkers is the entry point. Each call stamps a fresh token,
 * moves or creates markers for the listed devices and tags them with that token.
 * removeStaleMarkers then deletes every marker whose token differs, which removes devices absent
 * from this list. Finally playNearbyHint decides whether to speak. The marker map and lastTtsTime
 * have no locking.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.utils.MapUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NearbyDeviceManager {

    /**
     * The key is the device number. Each value holds the map marker and the token of the last
     * update that listed the device.
     */
    public final Map<String, DeviceMarker> markers = new HashMap<String, DeviceMarker>();

    /**
     * Time of the last spoken hint in milliseconds; it starts at 0.
     */
    public long lastTtsTime;

    public static final NearbyDeviceManager instance = new NearbyDeviceManager();


    /**
     * 创建机械自定义的图标
     *
     */
    public BitmapDescriptor createDeviceIcon(NearbyDevice deviceDistInfo) {
        // The layout is inflated off-screen and rendered to a bitmap. Device types other than RTG
        // or RSC keep the layout's default image.
        String deviceType = deviceDistInfo.getDeviceType();
        View view = View.inflate(MapInit.getInstance().getContext(), R.layout.nearby_device_layout, null);
        TextView mContentTv = view.findViewById(R.id.tv_device_no);
        ImageView imgIcon = view.findViewById(R.id.img_device_no);
        mContentTv.setText(deviceDistInfo.getDeviceNo());
        if ("RTG".equals(deviceType)) {
            imgIcon.setImageResource(R.mipmap.ic_nearby_device_rtg);
        } else if ("RSC".equals(deviceType)) {
            imgIcon.setImageResource(R.mipmap.ic_nearby_device_src);
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * 移除超时的机械
     */
    public final void removeStaleMarkers(long token) {
        // Entries are removed through the iterator, which lets the map shrink while it is being
        // walked.
        Iterator<String> iterator = markers.keySet().iterator();
        while (iterator.hasNext()) {
            String deviceNo = iterator.next();
            DeviceMarker item = markers.get(deviceNo);
            if (item != null && token != item.getToken()) {
                Overlay overlay = item.getMarker();
                if (overlay != null) {
                    overlay.remove();
                }
                iterator.remove();
            }
        }
    }

    /**
     * 刷新机械图标
     *
     */
    public void updateMarkers(List<NearbyDevice> deviceList) {
        // Without a map nothing changes: the markers stay and no hint is played.
        if (MapInit.getInstance().getBaiduMap() == null) {
            return;
        }
        long mToken = System.currentTimeMillis();
        try {
            // A null list updates nothing, so every marker fails the token check below and is
            // removed. playNearbyHint then does nothing.
            if (deviceList != null) {
                for (NearbyDevice item : deviceList) {
                    DeviceMarker deviceItem = markers.get(item.getDeviceNo());
                    // 存在 更新 并重置 token
                    if (deviceItem != null) {
                        // update marker
                        Marker marker = deviceItem.getMarker();
                        // A marker moves only when the new position is non-null and different, and
                        // the rotation changes only with a move. The token is refreshed either
                        // way, so a listed device with no position keeps its marker.
                        if (item.getLatLng() != null
                                && !MapUtils.isSameLatLng(marker.getPosition(), item.getLatLng())) {
                            marker.setPosition(item.getLatLng());
                            marker.setRotate(item.getAngle());
                        }
                        deviceItem.setToken(mToken);
                    } else {
                        // 创建 自定义图标
                        LatLng latLng = item.getLatLng();
                        // A new device without a position gets no marker and is tried again on the
                        // next update.
                        if (latLng == null) {
                            continue;
                        }
                        MarkerOptions options = new MarkerOptions()
                                .flat(true)
                                .scaleX(1.2f)
                                .scaleY(1.2f)
                                .anchor(0.5f, 0.5f)
                                .icon(createDeviceIcon(item))
                                .zIndex(9)
                                .position(latLng)
                                .rotate(item.rotate);
                        Marker overlay = (Marker) MapInit.getInstance().getBaiduMap().addOverlay(options);
                        // A null overlay is not stored, so the device counts as new again next
                        // time.
                        if (overlay != null) {
                            DeviceMarker marker = new DeviceMarker(item.getDeviceNo(), overlay, mToken);
                            markers.put(item.getDeviceNo(), marker);
                        }
                    }
                }
            }
            removeStaleMarkers(mToken);
            // 播报
            playNearbyHint(deviceList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playNearbyHint(List<NearbyDevice> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
                // 15秒 TTS
                long ttsMoment = System.currentTimeMillis() - lastTtsTime;
                // lastTtsTime starts at 0, so the first call always passes. The timer resets only
                // when a device qualifies, and each qualifying device plays the hint once.
                if (ttsMoment > 15 * 1000) {

                    // Example: after a hint at 0 s, a call at 12 s is skipped (12000 is not above
                    // 15000), and a call at 16 s is checked again.
                    for (NearbyDevice item : deviceList) {
                        // Only a moving device with a distance below 10 qualifies, and each
                        // qualifying device restarts the timer.
                        if (item.speed > 0 && item.distance < 10) {
                            lastTtsTime = System.currentTimeMillis();
                            TTSHelper.playDynamic(R.string.tts_nearby_device_hint);
                        }
                    }
                }
        }
    }

    public static NearbyDeviceManager getInstance() {
        return instance;
    }

}
