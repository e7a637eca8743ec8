// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.utils.DebugAction (not served): one
// entry of the guidance screen's debug menu.
package com.baidu.navisdk.ui.routeguide.utils;

public interface DebugAction {
    void execute();
}
