// Stand-in for the Baidu navigation SDK's skin download request callback (com.baidu.navisdk.api.assets.
// interfaces.SkinApplyCallback): told which skin the download produced.
package com.baidu.navisdk.api.assets.interfaces;

import com.baidu.navisdk.api.assets.bean.SkinInfo;

public interface SkinApplyCallback {
    void onSkinReady(SkinInfo skinInfo);
}
