// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.ace.AceSpeedInfo (not served): the speeds
// ACE (adaptive cruise) sets (main and secondary).
package com.baidu.navisdk.ui.routeguide.ace;

public class AceSpeedInfo {
    private final int mainSpeed;
    private final int secondarySpeed;

    public AceSpeedInfo(int mainSpeed, int secondarySpeed) {
        this.mainSpeed = mainSpeed;
        this.secondarySpeed = secondarySpeed;
    }

    public int getMainSpeed() {
        return mainSpeed;
    }

    public int getSecondarySpeed() {
        return secondarySpeed;
    }
}
