// Stand-in for the Baidu navigation SDK's SafetyEscortItem (com.baidu.navisdk.pronavi.ui.bucket.item.concrete.
// subdynamic.item, not served): the "safety escort" button of the guidance screen; shown while an escort is on.
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.item;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.subdynamic.SubDynamicItem;

public class SafetyEscortItem extends SubDynamicItem {
    private boolean escorting;

    public SafetyEscortItem(UiContext uiContext, BucketConfig2 config, LifecycleOwner owner, ParentItemListener parent) {
        super(uiContext, parent);
    }

    @Override
    public String getName() {
        return "safety_escort_item";
    }

    @Override
    protected View createView(int mode) {
        TextView text = new TextView(uiContext.getContext());
        text.setText("安全护航");
        return text;
    }

    @Override
    public int getVisibility(int mode, String fsmState) {
        return escorting ? View.VISIBLE : View.GONE;
    }

    public void setEscorting(boolean escorting) {
        this.escorting = escorting;
        parent.onParentRefreshVisible(getName());
    }

    @Override
    public boolean isActive() {
        return escorting;
    }
}
