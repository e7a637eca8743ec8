// Stand-in for the Baidu navigation SDK's skin progress listener (com.baidu.navisdk.api.assets.interfaces.
// SkinProgressListener): told the progress (0-100) of a skin download or application.
package com.baidu.navisdk.api.assets.interfaces;

import com.baidu.navisdk.api.assets.bean.SkinInfo;

public interface SkinProgressListener {
    void onProgress(SkinInfo skinInfo, int percent);
}
