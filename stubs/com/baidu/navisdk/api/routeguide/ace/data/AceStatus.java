// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.ace.data.AceStatus (not served): the
// green-wave (ACE) states the engine reports.
package com.baidu.navisdk.api.routeguide.ace.data;

public enum AceStatus {
    INVALID, Area_Enter, Area_Quit, LineGreen_Enter, LineGreen_Quit
}
