// Stand-in for the Baidu navigation SDK's skin change listener (com.baidu.navisdk.api.assets.interfaces.
// SkinChangeListener): told when another skin is applied.
package com.baidu.navisdk.api.assets.interfaces;

import com.baidu.navisdk.api.assets.bean.SkinInfo;

public interface SkinChangeListener {
    void onSkinChanged(SkinInfo skinInfo);
}
