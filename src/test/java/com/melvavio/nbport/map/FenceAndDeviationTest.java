package com.melvavio.nbport.map;

import android.net.Uri;

import com.baidu.mapapi.map.Overlay;
import com.map.sdk.map_lib.MapInit;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.MapRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceMarker;
import unnamed.NearbyDeviceManager;
import unnamed.SmartFenceManager;

import static org.junit.Assert.assertTrue;

/** The in-port navigation's fences, nearby devices and route deviation from the realtime result (InPortNaviTest's setup). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
// the deviation first: the map SDK's singletons keep what the fence test's drive left, which a fresh start has not
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FenceAndDeviationTest {

    private final InPortNaviTest inPort = new InPortNaviTest();

    @Before
    public void setUp() throws Exception {
        inPort.setUp();
    }

    @After
    public void tearDown() {
        inPort.tearDown();
    }

    /** Inside the banned area the server's fence is drawn on the map and the crane beside it gets a marker. */
    @Test
    public void fenceAndNearbyCraneAreDrawn() {
        assertTrue("not drawn", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9260, 121.8610);
            SmartFenceManager.AoiRecord fence = SmartFenceManager.getInstance().aoiRecords.get("F-B2");
            DeviceMarker crane = NearbyDeviceManager.instance.markers.get("RTG07");
            return fence != null && crane != null
                    && MapInit.getInstance().getBaiduMap().getOverlays().contains(fence.fillOverlay)
                    && MapInit.getInstance().getBaiduMap().getOverlays().contains((Overlay) crane.getMarker());
        }, 15_000));
    }

    /** Guided, the truck leaves the planned line inside the wharf: the off-course notice is spoken and reported (B4). */
    @Test
    public void drivingOffTheRouteIsSpokenAndReported() {
        List<String> spoken = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1_000, 0);
        });
        inPort.awaitNavigating();
        String notice = inPort.navi.getString(R.string.tts_leave_the_way);
        // North of the start, inside the 北仑 wharf and away from its gate, far off the line to 梅山.
        assertTrue("not reported", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9250, 121.8450);
            return MapRoutes.navigationEvents(inPort.tab.server.state).stream().anyMatch(e -> e.toString().contains("B4"));
        }, 20_000));
        assertTrue("not spoken", AppScreens.stepUntil(
                () -> spoken.stream().anyMatch(s -> s.endsWith("messageText=" + Uri.encode(notice))), 10_000));
    }
}
