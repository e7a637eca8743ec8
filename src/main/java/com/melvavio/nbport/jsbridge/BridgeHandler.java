package com.melvavio.nbport.jsbridge;

/**
 * JS-Java互调接口
 */

public interface BridgeHandler {

    /**
     * js调Java
     *
     * @param data     js给Java传递的数据
     * @param callback java给js回调的接口
     */
    void handler(String data, OnBridgeCallback callback);

}
