// Stand-in for the Baidu navigation SDK's UI-state interceptor of com.baidu.navisdk.pronavi.logic.control (not
// served): an interceptor asked before each move of the guidance screen's UI state; true stops the move.
package com.baidu.navisdk.pronavi.logic.control;

import android.os.Bundle;

public interface StateInterceptor {
    boolean intercept(String from, String to, Bundle extras);
}
