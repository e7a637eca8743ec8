// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.function.NaviFunction (not served): guidance functions
// that a build or the page switches off (current road, indoor park, enlarged junction map); all on at first.
package com.baidu.navisdk.function;

public enum NaviFunction {
    FUNC_CUR_ROAD, FUNC_INDOOR_PACK, FUNC_ENLARGE;

    private volatile boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
