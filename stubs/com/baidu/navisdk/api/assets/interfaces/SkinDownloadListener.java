// Stand-in for the Baidu navigation SDK's skin download listener (com.baidu.navisdk.api.assets.interfaces.
// SkinDownloadListener): told when a skin is installed or its download fails.
package com.baidu.navisdk.api.assets.interfaces;

import com.baidu.navisdk.api.assets.bean.SkinInfo;

public interface SkinDownloadListener {
    void onDownloadFinished(SkinInfo skinInfo, boolean success);
}
