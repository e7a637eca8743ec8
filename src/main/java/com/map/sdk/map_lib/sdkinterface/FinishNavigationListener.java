/*
 * Callback reporting a finished navigation's success, message and order number.
 */
package com.map.sdk.map_lib.sdkinterface;

public interface FinishNavigationListener {


    void finishNavigationResult(boolean success,String msg,String orderNo);
}
