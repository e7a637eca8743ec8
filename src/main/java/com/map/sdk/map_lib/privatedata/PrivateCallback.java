package com.map.sdk.map_lib.privatedata;

/**
 * 专有地图加载和校验接口回调
 *
 */
public interface PrivateCallback {

    /**
     * 加载成功
     *
     * @param msg msg
     */
    void loadSuccess(String msg);

    /**
     * 加载失败
     *
     * @param msg msg
     */
    void loadFailed(String msg);

    /**
     * 校验通过
     *
     * @param msg msg
     */
    void checkSuccess(String msg);

    /**
     * 校验未通过
     * @param code 失败原因
     * @param message msg
     */
    void checkFailed(int code, String message);
}
