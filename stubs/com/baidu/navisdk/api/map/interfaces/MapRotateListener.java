// Stand-in for the Baidu navigation SDK's map rotate-mode listener (com.baidu.navisdk.api.map.interfaces.MapRotateListener).
package com.baidu.navisdk.api.map.interfaces;

public interface MapRotateListener {
    void onRotateModeChanged(int mode);
}
