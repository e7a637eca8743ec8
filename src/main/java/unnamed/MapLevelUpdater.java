package unnamed;

import com.blankj.utilcode.util.ThreadUtils;
import com.map.sdk.map_lib.model.http.resp.report.SmartElectronicFenceInfo;
import com.map.sdk.map_lib.model.http.resp.report.SmartTrafficLightInfo;

import java.util.List;

import map.traffic.TrafficLightOverlay;

/**
 * Draws what the location report sends for the map: the electronic fences (SmartFenceManager) and
 * the traffic lights (TrafficLightOverlay), on the UI thread. The last fence list is kept so that a
 * zoom change (update, called by MapInit once the new level is known) redraws the lanes for it.
 */
public class MapLevelUpdater {

    private static volatile List<SmartElectronicFenceInfo> lastFences;

    public static void updateElectronicFence(List<SmartElectronicFenceInfo> fenceInfoList) {
        lastFences = fenceInfoList;
        ThreadUtils.runOnUiThread(() -> SmartFenceManager.getInstance().update(fenceInfoList));
    }

    public static void updateTrafficLights(List<SmartTrafficLightInfo> crossingList, List<SmartTrafficLightInfo> gjList) {
        ThreadUtils.runOnUiThread(() -> TrafficLightOverlay.getInstance().update(crossingList, gjList));
    }

    public static void update() {
        List<SmartElectronicFenceInfo> fences = lastFences;
        if (fences != null) {
            ThreadUtils.runOnUiThread(() -> SmartFenceManager.getInstance().update(fences));
        }
    }
}
