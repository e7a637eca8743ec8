// Stand-in for the Baidu navigation SDK's engine-init listener (com.baidu.navisdk.framework.interfaces.
// IBNLogicEngineListener).
package com.baidu.navisdk.framework.interfaces;

public interface IBNLogicEngineListener {
    void initStart();

    void initSuccess(boolean beDuplicate);

    void initFailed(int errorCode);
}
