// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.data.model.global.GlobalDataModel (not served):
// the data all navigation pages share (FrameworkManager.getGlobalModel); here the destination recommendation of
// the current route (null until one is set).
package com.baidu.navisdk.framework.data.model.global;

import com.baidu.navisdk.api.common.data.destrec.DestRecData;
import com.baidu.navisdk.framework.data.model.BaseNavModel;

public class GlobalDataModel extends BaseNavModel {
    private volatile DestRecData destRecData;

    public DestRecData getDestRecData() {
        return destRecData;
    }

    public void setDestRecData(DestRecData data) {
        destRecData = data;
    }
}
