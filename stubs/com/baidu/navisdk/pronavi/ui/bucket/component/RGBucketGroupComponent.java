// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.component.RGBucketGroupComponent
// (not served): the group that holds the guidance screen's bucket components.
package com.baidu.navisdk.pronavi.ui.bucket.component;

import java.util.ArrayList;
import java.util.List;

public class RGBucketGroupComponent<C> {
    protected final C mContext;
    private final List<Object> children = new ArrayList<>();

    public RGBucketGroupComponent(C context) {
        this.mContext = context;
    }

    public void addChild(Object component) {
        children.add(component);
    }

    public List<Object> getChildren() {
        return children;
    }
}
