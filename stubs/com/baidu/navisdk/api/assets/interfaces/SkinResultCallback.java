// Stand-in for the Baidu navigation SDK's skin result callback (com.baidu.navisdk.api.assets.interfaces.
// SkinResultCallback): told whether a skin request succeeded.
package com.baidu.navisdk.api.assets.interfaces;

public interface SkinResultCallback {
    void onResult(boolean success, String message);
}
