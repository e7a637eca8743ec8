// Stand-in for the Baidu navigation SDK's facility service (com.baidu.navisdk.api.recommendservice.servicearea.
// ServiceAreaService): lists the route's facilities and records which one the user subscribed to.
package com.baidu.navisdk.api.recommendservice.servicearea;

import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaBean;
import com.baidu.navisdk.api.recommendservice.servicearea.interfaces.ServiceAreaDataListener;

public interface ServiceAreaService {
    void setSubscribedInfo(ServiceAreaBean bean);

    void pullServiceAreaData(ServiceAreaDataListener listener);
}
