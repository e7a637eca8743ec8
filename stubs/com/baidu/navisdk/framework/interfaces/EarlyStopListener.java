// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.EarlyStopListener.
package com.baidu.navisdk.framework.interfaces;

public interface EarlyStopListener {
    void onEarlyStop();
}
