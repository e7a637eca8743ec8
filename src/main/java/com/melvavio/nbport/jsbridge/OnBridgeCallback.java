package com.melvavio.nbport.jsbridge;

/**
 * Java回调js的接口：把处理结果交回给js
 */
public interface OnBridgeCallback {

    /**
     * @param data Java给js返回的数据
     */
    void onCallBack(String data);
}
