// Stand-in for the Baidu navigation SDK's CollectBtnItem (com.baidu.navisdk.pronavi.ui.bucket.item.concrete.
// subdynamic.item, not served): the "collect" (save this place as a favourite) button of the guidance screen; it
// is active once the engine has sent a collect time (update), and performCollect() toggles its checked state.
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.item;

import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.SubDynamicItem;

public class CollectBtnItem extends SubDynamicItem {
    private String resultTime;
    private boolean checked;
    private CheckBox collectView;

    public CollectBtnItem(UiContext uiContext, BucketConfig2 config, LifecycleOwner owner, ParentItemListener parent) {
        super(uiContext, parent);
    }

    @Override
    public String getName() {
        return "dynamic_btn_collect";
    }

    @Override
    protected View createView(int mode) {
        collectView = new CheckBox(uiContext.getContext());
        collectView.setText("收藏");
        collectView.setChecked(checked);
        collectView.setOnClickListener(v -> performCollect());
        return collectView;
    }

    @Override
    public int getVisibility(int mode, String fsmState) {
        return isCollectActive() ? View.VISIBLE : View.GONE;
    }

    public void update(String resultTime) {
        this.resultTime = resultTime;
        parent.onParentRefreshVisible(getName());
    }

    public View getCollectView() {
        return collectView;
    }

    public boolean isCollectActive() {
        return resultTime != null && !resultTime.isEmpty();
    }

    public boolean isCollectChecked() {
        return checked;
    }

    public void performCollect() {
        checked = !checked;
        if (collectView != null) collectView.setChecked(checked);
    }

    @Override
    public boolean isActive() {
        return isCollectActive();
    }
}
