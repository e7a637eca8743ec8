/*
 * Keeps one set of map overlays for the current traffic light and speaks its state: a marker whose
 * icon shows the light, a red stop line and a half-transparent yellow waiting area. update is the
 * entry point. It prefers the GJ list over the crossing list, passes that list to speak, and then
 * moves, redraws or removes the overlays based on the list's first entry. The singleton's fields
 * hold the overlay handles and the last spoken flag between calls, with no synchronization. The
 * stop line and waiting area are drawn along with the marker and cleared together with it when the
 * list is empty.
 */
package map.traffic;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.model.http.resp.report.SmartTrafficLightInfo;
import com.map.sdk.map_lib.model.tts.TTSHelper;
import com.map.sdk.map_lib.utils.MapUtils;

import java.util.List;

/**
 * 单元说明：红绿灯覆盖物
 */
public class TrafficLightOverlay {

    /**
     * Shared instance whose fields carry overlay and speech state from one update to the next.
     */
    public static final TrafficLightOverlay INSTANCE = new TrafficLightOverlay();
    /**
     * Last spoken flag. speak stays silent while the first entry's flag equals it; starting at ""
     * lets the first non-empty flag be spoken.
     */
    public String lastTrafficFlag = "";

    // 红绿灯图标
    public Marker trafficMarker;

    public Polyline stopLine;  // 停车线

    public Polygon awaitArea;   // 停车区域

    public BitmapDescriptor trafficIcon;

    /**
     * Crossing always gets one generic red-light prompt, while GJ picks its red prompt by forbid
     * direction.
     */
    public enum SignalType {Crossing, GJ}

    public static TrafficLightOverlay getInstance() {
        return INSTANCE;
    }

    /**
     * A non-empty gjList replaces crossingList, so when both lists have entries only the first GJ
     * entry is spoken and drawn.
     */
    public void update(List<SmartTrafficLightInfo> crossingList, List<SmartTrafficLightInfo> gjList) {

        if (null != gjList && !gjList.isEmpty()) {
            speak(gjList, SignalType.GJ);
            crossingList = gjList;
        } else {
            speak(crossingList, SignalType.Crossing);
        }

        if (null != crossingList && !crossingList.isEmpty()) {
            SmartTrafficLightInfo trafficLightInfo = crossingList.get(0);

            // Position is read as "longitude,latitude": "121.5,31.2" becomes LatLng(31.2, 121.5).
            // Any other field count returns early and leaves every overlay as it was.
            String[] locs = trafficLightInfo.getPosition().split(",");
            if (locs.length != 2) return;
            LatLng pos = new LatLng(Double.parseDouble(locs[1]), Double.parseDouble(locs[0]));

            if (null != trafficMarker) {
                // The marker is moved only when MapUtils.isSameLatLng returns false for the new and current
                // positions.
                if (!MapUtils.isSameLatLng(pos, trafficMarker.getPosition())) {
                    trafficMarker.setPosition(pos);
                }

                // The icon is rebuilt on every call, even when the position is unchanged, because
                // the flag or forbid direction may have changed.
                trafficMarker.setIcon(createIcon(trafficLightInfo, trafficLightInfo.getTime()));

                // An existing stop line takes the new points, or is removed when the entry has
                // none. A missing line is drawn only if points exist.
                if (null != stopLine) {
                    List<LatLng> points = trafficLightInfo.getStopLineLatLngList();
                    if (points != null && !points.isEmpty()) {
                        stopLine.setPoints(points);
                    } else {
                        stopLine.remove();
                        stopLine = null;
                    }
                } else {
                    drawStopLine(trafficLightInfo.getStopLineLatLngList());
                }

                // The waiting area follows the same rule as the stop line: update its points,
                // remove it on empty, or draw it fresh.
                if (null != awaitArea) {
                    List<LatLng> points = trafficLightInfo.getAwaitAreaLatLngList();
                    if (points != null && !points.isEmpty()) {
                        awaitArea.setPoints(points);
                    } else {
                        awaitArea.remove();
                        awaitArea = null;
                    }
                } else {
                    drawAwaitArea(trafficLightInfo.getAwaitAreaLatLngList());
                }
            } else {
                // No marker yet, so every overlay is created. The marker sits at zIndex 9, below
                // the stop line and waiting area at 18.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(pos) // 位置
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .flat(false) //图标是否随着地图倾斜
                        .icon(createIcon(trafficLightInfo, trafficLightInfo.getTime())) //图标
                        .zIndex(9)
                        .draggable(false);
                // The cast relies on addOverlay returning the overlay type that matches
                // MarkerOptions.
                trafficMarker = (Marker) MapInit.getInstance().getBaiduMap().addOverlay(markerOptions);

                // 绘制停车线
                drawStopLine(trafficLightInfo.getStopLineLatLngList());

                // 绘制停车区域
                drawAwaitArea(trafficLightInfo.getAwaitAreaLatLngList());
            }
        } else {
            // An empty list clears the marker along with its line and area. When the marker is
            // already null, nothing is removed here.
            if (null != trafficMarker) {
                trafficMarker.remove();
                trafficMarker = null;

                if (null != stopLine) {
                    stopLine.remove();
                    stopLine = null;
                }

                if (null != awaitArea) {
                    awaitArea.remove();
                    awaitArea = null;
                }
            }
        }
    }

    /**
     * Flag "1" shows the green image. Otherwise forbid direction "1", "2" or "3" picks the
     * straight, left or right red image, and anything else shows plain red. A new view is inflated
     * on every call, and the result is also kept in trafficIcon.
     */
    public final BitmapDescriptor createIcon(SmartTrafficLightInfo trafficLightInfo, String text) {

        View layout = View.inflate(MapInit.getInstance().getContext(), R.layout.info_window, null);
        ImageView trafficImg = layout.findViewById(R.id.img_traffic);

        if ("1".equals(trafficLightInfo.getTrafficFlag())) {
            trafficImg.setImageResource(R.mipmap.traffic_green);
        } else if (trafficLightInfo.getForbidDirection() != null) {
            if ("1".equals(trafficLightInfo.getForbidDirection())) {
                trafficImg.setImageResource(R.mipmap.traffic_straight_red);
            } else if ("2".equals(trafficLightInfo.getForbidDirection())) {
                trafficImg.setImageResource(R.mipmap.traffic_left_red);
            } else if ("3".equals(trafficLightInfo.getForbidDirection())) {
                trafficImg.setImageResource(R.mipmap.traffic_right_red);
            } else {
                trafficImg.setImageResource(R.mipmap.traffic_red);
            }
        } else {
            trafficImg.setImageResource(R.mipmap.traffic_red);
        }

        trafficIcon = BitmapDescriptorFactory.fromView(layout);
        return trafficIcon;
    }


    // 绘制停车线
    public final void drawStopLine(List<LatLng> stopLineLatLngList) {
        // Null or empty points draw nothing and leave stopLine unchanged. The field is overwritten
        // without removing any line it already holds, so callers clear it first.
        if (stopLineLatLngList != null && !stopLineLatLngList.isEmpty()) {
            PolylineOptions polyline = new PolylineOptions()
                    .points(stopLineLatLngList)
                    .width(10)
                    .zIndex(18)
                    .color(Color.RED);

            stopLine = (Polyline) MapInit.getInstance().getBaiduMap().addOverlay(polyline);
        }
    }

    // 绘制停车区域
    public final void drawAwaitArea(List<LatLng> awaitAreaLatLngList) {
        if (awaitAreaLatLngList != null && !awaitAreaLatLngList.isEmpty()) {
            // A fill of argb(128, 255, 255, 0) is yellow at alpha 128 of 255, roughly half
            // transparent.
            PolygonOptions polygon = new PolygonOptions()
                    .points(awaitAreaLatLngList)
                    .zIndex(18)
                    .fillColor(Color.argb(128, 255, 255, 0));
            awaitArea = (Polygon) MapInit.getInstance().getBaiduMap().addOverlay(polygon);
        }
    }

    /**
     * Speaks only when the first entry's flag differs from the last one spoken. For example, flags
     * 1, 1, 0 speak on the first and third calls. Any exception is printed and swallowed, so
     * update still goes on to draw.
     */
    public final void speak(List<SmartTrafficLightInfo> trafficLightInfoList, SignalType signalType) {
        try {
            // 可以播放声音提醒
            if (trafficLightInfoList == null || trafficLightInfoList.isEmpty() || trafficLightInfoList.get(0) == null) {
                return;
            }

            // 语音播报信号
            SmartTrafficLightInfo trafficLightInfo = trafficLightInfoList.get(0);
            String flag = trafficLightInfo.getTrafficFlag();
            // A null or empty flag speaks nothing but resets lastTrafficFlag, so flags 1, empty, 1
            // speak twice.
            if (TextUtils.isEmpty(flag)) {
                lastTrafficFlag = null;  //情况一，重置绿灯状态为空
                return;
            }

            if (flag.equals(lastTrafficFlag)) {
                return;  // 情况二， 重复 1 --->  1
            } else {
                // 可以播报，状态要做更改
                lastTrafficFlag = flag;
            }

            // Flag "1" is green for both types. Any other non-empty flag is treated as red, and GJ
            // maps forbid direction 1, 2 or 3 to straight, left or right, the same order
            // createIcon uses.
            if ("1".equals(flag)) {  // 绿灯
                TTSHelper.playDynamic(R.string.tts_traffic_green_light);
            } else if (signalType == SignalType.Crossing) {
                TTSHelper.playDynamic(R.string.tts_traffic_red_light);
            } else if (trafficLightInfo.getForbidDirection() != null) {
                if ("1".equals(trafficLightInfo.getForbidDirection())) {
                    TTSHelper.playDynamic("前方路口直行红灯，龙门吊过街，请注意安全");
                } else if ("2".equals(trafficLightInfo.getForbidDirection())) {
                    TTSHelper.playDynamic("前方路口左转红灯，龙门吊过街，请注意安全");
                } else if ("3".equals(trafficLightInfo.getForbidDirection())) {
                    TTSHelper.playDynamic("前方路口右转红灯，龙门吊过街，请注意安全");
                } else {
                    TTSHelper.playDynamic(R.string.tts_gj_traffic_red_light);
                }
            } else {
                TTSHelper.playDynamic(R.string.tts_gj_traffic_red_light);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
