// Stand-in for a Baidu navigation SDK class whose name the decompiled StateController does not keep
// (com.baidu.navisdk.pronavi.logic.control, not served): an interceptor asked before each move of the guidance
// screen's UI state; true stops the move.
package com.baidu.navisdk.pronavi.logic.control;

import android.os.Bundle;

public interface ReservedStub {
    boolean intercept(String from, String to, Bundle extras);
}
