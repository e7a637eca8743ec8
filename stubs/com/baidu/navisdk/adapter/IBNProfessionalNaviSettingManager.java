// Stand-in for the Baidu navigation SDK's IBNProfessionalNaviSettingManager (not served; a class here).
package com.baidu.navisdk.adapter;

public class IBNProfessionalNaviSettingManager {
    public int fullViewMode;

    public void setFullViewMode(int mode, int type) {
        fullViewMode = mode;
    }
}
