/*
 * Holds data returned from another page and publishes it as a live event.
 * updateBackFromOtherPageData replaces the stored bundle's contents, leaving it empty for null
 * input. It then emits the same Bundle instance every time, so observers read the latest contents
 * through one shared object.
 */
package com.baidu.navisdk.trafficlightcruise.model;

import android.os.Bundle;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.util.common.LogModule;

public final class TLCruiseBackPageModel extends BaseModel<PageLogic> {
    private final MutableLiveEvent<Bundle> backDataLive = new MutableLiveEvent<>();
    private final Bundle backData = new Bundle();

    public final MutableLiveEvent<Bundle> getBackDataLive() {
        return this.backDataLive;
    }

    public final void updateBackFromOtherPageData(Bundle data) {
        this.backData.clear();
        if (data != null) {
            this.backData.putAll(data);
        }
        this.backDataLive.setValue(this.backData);
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.log("TLCruiseBackPageM", "updateBackFromOtherPageData: " + this.backData);
        }
    }
}
