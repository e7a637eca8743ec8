// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig (not served):
// the list of buttons of the guidance screen's buckets; a subclass (truck, new energy) adds its own.
package com.baidu.navisdk.pronavi.ui.bucket.config;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

import java.util.ArrayList;

public class BucketConfig {
    protected final UiContext uiContext;

    public BucketConfig(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public ArrayList<BucketItemConfig> getItems() {
        ArrayList<BucketItemConfig> list = new ArrayList<>();
        addBaseItems(list);
        addItems(list);
        addTruckItems(list);
        return list;
    }

    public void addBaseItems(ArrayList<BucketItemConfig> list) {
    }

    public void addItems(ArrayList<BucketItemConfig> list) {
    }

    public void addTruckItems(ArrayList<BucketItemConfig> list) {
    }
}
