// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.base.bucket.BaseBucketConfig (not served):
// the buttons of the dashboard and small-screen guidance buckets, gathered section by section; T is the type of
// one button's entry.
package com.baidu.navisdk.pronavi.ui.base.bucket;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

import java.util.ArrayList;

public class BaseBucketConfig<T> {
    protected final UiContext uiContext;

    public BaseBucketConfig(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public ArrayList<T> getItems() {
        ArrayList<T> list = new ArrayList<>();
        addStartItems(list);
        addPrimaryItems(list);
        addSecondaryItems(list);
        addTertiaryItems(list);
        addQuaternaryItems(list);
        addQuinaryItems(list);
        addSenaryItems(list);
        addSeptenaryItems(list);
        addMainItems(list);
        addDashBoardItems(list);
        addMiddleItems(list);
        addExtraItems(list);
        addOptionalItems(list);
        addHiddenItems(list);
        addOverlayItems(list);
        addFooterItems(list);
        addEndItems(list);
        return list;
    }

    public void addStartItems(ArrayList<T> list) {}
    public void addDashBoardItems(ArrayList<T> list) {}
    public void addMiddleItems(ArrayList<T> list) {}
    public void addExtraItems(ArrayList<T> list) {}
    public void addOptionalItems(ArrayList<T> list) {}
    public void addHiddenItems(ArrayList<T> list) {}
    public void addOverlayItems(ArrayList<T> list) {}
    public void addFooterItems(ArrayList<T> list) {}
    public void addEndItems(ArrayList<T> list) {}
    public void addPrimaryItems(ArrayList<T> list) {}
    public void addSecondaryItems(ArrayList<T> list) {}
    public void addTertiaryItems(ArrayList<T> list) {}
    public void addQuaternaryItems(ArrayList<T> list) {}
    public void addQuinaryItems(ArrayList<T> list) {}
    public void addSenaryItems(ArrayList<T> list) {}
    public void addSeptenaryItems(ArrayList<T> list) {}
    public void addMainItems(ArrayList<T> list) {}
}
