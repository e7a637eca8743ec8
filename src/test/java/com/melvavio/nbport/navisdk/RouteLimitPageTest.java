package com.melvavio.nbport.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteResultManager;
import com.baidu.navisdk.adapter.impl.locallimit.LimitDispatcher;
import com.baidu.navisdk.adapter.impl.locallimit.bean.LimitInfo;
import com.melvavio.nbport.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The route result's restriction tip opens the driving-restriction page (RouteLimitPage), which shows the rules the
 * restriction service returns for the vehicle the route was planned for: car, motorbike and truck.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteLimitPageTest {

    @Test
    public void limitPageShowsTheRulesOfThePlannedVehicle() {
        LimitDispatcher.getInstance().clear();
        String[] titles = {"小汽车限行", "摩托车限行", "货车限行"};
        String[] rules = {"尾号1和6限行", "禁止驶入三环", "8:00-20:00 禁止通行"};
        for (int v = 1; v <= 3; v++) {
            LimitDispatcher.getInstance().putServerRules(v, titles[v - 1], Collections.singletonList(rule(rules[v - 1])));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout tips = new FrameLayout(host);
        host.setContentView(tips);
        IBNRouteResultManager result = BaiduNaviManagerFactory.getRouteResultManager();
        result.onCreate(host);
        result.showTruckLimitIcon(true);
        result.addYellowTipsToContainer(tips);
        List<BNRoutePlanNode> nodes = Arrays.asList(
                new BNRoutePlanNode.Builder().latitude(29.90).longitude(121.84).build(),
                new BNRoutePlanNode.Builder().latitude(29.95).longitude(121.90).build());
        for (int v = 1; v <= 3; v++) {
            Bundle extras = new Bundle();
            extras.putInt("calc_route_vehicle_type", v);
            assertTrue(BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodes, 0, extras, null));
            assertTrue(result.performLimitTipClick() != null);
            String title = titles[v - 1];
            String rule = rules[v - 1];
            assertTrue(title, AppScreens.stepUntil(() -> AppScreens.visibleTexts(tips).contains(title)
                    && AppScreens.visibleTexts(tips).contains(rule), 3_000));
        }
        result.onDestroy();
        assertTrue(tips.getChildCount() == 0);
    }

    static LimitInfo rule(String text) {
        LimitInfo info = new LimitInfo();
        info.cityId = "180";
        info.detail.title = "宁波";
        info.detail.time = "工作日";
        info.detail.area = "北仑区";
        info.detail.rules = text;
        return info;
    }
}
