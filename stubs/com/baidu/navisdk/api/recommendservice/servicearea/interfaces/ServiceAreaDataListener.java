// Stand-in for the Baidu navigation SDK's facility-list listener (com.baidu.navisdk.api.recommendservice.
// servicearea.interfaces.ServiceAreaDataListener).
package com.baidu.navisdk.api.recommendservice.servicearea.interfaces;

import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaBean;

import java.util.ArrayList;

public interface ServiceAreaDataListener {
    void onDataPulled(ArrayList<ServiceAreaBean> list);
}
