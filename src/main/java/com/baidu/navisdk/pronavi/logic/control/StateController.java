/*
 * Declares the contract for a string-named UI state machine: callers run transitions to a target
 * state, read the current and glass states, and attach interceptors or listeners.
 */
package com.baidu.navisdk.pronavi.logic.control;

import android.os.Bundle;

/**
 * UI状态管理接口。
 */
public interface StateController {
    boolean run(String to, Bundle extras);

    boolean run(String to);

    String getCurrentState();

    String getCurrentGlassState();

    void setInterceptor(StateInterceptor interceptor);

    void removeInterceptor(StateInterceptor interceptor);

    void setFullViewByUser(boolean isFullViewByUser);

    void removeUiStateListener(com.baidu.navisdk.pronavi.state.UiStateListener uiStateListener);
}
