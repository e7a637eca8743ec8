// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.state.UiStateListener (not served): told when
// the guidance screen's UI state changes.
package com.baidu.navisdk.pronavi.state;

public interface UiStateListener {
    void onStateChanged(String from, String to);
}
