// Stand-in for the Baidu navigation SDK's facility distance helper (com.baidu.navisdk.impl.recommendservice.
// serviceArea.utils.ServiceAreaDistUtils): the distance still to go is the facility's distance along the route
// minus how far the vehicle has come (never below 0).
package com.baidu.navisdk.impl.recommendservice.serviceArea.utils;

import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaBean;

public final class ServiceAreaDistUtils {
    private ServiceAreaDistUtils() { }

    public static void applyAddDist(ServiceAreaBean bean, int vehicleAddDist) {
        bean.setRemainDist(Math.max(0, bean.getAddDist() - vehicleAddDist));
    }
}
