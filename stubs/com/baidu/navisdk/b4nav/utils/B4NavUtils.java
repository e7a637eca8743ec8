// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.utils.B4NavUtils (not served): a(context) whether
// the app holds the location permission; b(plan) whether a node of the plan is the current position ("我的位置").
package com.baidu.navisdk.b4nav.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.navisdk.api.common.data.RoutePlanNode;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;

import java.util.ArrayList;
import java.util.List;

public final class B4NavUtils {
    private B4NavUtils() { }

    public static boolean a(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean b(RoutePlanData plan) {
        if (plan == null) return false;
        List<RoutePlanNode> nodes = new ArrayList<>(plan.getViaNodes());
        nodes.add(plan.getStartNode());
        nodes.add(plan.getEndNode());
        for (RoutePlanNode n : nodes) {
            if (n != null && "我的位置".equals(n.getName())) return true;
        }
        return false;
    }
}
